/*
 * Stand-in for the upgrade service's SDK (the upgrade server cannot be had here; written from the
 * app's calls): there is never a newer version, so checkUpgrade only says this one is the newest.
 */
package com.tencent.bugly.beta;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class Beta {

    public static void checkUpgrade() {
        ToastUtil.success("当前已是最新版本");
    }
}

/*
 * Turns off the bottom bar's shifting mode through reflection so its items stop shifting. It
 * writes false into the private mShiftingMode field of the bar's menu view. It then turns off
 * shifting on each item view and reapplies that item's checked state so the change shows at once.
 * If the field is missing or cannot be accessed, the exception is swallowed and the bar stays as
 * it was.
 */
package com.zenmeza.yccollecttool.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class MainActivityHelper {

    // 通过反射关闭底栏的位移动画模式
    public static void disableShiftMode(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

    }
}

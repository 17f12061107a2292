/*
 * Exercises the main screen's navigation drawer: sign-in, account display, VIP, logout, account
 * deletion, about, agreements, update, feedback, share and help. Before each test, openDrawer sets
 * a fixed ANDROID_ID, launches through SplashActivity, and slides the drawer open by stepping its
 * scroller. When a child activity changes account data, c.pause().resume() makes the main screen
 * refresh the drawer, because the tests never navigate back to it. The helpers wrap Robolectric
 * shadows and idle the main looper after each click.
 */
package com.zenmeza.yccollecttool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.Activity.BaseHelpActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;
import com.zenmeza.yccollecttool.Activity.SplashActivity;
import com.zenmeza.yccollecttool.Activity.WebViewActivity;
import com.zenmeza.yccollecttool.wxapi.AboutUsActivity;
import com.zenmeza.yccollecttool.wxapi.DelUserActivity;
import com.zenmeza.yccollecttool.wxapi.LoginActivity;
import com.zenmeza.yccollecttool.wxapi.PayVIPActivity;
import com.zenmeza.yccollecttool.wxapi.YYPaySDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class DrawerAccountTest {
    /**
     * Written as the device's ANDROID_ID before launch, so the screens that show or send the user
     * id carry this value.
     */
    static final String ID = "dev-42";
    /**
     * Kept so that tests can pause and resume the main screen to reload account state.
     */
    private ActivityController<MainActivityNew> c;
    private MainActivityNew m;

    // shared helpers (also used by AdsAndOlderSettingsTest)
    static ActivityController<MainActivityNew> start() {
        // Set before any activity exists, so the app sees this id the first time it reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's next started intent launches the main screen. Unlike
        // AppStartTest.startApp, the target class is not checked, and the controller is returned
        // so that callers can pause and resume.
        return Robolectric.buildActivity(MainActivityNew.class, shadowOf(s).getNextStartedActivity()).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        // Idling after each click runs posted work such as dialogs and toasts before the next
        // assertion.
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the most recent start and fails unless it targets cls. It then builds that
        // activity from the same intent so that its extras arrive.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static void dialogClick(int id) {
        // Assumes the preceding action showed a dialog, and clicks inside the most recent one.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static String toast() {
        // Only the latest toast is visible here, so a test has to assert right after the action
        // that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    private int vis(int id) {
        return m.findViewById(id).getVisibility();
    }

    @Before
    public void openDrawer() {
        c = start();
        m = c.get();
        DrawerLayout dl = m.findViewById(R.id.id_drawlayout);
        assertFalse(dl.isDrawerOpen(Gravity.START));
        click(m, R.id.top_left);
        // 40 steps of 20 ms give the drawer 800 ms of looper time to settle. computeScroll
        // advances the drawer's scroll one step each time.
        for (int k = 0; k < 40; k++) { // frames of the slide (Robolectric draws none)
            dl.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(dl.isDrawerOpen(Gravity.START));
    }

    private void signIn() {
        click(m, R.id.id_login_layout);
        LoginActivity l = open(m, LoginActivity.class);
        // The login button has to finish LoginActivity. The resume that follows makes the main
        // screen rebuild the drawer from the new session.
        click(l, R.id.bt_login);
        assertTrue(l.isFinishing());
        c.pause().resume();
    }

    @Test
    public void signInShowsAccount() {
        assertEquals("登录账号", text(m, R.id.id_user_name));
        assertEquals(View.GONE, vis(R.id.id_login_out));
        signIn();
        // After signIn, the latest toast comes from the login click.
        assertEquals("登录成功！", toast());
        assertEquals(View.VISIBLE, vis(R.id.id_user_id_layout));
        // The shown user id is the ANDROID_ID written in start.
        assertEquals(ID, text(m, R.id.id_user_id));
        // A new account is not VIP, so the expiry field shows the plain-user label.
        assertEquals("普通用户", text(m, R.id.id_offtime));
        assertEquals(View.VISIBLE, vis(R.id.id_login_out));
        assertEquals(View.VISIBLE, vis(R.id.id_del_user));
    }

    @Test
    public void userIdCopy() {
        signIn();
        click(m, R.id.id_user_id_copy);
        ClipboardManager cm = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ID, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", toast());
    }

    @Test
    public void vipRowOffersPayButStaysUnpaid() {
        signIn();
        assertEquals(View.VISIBLE, vis(R.id.id_vip_layout));
        click(m, R.id.id_vip_layout);
        PayVIPActivity p = open(m, PayVIPActivity.class);
        // Pay is refused with a toast and no VIP flag is stored, so after a reload the VIP badge
        // stays gone.
        click(p, R.id.bt_pay);
        assertEquals("暂不支持支付，无法开通会员！", toast());
        assertFalse(YYPaySDK.getVip(m));
        c.pause().resume();
        assertEquals(View.GONE, vis(R.id.id_vip_yes));
    }

    @Test
    public void logoutAfterConfirm() {
        signIn();
        click(m, R.id.id_login_out);
        // Cancelling the confirm dialog must keep the session. Only tv_sure clears it, and the
        // drawer then returns to its signed-out look without a reload.
        dialogClick(R.id.tv_cancel);
        assertFalse(YYPaySDK.getSessionID(m).isEmpty());
        click(m, R.id.id_login_out);
        dialogClick(R.id.tv_sure);
        assertTrue(YYPaySDK.getSessionID(m).isEmpty());
        assertEquals("登录账号", text(m, R.id.id_user_name));
        assertEquals(View.GONE, vis(R.id.id_login_out));
        assertEquals(View.GONE, vis(R.id.id_user_id_layout));
    }

    @Test
    public void deleteAccount() {
        signIn();
        click(m, R.id.id_del_user);
        DelUserActivity d = open(m, DelUserActivity.class);
        // Deletion finishes DelUserActivity and shows a toast. The main screen shows the
        // signed-out state only after the resume.
        click(d, R.id.bt_del_user);
        assertTrue(d.isFinishing());
        assertEquals("账号已注销！", toast());
        c.pause().resume();
        assertEquals("登录账号", text(m, R.id.id_user_name));
        assertEquals(View.GONE, vis(R.id.id_del_user));
    }

    @Test
    public void aboutUs() {
        click(m, R.id.id_about_us);
        AboutUsActivity a = open(m, AboutUsActivity.class);
        assertEquals("收集工具", text(a, R.id.id_app_name));
        assertEquals("版本号：1.0", text(a, R.id.id_app_version));
    }

    @Test
    public void agreementsOpenInWebView() throws Exception {
        // The three arrays line up by index. Each row opens WebViewActivity with its title in
        // brackets and its page from android_asset.
        int[] ids = {R.id.id_server, R.id.id_private};
        String[] names = {"服务协议", "隐私政策"}, pages = {"server.html", "private.html"};
        for (int k = 0; k < 2; k++) {
            click(m, ids[k]);
            WebViewActivity w = open(m, WebViewActivity.class);
            assertEquals("《" + names[k] + "》", text(w, R.id.id_web_title));
            WebView web = w.findViewById(R.id.id_webview);
            // The WebView must load the asset file. The file is then read on its own to confirm
            // that it names the agreement.
            assertEquals("file:///android_asset/" + pages[k], shadowOf(web).getLastLoadedUrl());
            try (InputStream in = w.getAssets().open(pages[k])) {
                // With \A as the delimiter, Scanner returns the whole stream as one token.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(names[k]));
            }
            // The back button finishes the screen. Because open() consumed the start, the second
            // pass sees only its own intent.
            click(w, R.id.id_web_back);
            assertTrue(w.isFinishing());
        }
    }

    @Test
    public void updateOpensMarket() {
        ViewGroup row = m.findViewById(R.id.id_bt_update);
        // The version text is the row's second child by position.
        assertEquals("当前版本1.0", ((TextView) row.getChildAt(1)).getText().toString());
        click(row);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The update row starts a VIEW intent to the store page of this package.
        assertEquals("market://details?id=com.zenmeza.yccollecttool", i.getDataString());
    }

    @Test
    public void feedbackMail() {
        click(m, R.id.id_bt_quetion);
        Intent i = shadowOf(m).getNextStartedActivity();
        // Feedback goes out as a SENDTO mail intent. Its subject carries the version, and its body
        // holds the user-info label followed by ID.
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto:feedback@mail.example", i.getDataString());
        assertEquals("问题反馈：1.0", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("【用户信息】:" + ID));
    }

    @Test
    public void shareApp() {
        click(m, R.id.id_bt_share);
        Intent i = shadowOf(m).getNextStartedActivity();
        // Share wraps a plain-text SEND in a chooser, and the shared text ends with this package
        // as the apkName parameter.
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.zenmeza.yccollecttool"));
    }

    @Test
    public void helpScreen() {
        click(m, R.id.top_help);
        BaseHelpActivity h = open(m, BaseHelpActivity.class);
        // As on the debug screens, back is the title bar's second child.
        click(((ViewGroup) h.findViewById(R.id.id_title_bar)).getChildAt(1));
        assertTrue(h.isFinishing());
    }

    // fault-catching: paid VIP (set only by the test), its expiry branches
    @Test
    public void paidVipShowsBadgeAndExpiry() {
        signIn();
        // The VIP flag and expiry are written straight into the yypay_account preferences. commit
        // is synchronous, so both values are in place before the resume makes the drawer read
        // them.
        m.getSharedPreferences("yypay_account", 0).edit().putBoolean("vip", true).putString("offTime", "2199-12-31").commit();
        c.pause().resume();
        assertEquals(View.VISIBLE, vis(R.id.id_vip_yes));
        assertEquals(View.GONE, vis(R.id.id_vip_layout));
        // A far-off expiry is shown as permanent membership. The next one is printed after the
        // expiry label.
        assertEquals("到期时间：永久会员", text(m, R.id.id_offtime));
        m.getSharedPreferences("yypay_account", 0).edit().putString("offTime", "2030-01-01").commit();
        c.pause().resume();
        assertEquals("到期时间：2030-01-01", text(m, R.id.id_offtime));
    }

    // fault-catching: no mail app warns, no market app does not crash
    @Test
    public void noMailOrMarketApp() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device without a mail or store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(m, R.id.id_bt_quetion);
        // The mail click must catch that failure and show a toast. The update click must leave the
        // screen running.
        assertEquals("当前手机不支持发送邮件！", toast());
        click(m, R.id.id_bt_update);
        assertFalse(m.isFinishing());
    }

    // fault-catching: GDT mode hides every account part, even when signed in
    @Test
    public void gdtModeHidesAccount() {
        signIn();
        // mIsGDT is static, so it is reset in finally. Otherwise it would carry over into later
        // tests in the same process.
        ADSDK.mIsGDT = true;
        try {
            c.pause().resume();
            // In this mode the gdt row shows, and the login, logout and delete rows stay hidden
            // even while signed in.
            assertEquals(View.VISIBLE, vis(R.id.id_gdt_layout));
            assertEquals(View.GONE, vis(R.id.id_login_layout));
            assertEquals(View.GONE, vis(R.id.id_login_out));
            assertEquals(View.GONE, vis(R.id.id_del_user));
        } finally {
            ADSDK.mIsGDT = false;
        }
    }
}

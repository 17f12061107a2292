/*
 * Robolectric tests for the ad splash flow of the home tools and menu, and for the settings page
 * of MainActivity: version, feedback mail, update check, permission and agreement pages, and the
 * exit dialog. Helpers such as ID, click, idle, toast and dialogClick come by static import from
 * DrawerAccountTest. Ad cases capture the TTSplashActivity intent the app starts, build that
 * activity from it, and idle the looper until it finishes. They then check what the app did after
 * the ad. The static ADSDK.mIsGDT flag is restored in finally so later tests run in the default
 * mode.
 */
package com.zenmeza.yccollecttool;

import static com.zenmeza.yccollecttool.DrawerAccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.AD.TouTiao.TTSplashActivity;
import com.zenmeza.yccollecttool.Activity.BasePerActivity;
import com.zenmeza.yccollecttool.Activity.MainActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAndOlderSettingsTest {
    private MainActivity a;

    /**
     * ANDROID_ID is set before MyApp.init so the app sees the known ID, which the feedback mail
     * text is checked against.
     */
    private MainActivity main() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
        MyApp.getInstance().init();
        return a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void settings() {
        main();
        // Settings is reached from the main screen's menu; finding id_version shows the settings
        // page is in place.
        click(a, R.id.id_menu_setting);
        assertNotNull(a.findViewById(R.id.id_version));
    }

    private View homeMenu() {
        // Takes the title bar's third child as its menu item, so this relies on TitleBarView's
        // child order.
        return ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(2);
    }

    private ActivityController<TTSplashActivity> splash() {
        // Building the splash from the intent the app started passes on every extra the app set.
        ActivityController<TTSplashActivity> s = Robolectric.buildActivity(TTSplashActivity.class, adIntent()).setup();
        // Runs queued main-looper work so the splash can answer and finish before the assertion.
        idle();
        assertTrue(s.get().isFinishing());
        return s;
    }

    private Intent adIntent() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTSplashActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private Intent webIntent(String title, String page) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(title, i.getStringExtra("title"));
        // Example: page "server.html" must give the url ADSDK.HOST + "/server.html".
        assertEquals(ADSDK.HOST + "/" + page, i.getStringExtra("url"));
        return i;
    }

    // The tools of the home screen show an ad one time in six; after it the tool goes on.
    @Test
    public void adSplashReportsClosesAndActionGoesOn() {
        MainActivityNew m = start().get();
        Intent ad = null;
        // The ad comes only on some clicks, so this clicks up to 300 times and stops at the first
        // started activity.
        for (int k = 0; k < 300 && ad == null; k++) {
            m.findViewById(R.id.bt_add_note).performClick();
            ad = shadowOf(m).getNextStartedActivity();
        }
        assertEquals(TTSplashActivity.class.getName(), ad.getComponent().getClassName());
        // Kept so the note dialog opened after the ad can be told apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        TTSplashActivity s = Robolectric.buildActivity(TTSplashActivity.class, ad).setup().get();
        idle();
        assertTrue(s.isFinishing());
        // The listener is cleared once the splash has answered, so it cannot fire a second time.
        assertNull(ADSDK.mOnADResultListener);
        Dialog note = ShadowDialog.getLatestDialog();
        assertNotSame(before, note);
        assertTrue(note.isShowing());
        assertNotNull(note.findViewById(R.id.id_edit));
    }

    @Test
    public void homeMenuThanksAfterAd() {
        main();
        assertEquals(View.VISIBLE, homeMenu().getVisibility());
        click(homeMenu());
        // No toast yet: the thanks must wait until the splash has answered.
        assertNull(ShadowToast.getTextOfLatestToast());
        splash();
        assertEquals("感谢支持！", toast());
    }

    @Test
    public void settingsShowsVersion() {
        settings();
        assertEquals("当前版本：1.0", text(a, R.id.id_version));
    }

    @Test
    public void feedbackDialogSendsMail() {
        settings();
        click(a, R.id.id_bt_quetion);
        assertTrue(textOf(ShadowDialog.getLatestDialog().findViewById(R.id.id_content)).contains("feedback@mail.example"));
        dialogClick(R.id.tv_sure);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto:feedback@mail.example", i.getDataString());
        assertEquals("问题反馈：1.0", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("【用户信息】:" + ID));
    }

    @Test
    public void updateChecksUpgrade() {
        settings();
        click(a, R.id.id_bt_update);
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void permissionScreenMenuOpensPrivacy() {
        settings();
        click(a, R.id.id_permission);
        BasePerActivity p = DrawerAccountTest.open(a, BasePerActivity.class);
        click(((ViewGroup) p.findViewById(R.id.id_title_bar)).getChildAt(2));
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals("《隐私政策》", i.getStringExtra("title"));
        assertEquals("file:///android_asset/private.html", i.getStringExtra("url"));
    }

    @Test
    public void agreementsFromSettings() {
        settings();
        click(a, R.id.id_server);
        webIntent("《服务协议》", "server.html");
        click(a, R.id.id_private);
        webIntent("《隐私政策》", "private.html");
    }

    @Test
    public void exitCancelStays() {
        settings();
        click(a, R.id.id_bt_exit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您是否要退出APP?", textOf(d.findViewById(R.id.id_content)));
        dialogClick(R.id.tv_cancel); // never tv_sure: MyApp.exit() ends the JVM
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }

    // fault-catching: a splash that leaves twice (resumed after a stop) answers only once
    @Test
    public void splashAnswersOnce() {
        main();
        click(homeMenu());
        // Pausing, stopping and resuming replays the splash leaving; one toast shows its answer
        // reached the app once.
        splash().pause().stop().resume();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // fault-catching: cancel sends nothing; no mail app warns
    @Test
    public void feedbackCancelAndNoMailApp() {
        settings();
        click(a, R.id.id_bt_quetion);
        dialogClick(R.id.tv_cancel);
        assertNull(shadowOf(a).getNextStartedActivity());
        // checkActivities(true) makes starting an intent that no activity resolves fail, so the
        // mail intent finds no app and the warning toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a, R.id.id_bt_quetion);
        dialogClick(R.id.tv_sure);
        assertEquals("没有可用的邮件应用", toast());
    }

    // fault-catching: GDT mode shows no ad menu on the home tab
    @Test
    public void gdtModeHidesAdMenu() {
        // mIsGDT is static, so it is reset in finally even when an assertion fails.
        ADSDK.mIsGDT = true;
        try {
            main();
            assertEquals(View.GONE, homeMenu().getVisibility());
        } finally {
            ADSDK.mIsGDT = false;
        }
    }

    private static String textOf(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }
}

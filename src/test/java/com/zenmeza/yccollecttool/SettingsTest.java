/*
 * Drives the app's settings screen and its home tab through Robolectric and checks that each
 * switch and seek bar writes its DataUtil value and shows, hides or rebuilds the float ball and
 * the copy notice to match. The settings screen is reached the way a user does, from
 * MainActivityNew's settings button, and the home tab is the fragment MainActivity puts in its
 * main frame. Many helpers (main, ball, place, notice, clip, app, dropBall,
 * checkBackgroundPopupTip) come from the static import of FloatBallTest, so these tests share its
 * setup and ball bookkeeping. checkBallControls holds the ball steps common to both screens, and
 * each test leaves ball clean-up to the @After method.
 */
package com.zenmeza.yccollecttool;

import static com.zenmeza.yccollecttool.FloatBallTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenmeza.yccollecttool.Activity.AppSettingActivity;
import com.zenmeza.yccollecttool.Activity.MainActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Fragment.HomeFragment;
import com.zenmeza.yccollecttool.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The settings screen, opened by the home screen's settings button. */
    static ActivityController<AppSettingActivity> settings() {
        // main() gives a controller already set up; get() returns its activity, so the click below
        // hits a laid-out home screen.
        MainActivityNew m = main().get();
        // The click only records a started intent in the shadow; nothing is launched until the
        // next line builds it.
        m.findViewById(R.id.top_setting).performClick();
        // getNextStartedActivity takes the intent the click started, so the settings screen gets
        // the same extras a real launch would; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(AppSettingActivity.class, shadowOf(m).getNextStartedActivity()).setup();
    }

    /** The switch of a setting row. */
    static CompoundButton sw(View root, int id) {
        // Each setting row must keep its switch as its third child (index 2); another layout order
        // gives the wrong view or a ClassCastException.
        return (CompoundButton) ((ViewGroup) root.findViewById(id)).getChildAt(2);
    }

    /** Type, size and alpha rebuild the ball; its switch takes it away and brings it back at its place. */
    static void checkBallControls(View root, int size, int alpha) {
        // The first ball view is kept so the check below can prove a type change builds a new view
        // rather than altering the old one.
        ImageView first = ball();
        root.findViewById(R.id.id_bt_slide).performClick();
        // The slide button stores ball type 2.
        assertEquals(2, DataUtil.getBallType(app()));
        // With size 200 the progress is 20, and the asserts expect the stored size and the ball
        // width to be progress × 10 again; a size not a multiple of 10 would fail them.
        assertNotSame(first, ball());
        ((SeekBar) root.findViewById(R.id.id_ball_seekbar_width)).setProgress(size / 10);
        // Both the stored value and the live ball's layout width must change, so the seek bar both
        // saves and rebuilds.
        assertEquals(size, DataUtil.getSize(app()));
        assertEquals(size, place(ball()).width);
        ((SeekBar) root.findViewById(R.id.id_ball_seekbar_alpha)).setProgress(alpha / 10);
        // Alpha follows the same ×10 rule: 120 gives progress 12 and must come back as 120 in
        // storage and as the image alpha.
        assertEquals(alpha, DataUtil.getAlpha(app()));
        assertEquals(alpha, ball().getImageAlpha());
        CompoundButton ballSwitch = sw(root, R.id.id_float_layout);
        ballSwitch.performClick();
        assertFalse(DataUtil.getShowBall(app()));
        // Turning the ball switch off both stores false and removes the ball at once.
        assertNull(ball());
        // Type and size are changed while the ball is off; e.g. size 200 now sets progress 19, and
        // no ball may appear from these changes.
        root.findViewById(R.id.id_bt_stop).performClick();
        ((SeekBar) root.findViewById(R.id.id_ball_seekbar_width)).setProgress(size / 10 - 1);
        assertNull(ball());
        ballSwitch.performClick();
        // Switching on again must place the ball at the stored "Y" location, not at a default.
        assertEquals(DataUtil.getlocation(app(), "Y"), place(ball()).y);
    }

    @After
    public void after() {
        // Runs after every test, including failed ones, so a ball left by one test cannot meet the
        // next.
        dropBall();
    }

    @Test
    public void settingsSwitchesStoreAndShowOrHideNotice() {
        // Overlay permission is reported as granted, so the ball switch can start on.
        ShadowSettings.setCanDrawOverlays(true);
        AppSettingActivity s = settings().get();
        CompoundButton notic = sw(s.getWindow().getDecorView(), R.id.id_notic_layout);
        CompoundButton ballSwitch = sw(s.getWindow().getDecorView(), R.id.id_float_layout);
        // Starting state: notice off, ball on.
        assertFalse(notic.isChecked());
        assertTrue(ballSwitch.isChecked());
        notic.performClick();
        // Turning the notice on must both store the flag and post the notification right away.
        assertTrue(DataUtil.getCutNotic(app()));
        assertNotNull(notice());
        clip("后来复制的");
        // Copying after the notice is on must update the posted notification's text to the copied
        // string.
        assertEquals("后来复制的", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notic.performClick();
        assertFalse(DataUtil.getCutNotic(app()));
        assertNull(notice());
        clip("关后复制的");
        // Once off, a new copy must not post the notice again.
        assertNull(notice());
    }

    @Test
    public void settingsBallTypeSizeAlphaStoreAndRebuildBall() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<AppSettingActivity> c = settings();
        View root = c.get().getWindow().getDecorView();
        // Settings screen: size 200 and alpha 120 give progress 20 and 12.
        checkBallControls(root, 200, 120);
        c.get().findViewById(R.id.id_bt_move).performClick();
        // The move button stores type 0.
        assertEquals(0, DataUtil.getBallType(app()));

        DataUtil.setBallType(app(), 1);
        DataUtil.setCutNotic(app(), true);
        // Values are written behind the screen's back; pause then resume must make it read them
        // again and check the matching controls.
        c.pause().resume();
        // Stored type 1 must show as the stop button checked.
        assertTrue(((CompoundButton) c.get().findViewById(R.id.id_bt_stop)).isChecked());
        assertTrue(sw(root, R.id.id_notic_layout).isChecked());
    }

    @Test
    public void settingsSwitchesWithoutPermissionWarnAskAndStayOff() {
        // Notifications are turned off for the app and the overlay is not granted here, so both
        // switches must be refused.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Storing the ball as off makes its switch start unchecked, so the click below is an
        // attempt to turn it on.
        DataUtil.setShowBall(app(), false);
        AppSettingActivity s = settings().get();
        CompoundButton notic = sw(s.getWindow().getDecorView(), R.id.id_notic_layout);
        notic.performClick();
        // Refusal shows a toast, leaves the switch unchecked and stores nothing.
        assertEquals("请先打开通知栏权限！", ShadowToast.getTextOfLatestToast());
        assertFalse(notic.isChecked());
        assertFalse(DataUtil.getCutNotic(app()));
        // The app must then open the system's per-app notification settings screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        CompoundButton ballSwitch = sw(s.getWindow().getDecorView(), R.id.id_float_layout);
        ballSwitch.performClick();
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        assertFalse(ballSwitch.isChecked());
        assertFalse(DataUtil.getShowBall(app()));
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // The overlay request must name this app's package in a package: URI so the system opens
        // this app's own overlay setting.
        assertEquals("package:" + app().getPackageName(), ask.getDataString());
    }

    @Test
    public void homeFragmentIsFirstTabWithSwitchesTypeSizeAlpha() {
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setCutNotic(app(), true);
        // The recent flag is written straight into the "yc_data" preferences, the file the home
        // tab reads it from.
        app().getSharedPreferences("yc_data", Context.MODE_PRIVATE).edit().putBoolean("recent", true).commit();
        MyApp.getInstance().init();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab is whatever fragment sits in the main frame right after setup.
        Fragment f = c.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        assertTrue(f instanceof HomeFragment);
        View root = f.getView();
        assertTrue(sw(root, R.id.id_recent_layout).isChecked());
        sw(root, R.id.id_recent_layout).performClick();
        // After switching recent off, a pause and resume re-reads storage; the switch must stay
        // off.
        c.pause().resume();
        assertFalse(sw(root, R.id.id_recent_layout).isChecked());
        assertTrue(sw(root, R.id.id_float_layout).isChecked());
        CompoundButton notic = sw(root, R.id.id_notic_layout);
        assertTrue(notic.isChecked());
        // The stored notice flag makes the home tab post the notice at start.
        assertNotNull(notice());
        notic.performClick();
        assertFalse(DataUtil.getCutNotic(app()));
        assertNull(notice());
        // Same ball checks as the settings screen, here with size 100 and alpha 50 (progress 10
        // and 5).
        checkBallControls(root, 100, 50);
        // Rebuilt by the system (rotation): the restored home tab finds its context.
        assertTrue(c.recreate().get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout) instanceof HomeFragment);
    }

    @Test
    public void homeFragmentTipShowsWhileMissingAndOpensAppSettings() {
        MyApp.getInstance().init();
        // The tip check is shared with FloatBallTest and runs against a fresh MainActivity.
        checkBackgroundPopupTip(Robolectric.buildActivity(MainActivity.class).setup());
    }
}

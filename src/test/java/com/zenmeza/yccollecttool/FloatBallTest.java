/*
 * Checks the floating ball overlay and the clipboard notification that the app shows when its main
 * screens start. The ball is the ImageView among the windows held by Robolectric's window manager.
 * Touch events go straight to it, and its WindowManager.LayoutParams and DataUtil's saved location
 * reveal where it was placed. Each test sets permissions and switches (overlay permission,
 * notifications, an app op, DataUtil preferences) before calling main(). after() removes the ball
 * through the SDK for every test.
 */
package com.zenmeza.yccollecttool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.Activity.MainActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;
import com.zenmeza.yccollecttool.Activity.SplashActivity;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher, as a user does. */
    static ActivityController<MainActivityNew> main() {
        // Same launch path as DrawerAccountTest.start, but without setting ANDROID_ID.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivityNew.class, shadowOf(s).getNextStartedActivity()).setup();
    }

    /** The ball: the overlay window that is an ImageView. */
    static ImageView ball() {
        // Every window view is scanned and the last ImageView found is kept. Null means no ball
        // window exists.
        ImageView b = null;
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof ImageView) b = (ImageView) v;
        }
        return b;
    }

    static WindowManager.LayoutParams place(View v) {
        return (WindowManager.LayoutParams) v.getLayoutParams();
    }

    static void touch(View v, int action, float x, float y) {
        // The event goes straight to the view's dispatch, not through a window, so the ball's own
        // touch handling receives it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void drag(View v, float dx, float dy) {
        // Down at (10,10), one move, and up at the moved point. A ball at y 300 dragged by 200
        // ends at y 500, as movingBallSavesPlaceAndNextStartPutsItThere checks.
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    static Notification notice() {
        // Looks up the notification posted under id 1000. Null means none was posted.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
    }

    static void setBgOp(int mode) {
        // Sets app op 10021 for this app's uid. The tip test treats MODE_IGNORED as refused.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(10021, Process.myUid(), app().getPackageName(), mode);
    }

    static void clip(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    /** Taps the ball and returns the tool menu with its six entries. */
    static Dialog openMenu() {
        ImageView b = ball();
        // Down and up at the same point, with no move, counts as a tap rather than a drag. Idling
        // lets the menu dialog show.
        touch(b, MotionEvent.ACTION_DOWN, 10, 10);
        touch(b, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static View entry(Dialog menu, ToolEnum tool) {
        GridView grid = menu.findViewById(R.id.id_gridview);
        // Entries are looked up by ToolEnum ordinal, so the grid's children must follow enum order
        // and already be laid out.
        return grid.getChildAt(tool.ordinal());
    }

    static void setVip() {
        // commit writes synchronously, so the flag is set before main() starts.
        app().getSharedPreferences("yypay_account", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
    }

    /** The float SDK keeps its view across tests: take it off while this test's looper runs. */
    static void dropBall() {
        // destroy is called with the key locationMove, and idling runs the removal before the next
        // test.
        YYFloatViewSDK.getInstance().destroy("locationMove");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void after() {
        dropBall();
    }

    @Test
    public void startShowsBallAndClipboardNoticeOnBothMainScreens() {
        ShadowSettings.setCanDrawOverlays(true);
        // The switch and the clipboard are set before launch, so the first notification carries
        // this text.
        DataUtil.setCutNotic(app(), true);
        clip("剪切内容");
        main();
        ImageView first = ball();
        assertNotNull(first);
        // With no saved location, the ball starts at x 0, y 300.
        assertEquals(0, place(first).x);
        assertEquals(300, place(first).y);
        assertEquals("剪切内容", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        clip("第二段");
        // Starting the older MainActivity must replace the ball with a new view and repost the
        // notice with the new clip text.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotSame(first, ball());
        assertEquals("第二段", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void movingBallSavesPlaceAndNextStartPutsItThere() {
        ShadowSettings.setCanDrawOverlays(true);
        main();
        drag(ball(), 100, 200);
        // A drag of (100,200) from (0,300) saves X 100 and Y 500, and a drag opens no menu.
        assertEquals(100, DataUtil.getlocation(app(), "X"));
        assertEquals(500, DataUtil.getlocation(app(), "Y"));
        assertNull(ShadowDialog.getLatestDialog());

        // A second launch reads the saved place.
        main();
        assertEquals(100, place(ball()).x);
        assertEquals(500, place(ball()).y);
    }

    @Test
    public void tapOpensToolMenuOfSixEntries() {
        ShadowSettings.setCanDrawOverlays(true);
        main();
        Dialog menu = openMenu();
        assertTrue(menu.isShowing());
        GridView grid = menu.findViewById(R.id.id_gridview);
        // Six children, checked one by one below: each ToolEnum's name and icon at its ordinal.
        assertEquals(6, grid.getChildCount());
        for (ToolEnum tool : ToolEnum.values()) {
            View item = entry(menu, tool);
            assertEquals(tool.getName(), ((TextView) item.findViewById(R.id.id_name)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.id_icon)).getDrawable());
        }
        menu.findViewById(R.id.id_cancel).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void menuEntryClosesMenuAndRunsItsTool() {
        ShadowSettings.setCanDrawOverlays(true);
        setVip();
        main();
        Dialog menu = openMenu();
        // With VIP set, choosing Scan closes the menu, and the first start is YYPerActivity asking
        // for the camera permission, read from the application's queue.
        entry(menu, ToolEnum.Scan).performClick();
        assertFalse(menu.isShowing());
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(YYPerActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(android.Manifest.permission.CAMERA, ask.getStringArrayExtra("permissions")[0]);
    }

    @Test
    public void noteEntryOpensNoteDialog() {
        ShadowSettings.setCanDrawOverlays(true);
        setVip();
        main();
        Dialog menu = openMenu();
        entry(menu, ToolEnum.Note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        // The note editor is a new dialog, distinct from the menu.
        assertNotSame(menu, note);
        assertTrue(note.isShowing());
        ((EditText) note.findViewById(R.id.id_edit)).setText("球里的笔记");
        note.findViewById(R.id.id_save).performClick();
        // The saved text is read back as the first stored note.
        assertEquals("球里的笔记", NoteBeanSqlUtil.getInstance().searchAll().get(0).getNoteText());
    }

    /** The background-popup tip: hidden while allowed, shown once refused; 前往开启 opens the app's settings. */
    static void checkBackgroundPopupTip(ActivityController<? extends Activity> c) {
        // The tip starts hidden while the op is allowed. The resume re-reads the op after it is
        // set to ignored.
        View tip = c.get().findViewById(R.id.id_tip_layout);
        assertEquals(View.GONE, tip.getVisibility());
        setBgOp(AppOpsManager.MODE_IGNORED);
        c.pause().resume();
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // Tapping the tip shows a confirm dialog, and tv_sure starts this package's app-details
        // settings page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent go = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, go.getAction());
        assertEquals("package:" + app().getPackageName(), go.getDataString());
    }

    @Test
    public void backgroundPopupTipShowsWhileMissingAndOpensAppSettings() {
        // checkBackgroundPopupTip takes any activity controller, so other screens can run the same
        // checks.
        checkBackgroundPopupTip(main());
    }

    @Test
    public void startWithoutPermissionOrSwitchShowsNothing() {
        DataUtil.setCutNotic(app(), true);
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Launched without setCanDrawOverlays(true) and with notifications disabled, so neither
        // ball nor notice appears, even though the clipboard switch is on.
        main();
        assertNull(ball());
        assertNull(notice());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        DataUtil.setShowBall(app(), false);
        DataUtil.setCutNotic(app(), false);
        // Now the permissions are granted, but the DataUtil switches for ball and notice are off,
        // so again nothing appears.
        main();
        assertNull(ball());
        assertNull(notice());
    }

    @Test
    public void stopBallStaysAndSlideBallSnapsToNearerEdge() {
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setBallType(app(), 1);
        main();
        // Ball type 1 ignores drags, so the ball stays at x 0 and the saved X stays 0.
        drag(ball(), 100, 100);
        assertEquals(0, place(ball()).x);
        assertEquals(0, DataUtil.getlocation(app(), "X"));

        DataUtil.setBallType(app(), 2);
        // showFloatView re-creates the ball with type 2 without restarting the main screen.
        MyApp.getInstance().showFloatView();
        int width = app().getResources().getDisplayMetrics().widthPixels;
        // Type 2 snaps to the nearer side. Released at 70% of the width, past the middle, the ball
        // lands at width - 150. Dragged back by 60% of the width, it ends left of the middle and
        // lands at 0.
        drag(ball(), width * 0.7f, 0);
        assertEquals(width - 150, place(ball()).x);
        assertEquals(width - 150, DataUtil.getlocation(app(), "X"));
        drag(ball(), -width * 0.6f, 0);
        assertEquals(0, place(ball()).x);
    }
}

/*
 * Runs the capture tools end to end under Robolectric: the home scan and camera OCR buttons, the
 * float menu's OCR, region cut and full-screen cut, the image dialog's delete, edit and share, and
 * cases where the user cancels or permission is missing. Fixture PNGs with known text are drawn on
 * disk, a tool is started by a click, and the result is read back from the NoteBeanSqlUtil rows of
 * its type, from the saved image's pixels and from the intents the shadow recorded. next()
 * consumes recorded intents one at a time, so tests call it in the same order the app starts
 * screens. The static helpers are shared with ImagePagersTest; main() and imageDialog set the
 * instance fields that later checks read.
 */
package com.zenmeza.yccollecttool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Activity.*;
import com.zenmeza.yccollecttool.Bean.*;
import com.zenmeza.yccollecttool.History.HistoryShowImgActivity;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes Canvas, text drawing and PNG encoding produce real pixels, which the
 * pixel asserts and the text reading rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    /**
     * Drawn into every fixture image and looked for in the OCR text.
     */
    static final String HELLO = "HELLO 123";
    /**
     * Set by main(); checks that read the home screen through it need main() or imageDialog called
     * first in the same test.
     */
    ActivityController<MainActivityNew> mc;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every test starts as a paid user with an empty FileProvider
        // cache.
        reset();
    }

    /** Paid user (no ad before a tool); FileProvider's static root cache holds an earlier test's dirs. */
    static void reset() throws Exception {
        app().getSharedPreferences("yypay_account", 0).edit().putBoolean("vip", true).commit();
        // Reflection on the private static field; if the support library renames it,
        // getDeclaredField throws and every test fails in setUp.
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    // ---- shared helpers (also used by ImagePagersTest) ----
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // The main looper is paused under Robolectric, so posted tasks run only when a test idles
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier c) throws Exception {
        // Polls up to 400 times at 50 ms, about 20 seconds, idling the main looper each round so
        // results posted back from worker threads are delivered.
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // A condition still false after the last round fails the test here.
        assertTrue(c.getAsBoolean());
    }

    static void grant(String... p) {
        shadowOf(app()).grantPermissions(p);
    }

    static File dir(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /** Black text on a plain background, saved as PNG. */
    static String png(File f, String text, int bg) throws Exception {
        f.getParentFile().mkdirs();
        // 640 × 200 canvas; text size 90 with its baseline at y 135 keeps the word inside the
        // image.
        Bitmap b = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(bg);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(90);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        c.drawText(text, 30, 135, p);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality 100 has no effect; pixels read back exactly as
            // drawn.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getPath();
    }

    static NoteBean note(String type, String path) {
        // Empty note text, a fresh ID and today's date; the type string must match a ToolEnum name
        // for notes() to find it.
        NoteBean n = new NoteBean(null, TimeUtils.createID(), "", path, TimeUtils.getDay(), type);
        NoteBeanSqlUtil.getInstance().add(n);
        return n;
    }

    static Intent next() {
        // Removes and returns the oldest recorded started intent, or null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static ViewGroup content(Dialog d) {
        // The first child of the content frame is the dialog's own layout root.
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void drag(View v, float x1, float y1, float x2, float y2) {
        // Down, one move straight to the end point, then up, all with the same time stamp; there
        // are no intermediate points.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static List<NoteBean> notes(ToolEnum t) {
        return NoteBeanSqlUtil.getInstance().searchAllByType(t);
    }

    static Uri stream(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the chooser's target intent and returns the URI it shares.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    MainActivityNew main() {
        // The splash has already started the next screen by the end of its setup; next() takes
        // that intent so the home screen opens with it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        mc = Robolectric.buildActivity(MainActivityNew.class, next()).setup();
        // Runs tasks the home screen posted during setup, such as list loading.
        idle();
        return mc.get();
    }

    /** Float menu (ball tap): the entry of the tool. */
    static void menu(ToolEnum t) {
        MyApp.getInstance().showMenu();
        // showMenu must show a dialog at once, since dialog() takes the latest one.
        GridView g = dialog().findViewById(R.id.id_gridview);
        // Grid position is taken as the tool's ordinal, so the menu order must follow ToolEnum's
        // declaration order; the item view is built unattached and clicked directly.
        g.getAdapter().getView(t.ordinal(), null, g).performClick();
        idle();
    }

    // ---- jobs ----
    @Test
    public void homeScanSavesFilteredScanNote() throws Exception {
        // The fixture has a non-white background; the scan picks it up from DCIM.
        png(new File(dir(Environment.DIRECTORY_DCIM), "doc.png"), HELLO, 0xFFDDDDDD);
        grant(Manifest.permission.CAMERA);
        MainActivityNew m = main();
        m.findViewById(R.id.bt_scan).performClick();
        List<NoteBean> l = notes(ToolEnum.Scan);
        assertEquals(1, l.size());
        Bitmap b = BitmapFactory.decodeFile(l.get(0).getImgPath());
        // The saved scan's corner pixel must be pure white, so the scan output is filtered and not
        // a copy of the grey fixture.
        assertEquals(Color.WHITE, b.getPixel(2, 2));
        ListView lv = m.findViewById(R.id.id_listview);
        View row = lv.getAdapter().getView(0, null, lv);
        // The new note shows as the first home list row with the scan tool's name.
        assertEquals("扫描", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void homeCameraOcrSavesOcrNoteAndShowsText() throws Exception {
        png(new File(dir(Environment.DIRECTORY_DCIM), "photo.png"), HELLO, Color.WHITE);
        grant(Manifest.permission.CAMERA);
        main().findViewById(R.id.bt_add_camera).performClick();
        // Text reading finishes off the main thread, so the test polls until the row exists.
        waitFor(() -> notes(ToolEnum.OCR).size() == 1);
        NoteBean n = notes(ToolEnum.OCR).get(0);
        assertTrue(n.getNoteText(), n.getNoteText().contains(HELLO));
        assertTrue(new File(n.getImgPath()).exists());
        // The result screen's intent is the next one started and carries the saved image path.
        Intent i = next();
        assertEquals(n.getImgPath(), i.getStringExtra("imgPath"));
        ToolOCRResultActivity r = Robolectric.buildActivity(ToolOCRResultActivity.class, i).setup().get();
        assertTrue(((TextView) r.findViewById(R.id.id_ocr_edit)).getText().toString().contains(HELLO));
        waitFor(() -> ((ImageView) r.findViewById(R.id.id_ocr_img)).getDrawable() != null);
        ((ViewGroup) r.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        ClipboardManager cm = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains(HELLO));
    }

    @Test
    public void floatMenuOcrReadsMarkedRectangle() throws Exception {
        MyApp.getInstance().init();
        note("Scan", png(new File(app().getFilesDir(), "a.png"), HELLO, Color.WHITE));
        // The history screen for Scan notes shows the fixture, so the OCR cut has that image on
        // screen.
        Intent s = new Intent(app(), HistoryShowImgActivity.class).putExtra("toolEnum", "Scan");
        Robolectric.buildActivity(HistoryShowImgActivity.class, s).setup();
        idle();
        menu(ToolEnum.OCR);
        ViewGroup cut = content(dialog());
        View v = cut.getChildAt(0);
        // The marked rectangle spans the full width and the middle 30%–70% of the height, where
        // the fixture's text band sits.
        drag(v, 0, v.getHeight() * 0.3f, v.getWidth(), v.getHeight() * 0.7f);
        ((ViewGroup) cut.getChildAt(1)).getChildAt(1).performClick();
        waitFor(() -> notes(ToolEnum.OCR).size() == 1);
        NoteBean n = notes(ToolEnum.OCR).get(0);
        assertTrue(n.getNoteText(), n.getNoteText().contains(HELLO));
        Intent i = next();
        assertEquals(ToolOCRResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(n.getImgPath(), i.getStringExtra("imgPath"));
    }

    @Test
    public void floatMenuShortCutSavesCropAndShowsImageDialog() throws Exception {
        View root = main().getWindow().getDecorView();
        menu(ToolEnum.ShortCut);
        ViewGroup cut = content(dialog());
        View v = cut.getChildAt(0);
        // From (10, 10) to the view's centre, so the crop must be smaller than the window in both
        // directions.
        drag(v, 10, 10, v.getWidth() / 2f, v.getHeight() / 2f);
        ((ViewGroup) cut.getChildAt(1)).getChildAt(1).performClick();
        NoteBean n = notes(ToolEnum.ShortCut).get(0);
        Bitmap b = BitmapFactory.decodeFile(n.getImgPath());
        assertTrue(b.getWidth() < root.getWidth() && b.getHeight() < root.getHeight());
        assertNotNull(((ImageView) dialog().findViewById(R.id.id_photo_view)).getDrawable());
        // The full dialog checks are shared with the full-screen cut.
        checkDialogDeleteEmptiesHistory(ToolEnum.ShortCut);
    }

    @Test
    public void floatMenuShortFullCapturesAfterHalfSecond() throws Exception {
        View root = main().getWindow().getDecorView();
        menu(ToolEnum.ShortFull);
        // The full-screen capture is delayed; no note may exist before the clock moves.
        assertTrue(notes(ToolEnum.ShortFull).isEmpty());
        // Moving the main looper's clock 500 ms runs the delayed capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap b = BitmapFactory.decodeFile(notes(ToolEnum.ShortFull).get(0).getImgPath());
        // A full-screen cut must match the decor view exactly in width and height.
        assertEquals(root.getWidth(), b.getWidth());
        assertEquals(root.getHeight(), b.getHeight());
        assertNotNull(((ImageView) dialog().findViewById(R.id.id_photo_view)).getDrawable());
        checkDialogDeleteEmptiesHistory(ToolEnum.ShortFull);
    }

    /** 删除 in the image dialog of a fresh cut takes its file and its history row away. */
    void checkDialogDeleteEmptiesHistory(ToolEnum t) {
        String path = notes(t).get(0).getImgPath();
        // The empty-list placeholder stays hidden while the fresh note's row exists.
        assertEquals(View.GONE, mc.get().findViewById(R.id.id_empty).getVisibility());
        dialog().findViewById(R.id.bt_del).performClick();
        assertFalse(new File(path).exists());
        assertTrue(notes(t).isEmpty());
        assertEquals(View.VISIBLE, mc.get().findViewById(R.id.id_empty).getVisibility());
    }

    /**
     * Fixture file of imageDialog, read again by the tests after it.
     */
    String mPath;

    /** Home screen with one ShortCut note; its row's image dialog. */
    Dialog imageDialog() throws Exception {
        // The note is stored before main() so the home list already holds it when it first loads.
        MyApp.getInstance().init();
        mPath = png(new File(app().getFilesDir(), "cut.png"), HELLO, Color.WHITE);
        note("ShortCut", mPath);
        ListView lv = main().findViewById(R.id.id_listview);
        // getChildAt needs the list laid out, which setup and the idle in main() give.
        lv.getChildAt(0).performClick();
        return dialog();
    }

    @Test
    public void imageDialogDeleteRemovesFileAndRow() throws Exception {
        imageDialog().findViewById(R.id.bt_del).performClick();
        assertFalse(new File(mPath).exists());
        assertTrue(notes(ToolEnum.ShortCut).isEmpty());
        assertEquals(View.VISIBLE, mc.get().findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void imageDialogEditOverwritesFileAndReloadsThumbnail() throws Exception {
        Dialog d = imageDialog();
        ImageView img = ((ListView) mc.get().findViewById(R.id.id_listview)).getChildAt(0).findViewById(R.id.id_img);
        // The thumbnail must load once first, so clearing it below and waiting again proves a
        // reload.
        waitFor(() -> img.getDrawable() != null);
        d.findViewById(R.id.bt_edit).performClick();
        idle();
        ViewGroup mark = content(dialog());
        View v = mark.getChildAt(0);
        // A horizontal stroke across the full width at half height.
        drag(v, 0, v.getHeight() / 2f, v.getWidth(), v.getHeight() / 2f);
        // Cleared before confirming so only a reload can set it again.
        img.setImageDrawable(null);
        ((ViewGroup) mark.getChildAt(1)).getChildAt(1).performClick();
        // (320, 100) is the centre of the 640 × 200 fixture, on the stroke, so the saved file
        // itself must now be red there.
        assertEquals(Color.RED, BitmapFactory.decodeFile(mPath).getPixel(320, 100));
        waitFor(() -> img.getDrawable() != null);
    }

    @Test
    public void imageDialogShareSendsFileProviderUri() throws Exception {
        imageDialog().findViewById(R.id.bt_share).performClick();
        Uri u = stream(next());
        assertEquals("content", u.getScheme());
        // Shared files must go out as content URIs from the app's own FileProvider authority, not
        // as file paths.
        assertEquals(app().getPackageName() + ".fileprovider", u.getAuthority());
    }

    // ---- faults ----
    @Test
    public void cameraDeniedOrNoPhotoDoesNothing() throws Exception {
        MainActivityNew m = main();
        m.findViewById(R.id.bt_add_camera).performClick();
        Intent i = next();
        // Without the camera permission the button opens the permission screen instead of the
        // camera.
        assertEquals(YYPerActivity.class.getName(), i.getComponent().getClassName());
        YYPerActivity p = Robolectric.buildActivity(YYPerActivity.class, i).setup().get();
        // Drops the intent for the system's own permission dialog so later next() calls see only
        // the app's screens.
        next(); // the system's permission screen
        // -1 is PackageManager.PERMISSION_DENIED; a refusal must close the permission screen.
        p.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(p.isFinishing());
        grant(Manifest.permission.CAMERA);
        m.findViewById(R.id.bt_scan).performClick();
        // No photo exists in DCIM in this test, so both buttons now have nothing to work on: no
        // screen may open and no note may be stored.
        m.findViewById(R.id.bt_add_camera).performClick();
        idle();
        assertNull(next());
        assertTrue(NoteBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void cancelledCutOrMarkChangesNothing() throws Exception {
        Dialog d = imageDialog();
        long size = new File(mPath).length();
        d.findViewById(R.id.bt_edit).performClick();
        ViewGroup mark = content(dialog());
        drag(mark.getChildAt(0), 0, 50, 300, 50);
        ((ViewGroup) mark.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(size, new File(mPath).length());
        menu(ToolEnum.ShortCut);
        Dialog cut = dialog();
        ((ViewGroup) content(cut).getChildAt(1)).getChildAt(0).performClick();
        idle();
        assertFalse(cut.isShowing());
        assertSame(cut, dialog());
        menu(ToolEnum.OCR);
        dialog().cancel(); // back
        idle();
        // No window left to capture: the full-screen cut fails.
        mc.pause().stop().destroy();
        menu(ToolEnum.ShortFull);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only the note made by imageDialog remains, so none of the cancelled or failed tools
        // stored a row.
        assertEquals(1, NoteBeanSqlUtil.getInstance().searchAll().size());
        // The only PNG in the files folder is the fixture, so no tool wrote an image either.
        assertEquals(1, app().getFilesDir().list((dir, name) -> name.endsWith(".png")).length);
    }
}

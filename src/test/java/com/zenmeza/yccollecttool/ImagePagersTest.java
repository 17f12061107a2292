/*
 * Robolectric tests for the screens that page through image notes and for the image features of
 * the notes tab. Each test first seeds notes with notes3 or with the ToolsTest helpers: png, note,
 * dir, grant and reset, the last of which setUp calls before each test. It then opens a screen
 * with start, passing "position" and "toolEnum" extras. It checks the position label, the path
 * text, the page images and the share, edit, delete and close buttons. page fetches a page's
 * fragment from the pager adapter by reflection, and checkRecreatedPages rebuilds a screen the way
 * a rotation would. mPaths is filled by notes3 and read by the assertions, so notes3 has to run
 * before any path is compared.
 */
package com.zenmeza.yccollecttool;

import static com.zenmeza.yccollecttool.ToolsTest.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Activity.BrowseImgListActivity;
import com.zenmeza.yccollecttool.Activity.MainActivity;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.Deving.*;
import com.zenmeza.yccollecttool.History.HistoryShowImgActivity;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * NATIVE graphics mode makes Robolectric decode and draw real bitmaps, which the pixel check after
 * editing and the wait on the big image's drawable size both depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagersTest {
    /**
     * File paths of the seeded images in insertion order, so index i is the file "p" + i + ".png"
     * and the share checks can match by that suffix.
     */
    String[] mPaths = new String[3];

    @Before
    public void setUp() throws Exception {
        reset();
        MyApp.getInstance().init();
    }

    /** Three image notes of the type, oldest first. */
    void notes3(String type) throws Exception {
        // Every image gets its own label but the same grey fill, so a white pixel later can only
        // come from an edit that rewrote the file.
        for (int i = 0; i < 3; i++) {
            mPaths[i] = png(new File(app().getFilesDir(), "p" + i + ".png"), "IMG " + i, 0xFFDDDDDD);
            // Notes are added in index order, so mPaths[0] is the oldest and mPaths[2] the newest.
            note(type, mPaths[i]);
        }
    }

    /**
     * Builds the activity through setup(), which runs create, start and resume, with both extras
     * set. It then calls idle() so the assertions see the screen after that step.
     */
    static <T extends Activity> T start(Class<T> k, int position, String type) {
        Intent i = new Intent(app(), k).putExtra("position", position).putExtra("toolEnum", type);
        T a = Robolectric.buildActivity(k, i).setup().get();
        idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The adapter's class is not known here, so getItem is looked up by reflection. getMethod
     * finds only public methods, so the adapter must expose getItem publicly. The returned
     * fragment must already have its view, which means that page has to have been laid out. Any
     * reflection failure or null view becomes an AssertionError that fails the test.
     */
    static ImageView page(Activity a, int i, int photoId) {
        Object ad = ((ViewPager) a.findViewById(R.id.id_view_pager)).getAdapter();
        try {
            Method m = ad.getClass().getMethod("getItem", int.class);
            m.setAccessible(true);
            return ((Fragment) m.invoke(ad, i)).getView().findViewById(photoId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen rebuilt by the system (rotation): each page shown has its image again. */
    static void checkRecreatedPages(Class<? extends Activity> k, String type, int photoId) {
        // Position 1 puts pages on both sides of the current one. With ViewPager's default limit
        // of one page offscreen, that gives three attached children to check.
        Intent i = new Intent(app(), k).putExtra("position", 1).putExtra("toolEnum", type);
        // recreate() runs after setup(), so the checks run on the rebuilt instance and not on the
        // first one.
        Activity a = Robolectric.buildActivity(k, i).setup().recreate().get();
        idle();
        ViewPager vp = a.findViewById(R.id.id_view_pager);
        // Requiring more than one child keeps the loop from passing after checking only the
        // current page.
        assertTrue(k.getName(), vp.getChildCount() > 1);
        for (int c = 0; c < vp.getChildCount(); c++) {
            assertNotNull(k.getName(), ((ImageView) vp.getChildAt(c).findViewById(photoId)).getDrawable());
        }
    }

    @Test
    public void historyShowImgPagesTogglesSharesFiltersDeletes() throws Exception {
        notes3("Scan");
        checkRecreatedPages(HistoryShowImgActivity.class, "Scan", R.id.id_yy_photoview);
        HistoryShowImgActivity a = start(HistoryShowImgActivity.class, 1, "Scan");
        // The label is one-based and in parentheses, so position 1 of three notes reads "(2/3)".
        assertEquals("(2/3)", text(a, R.id.id_positon_now));
        assertEquals(mPaths[1], text(a, R.id.id_path));
        ((ViewPager) a.findViewById(R.id.id_view_pager)).setCurrentItem(2);
        assertEquals("(3/3)", text(a, R.id.id_positon_now));
        assertEquals(mPaths[2], text(a, R.id.id_path));
        ImageView photo = page(a, 2, R.id.id_yy_photoview);
        assertNotNull(photo.getDrawable());
        // A tap on the photo hides both bars and a second tap brings them back.
        photo.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.id_top_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.id_bottom_layout).getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_bottom_layout).getVisibility());
        a.findViewById(R.id.id_share).performClick();
        // The shared stream is the current page's file, which is p2.png after the pager moved to
        // item 2.
        assertTrue(stream(next()).getPath().endsWith("p2.png"));
        a.findViewById(R.id.id_edit).performClick();
        // The pixel was grey when written, so reading white means the edit rewrote the image file
        // on disk.
        assertEquals(Color.WHITE, BitmapFactory.decodeFile(mPaths[2]).getPixel(2, 2));
        a.findViewById(R.id.id_del).performClick();
        // Deleting the last page moves back one page, so the screen shows the middle note with a
        // count of two.
        assertEquals("(2/2)", text(a, R.id.id_positon_now));
        assertEquals(mPaths[1], text(a, R.id.id_path));
        a.findViewById(R.id.id_del).performClick();
        assertEquals("(1/1)", text(a, R.id.id_positon_now));
        a.findViewById(R.id.id_del).performClick();
        // Deleting the only remaining note finishes the screen and leaves the Scan type with no
        // notes.
        assertTrue(a.isFinishing());
        assertTrue(notes(ToolEnum.Scan).isEmpty());
    }

    @Test
    public void devingScreensShowImagesOfTheirType() throws Exception {
        // The notes are only read, so one set of three serves every screen class in the loop.
        notes3("ShortCut");
        for (Class<? extends Activity> k : Arrays.asList(Deving002.class, Deving003.class, Deving004.class,
                Deving005.class, Deving006.class, Deving007.class)) {
            Activity a = start(k, 1, "ShortCut");
            assertEquals(k.getName(), "(2/3)", text(a, R.id.id_positon_now));
            assertEquals(mPaths[1], text(a, R.id.id_path));
            assertNotNull(k.getName(), page(a, 1, R.id.id_yy_photoview).getDrawable());
            page(a, 1, R.id.id_yy_photoview).performClick();
            assertEquals(k.getName(), View.GONE, a.findViewById(R.id.id_top_layout).getVisibility());
            checkRecreatedPages(k, "ShortCut", R.id.id_yy_photoview);
        }
    }

    /**
     * Set by noteTab to the last MainActivity it built.
     */
    MainActivity mMain;

    /** MainActivity's note tab (NoteFragment); its view. */
    View noteTab() {
        // Selects the notes menu item and idles so the fragment transaction commits before the
        // fragment's view is read from the main frame.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) mMain.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_love);
        idle();
        return mMain.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getView();
    }

    /** The title's left button: 文字笔记 / 相册笔记 / 拍照笔记. */
    void popup(View tab, int item) {
        ((ViewGroup) tab.findViewById(R.id.id_title_bar)).getChildAt(1).performClick();
        // item is the zero-based row in the popup list: 1 opens the album picker and 2 the camera.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item);
        idle();
    }

    @Test
    public void noteFragmentAlbumPickAddsImgNotes() throws Exception {
        File pics = dir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 3; i++) {
            png(new File(pics, "a" + i + ".png"), "A" + i, Color.WHITE);
        }
        // The picker reads the Pictures files, so the media permission has to be granted before
        // the tab opens.
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        View tab = noteTab();
        popup(tab, 1);
        ViewGroup chose = content(dialog());
        // The dialog's content holds the title bar at child 0, with the counter at index 1 and the
        // confirm button at index 2, and the grid inside child 1.
        GridView g = (GridView) ((ViewGroup) chose.getChildAt(1)).getChildAt(0);
        assertEquals(3, g.getAdapter().getCount());
        g.performItemClick(null, 0, 0);
        // Picking items 0 and 2 sets the counter to two; confirming then stores two img notes and
        // the tab's grid shows two items.
        g.performItemClick(null, 2, 2);
        ViewGroup bar = (ViewGroup) chose.getChildAt(0);
        assertEquals("选择图片(2/10)", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(2).performClick();
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAllByType("img").size());
        assertEquals("图片插入成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((GridView) tab.findViewById(R.id.id_gridview)).getAdapter().getCount());
    }

    @Test
    public void noteFragmentCameraAddsImgNote() throws Exception {
        // The camera flow picks up this prepared file, and the saved note's image is checked by
        // comparing byte lengths.
        String p = png(new File(dir(Environment.DIRECTORY_DCIM), "c.png"), "CAM", Color.WHITE);
        grant(Manifest.permission.CAMERA);
        popup(noteTab(), 2);
        List<NoteBean> l = NoteBeanSqlUtil.getInstance().searchAllByType("img");
        assertEquals(1, l.size());
        assertEquals(new File(p).length(), new File(l.get(0).getImgPath()).length());
    }

    @Test
    public void noteFragmentImgListsNewestFirstAndOpensBrowse() throws Exception {
        notes3("img");
        GridView g = noteTab().findViewById(R.id.id_gridview);
        // The grid lists newest first, so its first item is the last note seeded.
        assertEquals(mPaths[2], ((NoteBean) g.getAdapter().getItem(0)).getImgPath());
        g.getChildAt(1).performClick();
        Intent i = next();
        assertEquals(BrowseImgListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("position", -1));
        Activity b = Robolectric.buildActivity(BrowseImgListActivity.class, i).setup().get();
        // The browse screen labels position 1 as "2/3", without the parentheses the history screen
        // uses.
        assertEquals("2/3", text(b, R.id.tv_step));
    }

    @Test
    public void browseImgListPagesSharesDeletesCloses() throws Exception {
        notes3("img");
        // A fourth image gives the pager enough pages to test deleting from the middle.
        note("img", png(new File(app().getFilesDir(), "p3.png"), "IMG 3", 0xFFDDDDDD));
        checkRecreatedPages(BrowseImgListActivity.class, null, R.id.id_photo_view);
        // The toolEnum extra is null because this screen is not filtered by type.
        BrowseImgListActivity a = start(BrowseImgListActivity.class, 3, null);
        assertEquals("4/4", text(a, R.id.tv_step));
        assertNotNull(page(a, 3, R.id.id_photo_view).getDrawable());
        a.findViewById(R.id.bt_share).performClick();
        // Position 3 shares p0.png, so this screen orders pages newest first: p3, p2, p1, p0.
        assertTrue(stream(next()).getPath().endsWith("p0.png"));
        idle(); // ButterKnife takes the next click after a posted reset
        ViewPager pager = a.findViewById(R.id.id_view_pager);
        // Item 2 in that order is p1, and deleting it after confirming removes mPaths[1] from
        // disk.
        pager.setCurrentItem(2);
        assertEquals("3/4", text(a, R.id.tv_step));
        a.findViewById(R.id.bt_del).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        idle(); // the pager lays out its new pages
        assertFalse(new File(mPaths[1]).exists());
        assertEquals("2/3", text(a, R.id.tv_step));
        // After the delete the pager shows the previous page (index 1), and the label reads 2 of
        // the 3 notes left.
        assertEquals(1, pager.getCurrentItem());
        // Index 2 now holds p0; being attached shows the adapter rebuilt its pages after the
        // delete.
        assertTrue(page(a, 2, R.id.id_photo_view).isAttachedToWindow());
        pager.setCurrentItem(0);
        // A long click on delete, with no dialog, closes the screen and removes one more note,
        // leaving two.
        a.findViewById(R.id.bt_del).performLongClick();
        assertTrue(a.isFinishing());
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAllByType("img").size());
        BrowseImgListActivity c = start(BrowseImgListActivity.class, 0, null);
        c.findViewById(R.id.id_close).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void noteTextRowImageOpensBigImage() throws Exception {
        String p = png(new File(app().getFilesDir(), "t.png"), "TXT", Color.WHITE);
        // n1 carries an image path and n2 an empty one; n2 has the later time.
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "n1", "with image", p, "2026-01-01", "Note"));
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "n2", "no image", "", "2026-01-02", "Note"));
        RecyclerView rv = noteTab().findViewById(R.id.id_recycle);
        // Row 0 is n2, the newer note without an image, so clicking its image opens no dialog.
        rv.getChildAt(0).findViewById(R.id.id_img).performClick();
        assertNull(dialog());
        rv.getChildAt(1).findViewById(R.id.id_img).performClick();
        Dialog d = dialog();
        assertTrue(d.isShowing());
        // The dialog's content view holds the big ImageView as its first child.
        ImageView big = (ImageView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // The drawable loads asynchronously, so the test waits until it exists and its intrinsic
        // width matches the laid-out width of the view.
        waitFor(() -> big.getDrawable() != null && big.getDrawable().getIntrinsicWidth() == big.getWidth());
    }
}

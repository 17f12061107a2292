/*
 * Robolectric tests for the older MainActivity: its bottom-bar tabs, the notes tab's two pages and
 * add popup, and the search filter with its red highlight. They also cover the editor reached from
 * a row and multi-select deletion. main() initialises MyApp and builds the activity, and notes()
 * switches to the notes tab and inserts text notes through NotesHistoryTest.note. Rows are read by
 * creating and binding a fresh ViewHolder from the RecyclerView adapter, so the checks do not
 * depend on layout. Buttons bound with ButterKnife are pressed through click(), which idles
 * afterwards.
 */
package com.zenmeza.yccollecttool;

import static com.zenmeza.yccollecttool.NotesHistoryTest.idle;
import static com.zenmeza.yccollecttool.NotesHistoryTest.note;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Activity.MainActivity;
import com.zenmeza.yccollecttool.Activity.ToolEditNoteActivity;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.Fragment.HomeFragment;
import com.zenmeza.yccollecttool.Fragment.NoteFragment;
import com.zenmeza.yccollecttool.Fragment.SettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderNotesTest {

    static MainActivity main() {
        MyApp.getInstance().init();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    static void tab(MainActivity a, int id) {
        a.findViewById(R.id.navigation).findViewById(id).performClick();
        idle();
    }

    /** MainActivity on its notes tab, with the given text notes. */
    static MainActivity notes(String... texts) {
        MainActivity a = main();
        tab(a, R.id.id_menu_love);
        for (int i = 0; i < texts.length; i++) {
            // Ids are "a", "ab", "abc" and so on, so each later text gets a later day. For
            // example, "旧的" gets day 1 and "新的" day 2. More than seven texts would make substring
            // throw.
            note("abcdefg".substring(0, i + 1), texts[i], "Note");
        }
        // Lets the list refresh after the inserts before any rows are read.
        idle();
        return a;
    }

    static RecyclerView list(MainActivity a) {
        return a.findViewById(R.id.id_recycle);
    }

    /**
     * The raw Adapter type is why the calls are unchecked.
     */
    @SuppressWarnings("unchecked")
    static View row(MainActivity a, int i) {
        RecyclerView rv = list(a);
        RecyclerView.Adapter ad = rv.getAdapter();
        // View type 0 and position i are bound into a new holder, so the returned view is
        // unattached but carries the adapter's current data and listeners.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    static CharSequence text(MainActivity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText();
    }

    static int rows(MainActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    static int vis(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** For the ButterKnife-bound buttons: their debounce re-enables clicks on the next loop. */
    static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String bar(MainActivity a) {
        // Child 1 of the bottom bar is the text that shows how many notes are selected.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.id_buttomview)).getChildAt(1)).getText().toString();
    }

    @Test
    public void mainSwitchesItsThreeTabsFromTheBottomBar() {
        MainActivity a = main();
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        assertEquals(3, nav.getMenu().size());
        assertEquals("笔记", nav.getMenu().getItem(1).getTitle());
        assertTrue(shown(a) instanceof HomeFragment);
        tab(a, R.id.id_menu_love);
        assertTrue(shown(a) instanceof NoteFragment);
        assertTrue(nav.getMenu().getItem(1).isChecked());
        Fragment textPage = shown(a).getChildFragmentManager().getFragments().get(0);
        // The text page's child fragment is registered on EventBus while the notes tab is shown,
        // and it unregisters once the settings tab replaces it.
        assertTrue(EventBus.getDefault().isRegistered(textPage));
        tab(a, R.id.id_menu_setting);
        assertTrue(shown(a) instanceof SettingFragment);
        assertFalse(EventBus.getDefault().isRegistered(textPage));
        tab(a, R.id.id_menu_home);
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void noteTabHasTwoPagesAndItsPopupAddsATextNote() {
        MainActivity a = notes();
        ViewPager vp = a.findViewById(R.id.id_viewpager);
        ViewGroup tabs = a.findViewById(R.id.id_tb_three);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("图片笔记", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tapping a tab in the strip moves the pager to that page.
        tabs.getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, vp.getCurrentItem());
        ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(1).performClick();
        ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView lv = p.getListView();
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("文字笔记", lv.getAdapter().getItem(0));
        assertEquals("相册笔记", lv.getAdapter().getItem(1));
        assertEquals("拍照笔记", lv.getAdapter().getItem(2));
        // Item 0 closes the popup and opens the text-note dialog, so dialogSave can fill it in and
        // save.
        lv.performItemClick(null, 0, 0);
        assertFalse(p.isShowing());
        NotesHistoryTest.dialogSave("弹窗笔记");
        assertEquals(1, rows(a));
        assertEquals("弹窗笔记", text(a, 0, R.id.id_name).toString());
    }

    @Test
    public void textPageListsOnlyTextNotesNewestFirst() {
        MainActivity a = notes("旧的", "新的");
        note("xyz", "识别", "OCR");
        note("uvw", "", "img");
        idle();
        // The OCR and img notes are left out, leaving the two text notes with the newer one first.
        assertEquals(2, rows(a));
        assertEquals("新的", text(a, 0, R.id.id_name).toString());
        assertEquals("旧的", text(a, 1, R.id.id_name).toString());
        assertEquals(View.GONE, ((View) list(a).getParent()).findViewById(R.id.id_empty).getVisibility());
    }

    static void assertRed(CharSequence cs, int start, int end) {
        Spanned s = (Spanned) cs;
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // OR-ing with 0xFF000000 forces the alpha to opaque, so only the RGB part is compared with
        // red.
        assertEquals(Color.RED, spans[0].getForegroundColor() | 0xFF000000);
        assertEquals(start, s.getSpanStart(spans[0]));
        assertEquals(end, s.getSpanEnd(spans[0]));
    }

    @Test
    public void searchFiltersByTextOrTimeAndMarksMatchRed() {
        MainActivity a = notes("买牛奶", "读书");
        EditText search = a.findViewById(R.id.id_search_edit);
        search.setText("牛奶");
        assertEquals(1, rows(a));
        // The query matches characters 1 to 3 of the first note's text, and that range alone is
        // coloured.
        assertRed(text(a, 0, R.id.id_name), 1, 3);
        assertEquals(View.VISIBLE, vis(a, R.id.id_clear));
        search.setText("01-02");
        assertEquals(1, rows(a));
        assertEquals("读书", text(a, 0, R.id.id_name).toString());
        // The query matches the second note's time, after the four-digit year and dash, so the
        // span covers characters 5 to 10 of the detail text.
        assertRed(text(a, 0, R.id.id_detail), 5, 10);
        search.setText("没有");
        assertEquals(0, rows(a));
        click(a, R.id.id_clear);
        assertEquals(2, rows(a));
        // Clearing restores both notes and hides the clear button again.
        assertEquals(View.GONE, vis(a, R.id.id_clear));
    }

    @Test
    public void tapOpensEditorWhoseMenuSaves() {
        MainActivity a = notes("草稿");
        row(a, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ToolEditNoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a", next.getStringExtra("noteID"));
        ToolEditNoteActivity e = Robolectric.buildActivity(ToolEditNoteActivity.class, next).setup().get();
        EditText edit = e.findViewById(R.id.id_edit);
        assertEquals("草稿", edit.getText().toString());
        // Child 2 of the editor's title bar is the save button.
        View menu = ((ViewGroup) e.findViewById(R.id.id_title_bar)).getChildAt(2);
        edit.setText("  ");
        menu.performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        // The surrounding spaces are trimmed, so the list shows only the inner text after the
        // idle.
        edit.setText(" 定稿 ");
        menu.performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());
        idle();
        assertEquals(1, NoteBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("定稿", text(a, 0, R.id.id_name).toString());
    }

    @Test
    public void longPressMultiSelectTogglesSelectsAllAndDeletes() {
        MainActivity a = notes("一", "二", "三");
        assertTrue(row(a, 0).performLongClick());
        // A long press enters selection mode: it hides the bottom navigation and the search box,
        // shows the selection bar and checks the pressed row.
        assertEquals(View.GONE, vis(a, R.id.navigation));
        assertEquals(View.GONE, vis(a, R.id.id_search_layout));
        assertEquals(View.VISIBLE, vis(a, R.id.id_buttomview));
        assertEquals("已选择1项", bar(a));
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.id_check).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.id_uncheck).getVisibility());
        // r1 is kept because its bound holder holds the check views that the two clicks toggle.
        View r1 = row(a, 1);
        r1.performClick();
        assertEquals("已选择2项", bar(a));
        assertEquals(View.VISIBLE, r1.findViewById(R.id.id_check).getVisibility());
        r1.performClick();
        assertEquals("已选择1项", bar(a));
        click(a, R.id.id_bottom_all);
        // Select-all checks every row and changes its label, and pressing it again clears all
        // checks and restores the label.
        assertEquals("反选", ((TextView) a.findViewById(R.id.id_bottom_all_text)).getText().toString());
        assertEquals("已选择3项", bar(a));
        click(a, R.id.id_bottom_all);
        assertEquals("全选", ((TextView) a.findViewById(R.id.id_bottom_all_text)).getText().toString());
        assertEquals("已选择0项", bar(a));
        // Select-all and delete under a search take only the notes that it shows.
        ((ViewGroup) a.findViewById(R.id.id_buttomview)).getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.id_search_edit)).setText("二");
        row(a, 0).performLongClick();
        // With the search showing only one note, select-all picks just that one, and deleting it
        // leaves no rows shown.
        click(a, R.id.id_bottom_all);
        assertEquals("已选择1项", bar(a));
        click(a, R.id.id_bottom_del);
        assertEquals(0, rows(a));
        click(a, R.id.id_clear);
        assertEquals(2, rows(a));
        // After clearing the search, rows are "三" then "一", so row 1 is note "a", the one the
        // delete removes.
        row(a, 1).performLongClick();
        click(a, R.id.id_bottom_del);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(NoteBeanSqlUtil.getInstance().searchByID("a"));
        assertEquals(1, rows(a));
        assertEquals(View.VISIBLE, vis(a, R.id.navigation));
        // Deleting ends selection mode, bringing back the navigation and hiding the selection bar.
        assertEquals(View.GONE, vis(a, R.id.id_buttomview));
    }

    @Test
    public void deleteWithNothingCheckedWarnsAndCancelEndsSelection() {
        MainActivity a = notes("一");
        View r = row(a, 0);
        r.performLongClick();
        r.performClick();
        // Clicking the long-pressed row again unchecks it, leaving nothing selected.
        assertEquals("已选择0项", bar(a));
        click(a, R.id.id_bottom_del);
        assertEquals("您还没选择！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(a));
        assertEquals(View.VISIBLE, vis(a, R.id.id_buttomview));
        ((ViewGroup) a.findViewById(R.id.id_buttomview)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, vis(a, R.id.navigation));
        assertEquals(View.VISIBLE, vis(a, R.id.id_search_layout));
        assertEquals(View.GONE, vis(a, R.id.id_bottom_layout));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.id_check).getVisibility());
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.id_uncheck).getVisibility());
    }
}

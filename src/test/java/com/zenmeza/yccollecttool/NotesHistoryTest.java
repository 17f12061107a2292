/*
 * Robolectric tests for the newer home screen's note history list and its note editor. home() goes
 * through the splash, sets the "vip" flag in the "yypay_account" preferences, and builds
 * MainActivityNew from the intent the splash started. Notes are written straight to
 * NoteBeanSqlUtil through note() or typed into the add dialog through dialogSave. The list is read
 * back by asking the adapter for fresh rows, and confirm dialogs are answered through sure().
 * OlderNotesTest reuses idle, note and dialogSave.
 */
package com.zenmeza.yccollecttool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.Activity.AddNoteActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;
import com.zenmeza.yccollecttool.Activity.SplashActivity;
import com.zenmeza.yccollecttool.Bean.ChaneNoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesHistoryTest {

    /** The app's start: splash, then the home screen; VIP set paid by the test, so no ad. */
    static ActivityController<MainActivityNew> home() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // commit() writes synchronously, so the flag is stored before MainActivityNew is created.
        s.getSharedPreferences("yypay_account", 0).edit().putBoolean("vip", true).commit();
        // Building from the splash's own started intent gives the home screen the same extras a
        // real launch would.
        return Robolectric.buildActivity(MainActivityNew.class, shadowOf(s).getNextStartedActivity()).setup();
    }

    static void idle() {
        // Runs every task queued on the main looper, so effects a click posts happen before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void note(String id, String text, String type) {
        // The day digit of the time is the id's length: id "bb" gets day 2 and "eeeee" day 5. The
        // test at 380 checks that value, and longer ids count as later days.
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, id, text, "", "2024-01-0" + id.length(), type));
    }

    /** Types the text into the open note dialog and saves. */
    static void dialogSave(String text) {
        // Acts on the most recent dialog, so the add dialog must already be open.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.id_edit)).setText(text);
        d.findViewById(R.id.id_save).performClick();
        idle();
    }

    static View row(ListView lv, int i) {
        // Asks for a new row with no recycled view, so it reflects the adapter's data even before
        // the ListView lays out. Its click listeners come from the adapter, which openRow relies
        // on.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String rowText(ListView lv, int i) {
        return ((TextView) row(lv, i).findViewById(R.id.tv_name)).getText().toString();
    }

    static void sure(boolean yes) {
        // true presses the confirm button and false presses cancel on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.tv_sure : R.id.tv_cancel).performClick();
        idle();
    }

    static int count() {
        return NoteBeanSqlUtil.getInstance().searchAll().size();
    }

    static Intent openRow(MainActivityNew a, int i) {
        row((ListView) a.findViewById(R.id.id_listview), i).performClick();
        // Returns the intent the row's click started, or null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    static View empty(Activity a) {
        return a.findViewById(R.id.id_empty);
    }

    @Test
    public void historyShowsNotesInOrderAndRefreshes() {
        ActivityController<MainActivityNew> c = home();
        MainActivityNew a = c.get();
        ListView lv = a.findViewById(R.id.id_listview);
        // With no notes, the empty view is shown from the start.
        assertEquals(View.VISIBLE, empty(a).getVisibility());
        a.findViewById(R.id.bt_add_note).performClick();
        dialogSave("买牛奶");
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        note("n2", "第二条", "OCR");
        assertEquals(View.GONE, empty(a).getVisibility());
        // Both the dialog note and the directly inserted n2 appear, with the dialog note first.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("买牛奶", rowText(lv, 0));
        assertEquals("第二条", rowText(lv, 1));
        NoteBeanSqlUtil.getInstance().delByID("n2");
        // Deleting straight from the database leaves the list stale until a ChaneNoteBean(true)
        // event is posted or the screen resumes.
        assertEquals(2, lv.getAdapter().getCount());
        EventBus.getDefault().post(new ChaneNoteBean(true));
        assertEquals(1, lv.getAdapter().getCount());
        NoteBeanSqlUtil.getInstance().delAll();
        // Pausing and resuming reloads the list, which now shows the empty view and hides the
        // list.
        c.pause().resume();
        assertEquals(View.VISIBLE, empty(a).getVisibility());
        assertEquals(View.GONE, lv.getVisibility());
    }

    @Test
    public void textRowsOpenTheEditorWithTheirNoteId() {
        MainActivityNew a = home().get();
        note("a", "笔记", "Note");
        note("bb", "识别", "OCR");
        note("ccc", "拍照", "Camera");
        note("dddd", "旧类型", "text");
        note("eeeee", "", "Scan");
        ListView lv = a.findViewById(R.id.id_listview);
        // Rows come in insertion order, which is also ascending day here, so row i belongs to
        // ids[i]. Each of these four types opens the editor with its note id.
        String[] ids = {"a", "bb", "ccc", "dddd"};
        for (int i = 0; i < ids.length; i++) {
            Intent next = openRow(a, i);
            assertEquals(AddNoteActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getStringExtra("noteID"));
        }
        assertEquals("旧类型", rowText(lv, 3));
        // The Scan note has empty text, and its row shows a fixed type label instead.
        assertEquals("扫描", rowText(lv, 4));
        assertEquals("2024-01-05", ((TextView) row(lv, 4).findViewById(R.id.tv_detail)).getText().toString());
    }

    static AddNoteActivity editor(MainActivityNew a) {
        // Opens the editor on whatever note row 0 holds.
        return Robolectric.buildActivity(AddNoteActivity.class, openRow(a, 0)).setup().get();
    }

    static EditText edit(Activity e) {
        return e.findViewById(R.id.id_edit);
    }

    @Test
    public void editorSavesTrimmedTextAndRefusesBlank() {
        ActivityController<MainActivityNew> c = home();
        MainActivityNew a = c.get();
        a.findViewById(R.id.bt_add_note).performClick();
        dialogSave("旧文字");
        AddNoteActivity e = editor(a);
        assertEquals("旧文字", edit(e).getText().toString());
        // Text of only spaces counts as blank. It is refused with a toast, the editor stays open
        // and the stored text is unchanged.
        edit(e).setText("   ");
        e.findViewById(R.id.bt_save).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertEquals("旧文字", NoteBeanSqlUtil.getInstance().searchAll().get(0).getNoteText());
        // Leading and trailing whitespace, including the newline, is trimmed before saving, as the
        // list shows after resume.
        edit(e).setText("  新文字 \n");
        e.findViewById(R.id.bt_save).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());
        c.pause().resume();
        ListView lv = a.findViewById(R.id.id_listview);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("新文字", rowText(lv, 0));
    }

    @Test
    public void editorDeletesTheNote() {
        ActivityController<MainActivityNew> c = home();
        note("a", "要删的", "Note");
        // The note is inserted before the editor opens, so row 0 is that note.
        AddNoteActivity e = editor(c.get());
        e.findViewById(R.id.bt_del).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());
        assertNull(NoteBeanSqlUtil.getInstance().searchByID("a"));
        c.pause().resume();
        // The editor deletes from the database, and the list only shows the empty view after the
        // home screen resumes.
        assertEquals(View.VISIBLE, empty(c.get()).getVisibility());
    }

    @Test
    public void editorTitleMenuCopiesText() {
        MainActivityNew a = home().get();
        note("a", "复制我", "Note");
        AddNoteActivity e = editor(a);
        // Child 2 of the editor's title bar is the copy button and is visible for an existing
        // note.
        View menu = ((ViewGroup) e.findViewById(R.id.id_title_bar)).getChildAt(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) e.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制我", cm.getPrimaryClip().getItemAt(0).getText().toString());
        edit(e).setText("");
        menu.performClick();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        // Copying empty text only warns and leaves the clipboard with the earlier text.
        assertEquals("复制我", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void longPressDeletesRowAfterConfirm() {
        MainActivityNew a = home().get();
        note("a", "一", "Note");
        note("bb", "二", "OCR");
        ListView lv = a.findViewById(R.id.id_listview);
        // performLongClick returns true, meaning the row handled the long press.
        assertTrue(row(lv, 0).performLongClick());
        assertEquals("您是否要删除该记录么？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_content)).getText().toString());
        // Cancelling the dialog keeps both rows.
        sure(false);
        assertEquals(2, lv.getAdapter().getCount());
        row(lv, 0).performLongClick();
        sure(true);
        assertEquals(1, lv.getAdapter().getCount());
        // Confirming deletes row 0 ("a"), so the OCR note moves up to row 0.
        assertEquals("二", rowText(lv, 0));
        assertNull(NoteBeanSqlUtil.getInstance().searchByID("a"));
        row(lv, 0).performLongClick();
        sure(true);
        assertEquals(0, count());
        // Deleting the last note through the dialog shows the empty view at once, without a
        // resume.
        assertEquals(View.VISIBLE, empty(a).getVisibility());
    }

    @Test
    public void clearHistoryAsksFirst() {
        MainActivityNew a = home().get();
        note("a", "一", "Note");
        note("bb", "二", "Scan");
        // The history button clears all notes, but only after the dialog is confirmed.
        a.findViewById(R.id.bt_history_more).performClick();
        sure(false);
        assertEquals(2, count());
        assertEquals(View.GONE, empty(a).getVisibility());
        a.findViewById(R.id.bt_history_more).performClick();
        sure(true);
        assertEquals(0, count());
        assertEquals(View.VISIBLE, empty(a).getVisibility());
    }

    @Test
    public void noteDialogWithEmptyTextSavesNothing() {
        MainActivityNew a = home().get();
        a.findViewById(R.id.bt_add_note).performClick();
        dialogSave("");
        // An empty save closes the dialog but shows no toast and stores nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, count());
        assertEquals(View.VISIBLE, empty(a).getVisibility());
    }
}

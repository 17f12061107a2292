/*
 * Covers the screens reached by long presses on the main screen, and the history pager. A long
 * press on the scan button starts two activities, which are read back off the started-activity
 * queue. The tool grid built from ToolEnum then leads through its Note cell to the note dialog.
 * The history test stores a NoteBean, builds Deving001, and runs the same checks on the first
 * instance and on the instance from recreate(). In each test, AppStartTest.startApp runs first,
 * even where its screen is unused.
 */
package com.zenmeza.yccollecttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmeza.yccollecttool.Activity.AddNoteActivity;
import com.zenmeza.yccollecttool.Activity.MainActivityNew;
import com.zenmeza.yccollecttool.Activity.yccollectBaseSetActivity001;
import com.zenmeza.yccollecttool.Activity.yccollecttoolToolActivity001;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.Deving.Deving001;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Test
    public void longPressOnScanOpensToolListOverHistoryAndRunsTappedTool() {
        MainActivityNew main = AppStartTest.startApp();
        main.findViewById(R.id.bt_scan).performLongClick();
        // The last one started is on top.
        Intent top = shadowOf(main).getNextStartedActivity();
        // The first read is the tool list, the start that sits on top.
        assertEquals(yccollecttoolToolActivity001.class.getName(), top.getComponent().getClassName());
        // The second read yields the earlier start, so the history screen lies beneath the tool
        // list.
        assertEquals(Deving001.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The activity is built from the captured intent, so any extras the main screen put on it
        // arrive.
        yccollecttoolToolActivity001 tools = Robolectric.buildActivity(yccollecttoolToolActivity001.class, top).setup().get();
        GridView grid = tools.findViewById(R.id.id_tool_grid);
        // The grid has one cell per ToolEnum constant. Cell positions follow ordinal(), which is
        // why Note's ordinal indexes its cell.
        assertEquals(ToolEnum.values().length, grid.getAdapter().getCount());
        View noteCell = grid.getAdapter().getView(ToolEnum.Note.ordinal(), null, grid);
        assertEquals(ToolEnum.Note.getName(), ((TextView) noteCell.findViewById(R.id.id_name)).getText().toString());
        // The cell is clicked on its own, not through the grid, so the test relies on a click
        // listener set on the cell itself.
        noteCell.performClick();
        AppStartTest.passAd(tools);
        // A non-null id_edit on the latest dialog shows that the note editor opened, after passAd
        // cleared any ad.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.id_edit));
    }

    @Test
    public void historyScreenHasTabPerToolAndTextCellOpensTheNote() {
        AppStartTest.startApp();
        // The note is stored with id n1 and tagged with the Note tool's name, so it belongs on the
        // Note page. The id is checked later as the noteID extra.
        NoteBean note = new NoteBean(null, "n1", "会议记录", "", "2026-12-17", ToolEnum.Note.toString());
        // The note is stored before Deving001 is built, so the pages can load it when they are
        // created.
        NoteBeanSqlUtil.getInstance().add(note);
        // The controller is kept so that recreate() can rebuild the same activity with its saved
        // state.
        ActivityController<Deving001> c = Robolectric.buildActivity(Deving001.class).setup();
        checkNoteCellOpensNote(c.get());
        // Rebuilt by the system (rotation): the restored pages keep their type and host.
        checkNoteCellOpensNote(c.recreate().get());
    }

    /**
     * Both passes go through this check, so the original and the recreated screen meet the same
     * rules: one page per tool, an empty view on the first page, and a first cell on the Note page
     * that opens AddNoteActivity with the note's id.
     */
    static void checkNoteCellOpensNote(Deving001 history) {
        ViewPager pager = history.findViewById(R.id.id_view_pager);
        assertEquals(ToolEnum.values().length, pager.getAdapter().getCount());
        // The first tab (Scan) has no saved image: its empty view shows.
        View scanPage = pager.getChildAt(0);
        assertEquals(View.VISIBLE, scanPage.findViewById(R.id.id_empty).getVisibility());

        // Switching pages and idling lets the pager create the Note page's view before the grids
        // are searched.
        pager.setCurrentItem(ToolEnum.Note.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = null;
        // The loop picks whichever created page has a visible grid, rather than mapping positions
        // to child indexes. If several grids are visible, the last one found wins. If none is,
        // grid stays null and the next line throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = pager.getChildAt(i).findViewById(R.id.id_gridview);
            if (g.getVisibility() == View.VISIBLE) {
                grid = g;
            }
        }
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("会议记录", ((TextView) cell.findViewById(R.id.id_text)).getText().toString());
        // The click must start AddNoteActivity carrying the stored id under noteID, on the
        // recreated screen as well.
        cell.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n1", open.getStringExtra("noteID"));
    }

    @Test
    public void longPressOnUserIdShowsDeviceFactsAndBackCloses() {
        MainActivityNew main = AppStartTest.startApp();
        main.findViewById(R.id.id_user_id).performLongClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(yccollectBaseSetActivity001.class.getName(), intent.getComponent().getClassName());
        yccollectBaseSetActivity001 facts = Robolectric.buildActivity(yccollectBaseSetActivity001.class, intent).setup().get();
        // endsWith and contains check only the value part, so the label text in front of it can
        // change.
        assertTrue(((TextView) facts.findViewById(R.id.id_info_debug)).getText().toString().endsWith("是"));
        assertTrue(((TextView) facts.findViewById(R.id.id_info_system)).getText().toString().contains("Android"));
        ((ViewGroup) facts.findViewById(R.id.id_title_bar)).getChildAt(1).performClick();
        // isFinishing confirms that the click called finish, without waiting for the activity to
        // be destroyed.
        assertTrue(facts.isFinishing());
    }
}

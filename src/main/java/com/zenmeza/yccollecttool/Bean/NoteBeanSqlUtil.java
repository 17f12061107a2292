/*
 * Stores notes in one SQLite table through a process-wide singleton. initDbHelp has to run before
 * the other methods, since each of them reads mDbHelper. add() writes by noteID, updating a
 * matching row or inserting a new one, then posts a ChaneNoteBean on EventBus; the deletes post
 * nothing. All reads go through query(), which maps each row to a NoteBean in id order.
 */
package com.zenmeza.yccollecttool.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmeza.yccollecttool.LoveTool.ToolEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The saved notes, one table in SQLite. Lists come back in the order the notes were first added;
 * adding a note whose noteID is already stored updates that row in place.
 */
public class NoteBeanSqlUtil {
    private static final String DB_NAME = "note.db";
    private static final String TABLE = "note";

    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();

    private Context mContext;
    private DbHelper mDbHelper;

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private NoteBeanSqlUtil() {
    }

    /**
     * A new context (a new application) gets a new helper; the same one keeps the open helper.
     */
    public void initDbHelp(Context context) {
        // Contexts are compared by identity; when the same instance comes in again, the open
        // helper is kept.
        if (mDbHelper != null && mContext == context) {
            return;
        }
        if (mDbHelper != null) {
            // The old helper is closed before it is replaced, which releases its open database.
            mDbHelper.close();
        }
        mContext = context;
        mDbHelper = new DbHelper(context);
    }

    public void add(NoteBean noteBean) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("noteID", noteBean.getNoteID());
        values.put("noteText", noteBean.getNoteText());
        values.put("imgPath", noteBean.getImgPath());
        values.put("time", noteBean.getTime());
        values.put("type", noteBean.getType());
        // Update comes first: 0 rows means no row has this noteID yet, so the note is inserted. An
        // updated row keeps its id and therefore its place in the lists. Example: adding noteID
        // "a" twice leaves one row holding the second text.
        int rows = db.update(TABLE, values, "noteID = ?", new String[]{noteBean.getNoteID()});
        if (rows == 0) {
            // noteID is UNIQUE in the schema, so this insert is reached only for a noteID that is
            // not stored yet.
            db.insert(TABLE, null, values);
        }
        // Screens that list the notes refresh on this event.
        EventBus.getDefault().post(new ChaneNoteBean(true));
    }

    /**
     * Deletes post no event, so screens that list notes have to reload on their own; an unknown
     * noteID deletes nothing.
     */
    public void delByID(String noteID) {
        mDbHelper.getWritableDatabase().delete(TABLE, "noteID = ?", new String[]{noteID});
    }

    /**
     * A null where clause deletes every row. AUTOINCREMENT's counter is not reset, so new ids keep
     * counting above the old ones.
     */
    public void delAll() {
        mDbHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    public List<NoteBean> searchAll() {
        return query(null, null);
    }

    public List<NoteBean> searchAllByType(String type) {
        return query("type = ?", new String[]{type});
    }

    /**
     * A note is found here only if its stored type equals toolEnum.toString().
     */
    public List<NoteBean> searchAllByType(ToolEnum toolEnum) {
        return searchAllByType(toolEnum.toString());
    }

    /**
     * Because noteID is UNIQUE, at most one row can match; the method returns null when none does.
     */
    public NoteBean searchByID(String noteID) {
        List<NoteBean> list = query("noteID = ?", new String[]{noteID});
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    private List<NoteBean> query(String selection, String[] args) {
        List<NoteBean> list = new ArrayList<>();
        // The column order here sets the indices read below, from 0 for id to 5 for type.
        Cursor cursor = mDbHelper.getReadableDatabase().query(TABLE,
                new String[]{"id", "noteID", "noteText", "imgPath", "time", "type"},
                selection, args, null, null, "id ASC");
        // finally closes the cursor even when building a bean throws.
        try {
            while (cursor.moveToNext()) {
                list.add(new NoteBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1. Raising the version would call the empty onUpgrade, which leaves the old
            // table as it is.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "noteID TEXT UNIQUE, "
                    + "noteText TEXT, "
                    + "imgPath TEXT, "
                    + "time TEXT, "
                    + "type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Edits one saved note. onCreate reads the "noteID" extra, loads the note through
 * NoteBeanSqlUtil.searchByID and fills the edit box with its text. The title bar menu copies the
 * current text to the clipboard, the delete button removes the note by its ID, and the save button
 * trims the text, refuses empty input and writes the same bean back with add. If searchByID
 * returns null, the getNoteText calls in onCreate throw a NullPointerException.
 */
package com.zenmeza.yccollecttool.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

public class AddNoteActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddNoteActivity";
    TitleBarView mIdTitleBar;
    EditText mIdEdit;
    private TextView mBtDel;
    private TextView mBtSave;
    private NoteBean mNoteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_note_edit);
        initView();
        String noteID = getIntent().getStringExtra("noteID");
        mNoteBean = NoteBeanSqlUtil.getInstance().searchByID(noteID);
        mIdEdit.setText(""+mNoteBean.getNoteText());
        // Puts the cursor after the last character so typing appends; text "abc" gives selection
        // 3.
        mIdEdit.setSelection(mNoteBean.getNoteText().length());
        setTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves focus to the editor each time the screen comes back to the front.
        mIdEdit.requestFocus();
        mIdEdit.setFocusable(true);
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                // Copies the text untrimmed; only a fully empty box is refused, so whitespace-only
                // text is still copied.
                String s = mIdEdit.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    setCopyText(AddNoteActivity.this, s);
                    ToastUtil.success("复制成功");
                } else {
                    ToastUtil.warning("请先输入内容");
                }
            }
        });
    }

    public void setCopyText(Context context, String text) {
        try {
            // Any failure while reaching the clipboard is caught and printed, so the caller still
            // shows its success toast.
            ClipboardManager clip = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);// 获取剪贴板管理器
            ClipData clipData = ClipData.newPlainText("Label", text);
            clip.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEdit = (EditText) findViewById(R.id.id_edit);
        mBtDel = (TextView) findViewById(R.id.bt_del);
        mBtSave = (TextView) findViewById(R.id.bt_save);
        mBtDel.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_del:
                // Deletes by the loaded note's ID and closes without asking for confirmation.
                NoteBeanSqlUtil.getInstance().delByID(mNoteBean.getNoteID());
                YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                finish();
                break;
            case R.id.bt_save:
                // Trimming makes whitespace-only input count as empty: "   " becomes "" and
                // triggers the warning, with nothing saved.
                String s = mIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "内容不能为空！");
                    return;
                }
                mNoteBean.setNoteText( s);
                // The edited bean keeps its original ID and is passed back through add.
                NoteBeanSqlUtil.getInstance().add(mNoteBean);
                YYSDK.toast(YYSDK.YToastEnum.success, "保存成功！");
                finish();
                break;
        }
    }
}

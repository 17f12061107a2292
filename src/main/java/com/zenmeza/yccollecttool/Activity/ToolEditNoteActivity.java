/*
 * Opens one stored note for editing. onCreate reads the "noteID" extra, loads that NoteBean
 * through NoteBeanSqlUtil, fills the text box and puts the cursor after the last character. The
 * title bar's back button leaves without saving. Its menu button trims the text and refuses empty
 * input with a warning toast; otherwise it writes the text into the loaded bean, hands it to
 * NoteBeanSqlUtil, shows a success toast and closes.
 */
package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

public class ToolEditNoteActivity extends BaseActivity {
    private static final String TAG = "ToolEditNoteActivity";
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_edit)
    EditText mIdEdit;
    private NoteBean mNoteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_note_edit);
        // Must run after setContentView and before mIdTitleBar is used below, because the bound
        // fields stay null until this call.
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        String id = getIntent().getStringExtra("noteID");
        mNoteBean = NoteBeanSqlUtil.getInstance().searchByID(id);
        mIdEdit.setText("" + mNoteBean.getNoteText());
        // The selection index equals the text length: a 12-character note puts the cursor at 12,
        // just past the last character.
        mIdEdit.setSelection(mNoteBean.getNoteText().length());
        setTitle();
    }


    @Override
    public void onResume() {
        super.onResume();
        mIdEdit.requestFocus(); // 成为焦点
        mIdEdit.setFocusable(true);
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // Trimming makes whitespace-only input such as "   " count as empty, and the saved
                // text loses its leading and trailing spaces.
                String noteText = mIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(noteText)) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "内容不能为空！");
                } else {
                    // The same bean loaded in onCreate is reused, so it still carries the ID it
                    // was found by when it is passed to add.
                    mNoteBean.setNoteText(noteText);
                    NoteBeanSqlUtil.getInstance().add(mNoteBean);
                    YYSDK.toast(YYSDK.YToastEnum.success, "保存成功！");
                    finish();

                }
            }
        });

    }
}

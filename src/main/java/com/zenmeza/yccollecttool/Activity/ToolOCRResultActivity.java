/*
 * Shows the result of a text recognition and lets the user copy it. onCreate binds the views and
 * reads the two intent extras. It loads the image with Glide only when a path was given and fills
 * the editor from the shared static DataUtil.ocrResult. It then wires the title bar: back finishes
 * the screen, and the menu icon copies whatever the editor holds at that moment, including the
 * user's own edits.
 */
package com.zenmeza.yccollecttool.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Result of a text recognition: the image of the extra "imgPath" and the text of
 * DataUtil.ocrResult in an editable field. The extra "showJiao" shows the proofreading hint.
 * The title menu copies the text.
 */
public class ToolOCRResultActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private ImageView mIdOcrImg;
    private TextView mIdOcrTip;
    private EditText mIdOcrEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_ocr_result);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdOcrImg = (ImageView) findViewById(R.id.id_ocr_img);
        mIdOcrTip = (TextView) findViewById(R.id.id_ocr_tip);
        mIdOcrEdit = (EditText) findViewById(R.id.id_ocr_edit);

        String imgPath = getIntent().getStringExtra("imgPath");
        boolean showJiao = getIntent().getBooleanExtra("showJiao", false);
        // A missing extra gives null, and TextUtils.isEmpty treats null like an empty string, so
        // the image view is then taken out of the layout.
        if (TextUtils.isEmpty(imgPath)) {
            mIdOcrImg.setVisibility(View.GONE);
        } else {
            mIdOcrImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(imgPath).into(mIdOcrImg);
        }
        mIdOcrTip.setVisibility(showJiao ? View.VISIBLE : View.GONE);
        // The text comes from a static field rather than from the intent, so it has to be set
        // before this screen starts; a null there leaves the field empty.
        mIdOcrEdit.setText(DataUtil.ocrResult);

        mIdTitleBar.showIvMenu(true);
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
                // The editor is read at tap time, so edits are copied too; empty text only shows a
                // warning and leaves the clipboard as it was.
                String s = mIdOcrEdit.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.warning("没有可复制的内容");
                    return;
                }
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("Label", s));
                ToastUtil.success("复制成功");
            }
        });
    }
}

package com.zenmeza.yccollecttool.LoveTool;

import com.zenmeza.yccollecttool.R;

/**
 * The tools of the app, in the order the float menu lists them. The constant names are stored as
 * the type of saved notes, so they must not be renamed.
 */
public enum ToolEnum {
    Scan("扫描", R.drawable.iv_tool_scan, "请将文档对准取景框"),
    Camera("拍照识别", R.drawable.iv_tool_camera, "请拍摄需要识别文字的图片"),
    OCR("文字识别", R.drawable.iv_tool_ocr, "请框选需要识别的文字区域"),
    ShortCut("区域截图", R.drawable.iv_tool_shortcut, "请框选需要截图的区域"),
    ShortFull("全屏截图", R.drawable.iv_tool_shortfull, "即将截取全屏"),
    Note("文字笔记", R.drawable.iv_tool_note, "请输入笔记内容");

    private String mName;
    private int mImg;
    private String mTip;

    ToolEnum(String name, int img, String tip) {
        mName = name;
        mImg = img;
        mTip = tip;
    }

    public String getName() {
        return mName;
    }

    public int getImg() {
        return mImg;
    }

    public String getTip() {
        return mTip;
    }
}

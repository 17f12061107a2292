package com.zenmeza.yccollecttool.Bean;

/**
 * One saved item: a text note, or an image (scan, OCR, screen cut) with its text.
 * type is the name of a ToolEnum constant (or "img" for the older image notes).
 */
public class NoteBean implements java.io.Serializable {
    private Long id;
    private String noteID;
    private String noteText;
    private String imgPath;
    private String time;
    private String type;

    public NoteBean(Long id, String noteID, String noteText, String imgPath, String time, String type) {
        this.id = id;
        this.noteID = noteID;
        this.noteText = noteText;
        this.imgPath = imgPath;
        this.time = time;
        this.type = type;
    }

    public String getNoteID() {
        return noteID;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}

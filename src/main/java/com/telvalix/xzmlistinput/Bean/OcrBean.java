/*
 * Holds one row of the ocr table as OcrBeanSqlUtil reads it, with getters only, so a record does
 * not change once it is built.
 */
package com.telvalix.xzmlistinput.Bean;

/**
 * One saved OCR result: the picture's path and its text.
 */
public class OcrBean {
    private Long id;
    private String imgPath;
    private String result;
    /**
     * Stored as 1 or 0 in the checked column.
     */
    private boolean checked;
    private String time;

    public OcrBean(Long id, String imgPath, String result, boolean checked, String time) {
        this.id = id;
        this.imgPath = imgPath;
        this.result = result;
        this.checked = checked;
        this.time = time;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getResult() {
        return result;
    }

    public boolean getChecked() {
        return checked;
    }

    public String getTime() {
        return time;
    }
}

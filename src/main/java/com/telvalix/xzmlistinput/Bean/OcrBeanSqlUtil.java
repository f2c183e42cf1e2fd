/*
 * Reads and writes the ocr table through DBHelper's shared database, from one shared instance. add
 * never supplies an id, so the database assigns a growing row id to each insert, and searchAll
 * sorts on that id in descending order.
 */
package com.telvalix.xzmlistinput.Bean;

import java.util.List;

/**
 * OCR history. Every add is a new row; rows are keyed by their picture's path for deletion.
 */
public class OcrBeanSqlUtil {
    private static final OcrBeanSqlUtil ourInstance = new OcrBeanSqlUtil();

    public static OcrBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void add(OcrBean bean) {
        DBHelper.db().execSQL("INSERT INTO ocr (img_path, result, checked, time) VALUES (?, ?, ?, ?)",
                new Object[]{bean.getImgPath(), bean.getResult(), bean.getChecked() ? 1 : 0, bean.getTime()});
    }

    /**
     * Newest first.
     */
    public List<OcrBean> searchAll() {
        return DBHelper.query("SELECT id, img_path, result, checked, time FROM ocr ORDER BY id DESC", null,
                c -> new OcrBean(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3) == 1, c.getString(4)));
    }

    public void delAll() {
        DBHelper.db().execSQL("DELETE FROM ocr");
    }

    /**
     * Removes every row with that path, so two records of the same picture are deleted together.
     */
    public void delByID(String imgPath) {
        DBHelper.db().execSQL("DELETE FROM ocr WHERE img_path = ?", new Object[]{imgPath});
    }
}

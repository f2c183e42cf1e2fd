package com.telvalix.xzmlistinput.Bean;

import android.content.ContentValues;

import java.util.List;

/**
 * The regex and plain rule libraries, kept apart by the regex flag. Adding a rule whose name is
 * taken updates that rule in place, so it keeps its position.
 */
public class ReplaceBeanSqlUtil {
    private static final ReplaceBeanSqlUtil ourInstance = new ReplaceBeanSqlUtil();

    public static ReplaceBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void add(ReplaceBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("src", bean.getSrc());
        values.put("des", bean.getDes());
        values.put("sort", bean.getSort());
        values.put("time", bean.getTime());
        values.put("is_regex", bean.getIsRegex() ? 1 : 0);
        if (DBHelper.db().update("replace_rule", values, "name = ?", new String[]{bean.getName()}) == 0) {
            DBHelper.db().insert("replace_rule", null, values);
        }
    }

    /**
     * The rules of one library in the order they were added.
     */
    public List<ReplaceBean> searchAll(boolean isRegex) {
        return DBHelper.query("SELECT id, name, src, des, sort, time, is_regex FROM replace_rule WHERE is_regex = ? ORDER BY id",
                new String[]{isRegex ? "1" : "0"},
                c -> new ReplaceBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5), c.getInt(6) == 1));
    }

    public void delAll(boolean isRegex) {
        DBHelper.db().execSQL("DELETE FROM replace_rule WHERE is_regex = ?", new Object[]{isRegex ? 1 : 0});
    }

    public void delByID(String name) {
        DBHelper.db().execSQL("DELETE FROM replace_rule WHERE name = ?", new Object[]{name});
    }
}

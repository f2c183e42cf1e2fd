package com.telvalix.xzmlistinput.Bean;

import java.util.List;

/**
 * The replace history of both replace screens. A text saved again moves to the top.
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void add(HistoryBean bean) {
        delByID(bean.getName());
        DBHelper.db().execSQL("INSERT INTO history (name, time, is_regex) VALUES (?, ?, ?)",
                new Object[]{bean.getName(), bean.getTime(), bean.getIsRegex() ? 1 : 0});
    }

    /**
     * Newest first.
     */
    public List<HistoryBean> searchAll() {
        return DBHelper.query("SELECT id, name, time, is_regex FROM history ORDER BY id DESC", null,
                c -> new HistoryBean(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3) == 1));
    }

    /**
     * The history screen shows both kinds together, so clearing it removes every entry.
     */
    public void delAll(boolean all) {
        DBHelper.db().execSQL("DELETE FROM history");
    }

    public void delByID(String name) {
        DBHelper.db().execSQL("DELETE FROM history WHERE name = ?", new Object[]{name});
    }
}

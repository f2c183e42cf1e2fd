/*
 * Supplies ConvertActivity with upper-case and lower-case conversion.
 */
package com.telvalix.xzmlistinput.Tool;

import java.util.Locale;

/**
 * 大小写转换
 */
public class ReplaceUpCaseActivity extends ConvertActivity {

    @Override
    protected String[] labels() {
        return new String[]{"转大写", "转小写"};
    }

    @Override
    protected String convert(String text, int which) {
        // Locale.ROOT gives the same mapping under any device locale, for example "i" to "I" even
        // under Turkish.
        return which == 0 ? text.toUpperCase(Locale.ROOT) : text.toLowerCase(Locale.ROOT);
    }
}

package com.telvalix.xzmlistinput.Tool;

/**
 * 普通替换: the regex replace screen with the plain library, whose rules are literal text.
 */
public class ReplaceNormalActivity extends ReplaceRegexActivity {

    @Override
    protected boolean isRegex() {
        return false;
    }
}

/*
 * Calls the three database helpers through their singleton instances, with no screen involved. It
 * covers OCR results, replace rules kept in a regex and a plain library, and replace history,
 * checking counts, order and what each delete call removes.
 */
package com.telvalix.xzmlistinput;

import static org.junit.Assert.assertEquals;

import com.telvalix.xzmlistinput.Bean.HistoryBean;
import com.telvalix.xzmlistinput.Bean.HistoryBeanSqlUtil;
import com.telvalix.xzmlistinput.Bean.OcrBean;
import com.telvalix.xzmlistinput.Bean.OcrBeanSqlUtil;
import com.telvalix.xzmlistinput.Bean.ReplaceBean;
import com.telvalix.xzmlistinput.Bean.ReplaceBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The rules of the data layer that the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void ocrSavedTwiceKeepsTwoRowsAndDeletesByPicture() {
        OcrBeanSqlUtil ocr = OcrBeanSqlUtil.getInstance();
        // Both /a.png rows are kept, so three rows are counted. The row added last comes first.
        ocr.add(new OcrBean(null, "/a.png", "text", false, "t"));
        ocr.add(new OcrBean(null, "/a.png", "text", false, "t"));
        ocr.add(new OcrBean(null, "/b.png", "other", false, "t"));
        assertEquals(3, ocr.searchAll().size());
        assertEquals("/b.png", ocr.searchAll().get(0).getImgPath());
        // Here delByID is keyed by picture path, so it removes both /a.png rows at once.
        ocr.delByID("/a.png");
        assertEquals(1, ocr.searchAll().size());
    }

    @Test
    public void ruleOfTheSameNameIsUpdatedInPlaceAndLibrariesStayApart() {
        ReplaceBeanSqlUtil rules = ReplaceBeanSqlUtil.getInstance();
        rules.add(new ReplaceBean(null, "first", "a", "b", 0, "t", true));
        rules.add(new ReplaceBean(null, "second", "c", "d", 0, "t", true));
        rules.add(new ReplaceBean(null, "plain", "e", "f", 0, "t", false));
        // A rule with an existing name replaces that rule. The regex library still holds two
        // rules, and first now maps to z.
        rules.add(new ReplaceBean(null, "first", "a", "z", 0, "t", true));
        List<ReplaceBean> regex = rules.searchAll(true);
        assertEquals(2, regex.size());
        assertEquals("first", regex.get(0).getName());
        assertEquals("z", regex.get(0).getDes());
        // Clearing with true empties only the regex library; the plain rule survives until delByID
        // removes it by name.
        rules.delAll(true);
        assertEquals(0, rules.searchAll(true).size());
        assertEquals(1, rules.searchAll(false).size());
        rules.delByID("plain");
        assertEquals(0, rules.searchAll(false).size());
    }

    @Test
    public void historyKeepsEachTextOnceAndClearsBothKinds() {
        HistoryBeanSqlUtil history = HistoryBeanSqlUtil.getInstance();
        history.add(new HistoryBean(null, "one", "t", true));
        history.add(new HistoryBean(null, "two", "t", false));
        // Adding one again still leaves two rows and puts one back at the top, ahead of two.
        history.add(new HistoryBean(null, "one", "t", true));
        assertEquals(2, history.searchAll().size());
        assertEquals("one", history.searchAll().get(0).getName());
        // delAll(true) clears regex and plain history alike.
        history.delAll(true);
        assertEquals(0, history.searchAll().size());
    }
}

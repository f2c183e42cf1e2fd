/*
 * Tests each text tool screen reached from the home grid, the regex and plain rule libraries, and
 * the replace history. Rules and history rows are seeded directly through the database singletons.
 * The screens are driven through their input field, buttons, list rows and add or edit dialog, and
 * results are read back from the screen or the database.
 */
package com.telvalix.xzmlistinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xzmlistinput.Activity.MainActivity;
import com.telvalix.xzmlistinput.Bean.HistoryBean;
import com.telvalix.xzmlistinput.Bean.HistoryBeanSqlUtil;
import com.telvalix.xzmlistinput.Bean.ReplaceBean;
import com.telvalix.xzmlistinput.Bean.ReplaceBeanSqlUtil;
import com.telvalix.xzmlistinput.Tool.HistoryListActivity;
import com.telvalix.xzmlistinput.Tool.LibNormalListActivity;
import com.telvalix.xzmlistinput.Tool.LibRegexListActivity;
import com.telvalix.xzmlistinput.Tool.RegexToolEnum;
import com.telvalix.xzmlistinput.Tool.ReplaceFuActivity;
import com.telvalix.xzmlistinput.Tool.ReplaceNormalActivity;
import com.telvalix.xzmlistinput.Tool.ReplaceRegexActivity;
import com.telvalix.xzmlistinput.Tool.ReplaceUpCaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The text tools reached from the home tab, the rule libraries and the replace history.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolTest {

    /**
     * Builds a fresh main screen, taps the tool's tile at its enum ordinal and starts the screen
     * it requested, failing if that screen is another class.
     */
    private <T extends Activity> T open(RegexToolEnum tool, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Robo.row((GridView) main.findViewById(R.id.id_gridview), tool.ordinal()).performClick();
        return Robo.next(main, screen);
    }

    /**
     * Types the input into id_edit, presses the given button and returns what id_result shows
     * afterwards.
     */
    private static String run(Activity activity, String input, int button) {
        ((EditText) activity.findViewById(R.id.id_edit)).setText(input);
        activity.findViewById(button).performClick();
        return ((TextView) activity.findViewById(R.id.id_result)).getText().toString();
    }

    /**
     * The two fixed arguments are the same for every seeded rule; only the name, source, target
     * and library vary.
     */
    private static ReplaceBean rule(String name, String src, String des, boolean isRegex) {
        return new ReplaceBean(null, name, src, des, 0, "t", isRegex);
    }

    @Test
    public void caseToolConvertsAndCopiesButRefusesEmptyText() throws Exception {
        ReplaceUpCaseActivity tool = open(RegexToolEnum.UpCase, ReplaceUpCaseActivity.class);
        // Whitespace-only input leaves the result empty and shows a toast.
        assertEquals("", run(tool, "  ", R.id.bt_one));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("ABC DEF", run(tool, "aBc Def", R.id.bt_one));
        tool.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) tool.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC DEF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // bt_one upper-cases the input, and bt_two lower-cases the same input.
        assertEquals("abc def", run(tool, "aBc Def", R.id.bt_two));
    }

    @Test
    public void punctuationToolMapsBothWaysWithOneTable() throws Exception {
        ReplaceFuActivity tool = open(RegexToolEnum.Fu, ReplaceFuActivity.class);
        // bt_one turns full-width punctuation into ASCII punctuation, and bt_two maps the other
        // way.
        assertEquals("他说:\"好!\"(是吗?)", run(tool, "他说：“好！”（是吗？）", R.id.bt_one));
        assertEquals("他说：“好！“（是吗？）", run(tool, "他说:\"好!\"(是吗?)", R.id.bt_two));
        // Both the full-width comma and the enumeration comma become a plain comma.
        assertEquals("a,b,c", run(tool, "a，b、c", R.id.bt_one));
    }

    @Test
    public void regexReplaceAppliesRulesInOrderAndRefusesABadPattern() throws Exception {
        // The two regex rules run in the order they were added, the second acting on the first's
        // output, so 12 becomes # and then 号. This screen ignores the plain rule on 第.
        ReplaceBeanSqlUtil.getInstance().add(rule("digits", "\\d+", "#", true));
        ReplaceBeanSqlUtil.getInstance().add(rule("mark", "#", "号", true));
        ReplaceBeanSqlUtil.getInstance().add(rule("plain", "第", "X", false));
        ReplaceRegexActivity tool = open(RegexToolEnum.Regex, ReplaceRegexActivity.class);
        assertEquals("第号 第号", run(tool, "第12 第3", R.id.bt_replace));
        // A run records the original input in history, flagged as regex.
        HistoryBean saved = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("第12 第3", saved.getName());
        assertTrue(saved.getIsRegex());

        // A pattern that does not compile makes the run refuse. The result keeps the previous
        // output, and a toast names the broken rule.
        ReplaceBeanSqlUtil.getInstance().add(rule("broken", "(", "", true));
        assertEquals("第号 第号", run(tool, "第4", R.id.bt_replace));
        assertEquals("规则有误：broken", ShadowToast.getTextOfLatestToast());

        // The library button opens the regex library, and the title menu opens the history.
        tool.findViewById(R.id.bt_lib).performClick();
        Robo.next(tool, LibRegexListActivity.class);
        Robo.menu(tool.findViewById(R.id.id_title_bar));
        Robo.next(tool, HistoryListActivity.class);
    }

    @Test
    public void plainReplaceTakesRulesLiterally() throws Exception {
        // Both rules match a dot, but this screen applies only the plain rule, and literally, so
        // only the dot changes.
        ReplaceBeanSqlUtil.getInstance().add(rule("dot", ".", "!", false));
        ReplaceBeanSqlUtil.getInstance().add(rule("any", ".", "?", true));
        ReplaceNormalActivity tool = open(RegexToolEnum.Normal, ReplaceNormalActivity.class);
        assertEquals("a!b", run(tool, "a.b", R.id.bt_replace));
        // History marks a plain run with the regex flag set to false.
        assertEquals(false, HistoryBeanSqlUtil.getInstance().searchAll().get(0).getIsRegex());
        tool.findViewById(R.id.bt_lib).performClick();
        Robo.next(tool, LibNormalListActivity.class);
    }

    /**
     * Fills the latest dialog's name, source and target fields and presses its confirm button.
     */
    private static void fill(String name, String src, String des) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.id_src)).setText(src);
        ((EditText) dialog.findViewById(R.id.id_des)).setText(des);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void regexLibraryAddsEditsDeletesAndClears() {
        LibRegexListActivity lib = Robolectric.setupActivity(LibRegexListActivity.class);
        ListView list = lib.findViewById(R.id.id_listview);
        lib.findViewById(R.id.bt_add).performClick();
        // An empty name is refused and the dialog stays open; the filled second attempt adds one
        // rule.
        fill("", "a", "b");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fill("r1", "a+", "b");
        assertEquals(1, list.getAdapter().getCount());

        // Tapping a row opens the edit dialog filled from that rule. Confirming updates the rule
        // rather than adding a new one.
        Robo.row(list, 0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("a+", ((EditText) edit.findViewById(R.id.id_src)).getText().toString());
        ((EditText) edit.findViewById(R.id.id_des)).setText("c");
        edit.findViewById(R.id.tv_sure).performClick();
        List<ReplaceBean> rules = ReplaceBeanSqlUtil.getInstance().searchAll(true);
        assertEquals(1, rules.size());
        assertEquals("c", rules.get(0).getDes());

        // Deleting a row asks first and removes the rule from the database on confirmation.
        Robo.row(list, 0).findViewById(R.id.bt_del).performClick();
        Robo.answer(true);
        assertEquals(0, ReplaceBeanSqlUtil.getInstance().searchAll(true).size());

        lib.findViewById(R.id.bt_add).performClick();
        fill("r2", "x", "");
        // The title menu clears the library after confirmation and shows the empty view. The
        // list's rows are counted only after the looper clock advances one second.
        Robo.menu(lib.findViewById(R.id.id_title_bar));
        Robo.answer(true);
        assertEquals(0, ReplaceBeanSqlUtil.getInstance().searchAll(true).size());
        assertEquals(View.VISIBLE, lib.findViewById(R.id.id_empty).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void plainLibraryKeepsItsRulesApartAndClears() {
        LibNormalListActivity lib = Robolectric.setupActivity(LibNormalListActivity.class);
        lib.findViewById(R.id.bt_add).performClick();
        // A rule added here lands in the plain library with its source kept as typed, and the
        // regex library stays empty.
        fill("p1", ".", "!");
        assertEquals(1, ((ListView) lib.findViewById(R.id.id_listview)).getAdapter().getCount());
        assertEquals(".", ReplaceBeanSqlUtil.getInstance().searchAll(false).get(0).getSrc());
        assertEquals(0, ReplaceBeanSqlUtil.getInstance().searchAll(true).size());
        Robo.menu(lib.findViewById(R.id.id_title_bar));
        Robo.answer(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ListView) lib.findViewById(R.id.id_listview)).getChildCount());
    }

    @Test
    public void historyReopensByFlagCopiesDeletesAndClears() {
        // Row 0 shows the row added last, which is the plain one. Tapping a row reopens the tool
        // that matches its flag, with its text in id_edit.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "regex text", "t", true));
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "plain text", "t", false));
        HistoryListActivity history = Robolectric.setupActivity(HistoryListActivity.class);
        ListView list = history.findViewById(R.id.id_listview);
        Robo.row(list, 0).performClick();
        Intent plain = shadowOf(history).getNextStartedActivity();
        assertEquals(ReplaceNormalActivity.class.getName(), plain.getComponent().getClassName());
        ReplaceNormalActivity reopened = Robolectric.buildActivity(ReplaceNormalActivity.class, plain).setup().get();
        assertEquals("plain text", ((EditText) reopened.findViewById(R.id.id_edit)).getText().toString());
        Robo.row(list, 1).performClick();
        assertEquals(ReplaceRegexActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // Copy acts on one history row, delete removes one row after confirmation, and the title
        // menu clears all rows after confirmation.
        Robo.row(list, 1).findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("regex text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Robo.row(list, 1).findViewById(R.id.bt_del).performClick();
        Robo.answer(true);
        assertEquals(1, list.getAdapter().getCount());

        Robo.menu((ViewGroup) history.findViewById(R.id.id_title_bar));
        Robo.answer(true);
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getChildCount());
    }
}

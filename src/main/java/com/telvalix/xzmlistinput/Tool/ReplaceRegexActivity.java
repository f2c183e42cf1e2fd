/*
 * Applies a library of replace rules to the typed text. On each replace tap, the rules of the
 * library that isRegex selects are read fresh from the database and run in id order, each on the
 * previous output. The result is then shown and the original input saved to the history. The
 * library button opens that library's list, and the title bar menu opens the history.
 */
package com.telvalix.xzmlistinput.Tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.Bean.HistoryBean;
import com.telvalix.xzmlistinput.Bean.HistoryBeanSqlUtil;
import com.telvalix.xzmlistinput.Bean.ReplaceBean;
import com.telvalix.xzmlistinput.Bean.ReplaceBeanSqlUtil;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.ActivityUtil;
import com.telvalix.xzmlistinput.Util.TimeUtils;

/**
 * 正则替换: the rules of the regex library are applied to the text in order, and the text is kept
 * in the history. ReplaceNormalActivity is the same screen for the plain library.
 */
public class ReplaceRegexActivity extends BaseActivity implements View.OnClickListener {
    private EditText mIdEdit;
    private TextView mIdResult;

    /**
     * The single switch between the two libraries: ReplaceNormalActivity returns false, and both
     * the rule query and the history flag follow it.
     */
    protected boolean isRegex() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace);
        mIdEdit = findViewById(R.id.id_edit);
        mIdResult = findViewById(R.id.id_result);
        mIdEdit.setText(getIntent().getStringExtra("value"));
        findViewById(R.id.bt_replace).setOnClickListener(this);
        findViewById(R.id.bt_lib).setOnClickListener(this);
        setTitleBar(() -> ActivityUtil.skipActivity(this, HistoryListActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_lib) {
            ActivityUtil.skipActivity(this, isRegex() ? LibRegexListActivity.class : LibNormalListActivity.class);
            return;
        }
        String text = mIdEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.err("内容不能为空");
            return;
        }
        String result = text;
        for (ReplaceBean bean : ReplaceBeanSqlUtil.getInstance().searchAll(isRegex())) {
            try {
                // Order matters. With the rules a to b, then b to c, the text "a" ends as "c"; in
                // the reverse order it ends as "b". The regex path treats $ and \ in des as group
                // syntax, while the plain path takes des literally.
                result = isRegex() ? result.replaceAll(bean.getSrc(), bean.getDes()) : result.replace(bean.getSrc(), bean.getDes());
            } catch (RuntimeException e) {
                // A bad pattern or a bad group reference in the replacement.
                ToastUtil.err("规则有误：" + bean.getName());
                // Returning here leaves the previous result on screen and writes no history.
                return;
            }
        }
        mIdResult.setText(result);
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, text, TimeUtils.getCurrentTime(), isRegex()));
    }
}

/*
 * Provides the shared screen of the two-way text tools. Subclasses supply only two labels and a
 * conversion; this class inflates the layout, labels the buttons and routes clicks. The copy
 * button puts the shown result on the clipboard. Either convert button checks the input, then
 * passes the untrimmed text with 0 or 1 to convert.
 */
package com.telvalix.xzmlistinput.Tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.R;

/**
 * A text tool with two conversions: the text typed in goes through the button's conversion into
 * the result, which can be copied.
 */
public abstract class ConvertActivity extends BaseActivity implements View.OnClickListener {
    private EditText mIdEdit;
    private TextView mIdResult;

    /**
     * The labels of the two buttons.
     */
    protected abstract String[] labels();

    /**
     * which is 0 for the first button and 1 for the second.
     */
    protected abstract String convert(String text, int which);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);
        mIdEdit = findViewById(R.id.id_edit);
        mIdResult = findViewById(R.id.id_result);
        TextView btOne = findViewById(R.id.bt_one);
        TextView btTwo = findViewById(R.id.bt_two);
        // labels() is called twice and indexed at 0 and 1, so it must return at least two entries.
        btOne.setText(labels()[0]);
        btTwo.setText(labels()[1]);
        btOne.setOnClickListener(this);
        btTwo.setOnClickListener(this);
        findViewById(R.id.bt_copy).setOnClickListener(this);
        setTitleBar(() -> { });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the result view shows, which is an empty string before the first
            // conversion.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", mIdResult.getText()));
            ToastUtil.success("已复制到剪切板");
            return;
        }
        String text = mIdEdit.getText().toString();
        // Input of only whitespace is refused, but the text passed on keeps its spaces, so "  ab "
        // becomes "  AB " on the upper-case screen.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.err("内容不能为空");
            return;
        }
        mIdResult.setText(convert(text, v.getId() == R.id.bt_one ? 0 : 1));
    }
}

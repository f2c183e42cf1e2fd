package com.telvalix.xzmlistinput.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvalix.xzmlistinput.Fragment.OcrFragment;
import com.telvalix.xzmlistinput.Fragment.SettingFragment;
import com.telvalix.xzmlistinput.R;

/**
 * The launcher: the home tab with the tools and the OCR history, and the settings tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment mOcrFragment;
    private Fragment mSettingFragment;
    private TextView mTabHome;
    private TextView mTabSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHome = findViewById(R.id.tab_home);
        mTabSetting = findViewById(R.id.tab_setting);
        mTabHome.setOnClickListener(this);
        mTabSetting.setOnClickListener(this);
        // After a rotation or a process restore the system has put the two tabs back already.
        mOcrFragment = getSupportFragmentManager().findFragmentByTag("ocr");
        mSettingFragment = getSupportFragmentManager().findFragmentByTag("setting");
        if (mOcrFragment == null) {
            // The Context constructors: the fragments' click paths read the context they are given.
            mOcrFragment = new OcrFragment(this);
            mSettingFragment = new SettingFragment(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.id_content, mOcrFragment, "ocr")
                    .add(R.id.id_content, mSettingFragment, "setting")
                    .commitNow();
        }
        showTab(true);
    }

    @Override
    public void onClick(View v) {
        showTab(v.getId() == R.id.tab_home);
    }

    private void showTab(boolean home) {
        getSupportFragmentManager().beginTransaction()
                .show(home ? mOcrFragment : mSettingFragment)
                .hide(home ? mSettingFragment : mOcrFragment)
                .commitNow();
        mTabHome.setSelected(home);
        mTabSetting.setSelected(!home);
    }
}

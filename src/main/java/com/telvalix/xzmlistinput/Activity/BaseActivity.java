package com.telvalix.xzmlistinput.Activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmlistinput.R;

/**
 * Base of every screen. A FragmentActivity, so that MainActivity can host the two tabs.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * For the screens added with MainActivity: the title bar's back button closes the screen and
     * its menu, where there is one, runs menu.
     */
    protected void setTitleBar(Runnable menu) {
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                menu.run();
            }
        });
    }
}

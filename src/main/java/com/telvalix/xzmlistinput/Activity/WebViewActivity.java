package com.telvalix.xzmlistinput.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmlistinput.R;

/**
 * Shows the page of the extra "url" under the title of the extra "title".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar shows the activity's title, set before the layout is inflated.
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_web_view);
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
            }
        });
        WebView webView = findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

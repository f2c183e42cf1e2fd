package com.telvalix.xzmlistinput.Activity;

import android.os.Bundle;
import android.webkit.WebView;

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
        setTitleBar(() -> { });
        WebView webView = findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

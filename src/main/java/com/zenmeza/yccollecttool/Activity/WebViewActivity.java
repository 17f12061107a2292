package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenmeza.yccollecttool.R;

/**
 * Shows one page: the title bar reads the extra "title", the WebView loads the extra "url"
 * (for example ADSDK.HOST + "/private.html").
 */
public class WebViewActivity extends BaseActivity {
    private TextView mIdWebBack;
    private TextView mIdWebTitle;
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mIdWebBack = (TextView) findViewById(R.id.id_web_back);
        mIdWebTitle = (TextView) findViewById(R.id.id_web_title);
        mIdWebview = (WebView) findViewById(R.id.id_webview);

        mIdWebTitle.setText(getIntent().getStringExtra("title"));
        mIdWebBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links open inside this screen instead of a browser.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}

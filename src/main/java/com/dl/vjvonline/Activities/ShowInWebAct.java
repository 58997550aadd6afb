package com.dl.vjvonline.Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "url" extra in a WebView under the "TITLE" extra.
 */
public class ShowInWebAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("TITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

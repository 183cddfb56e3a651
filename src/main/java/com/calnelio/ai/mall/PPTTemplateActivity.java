/*
 * Opens the PPT template page from the server in WebActivity.
 */
package com.calnelio.ai.mall;

import android.os.Bundle;

import com.calnelio.ai.util.Constant;
import com.calnelio.ai.webview.WebActivity;

/**
 * PPT模板: the template page on the server.
 */
public class PPTTemplateActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads this extra to choose the page to load.
        getIntent().putExtra(Constant.WEB_CONTENT_URL, Constant.URL_BASE + "aipaper/mall/ppt.html");
        super.onCreate(savedInstanceState);
    }
}

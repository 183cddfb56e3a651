/*
 * Shows a web page in a WebView, using the URL from the intent extra or a default notice URL when
 * that extra is blank. When the overview-mode extra equals "on", the view is set up to fit a wide
 * page and run JavaScript. Links tapped in the page open in the same view. Each resume logs an
 * optional log-info extra.
 */
package com.calnelio.ai.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;
import com.calnelio.ai.util.Constant;

import org.apache.commons.lang.StringUtils;

public class WebActivity extends BaseActivity {

	public static String ISOVERVIEWMODE = "isOverviewMode";
	public static String ISOVERVIEWMODE_ON = "on";

	WebView notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		initViews();
	}

	public void initViews() {
		String url = getIntent().getStringExtra(Constant.WEB_CONTENT_URL);
		logLocal("WebActivity: WEB_CONTENT_URL " + url);

		// isBlank is true for null, empty and whitespace-only values, so a missing extra still
		// loads the default page.
		if (StringUtils.isBlank(url)) {
			url = Constant.URL_NOTICE_WEB;
		}

		notice = findViewById(R.id.notice);
		String isOverviewMode = getIntent().getStringExtra(ISOVERVIEWMODE);
		// The constant is compared first, so a null extra gives false; only the exact value "on"
		// changes these settings.
		if (ISOVERVIEWMODE_ON.equals(isOverviewMode)) {
			notice.getSettings().setLoadWithOverviewMode(true);
			notice.getSettings().setUseWideViewPort(true);
			notice.getSettings().setJavaScriptEnabled(true);
			// A very small initial scale, together with overview mode and a wide viewport, makes
			// the page open zoomed out to its full width.
			notice.setInitialScale(1);
		}
		notice.loadUrl(url);
		notice.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of passing links to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public String getRequestTag() {
		return WebActivity.class.getName();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The extra stays on the intent, so it is logged on every resume, not just the first.
		String log_info = getIntent().getStringExtra(Constant.LOG_INFO);
		if (StringUtils.isNotBlank(log_info))
			log(log_info);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public Context getContext() {
		return this;
	}

}

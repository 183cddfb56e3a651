package com.calnelio.ai.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.util.Constant;

import org.junit.Test;

public class WebActivityTest extends ServerTestBase {

    @Test
    public void loadsTheGivenPageInOverviewModeAndLogsTheViewOnResume() throws Exception {
        String page = "https://www.service.example/aipaper/pay.html";
        WebActivity activity = start(WebActivity.class, new Intent().putExtra(Constant.WEB_CONTENT_URL, page)
                .putExtra(WebActivity.ISOVERVIEWMODE, WebActivity.ISOVERVIEWMODE_ON)
                .putExtra(Constant.LOG_INFO, "pv_ps_支付页面"));
        WebView notice = activity.findViewById(R.id.notice);
        assertEquals(page, shadowOf(notice).getLastLoadedUrl());
        WebSettings settings = notice.getSettings();
        assertTrue(settings.getLoadWithOverviewMode() && settings.getUseWideViewPort() && settings.getJavaScriptEnabled());
        waitUntil(() -> server("operator/logs?userId=" + userId()).getJSONArray("data").toString()
                .equals("[\"pv_ps_支付页面\"]"));
    }

    @Test
    public void withoutAPageShowsTheNoticeInDefaultMode() {
        WebView notice = start(WebActivity.class).findViewById(R.id.notice);
        assertEquals(Constant.URL_NOTICE_WEB, shadowOf(notice).getLastLoadedUrl());
        assertFalse(notice.getSettings().getLoadWithOverviewMode());
    }
}

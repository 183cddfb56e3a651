/*
 * Checks the mine tab and the screens it leads to: each entry's target, the about page filled from
 * the base info stored at launch, the feedback form's check and post, the message screen's empty
 * text and the three template pages. The about test first starts MainActivity and waits for the
 * launch request to store its values.
 */
package com.calnelio.ai.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.main.MainActivity;
import com.calnelio.ai.mall.PPTTemplateActivity;
import com.calnelio.ai.mall.ResumeTemplateActivity;
import com.calnelio.ai.mall.ThesisTemplateActivity;
import com.calnelio.ai.navigation.FeedbackActivity;
import com.calnelio.ai.personal.activity.PMessageActivity;
import com.calnelio.ai.personal.activity.PMyOrderActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.webview.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MineTabTest extends ServerTestBase {

    @Test
    public void mineEntriesOpenTheirScreens() {
        // Tab 3 is the mine tab; its fragment's view holds the entries.
        View mine = openTab(3);
        int[] entries = {R.id.mineOrder, R.id.mineMessage, R.id.mineNotice, R.id.mineFeedback, R.id.mineAbout};
        Class<?>[] screens = {PMyOrderActivity.class, PMessageActivity.class, WebActivity.class,
                FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent intent = tap(mine.findViewById(entries[i]));
            assertEquals(screens[i].getName(), screen(intent));
            // No entry passes a content URL, including the one that opens WebActivity.
            assertNull(intent.getStringExtra(Constant.WEB_CONTENT_URL));
        }
    }

    @Test
    public void aboutShowsTheStoredWechatAndOpensThePages() throws Exception {
        MainActivity main = start(MainActivity.class);
        // AboutActivity shows the wechat value and page URLs that MainActivity stored, so it is
        // started only once statementUrl has appeared.
        waitUntil(() -> main.readFromLocal("statementUrl", null) != null);
        AboutActivity about = start(AboutActivity.class);
        assertEquals("aipaper_service", text(about.getWindow().getDecorView(), R.id.wechat));
        assertEquals("https://www.service.example/aipaper/privacy.html",
                tap(about, R.id.privacy).getStringExtra(Constant.WEB_CONTENT_URL));
        assertEquals("https://www.service.example/aipaper/statement.html",
                tap(about, R.id.statement).getStringExtra(Constant.WEB_CONTENT_URL));
    }

    @Test
    public void feedbackNeedsItsTextThenPostsIt() throws Exception {
        FeedbackActivity form = start(FeedbackActivity.class);
        // A content of one space is refused in the same way as an empty one.
        assertRefusesUntilFilled(form, R.id.submitBtn, () -> type(form, R.id.content, " "));
        type(form, R.id.content, "希望增加英文论文");
        form.findViewById(R.id.submitBtn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesShowTheMessageScreen() {
        ViewGroup content = start(PMessageActivity.class).findViewById(android.R.id.content);
        // The message screen's text is the first child of the first child of its content root.
        assertEquals("暂无新消息", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void templatesShowTheirOwnPages() {
        Class<?>[] screens = {ResumeTemplateActivity.class, PPTTemplateActivity.class, ThesisTemplateActivity.class};
        String[] pages = {"resume", "ppt", "thesis"};
        for (int i = 0; i < screens.length; i++) {
            // Each template screen is a WebActivity subclass that loads its own page, URL_BASE
            // plus aipaper/mall/ plus the name, into the notice view.
            WebView notice = start(screens[i].asSubclass(WebActivity.class)).findViewById(R.id.notice);
            assertEquals(Constant.URL_BASE + "aipaper/mall/" + pages[i] + ".html", shadowOf(notice).getLastLoadedUrl());
        }
    }
}

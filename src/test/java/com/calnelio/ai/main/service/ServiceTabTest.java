package com.calnelio.ai.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.create.CreateSupportActivity;
import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.home.service.activity.MasterProductActivity;
import com.calnelio.ai.main.create.CreateContinueActivity;
import com.calnelio.ai.main.create.CreateRewriteActivity;
import com.calnelio.ai.personal.activity.PMyOrderActivity;
import com.calnelio.ai.question.fragment.NewQuestionFragment;
import com.calnelio.ai.question.fragment.ReccomendQuestionFragment;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.OrderType;
import com.calnelio.ai.write.PaperCustomizationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ServiceTabTest extends ServerTestBase {

    private static void assertGridOpens(GridView grid, Class<?>... screens) {
        assertEquals(screens.length, grid.getCount());
        for (int position = 0; position < screens.length; position++) {
            grid.performItemClick(null, position, position);
            Intent intent = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
            String fragment = intent.getStringExtra(EMainActivity.FRAGMENT);
            boolean inEMain = screen(intent).equals(EMainActivity.class.getName());
            assertEquals(screens[position].getName(), inEMain ? fragment : screen(intent));
        }
    }

    /** Only getUrl() is asked of the request. */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void serviceGridOpensItsScreens() {
        assertGridOpens(openTab(2).findViewById(R.id.gridview), MasterProductActivity.class,
                PaperCustomizationActivity.class, CreateContinueActivity.class, CreateRewriteActivity.class,
                ReccomendQuestionFragment.class, NewQuestionFragment.class);
    }

    @Test
    public void masterShowsTheImagesContactAndWeixinLinks() throws Exception {
        MasterProductActivity activity = start(MasterProductActivity.class);
        for (int id : new int[]{R.id.introduceImage01, R.id.introduceImage02, R.id.introduceImage03}) {
            ImageView image = activity.findViewById(id);
            waitUntil(() -> image.getDrawable() != null);
        }
        WebView webView = activity.findViewById(R.id.webView);
        activity.findViewById(R.id.contact).performClick();
        assertEquals(Constant.URL_WECHAT, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://dl/chat")));
        Intent weixin = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " weixin://dl/chat", weixin.getAction() + " " + weixin.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, request(Constant.URL_WECHAT)));
    }

    @Test
    public void customizationShowsItsConfigAndOpensTheOrderForms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("conf_customization_tips", "三月起请提前两周").commit();
        PaperCustomizationActivity activity = start(PaperCustomizationActivity.class);
        assertEquals("三月起请提前两周", text(activity.getWindow().getDecorView(), R.id.customizationTips));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.customizationBannerTitle).startsWith("优惠政策："));
        GridView grid = activity.findViewById(R.id.gridview);
        for (int position = 0; position < OrderType.values().length; position++) {
            grid.performItemClick(null, position, position);
            Intent form = shadowOf(activity).getNextStartedActivity();
            assertEquals(CreateSupportActivity.class.getName(), screen(form));
            assertEquals(OrderType.values()[position].getDescription(), form.getStringExtra("orderType"));
        }
        assertEquals("毕业论文", tap(activity, R.id.write).getStringExtra("orderType"));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.myOrder));
        assertEquals(PMyOrderActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void supportOrderListsInMyOrdersWithCancelAndContact() throws Exception {
        CreateSupportActivity form = start(CreateSupportActivity.class, new Intent().putExtra("orderType", "期刊论文"));
        assertEquals("期刊论文", text(form.getWindow().getDecorView(), R.id.orderType));
        assertRefusesUntilFilled(form, R.id.submitBtn, () -> { }, () -> type(form, R.id.title, "论题"));
        type(form, R.id.demand, "一万字");
        form.findViewById(R.id.submitBtn).performClick();
        waitUntil(form::isFinishing);

        ListView list = start(PMyOrderActivity.class).findViewById(R.id.bang_common_lv);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("论题 期刊论文 待处理", text(row, R.id.title) + " " + text(row, R.id.type) + " " + text(row, R.id.status));
        assertTrue(row.findViewById(R.id.cancle).isEnabled());
        row.findViewById(R.id.service).performClick();
        assertEquals(Constant.URL_WECHAT, shadowOf((WebView) row.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void myOrdersShowTheEmptyTipKeepOtherStatusesAndToastARefusal() throws Exception {
        PMyOrderActivity activity = start(PMyOrderActivity.class);
        View tips = activity.findViewById(R.id.bang_common_tips);
        waitUntil(() -> tips.getVisibility() == View.VISIBLE);

        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "1");
        activity.new ResponseListener().onResponse(answer);
        ListView list = activity.findViewById(R.id.bang_common_lv);
        assertEquals(0, list.getAdapter().getCount());

        Map<String, Object> order = new HashMap<>();
        order.put("title", "论题");
        order.put("createTime", "2026-12-01 10:00");
        order.put("orderFlowStatusValue", "待处理");
        Map<String, Object> done = new HashMap<>(order);
        done.put("orderFlowStatusValue", "已完成");
        answer.put("data", Arrays.asList(order, done));
        activity.new ResponseListener().onResponse(answer);
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list);
        assertFalse(row.findViewById(R.id.cancle).isEnabled());

        answer.put("status", "0");
        answer.put("data", "缺少参数：userId");
        activity.new ResponseListener().onResponse(answer);
        assertEquals("缺少参数：userId", ShadowToast.getTextOfLatestToast());
    }
}

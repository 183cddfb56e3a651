/*
 * Checks the report tab's order list against the stub server. Orders are created for this device's
 * user through the server, and two are moved to priced states by the operator endpoint. The list
 * rows are then built through the adapter. Each status has its own row text and actions, and
 * reusing a row as convertView for another order must drop the earlier order's price, click
 * handlers and pay colour.
 */
package com.calnelio.ai.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.main.MainActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.webview.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class ResultListFragmentTest extends ServerTestBase {

    /**
     * Creates an order of the given type with one field set and returns its id from the answer's
     * data; the source "AI-" plus the type is what the row later shows as typeDescribe.
     */
    private static int order(String type, String field, String value) throws Exception {
        return server("v1/ai/paper/create?userId=" + userId() + "&type=" + type + "&source=" + encode("AI-" + type)
                + "&" + field + "=" + encode(value)).getInt("data");
    }

    private static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void listsTheUsersOrdersAndEachStatusBranch() throws Exception {
        // The activity is started before any order is created, since order() sends the stored
        // userId.
        start(MainActivity.class);
        order("113", "demand", "选题要求");
        int unpaid = order("118", "original", "原文");
        int paid = order("110", "title", "论题");
        server("operator/order/move?id=" + unpaid + "&status=" + encode("待支付") + "&orderPrice=99");
        server("operator/order/move?id=" + paid + "&status=" + encode("已支付") + "&orderPrice=199");
        // Tab 1 is the report list; it fills asynchronously, so the test waits until the list
        // becomes visible.
        ListView list = openTab(1).findViewById(R.id.myReports);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(3, list.getAdapter().getCount());
        // Rows come newest first: index 0 is the paid order created last, and index 2 is the first
        // order, which is still matching.
        View paidRow = list.getAdapter().getView(0, null, list);
        View unpaidRow = list.getAdapter().getView(1, null, list);
        View matchingRow = list.getAdapter().getView(2, null, list);

        // The paid row's describe is its title because type 110 takes the title field.
        assertEquals("已支付 199 论题 AI-110", text(paidRow, R.id.status) + " " + text(paidRow, R.id.orderPrice) + " "
                + text(paidRow, R.id.describe) + " " + text(paidRow, R.id.typeDescribe));
        paidRow.findViewById(R.id.contactLL).performClick();
        // The contact button loads the WeChat URL into the row's own WebView instead of starting a
        // screen.
        assertEquals(Constant.URL_WECHAT, shadowOf((WebView) paidRow.findViewById(R.id.webView)).getLastLoadedUrl());

        assertEquals("待支付 99 原文", text(unpaidRow, R.id.status) + " " + text(unpaidRow, R.id.orderPrice) + " "
                + text(unpaidRow, R.id.describe));
        Intent pay = tap(unpaidRow.findViewById(R.id.payLL));
        assertEquals(WebActivity.class.getName(), screen(pay));
        assertEquals("https://www.service.example/aipaper/pay.html", pay.getStringExtra(Constant.WEB_CONTENT_URL));
        // The pay page opens in WebActivity with overview mode switched on.
        assertEquals(WebActivity.ISOVERVIEWMODE_ON, pay.getStringExtra(WebActivity.ISOVERVIEWMODE));

        assertEquals("正在匹配 选题要求", text(matchingRow, R.id.status) + " " + text(matchingRow, R.id.describe));
        matchingRow.performClick();
        // Clicking a matching row opens the dialog with this title, and the row's flow button
        // opens the flow page.
        assertEquals("需求匹配中", latestDialogTitle());
        Intent flow = tap(matchingRow.findViewById(R.id.flowLL));
        assertEquals("https://www.service.example/aipaper/flow.html", flow.getStringExtra(Constant.WEB_CONTENT_URL));

        // A recycled row keeps none of the last order's price, buttons or dialog.
        list.getAdapter().getView(2, paidRow, list);
        // The paid row, rebound to the matching order, shows an empty price, and its contact
        // button no longer has a click handler, so performClick returns false.
        assertEquals("", text(paidRow, R.id.orderPrice));
        assertFalse(paidRow.findViewById(R.id.contactLL).performClick());
        list.getAdapter().getView(0, unpaidRow, list);
        // The unpaid row, rebound to the paid order, loses its pay handler, and its pay text turns
        // darker gray.
        assertFalse(unpaidRow.findViewById(R.id.payLL).performClick());
        assertEquals(paidRow.getResources().getColor(android.R.color.darker_gray),
                ((TextView) unpaidRow.findViewById(R.id.payTV)).getCurrentTextColor());
        list.getAdapter().getView(0, matchingRow, list);
        // The matching row, rebound to the paid order, no longer opens the dialog when clicked.
        assertFalse(matchingRow.performClick());
    }

    @Test
    public void noOrdersShowsThePlaceholderAndItsDialog() throws Exception {
        // When there are no orders, the placeholder view is shown instead of the list, and tapping
        // it opens the hint dialog.
        View demo = openTab(1).findViewById(R.id.reportDemo);
        waitUntil(() -> demo.getVisibility() == View.VISIBLE);
        demo.performClick();
        assertEquals("温馨提示", latestDialogTitle());
    }

    @Test
    public void describeTakesTheFieldOfTheOrdersType() {
        Map<String, Object> item = new HashMap<>();
        item.put("title", "T");
        item.put("demand", "D");
        item.put("original", "O");
        // The order type picks the describe field: 110 and 120 take title, 113 takes demand, 118
        // and 119 take original; the fragment is never attached, and the first argument is null.
        int[] types = {110, 113, 118, 119, 120};
        String[] fields = {"T", "D", "O", "O", "T"};
        for (int i = 0; i < types.length; i++) {
            item.put("type", types[i]);
            assertEquals(fields[i], new ResultListFragment().getDescribe(null, item));
        }
    }
}

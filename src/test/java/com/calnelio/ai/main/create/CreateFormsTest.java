/*
 * Drives the create-order forms against the stub server and reads the stored orders back through
 * the server's list endpoint. The report forms share CreateReportBaseActivity and are checked in
 * one loop for their type codes, labels and composed content. The paper, title-select, rewrite,
 * continue and check forms each post one order. The refusal tests use assertRefusesUntilFilled and
 * then confirm that the server list is still empty. The listener test calls
 * ResponseListenerWithActivity directly to check that the submit button comes back.
 */
package com.calnelio.ai.main.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.create.CreateCheckActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.webview.WebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CreateFormsTest extends ServerTestBase {

    /**
     * Positions are indices into each form's spinner options; for example, education position 3 is
     * stored as 硕士 in the first test.
     */
    private static void select(Activity form, int spinnerId, int position) {
        ((Spinner) form.findViewById(spinnerId)).setSelection(position);
    }

    /** The orders of this device's user, newest first. */
    private static JSONArray orders() throws Exception {
        // The tests index this list on the assumption that the newest order comes first.
        return server("v1/ai/paper/list?userId=" + userId()).getJSONArray("data");
    }

    /**
     * Clicks submit and waits for the form to finish, which follows the server's successful
     * answer; a form that never finishes makes waitUntil fail.
     */
    private static void submit(Activity form, int submitId) throws Exception {
        form.findViewById(submitId).performClick();
        waitUntil(form::isFinishing);
    }

    @Test
    public void everyReportFormPostsItsTypeAndLabel() throws Exception {
        // A generic array can only be built raw, hence the unchecked cast; forms, labels and types
        // are parallel arrays.
        @SuppressWarnings("unchecked")
        Class<? extends CreateReportBaseActivity>[] forms = new Class[]{CreateTitleReportActivity.class, CreateTaskReportActivity.class,
                CreateAbstractActivity.class, CreateOverviewsActivity.class, CreateResearchActivity.class,
                CreateReviewActivity.class};
        String[] labels = {"AI开题报告", "AI任务书", "AI论文摘要", "AI论文大纲", "AI研究现状", "AI文献综述"};
        for (Class<? extends CreateReportBaseActivity> screen : forms) {
            CreateReportBaseActivity form = start(screen);
            type(form, R.id.major, "法学");
            select(form, R.id.education, 3);
            // Type 115 is the outline form, which hides the word-count row; the test skips that
            // spinner there, and the stored order has an empty wordsNum.
            boolean outline = form.getType() == 115;
            assertEquals(outline ? View.GONE : View.VISIBLE, form.findViewById(R.id.wordNumberLL).getVisibility());
            if (!outline) {
                // Word-count position 2 is stored as "2000".
                select(form, R.id.wordNumber, 2);
            }
            type(form, R.id.title, "乡村振兴研究");
            type(form, R.id.demand, "结合案例");
            // Each form posts exactly one order, so the list ends with six entries.
            submit(form, R.id.submitBtn);
        }
        JSONArray orders = orders();
        assertEquals(forms.length, orders.length());
        int[] types = {111, 112, 114, 115, 116, 117};
        for (int i = 0; i < forms.length; i++) {
            // The list is newest first, so the i-th form's order sits at forms.length - 1 - i;
            // with six forms, the first form's order is at index 5.
            JSONObject order = orders.getJSONObject(forms.length - 1 - i);
            assertEquals(types[i], order.getInt("type"));
            assertEquals(labels[i], order.getString("typeDescribe"));
            assertEquals("正在匹配", order.getString("orderFLowStatusValue"));
            // The four fields are joined with "|" so a single assertion shows which field differs.
            assertEquals("法学|硕士|乡村振兴研究|结合案例", order.getString("major") + "|" + order.getString("education")
                    + "|" + order.getString("title") + "|" + order.getString("demand"));
            assertEquals(types[i] == 115 ? "" : "2000", order.optString("wordsNum"));
            assertTrue(order.getString("content").contains("5、类型：" + labels[i] + "\n6、题目：乡村振兴研究"));
        }
    }

    @Test
    public void reportChecksShowTheHintAndPostNothing() throws Exception {
        CreateTitleReportActivity form = start(CreateTitleReportActivity.class);
        // The steps fill nothing, then education, word count, major, and finally a title of two
        // spaces; a whitespace-only title still counts as missing, so every click, including the
        // last, is refused.
        assertRefusesUntilFilled(form, R.id.submitBtn, () -> { }, () -> select(form, R.id.education, 1),
                () -> select(form, R.id.wordNumber, 1), () -> type(form, R.id.major, "法学"),
                () -> type(form, R.id.title, "  "));
        // None of the refused clicks may have posted an order.
        assertEquals(0, orders().length());
    }

    @Test
    public void paperTitleRewriteContinueAndCheckPostTheirOrders() throws Exception {
        CreatePaperActivity paper = start(CreatePaperActivity.class);
        type(paper, R.id.major, "法学");
        select(paper, R.id.education, 1);
        type(paper, R.id.wordNumber, "8000");
        type(paper, R.id.title, "论题");
        submit(paper, R.id.submit);
        CreateTitleSelectActivity titleSelect = start(CreateTitleSelectActivity.class);
        type(titleSelect, R.id.major, "法学");
        select(titleSelect, R.id.education, 1);
        type(titleSelect, R.id.demand, "选题要求");
        submit(titleSelect, R.id.submitBtn);
        CreateRewriteActivity rewrite = start(CreateRewriteActivity.class);
        select(rewrite, R.id.rewriteType, 2);
        type(rewrite, R.id.original, "原文");
        submit(rewrite, R.id.submitBtn);
        CreateContinueActivity continueForm = start(CreateContinueActivity.class);
        type(continueForm, R.id.original, "原文");
        type(continueForm, R.id.wordNumber, "3000");
        submit(continueForm, R.id.submitBtn);
        CreateCheckActivity check = start(CreateCheckActivity.class);
        type(check, R.id.title, "论题");
        type(check, R.id.original, "全文");
        submit(check, R.id.submitBtn);

        JSONArray orders = orders();
        // Expected entries run newest first, so the check form comes first and the paper form
        // last; each entry is the type, the label and one field particular to that form.
        String[] expected = {"120 AI论文查重 论题", "119 AI论文续写 3000", "118 AI论文改写 高级改写(保查重率)",
                "113 AI选题推荐 选题要求", "110 AI-论文写作 8000"};
        String[] fields = {"original", "wordsNum", "rewriteType", "demand", "wordsNum"};
        assertEquals(expected.length, orders.length());
        for (int i = 0; i < expected.length; i++) {
            JSONObject order = orders.getJSONObject(i);
            // Index 0 (check, type 120) is matched on its title, and its original text is checked
            // separately below.
            assertEquals(expected[i], order.getInt("type") + " " + order.getString("typeDescribe") + " "
                    + order.getString(i == 0 ? "title" : fields[i]));
        }
        assertEquals("全文", orders.getJSONObject(0).getString("original"));
    }

    @Test
    public void eachFormRefusesItsMissingFields() throws Exception {
        CreatePaperActivity paper = start(CreatePaperActivity.class);
        assertRefusesUntilFilled(paper, R.id.submit, () -> { }, () -> select(paper, R.id.education, 1),
                () -> type(paper, R.id.major, "法学"), () -> type(paper, R.id.wordNumber, "8000"));
        CreateTitleSelectActivity titleSelect = start(CreateTitleSelectActivity.class);
        assertRefusesUntilFilled(titleSelect, R.id.submitBtn, () -> { }, () -> select(titleSelect, R.id.education, 1),
                () -> type(titleSelect, R.id.major, "法学"));
        CreateRewriteActivity rewrite = start(CreateRewriteActivity.class);
        // The rewrite form refuses an original text alone until a rewrite type is chosen, and it
        // then refuses an original of one space.
        assertRefusesUntilFilled(rewrite, R.id.submitBtn, () -> type(rewrite, R.id.original, "原文"),
                () -> { select(rewrite, R.id.rewriteType, 1); type(rewrite, R.id.original, " "); });
        CreateContinueActivity continueForm = start(CreateContinueActivity.class);
        // The continue form still refuses with only the original filled, so its word count is
        // required.
        assertRefusesUntilFilled(continueForm, R.id.submitBtn, () -> type(continueForm, R.id.original, "原文"));
        CreateCheckActivity check = start(CreateCheckActivity.class);
        // The check form still refuses with a title, so its original text is required as well.
        assertRefusesUntilFilled(check, R.id.submitBtn, () -> { }, () -> type(check, R.id.title, "论题"));
        assertEquals(0, orders().length());
    }

    @Test
    public void demoButtonsOpenTheDemoPage() {
        for (Activity form : new Activity[]{start(CreatePaperActivity.class), start(CreateTitleSelectActivity.class)}) {
            // The paper and title-select forms open the same demo page in WebActivity.
            android.content.Intent page = tap(form, R.id.demoBtn);
            assertEquals(WebActivity.class.getName(), screen(page));
            assertEquals("http://www.paper-demo.example/member/AIPaperIntroduce.html",
                    page.getStringExtra(Constant.WEB_CONTENT_URL));
        }
    }

    @Test
    public void submitShowsItsTextWhileRunningThenClosesTheForm() throws Exception {
        CreateCheckActivity form = start(CreateCheckActivity.class);
        type(form, R.id.title, "论题");
        type(form, R.id.original, "全文");
        Button submit = form.findViewById(R.id.submitBtn);
        submit.performClick();
        // While the request is running, the button is disabled and shows 提交中.
        assertFalse(submit.isEnabled());
        assertEquals("提交中", submit.getText().toString());
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalAndNetworkErrorLetTheUserTryAgain() {
        CreateCheckActivity form = start(CreateCheckActivity.class);
        Button submit = form.findViewById(R.id.submitBtn);
        // The button is disabled by hand, as a submit would do, so the test can see the listener
        // enable it again and restore its 提交 label.
        form.setButtonIsEnable(submit, false);
        Map<String, Object> refused = new HashMap<>();
        refused.put("status", "0");
        refused.put("data", "缺少参数：title");
        form.new ResponseListenerWithActivity().onResponse(refused);
        assertEquals("缺少参数：title", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        assertEquals("提交", submit.getText().toString());
        form.setButtonIsEnable(submit, false);
        form.new ResponseListenerWithActivity().onErrorResponse(new VolleyError());
        assertEquals("网络请求失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        // Neither failure closes the form, so the user can submit again.
        assertFalse(form.isFinishing());
    }
}

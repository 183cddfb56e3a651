/*
 * Collects an original passage and a target word count, validates both, and posts them with a
 * summary text to the continuation endpoint. The submit button's click handler builds the
 * parameters, check() gates the submission, and publish() sends a POST through the shared Volley
 * queue after disabling the button. Views are looked up in initViews(), which onCreate calls right
 * after setContentView, so the layout must be set first or the lookups find nothing.
 */
package com.calnelio.ai.main.create;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseCreateActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 论文续写
 */
public class CreateContinueActivity extends BaseCreateActivity {

    /**
     * Sent as the "type" parameter of every continuation order.
     */
    public static final int TYPE_CONTINUE = 119;

    TextView tips;
    TextView original;
    TextView wordNumber;
    /**
     * Used both inside the summary text and as the Constant.SOURCE parameter.
     */
    public String AI_CREATE_TYPE = "AI论文续写";
    /**
     * Message shown in tips when any required field is blank.
     */
    String inputHints = "必填信息不能为空";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_continue);
        initViews();
    }

    public void initViews() {
        tips = findViewById(R.id.tips);
        original= findViewById(R.id.original);
        wordNumber = findViewById(R.id.wordNumber);
        submit = findViewById(R.id.submitBtn);
        setSubmitText("提交中");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String des = original.getText().toString();
                    params.put("original", des);
                    params.put("type", String.valueOf(TYPE_CONTINUE));
                    params.put("wordsNum", wordNumber.getText().toString());
                    String userId = getUserId_2();
                    params.put("userId", userId);

                    // Human-readable order summary; for original "abc" and word count "2000" it
                    // reads 【订单信息】 followed by 1、原文：abc, 2、字数：2000 and 3、类型：AI论文续写, each on its
                    // own line.
                    String content = "【订单信息】\n1、原文：" + des + "\n2、字数："
                            + wordNumber.getText().toString() + "\n3、类型：" + AI_CREATE_TYPE;
                    params.put("content", content);
                    params.put(Constant.SOURCE, AI_CREATE_TYPE);
                    publish(params);
                }
            }
        });
    }

    public void publish(HashMap<String, String> params) {
        ResponseListenerWithActivity listener = new ResponseListenerWithActivity();
        String url = Constant.URL_BASE + "v1/ai/paper/create/continue";
        CustomRequest request = new CustomRequest(this, listener, listener, params,
                url, Request.Method.POST);
        request.setTag(getRequestTag());
        // The button is disabled before the request is queued so repeated taps cannot enqueue
        // duplicate orders.
        setButtonIsEnable(submit, false);
        VolleyUtils.getRequestQueue(this).add(request);
    }

    /**
     * Checks the fields in order and stops at the first blank one; isBlank also rejects
     * whitespace-only input such as "   ", and the word count is not checked to be numeric.
     */
    private boolean check() {
        TextView[] checkList = {original, wordNumber};
        for (int i = 0; i < checkList.length; i++) {
            if (checkList[i].getText() == null || StringUtils.isBlank(checkList[i].getText().toString())) {
                tips.setText(inputHints);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getRequestTag() {
        return CreateTitleSelectActivity.class.getName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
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

/*
 * Order form for a plagiarism check: the user fills in a title and the original text, and a tap on
 * submit checks both are filled and posts them, with the user id and a summary, to the paper
 * create endpoint. BaseCreateActivity disables the button while the post runs and closes the
 * screen or shows the server's message when the answer comes.
 */
package com.calnelio.ai.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseCreateActivity;
import com.calnelio.ai.util.Constant;

import java.util.HashMap;

/**
 * 论文查重
 */
public class CreateCheckActivity extends BaseCreateActivity {

    /**
     * Sent as the string "120" in the type field; it is how the shared create endpoint tells this
     * order kind apart.
     */
    public static final int TYPE_CHECK = 120;
    /**
     * One label for two fields: it ends the content summary and is posted as the source field.
     */
    public String AI_CREATE_TYPE = "AI论文查重";

    TextView tips;
    TextView title;
    TextView original;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_check);
        tips = findViewById(R.id.tips);
        title = findViewById(R.id.title);
        original = findViewById(R.id.original);
        // Must be set before any tap, since publish and the answer handler enable and disable this
        // button.
        submit = findViewById(R.id.submitBtn);
        setSubmitText("提交中");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first blank view and writes the hint into tips, so nothing is
                // posted until both are filled.
                if (checkFilled(tips, title, original)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("title", title.getText().toString());
                    params.put("original", original.getText().toString());
                    params.put("type", String.valueOf(TYPE_CHECK));
                    params.put("userId", getUserId_2());
                    // With the title "X" this gives "【订单信息】\n1、题目：X\n2、类型：AI论文查重", two numbered
                    // lines under one heading.
                    params.put("content", "【订单信息】\n1、题目：" + title.getText().toString() + "\n2、类型：" + AI_CREATE_TYPE);
                    params.put(Constant.SOURCE, AI_CREATE_TYPE);
                    publish("v1/ai/paper/create", params);
                }
            }
        });
    }

    @Override
    public String getRequestTag() {
        return CreateCheckActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

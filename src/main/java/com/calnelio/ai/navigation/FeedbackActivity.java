/*
 * Feedback form: the user writes one text, and a tap on submit checks it is filled and posts it
 * with the user id to the feedback create endpoint. BaseCreateActivity disables the button while
 * the post runs and closes the screen or shows the server's message on the answer.
 */
package com.calnelio.ai.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseCreateActivity;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseCreateActivity {

    TextView tips;
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        tips = findViewById(R.id.tips);
        content = findViewById(R.id.content);
        // Must be set before any tap, since publish and the answer handler disable and enable it.
        submit = findViewById(R.id.submitBtn);
        setSubmitText("提交中");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank text writes the hint into tips and posts nothing.
                if (checkFilled(tips, content)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("content", content.getText().toString());
                    params.put("userId", getUserId_2());
                    // The user id is the one generated and stored on this device.
                    publish("v3/feedback/create", params);
                }
            }
        });
    }

    @Override
    public String getRequestTag() {
        return FeedbackActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

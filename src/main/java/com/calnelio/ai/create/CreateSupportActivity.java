/*
 * Order form for a custom paper: the kind of paper comes from the "orderType" intent extra and is
 * shown at the top, and the user fills in a title and a demand. A tap on submit checks both are
 * filled, then posts the kind, title, demand and user id to the article create endpoint through
 * BaseCreateActivity, which handles the button and the answer.
 */
package com.calnelio.ai.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseCreateActivity;

import java.util.HashMap;

/**
 * 论文定制: an order for a paper of the kind in the "orderType" extra.
 */
public class CreateSupportActivity extends BaseCreateActivity {

    /**
     * The article type of a paper order.
     */
    public static final int TYPE_SUPPORT = 4;

    TextView tips;
    TextView title;
    TextView demand;
    String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_support);
        // Read once here and reused at submit; with no extra it is null, shown as empty text and
        // put into the params as is.
        orderType = getIntent().getStringExtra("orderType");
        ((TextView) findViewById(R.id.orderType)).setText(orderType);
        tips = findViewById(R.id.tips);
        title = findViewById(R.id.title);
        demand = findViewById(R.id.demand);
        // Must be set before any tap, since publish and the answer handler disable and enable it.
        submit = findViewById(R.id.submitBtn);
        setSubmitText("提交中");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFilled(tips, title, demand)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Sent as the string "4" in the type field.
                    params.put("type", String.valueOf(TYPE_SUPPORT));
                    params.put("orderType", orderType);
                    params.put("title", title.getText().toString());
                    // The demand text travels under the "content" key, not under its own name.
                    params.put("content", demand.getText().toString());
                    params.put("userId", getUserId_2());
                    // The endpoint takes the user id so the order lists under this device's
                    // generated id.
                    publish("v3/article/create", params);
                }
            }
        });
    }

    @Override
    public String getRequestTag() {
        return CreateSupportActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

/*
 * Shows the message screen by inflating the message_main layout and doing nothing else. Its
 * request tag is its class name, and it returns itself as its context.
 */
package com.calnelio.ai.personal.activity;

import android.content.Context;
import android.os.Bundle;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;

public class PMessageActivity extends BaseActivity {


    @Override
    public String getRequestTag() {
        return PMessageActivity.class.getName();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main);


    }


    @Override
    public Context getContext() {
        return this;
    }

}

/*
 * Supplies only a request tag, its class name, and itself as context, with no layout.
 */
package com.calnelio.ai.personal.activity;

import android.content.Context;

import com.calnelio.ai.base.BaseActivity;

public class PNoticeActivity extends BaseActivity {

    @Override
    public String getRequestTag() {
        return PNoticeActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

}

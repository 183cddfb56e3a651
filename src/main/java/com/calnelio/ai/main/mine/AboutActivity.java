/*
 * Shows the service's wechat id and two links, reading all three from the local settings file that
 * another screen filled. Each link opens its stored page in WebActivity.
 */
package com.calnelio.ai.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.webview.WebActivity;

/**
 * 关于我们: the service's wechat id and its privacy and statement pages, as MainActivity stored them.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.wechat)).setText(readFromLocal("wechat", ""));
        openOnClick(R.id.privacy, "privacyUrl");
        openOnClick(R.id.statement, "statementUrl");
    }

    /**
     * Binds a view to a stored page by key, so both links share one listener shape.
     */
    private void openOnClick(int viewId, final String urlKey) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                // The URL is read at tap time, not at create, so a value stored later is still
                // picked up; with no stored value the extra is null.
                intent.putExtra(Constant.WEB_CONTENT_URL, readFromLocal(urlKey, null));
                startActivity(intent);
            }
        });
    }

    @Override
    public String getRequestTag() {
        return AboutActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

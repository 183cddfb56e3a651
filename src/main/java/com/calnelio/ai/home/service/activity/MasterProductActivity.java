package com.calnelio.ai.home.service.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.ImageUtil;

public class MasterProductActivity extends BaseActivity {
    public String getRequestTag() {
        return MasterProductActivity.class.getName();
    }
    ImageView introduceImage01;
    ImageView introduceImage02;
    ImageView introduceImage03;
    Button contact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_master_introduce);
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews(){

        introduceImage01 = findViewById(R.id.introduceImage01);
        introduceImage02 = findViewById(R.id.introduceImage02);
        introduceImage03 = findViewById(R.id.introduceImage03);


        ImageUtil.handleImageView(getContext(), Constant.URL_MASTER_01,introduceImage01);
        ImageUtil.handleImageView(getContext(), Constant.URL_MASTER_02,introduceImage02);
        ImageUtil.handleImageView(getContext(), Constant.URL_MASTER_03,introduceImage03);
        WebView webView = findViewById(R.id.webView);

        // Caching is turned off so each load fetches the page afresh, and JavaScript is enabled
        // for the loaded page, which is why the lint warning is suppressed above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        // 设置一个WebViewClient 实现类
        webView.setWebViewClient(new WebViewClient(){
            // 在 webView 跳转前回调，拦截判断
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlString ;
                // On Lollipop and later the URL is read from the request; otherwise the request's
                // own string form is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    logLocal("高版本兼容过程....");
                    urlString = request.getUrl().toString();
                } else {
                    logLocal("低版本兼容过程....");
                    urlString = request.toString();
                }

                // Returning true tells the WebView not to load the URL itself; returning false
                // below lets it navigate as usual.
                if(urlString.startsWith("weixin://")){
                    // 跳转到微信客户端

                    openWeixinApp(urlString);
                    return true;

                }
                // 交给 WebView 本身默认处理 url.
                return false;
            }



        });
        contact = findViewById(R.id.contact);
        // The listener captures the local webView, so the contact button always loads into the
        // view configured above.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logLocal("即将加载..."+ Constant.URL_WECHAT);
                webView.loadUrl(Constant.URL_WECHAT);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume(){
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

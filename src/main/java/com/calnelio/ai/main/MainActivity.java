/*
 * Hosts the app's main screen as a FragmentTabHost with four tabs, built in onCreate after the
 * action bar is hidden. init then sends two GET requests. The base-info response is stored field
 * by field through writeToLocal, and the message-count response becomes a "+N" badge on the tab at
 * TAB_INDEX_MESSAGE. Tab changes retitle the action bar, and navigation selections are forwarded
 * to the current tab's fragment. The options menu opens the feedback or about screens, or records
 * a logout and finishes.
 */
package com.calnelio.ai.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.base.BaseActivity;
import com.calnelio.ai.main.home.HomePageTagFragment;
import com.calnelio.ai.main.home.ResultListFragment;
import com.calnelio.ai.main.mine.AboutActivity;
import com.calnelio.ai.main.mine.HMineFragment;
import com.calnelio.ai.main.service.HServiceFragment;
import com.calnelio.ai.navigation.FeedbackActivity;
import com.calnelio.ai.util.RequestUtil;
import com.calnelio.ai.util.VolleyUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener,
        ActionBar.OnNavigationListener {
    public static final String TAB_HOMEPAGE = "TAB_HOMEPAGE";
    public static final String TAB_RESULT = "TAB_RESULT";
    public static final String TAB_MINE = "TAB_MINE";
    public static final String TAB_SERVICE = "TAB_SERVICE";
    public static final String TAB_TOOL = "TAB_TOOl";
    /**
     * Index into the tab widget's children for the badge; with the tabs added in onCreate's order,
     * 3 is the fourth tab, TAB_MINE.
     */
    public static final int TAB_INDEX_MESSAGE = 3;
    private FragmentTabHost mTabHost;
    /**
     * Cached by disabledActionBarShowHideAnimation so the reflective lookup happens only once, on
     * the first tab change that finds it.
     */
    private Method mMethodSetShowHideAnimationEnabled;
    private Menu menus;

    public static final Set<Integer> set = new HashSet<>();

    static {
        set.add(4);
        set.add(5);
        set.add(6);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setHomeButtonEnabled(false);
        actionBar.hide();
        setContentView(R.layout.tabs);
        LayoutInflater inflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);

        // setup has to come before any addTab call, since adding a tab needs the widget and
        // fragment manager that setup binds; R.id.tabContent is where the selected tab's fragment
        // is shown.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabContent);
        mTabHost.setOnTabChangedListener(this);
        // The order of these calls fixes each tab's index: home 0, result 1, service 2, mine 3.
        addTab(inflater, TAB_HOMEPAGE, HomePageTagFragment.class, R.drawable.home, R.string.tab_homepage);
        addTab(inflater, TAB_RESULT, ResultListFragment.class, R.drawable.record, R.string.tab_result);
        addTab(inflater, TAB_SERVICE, HServiceFragment.class, R.drawable.service, R.string.tab_service);
        addTab(inflater, TAB_MINE, HMineFragment.class, R.drawable.mine, R.string.tab_mine);

        mTabHost.getTabWidget().setDividerDrawable(null);

        init();

    }

    public void init() {
        // Both requests carry the tag getRequestTag() plus "-init"; the second passes the user id
        // from getUserId_2 as a query parameter.
        RequestUtil.requestForGet("v3/base/info", null, new InitResponseListener(),
                getRequestTag() + "-init", getContext());
        RequestUtil.requestForGet("v3/message/count?userId=" + getUserId_2(), null, new ResponseListener(),
                getRequestTag() + "-init", getContext());
    }

    /**
     * 添加tabHost
     *
     * @param inflater
     * @param tabTag       tab的tag
     * @param cls          tab对应的fragment
     * @param drawableId   tab的icon
     * @param labelStrId   tab的内容
     */
    public void addTab(LayoutInflater inflater, String tabTag, Class<?> cls, int drawableId,
                       int labelStrId) {


        // Inflating against the tab widget with attachToRoot false gives the view the widget's
        // layout parameters without adding it; addTab below attaches it as the indicator.
        View tabView = inflater.inflate(R.layout.tab_item, mTabHost.getTabWidget(), false);

        ImageView icon = tabView.findViewById(R.id.tabIcon);
        TextView title = tabView.findViewById(R.id.tabTitle);

        icon.setImageResource(drawableId);
        title.setText(labelStrId);

        // FragmentTabHost also uses the tab tag as the fragment's tag, which
        // onNavigationItemSelected relies on to find the fragment; no arguments bundle is passed.
        mTabHost.addTab(mTabHost.newTabSpec(tabTag).setIndicator(tabView), cls, null);

    }

    /**
     * Always returns true; when there is no current tab tag nothing is forwarded, and a fragment
     * that does not implement the listener is skipped.
     */
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        String currentTabTag = mTabHost.getCurrentTabTag();
        if (TextUtils.isEmpty(currentTabTag)) {
            return true;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTabTag);

        if (fragment instanceof ActionBar.OnNavigationListener) {
            ((ActionBar.OnNavigationListener) fragment).onNavigationItemSelected(itemPosition, itemId);
        }

        return true;
    }

    public void onTabChanged(String tabId) {

        // 禁用Action显示隐藏动画
        disabledActionBarShowHideAnimation();
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);


        // A tag not matched here leaves the title unchanged.
        if (TAB_HOMEPAGE.equals(tabId)) {
            getSupportActionBar().setTitle(R.string.tab_homepage);

        } else if (TAB_SERVICE.equals(tabId)) {
            getSupportActionBar().setTitle(R.string.tab_service);
        } else if (TAB_RESULT.equals(tabId)) {
            getSupportActionBar().setTitle(R.string.tab_result);
        } else if (TAB_MINE.equals(tabId)) {
            getSupportActionBar().setTitle(R.string.tab_mine);
        }
    }

    /**
     * 通过反射禁用Action的动画
     */
    private void disabledActionBarShowHideAnimation() {
        // Works on getActionBar(), the platform bar, not the support bar; any exception, such as a
        // missing method, is swallowed so the tab switch carries on.
        try {
            if (null == mMethodSetShowHideAnimationEnabled) {
                mMethodSetShowHideAnimationEnabled = getActionBar().getClass().getDeclaredMethod(
                        "setShowHideAnimationEnabled", boolean.class);
            }
            mMethodSetShowHideAnimationEnabled.invoke(getActionBar(), false);

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_feedback:
                Intent intentFeedback = new Intent(this, FeedbackActivity.class);
                log("pv_btn_反馈");
                startActivity(intentFeedback);
                return true;

            case R.id.action_introduce:
                Intent intentAbout = new Intent(this, AboutActivity.class);
                log("pv_btn_关于");
                startActivity(intentAbout);
                return true;

            case R.id.action_logout:
                // commit writes the "lastAction" value synchronously, so it is saved before finish
                // closes the activity.
                SharedPreferences.Editor editor = getEditor();
                editor.putString("lastAction", "logout");
                editor.commit();
                log("pv_btn_退出");
                this.finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onCreateOptionsMenu(Menu menus) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menus);
        this.menus = menus;

        return true;
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        // Only requests tagged exactly with getRequestTag() are cancelled here.
        VolleyUtils.getRequestQueue(this).cancelAll(getRequestTag());

    }


    public Context getContext() {
        return this;
    }

    public String getRequestTag() {
        return MainActivity.class.getSimpleName() + "_request";
    }

    /**
     * Reads the message count for the badge; errors are ignored and leave the badge as it was.
     */
    public class ResponseListener implements Response.Listener<Map<String, Object>>, Response.ErrorListener {
        ResponseListener() {
        }

        public void onErrorResponse(VolleyError error) {

        }

        public void onResponse(Map<String, Object> responseMap) {

            // The status is compared by its string form, so an integer 1 or the string "1" both
            // pass.
            if (responseMap.get("status") != null && "1".equals(responseMap.get("status").toString())) {
                Object data = responseMap.get("data");
                if (data != null) {
                    String text = data.toString();
                    // For example, data 5 sets the badge text to "+5", while data 0 leaves the
                    // badge untouched.
                    if (text != null && !"0".equals(text)) {
                        TextView num = mTabHost.getTabWidget().getChildAt(TAB_INDEX_MESSAGE)
                                .findViewById(R.id.tabNum);
                        num.setText("+" + text);
                    }
                }
            }
        }

    }

    /**
     * Handles the base-info response: a network error shows a short toast, and a successful status
     * saves the returned fields locally.
     */
    public class InitResponseListener extends com.calnelio.ai.response.ResponseListener {
        Toast toast;

        @Override
        public void onErrorResponse(VolleyError error) {
            MainActivity.this.logLocal("初始化数据获取失败");
            toast = Toast.makeText(MainActivity.this.getContext(), "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT);
            toast.show();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(Map<String, Object> responseMap) {
            if (responseMap.get("status") != null && "1".equals(responseMap.get("status").toString())) {
                // The unchecked cast assumes data is a map of strings.
                Map<String, String> data = (Map<String, String>) responseMap.get("data");


                // The six keys are written only when "wechat" is present; the other five are
                // passed as returned, which may be null.
                if (data != null && data.get("wechat") != null) {
                   MainActivity.this.writeToLocal("wechat", data.get("wechat"));
                   MainActivity.this.writeToLocal("wechatUrl", data.get("wechatUrl"));
                   MainActivity.this.writeToLocal("privacyUrl", data.get("privacyUrl"));
                   MainActivity.this.writeToLocal("privacyUrlForCompany", data.get("privacyUrlForCompany"));
                   MainActivity.this.writeToLocal("privacyUrlForPersonal", data.get("privacyUrlForPersonal"));
                   MainActivity.this.writeToLocal("statementUrl", data.get("statementUrl"));
                    MainActivity.this.logLocal("基础字段初始化完成");
                }
            } else {
                // When status is not "1", the server's data text is shown as the toast, or "null"
                // if there is none.
                String infoMsg = responseMap.get("data") == null ? "null" : responseMap.get("data").toString();

                toast  = Toast.makeText(MainActivity.this.getContext(), infoMsg, Toast.LENGTH_SHORT);
                toast.show();
            }

        }

    }

}

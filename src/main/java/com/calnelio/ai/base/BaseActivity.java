package com.calnelio.ai.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.calnelio.ai.response.ResponseListener;
import com.calnelio.ai.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base of every screen: the request tag, the local settings file and the page-view log.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The one SharedPreferences file that holds the server's settings and the user id.
     */
    public static final String PREFERENCES = "config";

    public abstract String getRequestTag();

    public abstract Context getContext();

    /**
     * Sends a page-view event to the server. Its own tag keeps it from being cancelled with the
     * screen's requests when the screen closes; a failure is only written to Logcat.
     */
    public void log(final String info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("info", info);
        params.put("userId", getUserId_2());
        RequestUtil.requestForGet("v3/log", params, new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logLocal("日志发送失败：" + info);
            }

            @Override
            public void onResponse(Map<String, Object> response) {
            }
        }, getRequestTag() + "-log", this);
    }

    public void logLocal(String info) {
        Log.i(getClass().getSimpleName(), info);
    }

    public SharedPreferences.Editor getEditor() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit();
    }

    public void writeToLocal(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public String readFromLocal(String key, String defaultValue) {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * The app has no login: the id is made once on this device and stored, so that the orders
     * placed here list here.
     */
    public String getUserId_2() {
        String userId = readFromLocal("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            writeToLocal("userId", userId);
        }
        return userId;
    }

    public void openWeixinApp(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

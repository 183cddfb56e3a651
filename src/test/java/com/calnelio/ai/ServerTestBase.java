package com.calnelio.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.calnelio.ai.main.MainActivity;
import com.calnelio.ai.util.VolleyUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs the app under Robolectric against the stub server in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** A late answer must not reach the next test's screens. */
    @After
    public void cancelRequests() {
        VolleyUtils.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
    }

    /** Runs the main looper until the condition holds: Volley answers on its own threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the app did not get there", condition.call());
    }

    /** The stub server's answer to a GET of path, as the staff or a check would ask it. */
    public static JSONObject server(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty(StubServer.URL_PROPERTY) + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /** Starts the app, opens the tab at index and answers its fragment's view. */
    public static View openTab(int index) {
        MainActivity activity = start(MainActivity.class);
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag()).getView();
    }

    /** Taps the view and answers the screen that the tap started. */
    public static Intent tap(View view) {
        assertTrue(view.performClick());
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    public static Intent tap(Activity activity, int viewId) {
        return tap(activity.findViewById(viewId));
    }

    /** Each step fills the field that the refusal before it was about; the form stays open. */
    public static void assertRefusesUntilFilled(Activity form, int submitId, Runnable... steps) {
        TextView tips = form.findViewById(R.id.tips);
        for (Runnable step : steps) {
            step.run();
            tips.setText("");
            form.findViewById(submitId).performClick();
            assertEquals("必填信息不能为空", tips.getText().toString());
            assertTrue(form.findViewById(submitId).isEnabled());
        }
    }

    public static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    public static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The user id that the app stores for this device. */
    public static String userId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("userId", null);
    }
}

/*
 * Checks MainActivity under Robolectric against the stub server: the four tabs' titles, icons,
 * action bar and fragments, the base info stored by the launch request, the init listener's
 * toasts, the message badge and the options menu. Some tests drive the real screens and wait for
 * the server. Others call the inner listeners directly with hand-built answer maps, which reaches
 * each branch without a network round trip.
 */
package com.calnelio.ai.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.volley.VolleyError;
import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.main.home.HomePageTagFragment;
import com.calnelio.ai.main.home.ResultListFragment;
import com.calnelio.ai.main.mine.AboutActivity;
import com.calnelio.ai.main.mine.HMineFragment;
import com.calnelio.ai.main.service.HServiceFragment;
import com.calnelio.ai.navigation.FeedbackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class MainActivityTest extends ServerTestBase {

    /**
     * Reads a text view inside the tab indicator at index, such as the tab's title or its badge
     * count.
     */
    private static String tabText(MainActivity activity, int index, int viewId) {
        return text(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildAt(index), viewId);
    }

    @Test
    public void startShowsFourTabsTitlesThemAndStoresBaseInfo() throws Exception {
        MainActivity activity = start(MainActivity.class);
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        String[] labels = {"首页", "报告", "服务", "我的"};
        int[] icons = {R.drawable.home, R.drawable.record, R.drawable.service, R.drawable.mine};
        Class<?>[] fragments = {HomePageTagFragment.class, ResultListFragment.class, HServiceFragment.class,
                HMineFragment.class};
        // Each tab is selected in turn, and the main looper is idled so the tab change and its
        // fragment commit take effect before the checks run.
        for (int i = 0; i < labels.length; i++) {
            tabHost.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(labels[i], tabText(activity, i, R.id.tabTitle));
            assertEquals(labels[i], activity.getSupportActionBar().getTitle());
            ImageView icon = ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildAt(i).findViewById(R.id.tabIcon);
            // Robolectric records the resource each drawable was created from, so the icon is
            // compared by resource id rather than by pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // the options menu lives on the bar: 首页 hides it, 报告 shows it, the later tabs leave it
            assertEquals(i > 0, activity.getSupportActionBar().isShowing());
            assertTrue(fragments[i].isInstance(activity.getSupportFragmentManager()
                    .findFragmentByTag(tabHost.getCurrentTabTag())));
        }
        // The base info arrives asynchronously from the stub server, so the test waits for
        // statementUrl before reading the other stored values.
        waitUntil(() -> activity.readFromLocal("statementUrl", null) != null);
        assertEquals("aipaper_service", activity.readFromLocal("wechat", null));
        assertEquals("https://www.service.example/aipaper/privacy.html", activity.readFromLocal("privacyUrl", null));
    }

    @Test
    public void initToastsRefusalAndNetworkError() {
        MainActivity activity = start(MainActivity.class);
        Map<String, Object> refused = new HashMap<>();
        refused.put("status", "0");
        refused.put("data", "服务维护中");
        // An answer with status "0" makes the listener toast its data string as it stands.
        activity.new InitResponseListener().onResponse(refused);
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());
        activity.new InitResponseListener().onErrorResponse(new VolleyError());
        assertEquals("网络请求失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badgeCountsTheUsersMessages() throws Exception {
        // The user id is stored before the activity starts, so the launch request asks about this
        // user; the two server calls before the start create one paper order and one article for
        // the user, and the badge then shows "+2".
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        config.edit().putString("userId", "badge-user").commit();
        server("v1/ai/paper/create?userId=badge-user&type=110&source=AI-%E8%AE%BA%E6%96%87");
        server("v3/article/create?userId=badge-user&type=4&title=t&content=c");
        MainActivity activity = start(MainActivity.class);
        // The badge is set from an asynchronous answer, so the test polls for it.
        waitUntil(() -> "+2".equals(tabText(activity, MainActivity.TAB_INDEX_MESSAGE, R.id.tabNum)));

        // "0" and a refused answer leave the badge as it is
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "1");
        answer.put("data", 0);
        activity.new ResponseListener().onResponse(answer);
        answer.put("status", "0");
        answer.put("data", 5);
        activity.new ResponseListener().onResponse(answer);
        assertEquals("+2", tabText(activity, MainActivity.TAB_INDEX_MESSAGE, R.id.tabNum));
    }

    @Test
    public void optionsMenuOpensFeedbackAndAboutAndLogsOut() {
        MainActivity activity = start(MainActivity.class);
        // clickMenuItem returns true only when the menu handles the item; each started screen is
        // read back from the started-activity queue in order.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_feedback));
        assertEquals(FeedbackActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_introduce));
        assertEquals(AboutActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
        // Logout starts no screen: it records lastAction as "logout" and finishes the activity.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_logout));
        assertEquals("logout", activity.readFromLocal("lastAction", null));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Starts MainActivity against the stub server and prints what its first screen shows: the server
 * URL, each tab's title, the titles in both home grids and every stored config preference. Its
 * only assertion is the wait for the launch answer, so it reports what it finds rather than
 * checking it.
 */
package com.calnelio.ai;

import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.calnelio.ai.main.MainActivity;

import org.junit.Test;

import java.util.Map;

/**
 * The README's start: the stub server and the launcher MainActivity, printing what its first
 * screen shows. Run it with mvn test -Dtest=StartApp.
 */
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + System.getProperty(server.StubServer.URL_PROPERTY));
        MainActivity activity = start(MainActivity.class);
        // Waits for the launch answer to store statementUrl, so the preferences printed at the end
        // include the base info; waitUntil fails after about 500 looper passes.
        waitUntil(() -> activity.readFromLocal("statementUrl", null) != null);
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        StringBuilder tabLabels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabLabels.append(" [").append(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabTitle)).getText())
                    .append("]");
        }
        System.out.println("tabs:" + tabLabels);
        for (int grid : new int[]{R.id.gridview, R.id.moreGridview}) {
            GridView gridView = activity.findViewById(grid);
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < gridView.getCount(); i++) {
                // Each grid item is a map, and only its title entry is printed.
                items.append(" ").append(((Map<?, ?>) gridView.getItemAtPosition(i)).get("title"));
            }
            // Both grids print under the same label, one line each, gridview before moreGridview.
            System.out.println("首页 grid:" + items);
        }
        System.out.println("stored base info: " + activity.getSharedPreferences("config", 0).getAll());
    }
}

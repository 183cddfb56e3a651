/*
 * Checks that the home tab's three tiles and each item of its two grids start the expected screen.
 * Tiles are tapped as views, and grid items are clicked by position through performItemClick. Each
 * started intent is read from the activity's started-activity queue, so the order of the taps must
 * match the order of the expected classes.
 */
package com.calnelio.ai.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.create.CreateCheckActivity;
import com.calnelio.ai.main.MainActivity;
import com.calnelio.ai.main.create.CreateAbstractActivity;
import com.calnelio.ai.main.create.CreateOverviewsActivity;
import com.calnelio.ai.main.create.CreatePaperActivity;
import com.calnelio.ai.main.create.CreateResearchActivity;
import com.calnelio.ai.main.create.CreateReviewActivity;
import com.calnelio.ai.main.create.CreateTaskReportActivity;
import com.calnelio.ai.main.create.CreateTitleReportActivity;
import com.calnelio.ai.main.create.CreateTitleSelectActivity;
import com.calnelio.ai.mall.PPTTemplateActivity;
import com.calnelio.ai.mall.ResumeTemplateActivity;
import com.calnelio.ai.mall.ThesisTemplateActivity;

import org.junit.Test;

public class HomePageTagFragmentTest extends ServerTestBase {

    @Test
    public void tilesAndGridsOpenTheirScreens() {
        MainActivity activity = start(MainActivity.class);
        // tiles and tileScreens are parallel arrays: each tile id pairs with the screen at the
        // same index.
        int[] tiles = {R.id.createPaper, R.id.createTaskReport, R.id.createTitleReport};
        Class<?>[] tileScreens = {CreatePaperActivity.class, CreateTaskReportActivity.class,
                CreateTitleReportActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(tileScreens[i].getName(), screen(tap(activity, tiles[i])));
        }
        Class<?>[] aiScreens = {CreateTitleSelectActivity.class, CreateAbstractActivity.class,
                CreateOverviewsActivity.class, CreateResearchActivity.class, CreateReviewActivity.class};
        Class<?>[] moreScreens = {CreateCheckActivity.class, ResumeTemplateActivity.class, PPTTemplateActivity.class,
                ThesisTemplateActivity.class};
        assertGridOpens(activity, R.id.gridview, aiScreens);
        assertGridOpens(activity, R.id.moreGridview, moreScreens);
    }

    private static void assertGridOpens(MainActivity activity, int gridId, Class<?>[] screens) {
        GridView grid = activity.findViewById(gridId);
        // The grid must hold exactly one item per expected screen, so an added or removed item
        // fails here before any click.
        assertEquals(screens.length, grid.getCount());
        for (int position = 0; position < screens.length; position++) {
            // A null view is passed with the position as id, so the grid's item listener must
            // choose the screen from the position alone.
            grid.performItemClick(null, position, position);
            assertEquals(screens[position].getName(), screen(shadowOf(activity).getNextStartedActivity()));
        }
    }
}

/*
 * Checks the main screen's two tabs. The home grid shows first with one tile per tool, the
 * settings tab hides it, and both tabs still work after the activity is recreated.
 */
package com.telvalix.xzmlistinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.telvalix.xzmlistinput.Activity.MainActivity;
import com.telvalix.xzmlistinput.Tool.RegexToolEnum;
import com.telvalix.xzmlistinput.Tool.ReplaceUpCaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher opens on the home tab; the settings tab takes its place, also after the
 * system recreates the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHomeThenSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.id_gridview);
        // There is one tile per RegexToolEnum value.
        assertEquals(RegexToolEnum.values().length, grid.getAdapter().getCount());
        assertTrue(grid.isShown());
        activity.findViewById(R.id.tab_setting).performClick();
        assertTrue(activity.findViewById(R.id.id_bt_exit).isShown());
        // Once settings shows, the grid's parent container is hidden with GONE.
        assertEquals(View.GONE, ((View) grid.getParent()).getVisibility());
    }

    @Test
    public void tabsWorkAfterTheSystemRecreatesThem() throws Exception {
        // After recreation the fragment manager must hold exactly two fragments, so the tabs were
        // restored rather than added a second time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        GridView grid = activity.findViewById(R.id.id_gridview);
        // The laid-out tile at the UpCase ordinal is clicked, so the restored grid's own views
        // must respond.
        grid.getChildAt(RegexToolEnum.UpCase.ordinal()).performClick();
        Robo.next(activity, ReplaceUpCaseActivity.class);
        activity.findViewById(R.id.tab_setting).performClick();
        // The restored settings tab still answers by starting a share chooser.
        activity.findViewById(R.id.id_bt_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

package com.telvalix.xzmlistinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.telvalix.xzmlistinput.Activity.MainActivity;
import com.telvalix.xzmlistinput.Tool.RegexToolEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J1: the launcher opens on the home tab; the settings tab takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHomeThenSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.id_gridview);
        assertEquals(RegexToolEnum.values().length, grid.getAdapter().getCount());
        assertTrue(grid.isShown());
        activity.findViewById(R.id.tab_setting).performClick();
        assertTrue(activity.findViewById(R.id.id_bt_exit).isShown());
        assertEquals(View.GONE, ((View) grid.getParent()).getVisibility());
    }
}

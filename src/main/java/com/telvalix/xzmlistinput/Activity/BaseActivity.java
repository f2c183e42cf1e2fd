package com.telvalix.xzmlistinput.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen. A FragmentActivity, so that MainActivity can host the two tabs.
 */
public class BaseActivity extends FragmentActivity {
}

/*
 * Walks the settings tab row by row in one test on a single main screen. It checks each row's
 * toast, dialog or outgoing intent and ends with the exit row.
 */
package com.telvalix.xzmlistinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.telvalix.xzmlistinput.Activity.MainActivity;
import com.telvalix.xzmlistinput.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every row of the settings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsRowsDoWhatTheySay() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Switching tabs makes the settings rows visible. The update row only reports that the app
        // is already on the latest version.
        main.findViewById(R.id.tab_setting).performClick();
        assertTrue(main.findViewById(R.id.id_bt_update).toString(), main.findViewById(R.id.id_bt_update).isShown());
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.id_private).performClick();
        // The privacy row opens a web page screen titled with the policy name, and that screen
        // loads a bundled asset.
        WebViewActivity page = Robo.next(main, WebViewActivity.class);
        assertEquals("《隐私政策》", page.getTitle().toString());
        WebView web = page.findViewById(R.id.id_webview);
        assertEquals("file:///android_asset/private.html", shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.id_bt_quetion).performClick();
        // Feedback builds a mailto intent whose subject carries the version and whose body starts
        // with the device brand and model.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("意见反馈 版本1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("【手机品牌】:" + Build.BRAND + "\n【手机型号】:" + Build.MODEL));

        main.findViewById(R.id.id_bt_share).performClick();
        // Sharing wraps a text intent in a chooser, and the shared text ends with the package
        // name.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        main.findViewById(R.id.bt_share_sdk).performClick();
        assertEquals("第三方SDK清单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so the
        // feedback row now shows its toast instead.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        assertEquals("当前手机不支持发送邮件！", ShadowToast.getTextOfLatestToast());

        // Exit asks first: declining keeps the screen, and confirming finishes it along with the
        // privacy page opened earlier.
        main.findViewById(R.id.id_bt_exit).performClick();
        Robo.answer(false);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.id_bt_exit).performClick();
        Robo.answer(true);
        assertTrue(main.isFinishing());
        assertTrue(page.isFinishing());
    }
}

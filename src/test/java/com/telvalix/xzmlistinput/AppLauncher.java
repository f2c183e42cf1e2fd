/*
 * Drives the app under Robolectric on a fixed 360 by 640 dp xhdpi screen. main runs this class
 * through JUnitCore, prints any failure traces and exits with 0 or 1. start resolves and sets up
 * the launcher activity, optionally taps a tile whose tv_name text matches, and passes each screen
 * to save. The settings tab is always drawn last.
 */
package com.telvalix.xzmlistinput;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric as a tap on its icon would, and saves a picture of each tab
 * to target/. With -Dpictures=DIR the pictures of DIR are put in the device's camera and pictures
 * folders and the permissions granted; with -Dtap=NAME the home tile of that name is tapped and
 * the screen it opens saved too. Not part of the test run: mvn test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty or absent property skips the picture setup entirely.
        String pictures = System.getProperty("pictures", "");
        if (!pictures.isEmpty()) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
                File dir = Environment.getExternalStoragePublicDirectory(folder);
                dir.mkdirs();
                // listFiles returns null for a path that is not a directory, so the property must
                // name an existing folder.
                for (File picture : new File(pictures).listFiles()) {
                    Files.copy(picture.toPath(), new File(dir, picture.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Taking the class from the launch intent opens whatever activity the manifest marks as
        // the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        save(main, "home");
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            GridView grid = main.findViewById(R.id.id_gridview);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View tile = grid.getAdapter().getView(i, null, grid);
                // Every tile whose label matches is clicked, not only the first, and each tile is
                // built fresh from the adapter rather than taken from the grid.
                if (tap.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
                    tile.performClick();
                }
            }
            Intent next = null;
            // Polls up to 100 times at 100 ms each, so a tile that starts its screen late is given
            // about ten seconds.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(main).getNextStartedActivity();
            }
            if (next != null) {
                save(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get(), "tap");
            } else {
                System.out.println("The tile opened no screen.");
            }
        }
        // Tapped after the home and tap pictures are saved, because the tab switch hides the home
        // fragment.
        main.findViewById(R.id.tab_setting).performClick();
        save(main, "settings");
    }

    /**
     * Draws the whole window, decor included, into a bitmap of its laid-out size and writes it as
     * target/NAME.png, overwriting any earlier file.
     */
    private static void save(Activity activity, String name) throws Exception {
        // Glide loads pictures on its own threads.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws for a width or height of 0, so the activity must already be set up
        // and laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}

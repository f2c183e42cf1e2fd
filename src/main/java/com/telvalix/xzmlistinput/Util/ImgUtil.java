package com.telvalix.xzmlistinput.Util;

import android.graphics.Bitmap;

import com.telvalix.xzmlistinput.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * Saves the bitmap as a PNG named name in the app's files folder and returns its path, or null
     * when it can't be written.
     */
    public static String saveBitmapToAppFile(Bitmap bitmap, String name) {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

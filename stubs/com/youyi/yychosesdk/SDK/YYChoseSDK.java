// Stand-in for the maker's yychosesdk (camera and picture picker UI, not served by any registry).
// The camera hands back the newest picture of the device's DCIM folder, the picker the newest
// pictures of its Pictures folder; an empty folder means the user cancelled.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class YYChoseSDK {

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photoList, boolean isOriginal);

        void onCancel();
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK();
    }

    public void camera(OnSelectListener listener) {
        deliver(Environment.DIRECTORY_DCIM, 1, listener);
    }

    public void chosePic(boolean showCamera, int max, OnSelectListener listener) {
        deliver(Environment.DIRECTORY_PICTURES, max, listener);
    }

    private void deliver(String folder, int max, OnSelectListener listener) {
        File[] files = Environment.getExternalStoragePublicDirectory(folder)
                .listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp)"));
        if (files == null || files.length == 0) {
            listener.onCancel();
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<Photo> list = new ArrayList<>();
        for (int i = 0; i < files.length && i < max; i++) {
            list.add(new Photo(files[i].getAbsolutePath()));
        }
        listener.onResult(list, false);
    }
}

// Stand-in for the maker's yycutsdklibrary (crop UI, not served by any registry): the whole
// decoded picture is handed back as the crop.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String cutPath, Bitmap bitmap);
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cut(String imgPath, boolean free, CutShape shape, OnYYCutListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        listener.result(bitmap != null, imgPath, bitmap);
    }
}

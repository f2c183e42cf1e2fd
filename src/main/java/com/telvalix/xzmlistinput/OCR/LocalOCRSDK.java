/*
 * Runs a two-step OCR flow and opens the result screen. Either a camera shot or a single gallery
 * pick is first gated by a runtime permission request. Both paths then meet in cutMethod, which
 * crops the image, saves it to app storage and hands the saved path to ocrMethod. On success,
 * ocrMethod stores the recognized text in the static DataUtil.ocrResult and starts OCRTextActivity
 * with the image path. Cancelled picks, failed crops and denied permissions end the flow without
 * any callback.
 */
package com.telvalix.xzmlistinput.OCR;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmlistinput.AD.MyApp;
import com.telvalix.xzmlistinput.Util.DataUtil;
import com.telvalix.xzmlistinput.Util.ImgUtil;
import com.telvalix.xzmlistinput.Util.TimeUtils;

import java.util.ArrayList;

/**
 * 1、打开相机拍照、拍照后裁剪，再OCR 识别
 * 2、打开相册选择图片，选择后裁剪，再OCR 识别
 */

public class LocalOCRSDK {

    private static final String TAG = "LocalOCRSDK";
    /**
     * Eager singleton, built when the class loads; the private constructor leaves getInstance as
     * the only way to reach it.
     */
    private static final LocalOCRSDK ourInstance = new LocalOCRSDK();
    private Intent mIntent;
    private static Intent intent;

    public static LocalOCRSDK getInstance() {
        return ourInstance;
    }

    private LocalOCRSDK() {
    }


    /**
     * Camera entry point: asks for camera permission with a user-facing rationale string, and only
     * when it is granted opens the camera through YYChoseSDK.
     */
    public void camera(final Context context) {
        YYPerUtils.cameraThree(context, "\u76f8\u673a\u6743\u9650\u7533\u8bf7\u76ee\u7684\uff1a\n\u7528\u4e8e\u62cd\u7167\u83b7\u53d6\u56fe\u7247\u3001\u63d0\u53d6\u56fe\u7247\u6587\u5b57\u3001\u6253\u5f00\u95ea\u5149\u706f\u7b49", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String err) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(context)
                            .camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> datas, boolean isCamera) {
                                    // Only the first returned photo is used; this assumes onResult
                                    // always delivers a non-empty list.
                                    cutMethod(context,datas.get(0).path);
                                }

                                // Cancelling ends the flow here with no toast and no further call.
                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

    }

    /**
     * Shared by camera and photo. It crops to a rectangle, and on success saves the cropped bitmap
     * under a name from TimeUtils.createID. The saved path, not cutPath, goes on to OCR, so the
     * result screen and any saved record point at that app-stored copy. A failed crop stops
     * silently.
     */
    private void cutMethod(final Context context, final String imgPath) {
        YYCutSDK
                .getInstance(context)
                .cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isSuccess, String cutPath, Bitmap bitmap) {
                        if (isSuccess){
                            String time = TimeUtils.createID();
                            String path=ImgUtil.saveBitmapToAppFile(bitmap,time);
                            ocrMethod(context,path);
                        }
                    }
                });
    }

    /**
     * Gallery entry point, mirroring camera but with a storage permission request and
     * YYChoseSDK.chosePic in place of the camera.
     */
    public void  photo(final Context context) {
        YYPerUtils
                .sdMIThree(context, "\u672c\u5730\u5b58\u50a8\u6743\u9650\u7533\u8bf7\u76ee\u7684\uff1a\n\u8bfb\u53d6\u672c\u5730\u56fe\u7247\u6587\u4ef6\u3001\u7f16\u8f91\u56fe\u7247\u3001\u4fdd\u5b58\u56fe\u7247\u3001\u5206\u4eab\u56fe\u7247\u7b49", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String err) {
                        if (isSuccess) {
                            YYChoseSDK.getInstance(context)
                                    .chosePic(false, 1,
                                            new YYChoseSDK.OnSelectListener() {

                                                @Override
                                                public void onResult(ArrayList<Photo> datas, boolean isCamera) {
                                                    cutMethod(context,datas.get(0).path);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                        }
                    }
                });

    }

    /**
     * Decodes the saved file into a Bitmap on each call and passes it to OCRSDK for text
     * recognition.
     */
    private void ocrMethod(final Context context,final String imgPath) {
        OCRSDK
                .getInstance()
                .ocrByText(BitmapFactory.decodeFile(imgPath), new OnOcrListener() {
                    @Override
                    public void result(boolean isSuccess, String str) {
                        if (isSuccess) {
                            // The text travels through this static field rather than an intent
                            // extra; it must be set before startActivity, because OCRTextActivity
                            // reads it in onCreate.
                            DataUtil.ocrResult = str;
                            Intent intent = new Intent(context, OCRTextActivity.class);
                            intent.putExtra("imgPath", imgPath);
                            // True makes the result screen show its image-toggle button.
                            intent.putExtra("showJiao",true);
                            if (context instanceof MyApp) {

                                // An application context has no task of its own, and Android
                                // requires FLAG_ACTIVITY_NEW_TASK to start an activity from one,
                                // so the flags are added only in that case.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            context.startActivity(intent);
                        } else {
                            // On recognition failure an error toast is shown and no screen opens.
                            ToastUtil.err("\u8bc6\u522b\u5931\u8d25");
                        }
                    }
                });
    }
}

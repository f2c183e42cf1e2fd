/*
 * Runs a batch capture. onCreate starts an empty list in CameraUtil, and each shutter tap opens
 * the library camera and appends the returned path. The counter text is refreshed after each
 * addition. The finish button starts OcrPhotoListActivity and then closes this screen, leaving the
 * list in place.
 */
package com.telvalix.xzmlistinput.OCR;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.ActivityUtil;

import java.util.ArrayList;

/**
 * Batch capture: each shutter press takes one photo and adds it to CameraUtil.mPathList; the
 * finish button hands the batch to OcrPhotoListActivity.
 */
public class CameraListActivity extends BaseActivity implements View.OnClickListener {
    private TextView mIdCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        // A new list on every create, so pictures from an earlier batch never carry into this one;
        // a recreated screen also starts again from zero.
        CameraUtil.mPathList = new ArrayList<>();
        mIdCount = findViewById(R.id.id_count);
        findViewById(R.id.bt_shutter).setOnClickListener(this);
        findViewById(R.id.bt_finish).setOnClickListener(this);
        setTitleBar(() -> { });
        showCount();
    }

    private void showCount() {
        mIdCount.setText("已拍 " + CameraUtil.mPathList.size() + " 张");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_shutter:
                YYChoseSDK.getInstance(this).camera(new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> photoList, boolean isOriginal) {
                        // Only the first photo of the result is used, so each press adds one path.
                        CameraUtil.mPathList.add(photoList.get(0).path);
                        showCount();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.bt_finish:
                // Started before finish, so the next screen takes this one's place.
                ActivityUtil.skipActivity(this, OcrPhotoListActivity.class);
                finish();
                break;
        }
    }
}

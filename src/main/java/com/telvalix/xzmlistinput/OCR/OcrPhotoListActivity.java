/*
 * Collects image paths in the shared static list CameraUtil.mPathList, shows them in a grid, and
 * runs text recognition on them one image at a time. The title menu adds images, and the start
 * button calls startOCRList, which copies the paths into mTaskList and sets mStartTask. taskMethod
 * then sends the head of the queue to OCRSDK and, back on the UI thread, saves each success to the
 * database and to mResultMap, drops that path and calls itself until the queue is empty. Each
 * change calls showGrideView, whose adapter reads mStartTask and mResultMap to draw each cell's
 * spinner, dimming and result label.
 */
package com.telvalix.xzmlistinput.OCR;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.Bean.OcrBean;
import com.telvalix.xzmlistinput.Bean.OcrBeanSqlUtil;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.DataUtil;
import com.telvalix.xzmlistinput.Util.LayoutDialogUtil;
import com.telvalix.xzmlistinput.Util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OcrPhotoListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OcrPhotoListActivity";
    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    GridView mIdGridview;
    TextView mIdOcr;
    /**
     * True only while the queue runs; from startOCRList until taskMethod finds mTaskList empty.
     */
    private boolean mStartTask = false;
    /**
     * Maps an image path to its recognized text, and holds only successful results. It is replaced
     * at each start, so labels from an earlier run disappear. Duplicate paths share one entry.
     */
    Map<String, String> mResultMap = new HashMap<>();
    /**
     * Snapshot of the paths still waiting in the current run. Removing a cell from the grid does
     * not take its path out of this queue.
     */
    private List<String> mTaskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_photo_list);
        initView();
        setTitle();
        // Draws right away, so paths already in the shared list appear without any new selection.
        showGrideView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The picker runs only after the storage permission is granted. If it is refused,
                // nothing happens.
                YYPerUtils.sdThree(OcrPhotoListActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String err) {
                        if (isSuccess) {
                            YYChoseSDK.getInstance(OcrPhotoListActivity.this)
                                    .chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                            for (Photo photo : list) {
                                                // Picked paths are appended, not substituted, and
                                                // duplicates are kept, so the same image can fill
                                                // two cells.
                                                CameraUtil.mPathList.add(photo.path);
                                            }
                                            showGrideView();
                                        }

                                        public void onCancel() {
                                        }
                                    });
                        }
                    }
                });

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }


    private void choseMenu(View v) {
        String[] strArray = new String[]{"直接拍照", "选择图片"};
        YYSDK.getInstance().showPopup(this, strArray, null, v, new OnSelectListener() {
            @Override
            public void onSelect(int position, String tag) {
                // Positions follow strArray: 0 takes a photo with the camera, 1 picks from
                // storage.
                if (position == 0) {
                    YYPerUtils.cameraThree(OcrPhotoListActivity.this, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String err) {
                            if (isSuccess) {
                                YYChoseSDK.getInstance(OcrPhotoListActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                    @Override
                                    public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                        // Only the first returned photo is used, since the camera
                                        // hands back a single shot.
                                        CameraUtil.mPathList.add(list.get(0).path);
                                        showGrideView();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        }
                    });
                } else if (position == 1) {
                    YYPerUtils.sdThree(OcrPhotoListActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String err) {
                            if (isSuccess) {
                                YYChoseSDK.getInstance(OcrPhotoListActivity.this)
                                        .chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                            @Override
                                            public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                                for (Photo photo : list) {
                                                    CameraUtil.mPathList.add(photo.path);
                                                }
                                                showGrideView();
                                            }

                                            public void onCancel() {
                                            }
                                        });
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 开始识别
     */
    private void startOCRList() {
        // Fresh containers each run, so results and leftover tasks from a previous run cannot leak
        // in.
        mResultMap = new HashMap<>();
        mTaskList = new ArrayList<>();
        // Copies the paths rather than aliasing the list, so edits to the grid during the run
        // leave the queue unchanged.
        for (String path : CameraUtil.mPathList) {
            mTaskList.add(path);
        }
        mStartTask = true;
        mIdOcr.setVisibility(View.GONE);
        // Hides the add menu and, with the start button gone, blocks a second run from being
        // queued.
        mIdTitleBar.showTvMenu(false);
        // Redraws before any result arrives, so every cell starts with a spinner and dimmed image.
        showGrideView();
        taskMethod();
    }

    /**
     * task
     */
    private void taskMethod() {
        // Recursion stands in for a loop. Each callback removes the head before calling again, so
        // only one recognition is in flight and images go in list order.
        if (mTaskList.size() > 0) {
            final String path = mTaskList.get(0);
            // The bitmap is decoded here on the UI thread, because taskMethod is only entered from
            // a click or from runOnUiThread.
            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                @Override
                public void result(boolean isSuccess, final String str) {
                    // Handling is posted to the UI thread, so views, mResultMap and mTaskList are
                    // only touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                // Each success is stored as a new row holding a null first field,
                                // the path, the text, false, and a fresh id from
                                // TimeUtils.createID().
                                OcrBeanSqlUtil.getInstance().add(new OcrBean(null, path, str, false, TimeUtils.createID()));
                                mResultMap.put(path, str);
                                showGrideView();
                            } else {
                                ToastUtil.err("识别失败");
                            }
                            // The String overload removes the first equal entry. Even with
                            // duplicate paths this is the head just processed, and it runs on
                            // failure too, so a bad image cannot stall the queue.
                            mTaskList.remove(path);
                            taskMethod();
                        }
                    });
                }
            });
        } else {
            // Reached when the queue empties, including when it started empty. The success toast
            // shows even if some images failed. The start button and the add menu come back.
            YYSDK.toast(YYSDK.YToastEnum.success, "识别成功！");
            mStartTask = false;
            mIdOcr.setVisibility(View.VISIBLE);
            mIdTitleBar.showTvMenu(true);
            showGrideView();
        }

    }


    /**
     * show
     */
    private void showGrideView() {
        // The shared list can be null, so it is created before any count is read.
        if (CameraUtil.mPathList == null) {
            CameraUtil.mPathList = new ArrayList<>();
        }
        if (CameraUtil.mPathList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            // The last cell goes with the adapter, so none stays over the empty label.
            mIdGridview.setAdapter(null);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            // A new adapter is set on every refresh instead of notifying the old one. Since the
            // adapter reads the shared list live, this simply redraws.
            mIdGridview.setAdapter(new MyGridviewAdapter());
        }
    }


    /**
     * 一个显示图片的gridview 的adapter
     */
    private class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the shared list directly, so additions and removals show on the
            // next redraw.
            return CameraUtil.mPathList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every cell, and convertView is ignored, so each cell's
            // listeners bind to its own path.
            convertView = View.inflate(OcrPhotoListActivity.this, R.layout.item_imglist, null);
            RoundedImageView imageView = convertView.findViewById(R.id.img);
            ProgressBar bar = convertView.findViewById(R.id.id_progress);
            TextView result = convertView.findViewById(R.id.id_result);
            ImageView delImg = convertView.findViewById(R.id.bt_remove);
            final String imgPath = CameraUtil.mPathList.get(position);
            Glide.with(OcrPhotoListActivity.this).load(imgPath).into(imageView);
            // Example while running: a finished path shows its label at full opacity, and a
            // pending one shows the spinner at alpha 0.2. INVISIBLE keeps the label's space so
            // cells do not shift. The VISIBLE on the next line is always overwritten by one of
            // these two branches.
            if (mStartTask) {
                bar.setVisibility(View.VISIBLE);
                if (mResultMap.containsKey(imgPath)) {
                    bar.setVisibility(View.GONE);
                    imageView.setAlpha(1.0f);
                    result.setVisibility(View.VISIBLE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    imageView.setAlpha(0.2f);
                    result.setVisibility(View.INVISIBLE);
                }
            } else {
                // When idle, no spinner shows, and a label appears only for paths that have a
                // result. Failed images stay unlabeled.
                bar.setVisibility(View.GONE);
                imageView.setAlpha(1.0f);
                if (mResultMap.containsKey(imgPath)) {
                    result.setVisibility(View.VISIBLE);
                } else {
                    result.setVisibility(View.INVISIBLE);
                }
            }


            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text goes through the static DataUtil.ocrResult, while the path and the
                    // showJiao flag go as extras.
                    DataUtil.ocrResult = mResultMap.get(imgPath);
                    Intent intent = new Intent(OcrPhotoListActivity.this, OCRTextActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    intent.putExtra("showJiao", true);
                    startActivity(intent);
                }
            });

            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first matching path. Its entry in mResultMap stays, so the label
                    // returns if the same path is added again before the next run.
                    CameraUtil.mPathList.remove(imgPath);
                    showGrideView();
                }
            });

            return convertView;
        }
    }


    /**
     * Must run before setTitle and showGrideView, which use these fields.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdOcr = findViewById(R.id.id_ocr);
        mIdOcr.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the start button is routed here, and every other id is ignored.
        switch (v.getId()) {
            case R.id.id_ocr:
                startOCRList();
                break;

            default:
                break;
        }

    }

    /**
     * Shows the image in a zoomable dialog, where confirming removes that path from the grid.
     */
    private void showImg(String imgPath) {
        final Dialog dialog = LayoutDialogUtil.createDialog(OcrPhotoListActivity.this, R.layout.dialog_photo_view);
        PhotoView imageView = dialog.findViewById(R.id.id_img);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        Glide.with(OcrPhotoListActivity.this).load(imgPath).into(imageView);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the list and grid update.
                dialog.dismiss();
                CameraUtil.mPathList.remove(imgPath);
                showGrideView();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

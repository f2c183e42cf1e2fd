/*
 * Shows a grid of tool actions, one cell per RegexToolEnum value, above a list of saved OCR
 * records read from OcrBeanSqlUtil. Tapping a cell goes through domethod. Depending on the value,
 * it starts camera or photo recognition, runs a permission prompt and then a batch capture or pick
 * screen, or opens one of the text-replace activities. onResume reloads the record list, so
 * records saved by other screens appear when the user comes back. Each row can copy its text, open
 * it in OCRTextActivity, or delete it. The title-bar menu clears all history or exits the app.
 * onCreateView assigns the views that showListView and the adapters use, so it must run before
 * them.
 */
package com.telvalix.xzmlistinput.Fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmlistinput.AD.MyApp;
import com.telvalix.xzmlistinput.Bean.OcrBean;
import com.telvalix.xzmlistinput.Bean.OcrBeanSqlUtil;
import com.telvalix.xzmlistinput.OCR.CameraListActivity;
import com.telvalix.xzmlistinput.OCR.CameraUtil;
import com.telvalix.xzmlistinput.OCR.LocalOCRSDK;
import com.telvalix.xzmlistinput.OCR.OCRTextActivity;
import com.telvalix.xzmlistinput.OCR.OcrPhotoListActivity;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Tool.RegexToolEnum;
import com.telvalix.xzmlistinput.Tool.ReplaceFuActivity;
import com.telvalix.xzmlistinput.Tool.ReplaceNormalActivity;
import com.telvalix.xzmlistinput.Tool.ReplaceRegexActivity;
import com.telvalix.xzmlistinput.Tool.ReplaceUpCaseActivity;
import com.telvalix.xzmlistinput.Util.ActivityUtil;
import com.telvalix.xzmlistinput.Util.DataUtil;
import com.telvalix.xzmlistinput.Util.LayoutDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class OcrFragment extends Fragment {

    private Context mContext;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    /**
     * Filled by showMyAction before the grid adapter is set, because MyAdapter reads its length
     * and indexes into it.
     */
    private RegexToolEnum[] mTypeEnums;
    private Intent mIntent;

    public OcrFragment() {
    }

    /**
     * Every click path and adapter below reads mContext. onCreateView sets it from the host
     * activity too, as the system recreates this fragment with the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public OcrFragment(Context mContext) {
        this.mContext = mContext;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces any constructor-supplied context with the host activity, so the adapters,
        // dialogs and launches below use the activity.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_ocr, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdGridview = view.findViewById(R.id.id_gridview);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdListview = view.findViewById(R.id.id_listview);
        showMyAction();
        // Fixes the grid height at two thirds of MyApp.mWidth, using integer division first. For
        // example, 1080 gives 360 * 2 = 720, and 1081 also gives 720.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApp.mWidth / 3 * 2);
        mIdGridview.setLayoutParams(layoutParams);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                // The order of these labels ("clear history", "exit") must match the position
                // cases in onSelect below: 0 clears, 1 exits.
                String[] list = {"清空历史", "退出系统"};
                YYSDK.getInstance().showPopup(mContext, list, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        switch (position) {
                            case 0:
                                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要清空历史记录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            OcrBeanSqlUtil.getInstance().delAll();
                                            // Reloads after the wipe, so searchAll returns an
                                            // empty list and the empty placeholder replaces the
                                            // list view.
                                            showListView();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });
            }
        });
        return view;
    }


    /**
     * 显示所有动作
     */
    private void showMyAction() {
        mTypeEnums = RegexToolEnum.values();
        mIdGridview.setAdapter(new MyAdapter());
    }

    /**
     * The context argument is used only by the skipActivity cases. The recognition and list cases
     * use mContext. An enum value with no case here does nothing when tapped.
     */
    private void domethod(Context context, RegexToolEnum typeEnum) {
        switch (typeEnum) {
            case CameraOcr:
                LocalOCRSDK.getInstance().camera(mContext);
                break;
            case PhotoOcr:
                LocalOCRSDK.getInstance().photo(mContext);
                break;
            case ListCamera:
                listCamera();
                break;
            case ListPhoto:
                listPhoto();
                break;
            case UpCase:
                ActivityUtil.skipActivity(context, ReplaceUpCaseActivity.class);
                break;
            case Fu:
                ActivityUtil.skipActivity(context, ReplaceFuActivity.class);
                break;
            case Regex:
                ActivityUtil.skipActivity(context, ReplaceRegexActivity.class);
                break;
            case Normal:
                ActivityUtil.skipActivity(context, ReplaceNormalActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is rebuilt from the database after any screen that
        // saved or removed records.
        showListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 显示列表
     */
    private void showListView() {
        // The returned list becomes the adapter's own mList, which row deletes shrink in place. A
        // size of 0 hides the list and shows the empty layout.
        List<OcrBean> list = OcrBeanSqlUtil.getInstance().searchAll();
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new TextAdapter(list));
        }
    }

    /**
     * 复制字符串
     */
    public void setCopyText(Context context, String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one grid cell per mTypeEnums entry. getItem returns null and getItemId returns 0, so
     * callers can rely only on the position. Each call inflates a fresh view and ignores the
     * recycled one.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTypeEnums.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_tool, null);
            ImageView img = view.findViewById(R.id.id_icon);
            TextView textView = view.findViewById(R.id.tv_name);
            RegexToolEnum model = mTypeEnums[i];
            textView.setText(model.getName());
            Glide.with(mContext).load(model.getImg()).into(img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // model is the enum value captured for this cell, so each cell dispatches its
                    // own action.
                    domethod(mContext, model);
                }
            });
            return view;
        }
    }


    /**
     * 识别记录列表适配器
     */
    private class TextAdapter extends BaseAdapter {
        /**
         * Holds the list passed in by showListView. The delete handler removes entries from this
         * same list.
         */
        private List<OcrBean> mList;

        public TextAdapter(List<OcrBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_tool_history, null);
            RoundedImageView img = view.findViewById(R.id.id_img);
            TextView name = view.findViewById(R.id.id_name);
            ImageView copy = view.findViewById(R.id.bt_copy);
            ImageView del = view.findViewById(R.id.bt_del);
            OcrBean bean = mList.get(i);
            Glide.with(mContext).load(bean.getImgPath()).into(img);
            name.setText(bean.getResult());
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies through the application context rather than mContext.
                    setCopyText(MyApp.getContext(), bean.getResult());
                    ToastUtil.success("已复制剪切板");
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The recognized text reaches OCRTextActivity through the static
                    // DataUtil.ocrResult and not through the intent, so it must be set before
                    // startActivity. Only the image path and the showJiao flag travel as extras.
                    DataUtil.ocrResult = bean.getResult();
                    Intent intent = new Intent(mContext, OCRTextActivity.class);
                    intent.putExtra("imgPath", bean.getImgPath());
                    intent.putExtra("showJiao", true);
                    startActivity(intent);
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // Records are deleted by their image path, which is passed to
                                // delByID as the key.
                                OcrBeanSqlUtil.getInstance().delByID(bean.getImgPath());
                                mList.remove(i);
                                // When rows remain, the adapter refreshes in place. When the last
                                // one is gone, showListView swaps in the empty layout. For
                                // example, deleting the only record leaves size 0 and takes the
                                // else branch.
                                if (mList.size() > 0) {
                                    notifyDataSetChanged();
                                } else {
                                    showListView();
                                }

                            }
                        }
                    });
                }
            });
            return view;
        }
    }


    private void listPhoto() {
        // The picker opens only when the storage permission result reports success. On failure
        // nothing else happens.
        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String err) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(mContext).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photoList, boolean showJiao) {
                            // Replaces the static CameraUtil.mPathList with the chosen photos'
                            // paths before OcrPhotoListActivity opens, so a new pick never mixes
                            // with earlier paths. The showJiao argument is not used here.
                            CameraUtil.mPathList = new ArrayList<>();
                            for (int i = 0; i < photoList.size(); i++) {
                                CameraUtil.mPathList.add(photoList.get(i).path);
                            }
                            ActivityUtil.skipActivity(mContext, OcrPhotoListActivity.class);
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
     * 相机
     */
    private void listCamera() {
        // CameraListActivity opens only when the camera permission result reports success. A
        // denial leaves the user on this screen.
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String err) {
                if (isSuccess) {
                    ActivityUtil.skipActivity(mContext, CameraListActivity.class);
                }
            }
        });
    }
}

/*
 * Shows recognized text in an editable field above the source image, which can be hidden. The text
 * comes from the static DataUtil.ocrResult and the image path from the launching intent, both read
 * once in onCreate. The user can copy or share the current edited text. The title bar's menu
 * action stores it with the image path and time through OcrBeanSqlUtil, then closes the screen.
 */
package com.telvalix.xzmlistinput.OCR;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.Bean.OcrBean;
import com.telvalix.xzmlistinput.Bean.OcrBeanSqlUtil;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.DataUtil;
import com.telvalix.xzmlistinput.Util.TimeUtils;

import java.util.UUID;

/**
 * 1、将OCR识别成功的结果展示在此界面
 * 2、可以选择图片的展示、保存、复制、分享
 * 3、将结果更改后保存在本地数据库
 */
public class OCRTextActivity extends BaseActivity implements View.OnClickListener {

    private EditText mIdResult;
    private ScrollView mIdResultLayout;
    private View mIdLine;
    private PhotoView mIdImg;
    private TextView mIdCopy;
    private TextView mIdCheck;
    private TextView mIdShare;
    private LinearLayout mIdLayout02;
    /**
     * Path received from the intent; used both to load the preview and as the image path in the
     * saved OcrBean.
     */
    private String mImgPath;
    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_text);
        // initView must run before setTitle, because setTitle registers its listener on
        // mIdTitleBar, which initView assigns.
        initView();
        setTitle();
        mImgPath = getIntent().getStringExtra("imgPath");
        // Defaults to true when the extra is absent, so the toggle button is visible unless a
        // caller passes false.
        boolean showJiao = getIntent().getBooleanExtra("showJiao", true);
        if (showJiao){
            mIdCheck.setVisibility(View.VISIBLE);
        }else {
            mIdCheck.setVisibility(View.GONE);
        }

        Glide
                .with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
        // Filled from the static result set by LocalOCRSDK just before launch, not from an intent
        // extra.
        mIdResult.setText(DataUtil.ocrResult);
    }



    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Saves what the user has edited, trimmed; whitespace-only text counts as empty.
                String nameStr = mIdResult.getText().toString().trim();
                if (TextUtils.isEmpty(nameStr)){
                    // Empty text shows an error toast and keeps the screen open with nothing
                    // stored.
                    ToastUtil.err("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                // Inserts a new record holding the image path, the text and the current time; the
                // screen then finishes.
                OcrBeanSqlUtil.getInstance()
                        .add(new OcrBean(null,mImgPath,nameStr,false,TimeUtils.getCurrentTime()));
                ToastUtil.success("\u4fdd\u5b58\u6210\u529f");
                finish();

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    /**
     * 分享文字
     *
     * @param text 要分享的文字
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "\u5206\u4eab\u5230"));
    }

    /**
     * Binds the views; copy, check and share use this activity as their listener, so onClick
     * dispatches on view id.
     */
    private void initView() {

        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = findViewById(R.id.id_img);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCheck = findViewById(R.id.id_check);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout02 = findViewById(R.id.id_layout02);


        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);

        mIdShare.setOnClickListener(this);
        mIdTitleBar = findViewById(R.id.id_title_bar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current, possibly edited, field contents with surrounding whitespace
                // trimmed.
                cm.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "\u5df2\u590d\u5236\u5230\u526a\u5207\u677f\uff01");
                break;
            case R.id.id_check:
                // The image and its divider line are shown or hidden together, driven only by the
                // image's current visibility.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                // Shares the edited text, trimmed, through the system chooser in shareText.
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }
}

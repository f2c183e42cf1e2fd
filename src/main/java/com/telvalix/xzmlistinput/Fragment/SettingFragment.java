/*
 * Builds the settings screen, with rows for version, service agreement, privacy policy, feedback
 * mail, app sharing, two share lists from YYSDK, and exit. onCreateView looks up the views. It
 * registers this fragment as the click listener for the share-list, share-SDK and exit views,
 * which onClick dispatches by view ID. It then calls init to attach item listeners to the
 * MyNameDetailView rows. mContext comes from the constructor or from onAttach, and getVersion, the
 * web-page intents and the share text all read it. The helpers for opening the market, checking
 * the network and copying text are public methods that the fragment's own flow does not call.
 */
package com.telvalix.xzmlistinput.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmlistinput.AD.ADSDK;
import com.telvalix.xzmlistinput.AD.MyApp;
import com.telvalix.xzmlistinput.Activity.WebViewActivity;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.LayoutDialogUtil;
import com.telvalix.xzmlistinput.Util.PhoneUtil;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private TextView mIdBtExit;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdBtQuetion;
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by the agreement and privacy rows. Each click overwrites it with a new
     * WebViewActivity intent.
     */
    private Intent mIntent;
    private LinearLayout mIdGdtLayout;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdTopRemain;
    private ScrollView mIdScrollview;
    private MyNameDetailView mIdPrivate;

    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    private MyNameDetailView mIdBtUpdate;

    /**
     * getVersion, the web pages and the share links all read mContext. onAttach sets it too, as
     * the system recreates this fragment with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    public SettingFragment() {
    }

    /**
     * Keeps the host activity for getMyActivity and as mContext. getMyActivity returns null until
     * the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, null);
        mIdGdtLayout = view.findViewById(R.id.id_gdt_layout);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdBtShare = view.findViewById(R.id.id_bt_share);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mBtShareList = view.findViewById(R.id.bt_share_list);
        mBtShareSdk = view.findViewById(R.id.bt_share_sdk);
        // These three views go through onClick below. The other rows get their own listeners in
        // init.
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);


        // Must follow the findViewById calls, because init dereferences mIdBtUpdate and the other
        // rows.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void init() {
        // Shows "current version" plus versionName. If getVersion fails it returns an empty
        // string, and only the prefix shows.
        mIdBtUpdate.setDetail("当前版本" + getVersion());
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // WebViewActivity receives a title and a URL built from ADSDK.HOST plus a fixed
                // page path, both as extras.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Only shows a toast that this is the latest version. No version check is made.
                ToastUtil.info("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * Opens the store page for pkg through a market: URI. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it. Any exception, such as no app handling the URI, is only
     * logged.
     */
    public void openByMarket(Context context, String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail() {
        try {
//调用系统发送邮件的Action
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The mail body puts brand, model, Android version and the PhoneUtil.getIMEI result on
            // separate lines, between string-resource labels.
            String appInfo = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn)
                    + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion()
                    + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext())
                    + "\n" + getString(R.string.qsn);
//设置邮件收件人
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
//设置邮件标题
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
//设置邮件内容
            intent.putExtra(Intent.EXTRA_TEXT, appInfo);
//开始调用系统的邮件发送功能
            startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws, for example when no installed app handles a
            // mailto: intent.
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    private void ShareApk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page address with this app's package name appended.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Looks up the installed package's versionName with flags 0. Any exception is logged and
     * turned into an empty string.
     */
    private String getVersion() {
        try {
            String packName = mContext.getPackageName();
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * the active network's isAvailable value.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Puts str on the clipboard as plain text under the label "Label". A failure is only logged.
     */
    public void setCopyText(Context context, String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view ID. IDs not listed here are ignored.
        switch (view.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            // Exits only after the user confirms the dialog. Cancel does nothing.
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
        }
    }
}

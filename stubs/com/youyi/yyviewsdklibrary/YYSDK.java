// Stand-in for the maker's yyviewsdklibrary (not served by any registry): popups and the two
// sharing lists are plain list and message dialogs, toasts go to ToastUtil.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    public enum YToastEnum {
        success, info, warning, err
    }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public static void toast(YToastEnum type, String msg) {
        ToastUtil.success(msg);
    }

    public void showPopup(Context context, String[] list, int[] icons, View anchor, OnSelectListener listener) {
        new AlertDialog.Builder(context)
                .setItems(list, (dialog, which) -> listener.onSelect(which, list[which]))
                .show();
    }

    public void jumpShareList(Context context) {
        showList(context, "个人信息共享清单", "设备品牌、型号、系统版本：仅在您发送意见反馈邮件时写入邮件正文。\n图片与识别结果：仅保存在本机。");
    }

    public void jumpShareSDK(Context context) {
        showList(context, "第三方SDK清单", "Glide：加载图片，不收集个人信息。\nTesseract：在本机识别图片文字，不收集个人信息。");
    }

    private void showList(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("确定", null).show();
    }
}

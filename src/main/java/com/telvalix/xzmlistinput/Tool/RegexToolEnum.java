/*
 * Defines a fixed set of tool entries, each carrying a display name, a description, a drawable id,
 * a flag for choosing an image, and a page class.
 */
package com.telvalix.xzmlistinput.Tool;

import com.telvalix.xzmlistinput.R;

/**
 * All eight constants pass false for needChosePng and null for cls, so getCls returns null for
 * every one of them unless setCls is called.
 */
public enum RegexToolEnum {
    UpCase("大小写转换", "可实现批量转换大小写", R.drawable.m_case, false, null),
    Fu("中英文符号转换", "可实现批量转换大小写", R.drawable.m_fu, false, null),
    CameraOcr("拍照取字", "可实现批量转换大小写", R.drawable.t_camera, false, null),
    PhotoOcr("图片取字", "可实现批量转换大小写", R.drawable.t_photo, false, null),
    ListCamera("批量拍照", "可实现批量转换大小写", R.drawable.list_camera, false, null),
    ListPhoto("批量图片", "可实现批量转换大小写", R.drawable.list_photo, false, null),
    Regex("正则替换", "按正则规则库批量替换文字", R.drawable.m_regex, false, null),
    Normal("普通替换", "按替换规则库批量替换文字", R.drawable.m_normal, false, null);


    /**
     * 显示名
     */
    private String name;
    /**
     * 显示详细介绍
     */
    private String detail;
    /**
     * 显示的图片
     */
    private int img;
    /**
     * 是否需要选择图片
     */
    private boolean needChosePng;
    /**
     * 启动的开启页面
     */
    private Class<?> cls;

    /**
     * Runs once for each constant when the enum class is initialized.
     */
    RegexToolEnum(String name, String detail, int img, boolean needChosePng, Class<?> cls) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.needChosePng = needChosePng;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    /**
     * Each enum constant is a single shared instance, so a setter changes that constant for every
     * user in the process until it is set again.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isNeedChosePng() {
        return needChosePng;
    }

    public void setNeedChosePng(boolean needChosePng) {
        this.needChosePng = needChosePng;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}

// Stand-in for the maker's yyviewsdklibrary (not served by any registry): a title bar built in
// code. From the layout: android:text is the title (the activity's title where it has none),
// android:hint the text menu, android:src the icon menu; android:tag="home" hides the back button.
package com.youyi.yyviewsdklibrary.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private static final String NS = "http://schemas.android.com/apk/res/android";
    private final ImageView mIvMenu;
    private final TextView mTvMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3F7FE0);
        CharSequence title = attrs.getAttributeValue(NS, "text");
        if (title == null && context instanceof Activity) {
            title = ((Activity) context).getTitle();
        }
        TextView back = addText("返回", 0);
        back.setVisibility("home".equals(getTag()) ? INVISIBLE : VISIBLE);
        TextView titleView = addText(title, 1);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        int src = attrs.getAttributeResourceValue(NS, "src", 0);
        mIvMenu = new ImageView(context);
        mIvMenu.setImageResource(src);
        mIvMenu.setContentDescription("菜单");
        mIvMenu.setPadding(24, 24, 24, 24);
        addView(mIvMenu, new LayoutParams(120, LayoutParams.MATCH_PARENT));
        showIvMenu(src != 0);
        String hint = attrs.getAttributeValue(NS, "hint");
        mTvMenu = addText(hint, 0);
        showTvMenu(hint != null);
        back.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        titleView.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        OnClickListener menu = v -> {
            if (mListener != null) mListener.onMenuClick(v);
        };
        mIvMenu.setOnClickListener(menu);
        mTvMenu.setOnClickListener(menu);
    }

    private TextView addText(CharSequence text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(30, 0, 30, 0);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void showIvMenu(boolean show) {
        mIvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }
}

// Stand-in for the maker's yyviewsdklibrary (not served by any registry): a settings row with the
// name from the layout's android:text on the left and a detail text on the right.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(40, 0, 40, 0);
        TextView name = new TextView(context);
        name.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        name.setTextColor(Color.BLACK);
        name.setTextSize(15);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setTextColor(Color.GRAY);
        addView(mDetail);
        setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v);
        });
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}

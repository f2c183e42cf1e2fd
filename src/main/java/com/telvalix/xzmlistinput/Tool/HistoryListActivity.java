/*
 * Shows stored history entries from HistoryBeanSqlUtil and requeries them on every onResume.
 * showListView switches between the empty view and a NoteAdapter built on the queried list, and
 * shows the title menu icon only when entries exist. Row taps open ReplaceRegexActivity or
 * ReplaceNormalActivity according to getIsRegex, passing the name as "value". Deleting one row
 * removes it from storage and the adapter's list. The menu clears everything after confirmation.
 */
package com.telvalix.xzmlistinput.Tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.Bean.HistoryBean;
import com.telvalix.xzmlistinput.Bean.HistoryBeanSqlUtil;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.LayoutDialogUtil;

import java.util.List;

/**
 * 历史记录
 * <p>
 * Lists saved history entries. Tapping an entry reopens it in the regex or normal replace
 * screen. Each row can also be copied or deleted.
 */
public class HistoryListActivity extends BaseActivity {
    private static final String TAG = HistoryListActivity.class.getSimpleName();
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    /**
     * Assigned nowhere in this class; row clicks build their own intents.
     */
    private Intent mIntent;
    private List<HistoryBean> mHistoryBeanList;
    /**
     * Rebuilt on every non-empty refresh, so it always wraps the latest query result.
     */
    private NoteAdapter mNoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        initView();
        init();
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The clear only happens when the dialog reports confirmation, and then the list
                // is requeried to show the empty state.
                LayoutDialogUtil.showSureDialog(HistoryListActivity.this, "温馨提示", "您是否要清空历史记录么？", true, true,
                        "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    HistoryBeanSqlUtil.getInstance().delAll(true);
                                    showListView();
                                }
                            }
                        });
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);

        mIdListview = findViewById(R.id.id_listview);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreate never loads the list, so this is both the first load and the refresh after
        // returning from another screen.
        showListView();
    }

    private void showListView() {
        // Requeries storage each time. With zero rows the menu icon is hidden, so clearing is not
        // offered on an empty list.
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (mHistoryBeanList.size() == 0) {
            mIdTitleBar.showIvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(null);
        } else {
            mIdTitleBar.showIvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
            // The adapter holds the same list object as mHistoryBeanList, so row deletions also
            // change this field.
            mNoteAdapter = new NoteAdapter(mHistoryBeanList);
            mIdListview.setAdapter(mNoteAdapter);
        }
    }


    private class NoteAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public NoteAdapter(List<HistoryBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated each time, and convertView is ignored.
            convertView = View.inflate(HistoryListActivity.this, R.layout.item_history, null);
            TextView title = convertView.findViewById(R.id.tv_title);
            ImageView copy = convertView.findViewById(R.id.bt_copy);
            ImageView del = convertView.findViewById(R.id.bt_del);
            final HistoryBean historyBean = mList.get(position);
            title.setText(historyBean.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both branches pass the entry's name under "value" and finish this screen, so
                    // Back from the opened screen skips the history list.
                    if (historyBean.getIsRegex()) {
                        Intent regexIntent = new Intent(HistoryListActivity.this, ReplaceRegexActivity.class);
                        regexIntent.putExtra("value", historyBean.getName());
                        startActivity(regexIntent);
                        finish();
                    } else {
                        Intent normalIntent = new Intent(HistoryListActivity.this, ReplaceNormalActivity.class);
                        normalIntent.putExtra("value", historyBean.getName());
                        startActivity(normalIntent);
                        finish();
                    }
                }
            });

            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The success toast shows even if the copy throws, because setCopyText catches
                    // and only prints the error.
                    setCopyText(HistoryListActivity.this, historyBean.getName());
                    ToastUtil.success("已复制到剪切板");
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(HistoryListActivity.this, "温馨提示", "您是否要删除该记录么？", true, true,
                            "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isSure) {
                                    if (isSure) {
                                        // Rows are deleted from storage by their name, which is
                                        // what delByID receives here.
                                        HistoryBeanSqlUtil.getInstance().delByID(historyBean.getName());
                                        // Removes by index, which is the int overload.
                                        // notifyDataSetChanged rebinds every row, so the captured
                                        // positions stay in step after each deletion.
                                        mList.remove(position);
                                        if (mList.size() > 0) {
                                            notifyDataSetChanged();
                                        } else {
                                            // When the last row goes, a full requery shows the
                                            // empty view and hides the menu icon.
                                            showListView();
                                        }
                                    }
                                }
                            });

                }
            });
            return convertView;
        }

        /**
         * Swaps in a new list and redraws without building a new adapter.
         */
        public void setData(List<HistoryBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    /**
     * 复制到剪切板
     *
     * @param context
     * @param content
     */
    public void setCopyText(Context context, String content) {
        try {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the plain text under the description label "Label".
            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

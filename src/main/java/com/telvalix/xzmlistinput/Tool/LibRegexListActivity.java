/*
 * Lists the stored regex replacement rules and lets the user add, edit or delete a rule, or clear
 * all of them. Every change is written to ReplaceBeanSqlUtil first, and showListView then reloads
 * the screen from the store. onResume also calls showListView, so the list is read again each time
 * the activity comes to the front. The flag true is passed to searchAll, to delAll and to each new
 * ReplaceBean; LibNormalListActivity passes false in the same places.
 */
package com.telvalix.xzmlistinput.Tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmlistinput.Activity.BaseActivity;
import com.telvalix.xzmlistinput.Bean.ReplaceBean;
import com.telvalix.xzmlistinput.Bean.ReplaceBeanSqlUtil;
import com.telvalix.xzmlistinput.R;
import com.telvalix.xzmlistinput.Util.EditDialogUtil;
import com.telvalix.xzmlistinput.Util.LayoutDialogUtil;
import com.telvalix.xzmlistinput.Util.TimeUtils;

import java.util.List;

public class LibRegexListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LibRegexListActivity";
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private TextView mBtAdd;
    private Intent mIntent;
    /**
     * The adapter holds this same list object, so removing a row through the adapter also removes
     * it from this field.
     */
    private List<ReplaceBean> mReplaceBeanList;
    private NoteAdapter mNoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_regex_list);
        // initView must come first, because init sets a listener on mIdTitleBar, which is null
        // until findViewById assigns it.
        initView();
        // No records are loaded here; onResume, which follows onCreate, fills the list the first
        // time.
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
                // Only a true result clears the store; showListView then rebuilds the screen from
                // what remains.
                LayoutDialogUtil.showSureDialog(LibRegexListActivity.this, "温馨提示", "您是否要清空历史记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            ReplaceBeanSqlUtil.getInstance().delAll(true);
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
        mBtAdd = findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store is read again on every return to the foreground, not only on the first start.
        showListView();
    }

    /**
     * Reads the records again and builds a new adapter each time. On an empty result the clear-all
     * menu is hidden, the empty view shown and the old adapter taken off the list view.
     */
    private void showListView() {
        mReplaceBeanList = ReplaceBeanSqlUtil.getInstance().searchAll(true);
        // An empty result hides the clear menu, shows the empty view and detaches the adapter; two
        // or more rules, for example, give that many rows and show the menu.
        if (mReplaceBeanList.size() == 0) {
            mIdTitleBar.showIvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(null);
        } else {
            mIdTitleBar.showIvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
            mNoteAdapter = new NoteAdapter(mReplaceBeanList);
            mIdListview.setAdapter(mNoteAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // The regex dialog layout opens with empty fields for a new rule; its callback
                // stores a bean with a null first argument, 0, the current time and true, and then
                // reloads.
                EditDialogUtil.getInstance().editReplace(LibRegexListActivity.this, R.layout.dialog_edit_regex, "", "", "", new EditDialogUtil.EditMethodTag() {
                    @Override
                    public void edit(String name, String src, String des) {
                        ReplaceBean replaceBean = new ReplaceBean(null, name, src, des, 0, TimeUtils.getCurrentTime(), true);
                        ReplaceBeanSqlUtil.getInstance().add(replaceBean);
                        showListView();
                    }
                });
                break;
        }
    }

    private class NoteAdapter extends BaseAdapter {

        private List<ReplaceBean> mList;

        public NoteAdapter(List<ReplaceBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Both getItem and getItemId return fixed values (null and 0); rows are read straight
            // from mList in getView instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a fresh row is inflated each time, so every row's
            // listeners refer to its own bean and position.
            View view = View.inflate(LibRegexListActivity.this, R.layout.item_regex, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ImageView btEdit = view.findViewById(R.id.bt_edit);
            TextView tvValue = view.findViewById(R.id.tv_value);
            ImageView btDel = view.findViewById(R.id.bt_del);
            ReplaceBean replaceBean = mList.get(position);
            tvTitle.setText(replaceBean.getName());
            // Builds "将：<src>替换为：<des>"; for example, src "\d+" and des "#" give "将：\d+替换为：#".
            tvValue.setText("将：" + replaceBean.getSrc() + "替换为：" + replaceBean.getDes());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefills the regex dialog with this rule; the edited values are saved
                    // through add as a new bean with a null first argument and the current time,
                    // and the list is then reloaded from the store.
                    EditDialogUtil.getInstance().editReplace(LibRegexListActivity.this, R.layout.dialog_edit_regex, replaceBean.getName(), replaceBean.getSrc(), replaceBean.getDes(), new EditDialogUtil.EditMethodTag() {
                        @Override
                        public void edit(String name, String src, String des) {
                            ReplaceBean replaceBean = new ReplaceBean(null, name, src, des, 0, TimeUtils.getCurrentTime(), true);
                            ReplaceBeanSqlUtil.getInstance().add(replaceBean);
                            showListView();
                        }
                    });
                }
            });
            btDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(LibRegexListActivity.this, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean result) {
                            if (result) {
                                // delByID receives the rule's name, and the same row is then
                                // removed from mList at the captured position.
                                ReplaceBeanSqlUtil.getInstance().delByID(replaceBean.getName());
                                mList.remove(position);
                                // If rows remain, the list redraws in place; removing the last one
                                // (1 row to 0) calls showListView, which switches to the empty
                                // view.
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

        /**
         * Swaps in a new backing list and redraws; showListView creates a new adapter rather than
         * using this.
         */
        public void setData(List<ReplaceBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

    }
}

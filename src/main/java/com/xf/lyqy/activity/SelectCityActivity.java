/*
 * Two-level city picker. Groups and their children come from DatabaseUtils.getProvinceCityList on
 * tab_city and are shown in an ExpandableListView through SelectCraftActivityAdapter. A group with
 * no children is itself the answer: its name is returned as "data" and "county", with a fixed code
 * for four named groups and "0" for any other. Tapping a child toggles its entry in mCheckedObj
 * and opens SelectCityOneActivity with the child's ID and a "group child " text prefix. When that
 * screen returns data under request code 3, its "data" and "ids" are forwarded to this screen's
 * caller, and this screen closes.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lyqy.adapter.SelectCraftActivityAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.IndustryBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择页面
 */
public class SelectCityActivity<T> extends BaseActivity implements
        View.OnClickListener {
    /**
     * 常量标签
     */
    private static final String TAG = "ExpandableListViewCheckboxActivity";
    /**
     * 扩展列表
     */
    private ExpandableListView mListView;
    /**
     * 扩展列表适配器
     */
    private SelectCraftActivityAdapter mListViewAdapter = null;
    /**
     * Hidden in onCreate; this screen has no right-hand action.
     */
    private ImageButton right_btn;
    private TextView top_text;

    /**
     * 组数组即大类显示
     */
    private List<String> mGroupData = new ArrayList<String>(); // 组数组即大类显示
    /**
     * 子组数组显示
     */
    private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();// 子组数组
    /**
     * 是否全部选中
     */
    private Boolean mAllSelected = false;
    /**
     * 检查对象
     */
    private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();// 选中的
    /**
     * 全部检查大小
     */
    private int mAllSelectedSize = 0;
    /**
     * 内部的数据库列表
     */
    private List<IndustryBean> induslist;
    /**
     * 城市数据库工具类
     */
    private DatabaseUtils<T> database;
    /**
     * 得到查询出的list_city
     */
    private Map<String, T> map;
    /**
     * Not assigned or read in this class.
     */
    private IndustryBean iBean;
    /**
     * Passed to DatabaseUtils as the last argument of the top-level province and city query.
     */
    private String fields = "0";
    private DatabaseHelper databaseheiper;
    private SQLiteDatabase db;
    private String groupName;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_item_two);

        mListView = (ExpandableListView) findViewById(R.id.expandableListView);
        findViewById(R.id.back_btn).setOnClickListener(this);
        right_btn = (ImageButton) findViewById(R.id.right_btn);
        top_text = (TextView) findViewById(R.id.top_text);

        top_text.setText("选择城市 ");
        right_btn.setVisibility(View.GONE);
        mListView.setGroupIndicator(null);
        databaseheiper = new DatabaseHelper(SelectCityActivity.this);
        db = databaseheiper.getWritableDatabase();

        // InitData replaces mGroupData and mChildData with the lists from the query, so it must
        // run before the adapter below is built from those fields.
        InitData();

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view,
                                        int groupPosition, long id) {
                groupName = mGroupData.get(groupPosition);
                // Only a childless group ends the pick here. For a group with children the
                // listener returns false, so the list expands it as usual.
                if (mChildData.get(groupPosition).size() <= 0) {
                    String ids = "0";
                    // For example, "澳门特别行政区" yields "820000". A childless group with any other
                    // unlisted name keeps "0".
                    switch (groupName) {
                        case "香港特别行政区":
                            ids = "810000";
                            break;
                        case "澳门特别行政区":
                            ids = "820000";
                            break;
                        case "台湾省":
                            ids = "710000";
                            break;
                        case "其他":
                            ids = "999999";
                            break;
                        default:
                            break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", groupName);
                    intent.putExtra("ids", ids);
                    intent.putExtra("county", groupName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return false;
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View item,
                                        final int groupPosition, final int childPosition, long id) {
                mListViewAdapter.setItemCheckBoxStatus(item, groupPosition,
                        childPosition);
                // Each group's map holds only the checked child positions, so removing the key
                // unchecks the child and adding it checks the child.
                if (mCheckedObj.get(groupPosition).containsKey(childPosition)) {
                    mCheckedObj.get(groupPosition).remove(childPosition);
                } else {
                    mCheckedObj.get(groupPosition).put(childPosition, true);
                }

                // With 5 children in all, 5 checked sets mAllSelected true and 0 checked sets it
                // false. A count from 1 to 4 leaves the previous value.
                if (getCheckedObjSize() == 0) {
                    mAllSelected = false;
                } else if (getCheckedObjSize() == mAllSelectedSize) {
                    mAllSelected = true;
                }
                IndustryBean bean = mChildData.get(groupPosition).get(childPosition);
                Intent intent = new Intent(SelectCityActivity.this,
                        SelectCityOneActivity.class);
                intent.putExtra("ids", bean.getID());
                intent.putExtra("place", mGroupData.get(groupPosition) + " " + bean.getNAME() + " ");
                // Request code 3 is what onActivityResult looks for to forward the third-level
                // choice.
                startActivityForResult(intent, 3);

                return false;
            }

        });

        mListViewAdapter = new SelectCraftActivityAdapter(getLayoutInflater(),
                this, mGroupData, mChildData);
        mListView.setAdapter(mListViewAdapter);
    }

    /**
     * 得到listview的数据，并且对数据初始化
     */
    @SuppressWarnings("unchecked")
    private void InitData() {
        // This builds a new DatabaseUtils on each call. fields is "0" here.
        database = new DatabaseUtils<T>(this,
                "tab_city", null, fields);
        map = database.getProvinceCityList();

        // If the query returns null, the initial empty lists are kept, so the screen shows no
        // groups.
        if (map != null) {
            mChildData = (List<Map<Integer, IndustryBean>>) map.get("mChildData"); // 子组赋值
            mGroupData = (List<String>) map.get("mGroupData");// 大组赋值
        }
        if (mGroupData != null) {
            for (int i = 0; i < mGroupData.size(); i++) {
                // Each group gets an empty map, so no child starts checked, and mCheckedObj ends
                // up with one entry per group in mGroupData order.
                HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                if (mChildData != null) {
                    // Adds group i's child count to the total. This expects mChildData to have an
                    // entry at every group index.
                    for (int j = 0; j < mChildData.get(i).size(); j++) {
                        mAllSelectedSize++;
                    }
                }
                mCheckedObj.add(map);
            }
        }
    }

    /**
     * 获取已选中子项的总数
     */
    private int getCheckedObjSize() {
        int result = 0;
        // Sums the checked entries of every group. For example, 2 checked in group 0 and 1 in
        // group 3 gives 3.
        for (int j = 0; j < mGroupData.size(); j++) {
            result = result + mCheckedObj.get(j).size();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When SelectCityOneActivity is closed with its back button it sets no result, so data is
        // null and this screen stays open for another pick.
        if (null == data) {
            return;
        }
        // resultCode is not checked: any non-null data returned for request 3 is forwarded.
        if (requestCode == 3) {
            Intent intent = new Intent();
            intent.putExtra("data", data.getStringExtra("data"));
            intent.putExtra("ids", data.getStringExtra("ids"));
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn)
            finish();
    }
}

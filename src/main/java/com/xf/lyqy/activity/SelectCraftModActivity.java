/*
 * Shows the same grouped "craft_as" job list as SelectCraftActivity, but tapping a child returns
 * that child's ID under "ids" and name under "data" and closes the screen, with no second level.
 * onCreate opens the database helper and runs InitData before creating the adapter, because
 * InitData replaces the group and child lists the adapter is given. The tick bookkeeping in
 * mCheckedObj and mAllSelected is updated on each tap just before the result is set.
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
 * 选择职位
 *
 */
@SuppressWarnings("all")
public class SelectCraftModActivity<T> extends BaseActivity implements View.OnClickListener{

    private ExpandableListView mListView;
    private SelectCraftActivityAdapter mListViewAdapter = null;

    /**
     * Group titles; index i lines up with mChildData and mCheckedObj.
     */
    private List<String> mGroupData = new ArrayList<String>();
    /**
     * Per group, a map from child position to bean.
     */
    private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer,IndustryBean>>();

    private Boolean mAllSelected = false;
    /**
     * One map per group; a key present means that child position is ticked.
     */
    private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
    /**
     * Number of children across all groups, filled in by InitData.
     */
    private int mAllSelectedSize = 0;

    private ImageButton back_btn;
    private DatabaseUtils<T> database;
    private TextView top_text;
    private IndustryBean iBean;

    private List<IndustryBean> induslist;
    private DatabaseHelper databaseheiper ;
    private SQLiteDatabase db;
    private ImageButton right_btn;

    /**
     * Holds the lists under "mChildData" and "mGroupData" once getJobList returns.
     */
    private Map<String,T> map;
    private String fields="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_two);
        mListView = (ExpandableListView)findViewById(R.id.expandableListView);

        findViewById(R.id.back_btn).setOnClickListener(this);
        right_btn=(ImageButton) findViewById(R.id.right_btn);
        top_text=(TextView) findViewById(R.id.top_text);
        top_text.setText("选择职位 ");
        right_btn.setVisibility(View.GONE);
        // 去掉默认带的箭头
        mListView.setGroupIndicator(null);


        databaseheiper=new DatabaseHelper(SelectCraftModActivity.this);
		// Unlike SelectCraftActivity, this screen has no onDestroy that closes the helper.
		db=databaseheiper.getWritableDatabase();

        // Needs to come before the adapter is created so the adapter gets the loaded lists.
        InitData(); // 初始化数据，从数据库中读取职位

        // 响应事件
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                // False keeps the default expand and collapse on group taps.
                return false;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                mListViewAdapter.setItemCheckBoxStatus(v, groupPosition, childPosition);

                // Removing an existing key or adding a missing one mirrors the checkbox toggle
                // made by the adapter.
                if(mCheckedObj.get(groupPosition).containsKey(childPosition)){
                    mCheckedObj.get(groupPosition).remove(childPosition);
                }else{
                    mCheckedObj.get(groupPosition).put(childPosition, true);
                }
                // The flag changes only at the two ends: 0 ticks gives false, and ticks equal to
                // mAllSelectedSize gives true.
                if(getCheckedObjSize() == 0){
                    mAllSelected = false;
                }else if(getCheckedObjSize() == mAllSelectedSize){
                    mAllSelected = true;
                }
                
                // The child map is keyed by position, so this is the tapped bean.
                IndustryBean mInput=mChildData.get(groupPosition).get(childPosition);
                
                Intent intent=new Intent();
                intent.putExtra("ids", mInput.getID());
                intent.putExtra("data",mInput.getNAME());
                // The caller reads the ID from "ids" and the name from "data".
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });

        // 初始化
        mListViewAdapter = new SelectCraftActivityAdapter(getLayoutInflater(), SelectCraftModActivity.this, mGroupData, mChildData);
        mListView.setAdapter(mListViewAdapter);
	}

    private void InitData() {
        
        	
        	// There is no try/catch here, so an exception from the database layer leaves onCreate.
        	database =new DatabaseUtils<T>(SelectCraftModActivity.this,"craft_as",null,fields);
        	map=database.getJobList();
        	// The unchecked casts assume getJobList stored a List of maps and a List of strings
        	// under these keys.
        	mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
        	mGroupData=(List<String>) map.get("mGroupData");
        	
        	
        	
        
        // One empty tick map per group; each child adds 1 to the total.
        for(int i = 0; i < mGroupData.size(); i++){
            HashMap<Integer, Boolean> tmp = new HashMap<Integer, Boolean>();
            for(int j = 0; j < mChildData.get(i).size(); j++){
                mAllSelectedSize++;
            }
            mCheckedObj.add(tmp);
        }
    }

    /**
     * Sum of ticked children over all groups, e.g. maps of sizes 2 and 1 give 3.
     */
    private int getCheckedObjSize(){
        int tmp = 0;
        for(int i = 0; i < mGroupData.size(); i++){
            tmp += mCheckedObj.get(i).size();
        }
        return tmp;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A closed child screen without a result gives null here; the method returns and this
    	// screen stays open.
    	if(data==null){
    		return ;
    	}
    	if(requestCode==1){
    		
    		Intent intent=new Intent();
    		// Forwards the name and code the child screen returned.
    		intent.putExtra("data",data.getStringExtra("data"));
    		intent.putExtra("ids",data.getStringExtra("ids"));
    		setResult(RESULT_OK,intent);
    		this.finish();
    		
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}
}

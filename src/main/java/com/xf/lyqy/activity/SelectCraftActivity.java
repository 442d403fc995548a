/*
 * Shows the job list from the "craft_as" source as an expandable list of groups and their
 * children, and tapping a child opens SelectCraftOneActivity to choose a finer entry under that
 * child's ID. onCreate opens the database helper, fills the group and child lists in InitData,
 * then attaches the listeners and the adapter. The adapter has to be built after InitData because
 * InitData replaces both lists. When the second screen returns an Intent, its "data" and "ids"
 * extras are passed back as this screen's result and the screen closes.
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
public class SelectCraftActivity<T> extends BaseActivity implements View.OnClickListener{

    private ExpandableListView mListView;
    private SelectCraftActivityAdapter mListViewAdapter = null;

    /**
     * Group titles; index i matches mChildData index i and mCheckedObj index i.
     */
    private List<String> mGroupData = new ArrayList<String>();
    /**
     * Each entry maps a child position to its bean for one group, so get(group).get(child) finds
     * the tapped item.
     */
    private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer,IndustryBean>>();

    private Boolean mAllSelected = false;
    /**
     * One map per group, keyed by child position; a present key means that child is ticked.
     */
    private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
    /**
     * Total child count over all groups: for example, groups with 3 and 2 children give 5.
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

    private Map<String,T> map=new HashMap<String,T>();;
    /**
     * Passed to DatabaseUtils as its last constructor argument when the grouped job list is
     * loaded.
     */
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


        databaseheiper=new DatabaseHelper(SelectCraftActivity.this);
		// The helper opened here is closed in onDestroy.
		db=databaseheiper.getWritableDatabase();

        // Must run before the adapter is built, since it reassigns mGroupData and mChildData.
        InitData(); // 初始化数据，从数据库中读取职位

        // 响应事件
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                // Returning false leaves the tap to the list, so groups still expand and collapse.
                return false;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                mListViewAdapter.setItemCheckBoxStatus(v, groupPosition, childPosition);

                // Toggles the child: an existing key is removed and a missing one is added, which
                // keeps the map in step with the checkbox just flipped by the adapter.
                if(mCheckedObj.get(groupPosition).containsKey(childPosition)){
                    mCheckedObj.get(groupPosition).remove(childPosition);
                }else{
                    mCheckedObj.get(groupPosition).put(childPosition, true);
                }
                // The flag becomes false only at zero ticks and true only when every child is
                // ticked. With 5 children, ticking the fifth sets it true, and unticking one
                // leaves it true until the count drops back to 0.
                if(getCheckedObjSize() == 0){
                    mAllSelected = false;
                }else if(getCheckedObjSize() == mAllSelectedSize){
                    mAllSelected = true;
                }
                
                IndustryBean mInput=mChildData.get(groupPosition).get(childPosition);
                
                Intent intent=new Intent(SelectCraftActivity.this,SelectCraftOneActivity.class);
                intent.putExtra("ids", mInput.getID());
                // Request code 1 is the only code onActivityResult forwards.
                startActivityForResult(intent, 1);
                
                
                
                return false;
            }
        });

        // 初始化
        mListViewAdapter = new SelectCraftActivityAdapter(getLayoutInflater(), SelectCraftActivity.this, mGroupData, mChildData);
        // Receives the lists InitData assigned; building it earlier would bind the empty starting
        // lists.
        mListView.setAdapter(mListViewAdapter);
	}

    private void InitData() {

    	try {
    		
    		database =new DatabaseUtils<T>(SelectCraftActivity.this,"craft_as",null,fields);
        	
        	map=database.getJobList();
        	// getJobList returns both lists under these two keys; the unchecked casts assume those
        	// value types.
        	mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
        	mGroupData=(List<String>) map.get("mGroupData");
        	
            // Adds one empty map per group; the inner loop only counts children into
            // mAllSelectedSize.
            for(int i = 0; i < mGroupData.size(); i++){
                HashMap<Integer, Boolean> tmp = new HashMap<Integer, Boolean>();
                for(int j = 0; j < mChildData.get(i).size(); j++){
                    mAllSelectedSize++;
                }
                mCheckedObj.add(tmp);
            }
        } catch (Exception e) {
        	// If getJobList throws, both lists stay the empty ones from their declarations, so the
        	// screen shows no groups.
        	e.printStackTrace();
        }
    }

    /**
     * Counts ticked children by summing the per-group map sizes, e.g. {0,2} and {1} give 3.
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
    	// A null Intent, for example when the second screen is left with the back button, keeps
    	// this screen open.
    	if(data==null){
    		return ;
    	}
    	if(requestCode==1){
    		
    		Intent intent=new Intent();
    		intent.putExtra("data",data.getStringExtra("data"));
    		intent.putExtra("ids",data.getStringExtra("ids"));
    		setResult(RESULT_OK,intent);
    		this.finish();
    		
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the helper opened in onCreate.
        databaseheiper.close();
        super.onDestroy();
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

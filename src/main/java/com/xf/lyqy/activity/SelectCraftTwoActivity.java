/*
 * Multi-choice job picker: loads the grouped "craft_as" list, lets the user tick children, and on
 * the right button returns every ticked name joined with "|" and every ID joined with ",". The
 * "flag" extra set to 1 limits the result to exactly one job. The "record_craft" extra holds names
 * saved earlier, which are ticked and their groups expanded on entry. onCreate must run InitData,
 * then set the adapter, then do the pre-tick pass, because that pass calls setselect on the
 * adapter and expandGroup on the list.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.lyqy.adapter.SelcetIndustryAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.IndustryBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择职位
 *
 */
@SuppressWarnings("all")
public class SelectCraftTwoActivity<T> extends BaseActivity implements View.OnClickListener{
    private ExpandableListView mListView;
    private SelcetIndustryAdapter mListViewAdapter = null;
    /**
     * Group titles, indexed the same as mChildData and mCheckedObj.
     */
    private List<String> mGroupData = new ArrayList<String>();
    /**
     * Per group, a map from child position to bean; the right button looks up ticked children
     * here.
     */
    private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer,IndustryBean>>();
    private Boolean mAllSelected = false;
    /**
     * This screen's own record of ticks; the right button reads the adapter's isSelected instead.
     */
    private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
    private int mAllSelectedSize = 0;
    private ImageButton back_btn;
    private DatabaseUtils<T> database;
    private TextView top_text;
    private IndustryBean iBean;
    private List<IndustryBean> induslist;
    private DatabaseHelper databaseheiper ;
    private SQLiteDatabase db;
    private ImageButton right_btn;
    private Map<String,T> map;
    private static final String TAG = "ExpandableListViewCheckboxActivity";
    /**
     * 0 allows any number of choices; 1 allows exactly one.
     */
    private int flag=0;
    
    private String fields="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_item_two);
        mListView = (ExpandableListView)findViewById(R.id.expandableListView);

        findViewById(R.id.back_btn).setOnClickListener(this);
        
        right_btn=(ImageButton) findViewById(R.id.right_btn);
        
        Intent intent=getIntent();
        // Defaults to 0 when the caller sends no flag.
        flag=intent.getIntExtra("flag", 0);
        
        top_text=(TextView) findViewById(R.id.top_text);
        top_text.setText("选择职位");
        // Unlike the single-choice screens, the right button stays visible and confirms the
        // choice.
        right_btn.setOnClickListener(this);


        
        mListView.setGroupIndicator(null);

        InitData(); 


        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                return false;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                mListViewAdapter.setItemCheckBoxStatus(v, groupPosition, childPosition);

                // Toggles the child's key so this record matches the checkbox the adapter just
                // flipped.
                if(mCheckedObj.get(groupPosition).containsKey(childPosition)){
                    mCheckedObj.get(groupPosition).remove(childPosition);
                }else{
                    mCheckedObj.get(groupPosition).put(childPosition, true);
                }
                // Only 0 ticks or all ticks change the flag; counts in between leave it as it was.
                if(getCheckedObjSize() == 0){
                    mAllSelected = false;
                }else if(getCheckedObjSize() == mAllSelectedSize){
                    mAllSelected = true;
                }

                return false;
            }
        });
        // Must be set before the pre-tick pass below, which calls setselect.
        mListViewAdapter = new SelcetIndustryAdapter(getLayoutInflater(), SelectCraftTwoActivity.this, mGroupData, mChildData);
        mListView.setAdapter(mListViewAdapter);
        
        
        
        
        // 根据已选职位（以 | 分隔）回显勾选状态
        String record=intent.getStringExtra("record_craft");    
        
        // Each saved name is split on "|"; a child is pre-checked and its group expanded when its
        // name equals a piece.
        if (!StringUtil.isBlank(record)) {
	        // Saved text such as "A|B|" splits into "A" and "B", because split drops trailing
	        // empty strings; "|" is escaped since split takes a regex.
	        String []recorddata=record.split("\\|");
	        for(int i=0;i<mGroupData.size();i++){
	        	for(int j=0;j<mChildData.get(i).size();j++){
	        		Map<Integer, IndustryBean>map=mChildData.get(i);
	        		if(map!=null&&map.size()>0){
	        			for(int k=0;k<recorddata.length;k++){
			        		// Exact match on the whole name; a name matching several pieces is
			        		// ticked once for each match.
			        		if(map.get(j).getNAME().equals(recorddata[k])){
			        			// Expands each group at most once, however many of its children
			        			// match.
			        			if(!mListView.isGroupExpanded(i)){
			        				mListView.expandGroup(i);
			        			}
			        			mListViewAdapter.setselect(true, i, j);
			        		}
			        	}
	        		}
	        	}
	        }
        }
    }

    private void InitData() {
    	
    	try {
        	
        	// Same load as the other job screens: the grouped list from getJobList with the last
        	// argument "0".
        	database =new DatabaseUtils<T>(SelectCraftTwoActivity.this,"craft_as",null,fields);
        	map=database.getJobList();
        	mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
        	mGroupData=(List<String>) map.get("mGroupData");
            
        	// One empty tick map per group while counting all children into mAllSelectedSize.
        	for(int i = 0; i < mGroupData.size(); i++){
                HashMap<Integer, Boolean> tmp = new HashMap<Integer, Boolean>();
                for(int j = 0; j < mChildData.get(i).size(); j++){
                    mAllSelectedSize++;
                }
                mCheckedObj.add(tmp);
            }
        } catch (Exception e) {
        	// If getJobList throws, the lists stay empty and neither the adapter nor the pre-tick
        	// pass has anything to show.
        	e.printStackTrace();
        }
        
    }

    /**
     * Adds up the per-group tick counts, e.g. 2 in one group and 1 in another give 3.
     */
    private int getCheckedObjSize(){
        int tmp = 0;
        for(int i = 0; i < mGroupData.size(); i++){
            tmp += mCheckedObj.get(i).size();
        }
        return tmp;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			List<String>names=new ArrayList<String>();
			List<String>ids=new ArrayList<String>();
			
			// Walks the adapter's static isSelected, one map per group from child position to
			// Boolean. Only true entries are kept, and names and ids grow together so their
			// indexes stay paired.
			for(int i=0;i<SelcetIndustryAdapter.isSelected.size();i++){
				  for (Map.Entry<Integer, Boolean> entry : SelcetIndustryAdapter.isSelected.get(i).entrySet()) {
			            Integer key = entry.getKey();
			            Boolean value = entry.getValue();
			             if(value){
			            	 IndustryBean mInput=mChildData.get(i).get(key);
			            	 names.add(mInput.getNAME());
			            	 ids.add(mInput.getID());
			             }
				  }
			}
		
			String data="";
    		String resultids="";
    		
    		for(int j=0;j<names.size();j++) {
    			// Each piece gets a trailing separator and only names are trimmed: picks "A" and
    			// "B" with IDs 3 and 7 give "A|B|" and "3,7,".
    			data+=names.get(j).trim()+"|";
    			resultids+=ids.get(j)+",";
			}
    		
    		// An empty string means nothing was ticked; a toast asks for a choice and the screen
    		// stays.
    		if (data.equals("")) {
    			Toast.makeText(getApplicationContext(), "请选择职位", Toast.LENGTH_SHORT).show();
    			return;
			}
    		
    		// With flag 1 and two or more picks, only the toast appears; the next condition is
    		// false, so no result is set.
    		if(flag==1&&names.size()>1){
    			Toast.makeText(getApplicationContext(), "只能选择1个职位", Toast.LENGTH_SHORT).show();
    			
    		}
    		
    		// Flag 0 returns any non-empty choice and flag 1 returns only a single one; any other
    		// flag value returns nothing.
    		if(flag==0||(flag==1&&names.size()==1)){
    			
    			Intent intent=new Intent();
        		intent.putExtra("data", data);
        		intent.putExtra("ids", resultids);
        		setResult(RESULT_OK, intent);
        		finish();
    			
    		}
			break;
		}
	}


}

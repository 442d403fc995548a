/*
 * Drives an expandable list of named groups whose children are IndustryBean entries shown with a
 * checkbox, and tracks which children are checked. Checked state lives in the static isSelected
 * list, one map per group keyed by child index, and is rebuilt with every value false whenever the
 * constructor or setListViewData runs. Callers change it through setItemCheckBoxStatus, setselect
 * or setAllCheckBoxStatus, and getChildView reads it back each time a child row is drawn. Each
 * child map must be keyed 0 to size-1, since children are fetched by position.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.IndustryBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelcetIndustryAdapter extends BaseExpandableListAdapter {
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>>mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	LayoutInflater mInflater;
    /**
     * Static, so each construction or setListViewData call replaces the selection for every
     * instance and for any code reading SelcetIndustryAdapter.isSelected.
     */
    public static List<Map<Integer, Boolean>> isSelected;
	private IndustryBean industrybean;
	public SelcetIndustryAdapter(LayoutInflater layoutInflater, Context context,
			List<String> groupData, List<Map<Integer, IndustryBean>> childData) {
		mInflater = layoutInflater;
		isSelected = new ArrayList<Map<Integer,Boolean>>();
		this.mGroupData = groupData;
		this.mChildData = childData;
		initSelectedMap();
	}

	public class ViewTag {
		public ImageView mIcon;
		public TextView mTextView;
		public CheckBox mCheckBox;
	}
	/**
	 * Appends one map per group with false for each child index; it appends rather than clears, so
	 * isSelected must be a fresh empty list. Example: groups with 2 and 3 children give
	 * [{0:false,1:false},{0:false,1:false,2:false}].
	 */
	public void initSelectedMap() {
		for (int i = 0; i < mGroupData.size(); i++) {
			Map<Integer, Boolean>map = new LinkedHashMap<Integer, Boolean>();
			for (int j = 0; j < mChildData.get(i).size(); j++) {
			   map.put(j, false);
			}
			isSelected.add(map);
		}
	}

	/**
	 * 重置listView数据源
	 */
	public void setListViewData(List<String> mGroupData,
			List<Map<Integer, IndustryBean>> mChildData) {
		// Selection maps are rebuilt for the new data, every child unchecked.
		this.mGroupData = mGroupData;
		this.mChildData = mChildData;
		isSelected = new ArrayList<Map<Integer,Boolean>>();
		initSelectedMap();
	}

	public void setItemCheckBoxStatus(View view, int groupPosition,
			int childPosition) {
		// The view must be a child row drawn by getChildView, since a group row's tag has a null
		// mCheckBox.
		ViewTag tag = (ViewTag) view.getTag();
		// The on-screen box is toggled first and its new state then stored, so view and map agree
		// without a redraw.
		tag.mCheckBox.toggle();
		isSelected.get(groupPosition).put(childPosition,
				tag.mCheckBox.isChecked());
	}
	public void setselect(Boolean boo,int group,int child){
		isSelected.get(group).put(child,boo);
	}
	/*
	 * 全选或全不选
	 */
	public void setAllCheckBoxStatus(Boolean isCheck) {
		// Loops over mChildData sizes, so isSelected must have a map for every group; only the
		// stored state changes, and rows show it once redrawn.
		for (int i = 0; i < mGroupData.size(); i++) {
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				isSelected.get(i).put(j, isCheck);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new ViewTag is made on each call and the views looked up again, so a recycled row is
		// fully rebound.
		ViewTag tag = new ViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.industry_listview_item, null);
		}
		tag.mTextView = (TextView) convertView.findViewById(R.id.list_text);
		tag.mCheckBox = (CheckBox) convertView.findViewById(R.id.listcb);
		// Set from the map on every bind, so a recycled row never keeps another child's checked
		// state; a missing entry would unbox null and throw.
		tag.mCheckBox.setChecked(isSelected.get(groupPosition).get(childPosition));
		// The industrybean field only ever holds the child drawn last.
		industrybean = mChildData.get(groupPosition).get(childPosition);
		tag.mTextView.setText(industrybean.getNAME());
		convertView.setTag(tag);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewTag tag = new ViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_group_item, null);
		}
		tag.mTextView = (TextView) convertView.findViewById(R.id.group_name);
		tag.mTextView.setText(mGroupData.get(groupPosition));
		// This icon id is taken from the takephoto library's R class, not the app's.
		tag.mIcon = (ImageView) convertView.findViewById(com.jph.takephoto.R.id.icon);
		convertView.setTag(tag);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

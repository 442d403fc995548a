/*
 * Shows an expandable list of named groups whose children are IndustryBean names, with each
 * child's checkbox hidden. It keeps a static isSelected list of per-group HashMaps, rebuilt with
 * every value false by the constructor and setListViewData and changed by setItemCheckBoxStatus
 * and setAllCheckBoxStatus. getChildView hides the checkbox and does not set it from that map.
 * Child maps must be keyed 0 to size-1, because children are fetched by position.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCraftActivityAdapter extends BaseExpandableListAdapter {
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>>mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	LayoutInflater mInflater;
    /**
     * Static, so a new instance or setListViewData call replaces the selection that all instances
     * and outside readers of SelectCraftActivityAdapter.isSelected see.
     */
    public static List<Map<Integer, Boolean>> isSelected;
	private IndustryBean industrybean;
	public SelectCraftActivityAdapter(LayoutInflater layoutInflater, Context context,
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
	 * Appends a map per group with false for each child index; example: one group of 3 children
	 * gives [{0:false,1:false,2:false}]. It does not clear first, so it relies on the fresh list
	 * both callers create.
	 */
	public void initSelectedMap() {
		for (int i = 0; i < mGroupData.size(); i++) {
			Map<Integer, Boolean>map = new HashMap<Integer, Boolean>();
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
		// The selection maps are rebuilt, so they stay in step with the new data.
		this.mGroupData = mGroupData;
		this.mChildData = mChildData;
		isSelected = new ArrayList<Map<Integer,Boolean>>();
		initSelectedMap();
	}

	public void setItemCheckBoxStatus(View view, int groupPosition,
			int childPosition) {
		// Reads the ViewTag set by getChildView; the toggle acts on the hidden checkbox, so the
		// change is visible only through isSelected.
		ViewTag tag = (ViewTag) view.getTag();
		tag.mCheckBox.toggle();
		isSelected.get(groupPosition).put(childPosition,
				tag.mCheckBox.isChecked());
	}
	/*
	 * 全选或全不选
	 */
	public void setAllCheckBoxStatus(Boolean isCheck) {
		// Needs a map in isSelected for every group, which initSelectedMap provides after each
		// data change.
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
		// Views are looked up again on every call instead of being cached in a reused tag.
		ViewTag tag = new ViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, null);
		}
		tag.mTextView = (TextView) convertView.findViewById(R.id.list_text);
		tag.mCheckBox = (CheckBox) convertView.findViewById(R.id.listcb);
		// Hidden on every bind, so recycled rows also never show the box.
		tag.mCheckBox.setVisibility(View.GONE);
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
			convertView = mInflater.inflate(R.layout.group_item, null);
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

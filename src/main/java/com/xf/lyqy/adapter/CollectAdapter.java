/*
 * Lists saved resumes, each row showing a name, intended job, saved date and a checkbox, using the
 * select_result_item layout. The layout's views for sex, age and degree are hidden, and the
 * update-time label is replaced with a saved-date caption. Rows are recycled through a ViewHolder
 * tag. The checkbox is restored by position from the isSelected map given to the adapter, and
 * changes are written to the static CollectRecordActivity.isSelected.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lyqy.activity.CollectRecordActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.CollectedResumeBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 企业人才库（收藏的简历）列表，适配器
 */
public class CollectAdapter extends BaseAdapter {

	private Context context;

	private List<CollectedResumeBean> list;

	// 用map集合来保存listView中元素的改变状态
	public HashMap<Integer, Boolean> isSelected;

	public CollectAdapter(Context context, List<CollectedResumeBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<CollectedResumeBean> list) {
		this.list = list;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		// Returns null for every position, so a selection has to be resolved by position against
		// the list.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_result_item, null);
			holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.degree = (TextView) convertView.findViewById(R.id.degree);
			holder.apply_name = (TextView) convertView.findViewById(R.id.apply_name);
			holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
			holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
			holder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs on every bind, not only on inflate, so recycled views are covered as well.
		holder.sex.setVisibility(View.GONE);
		holder.age.setVisibility(View.GONE);
		holder.degree.setVisibility(View.GONE);
		holder.update_time.setText("收藏日期");

		CollectedResumeBean bean = list.get(position);

		if (StringUtil.isBlank(bean.getAAC003())) {
			// Blank names are set to empty text explicitly so a recycled row does not keep the
			// previous person's name.
			holder.person_name.setText("");
		} else {
			holder.person_name.setText(bean.getAAC003());
		}
		// 意向职位
		if (StringUtil.isBlank(bean.getBCA112())) {
			// A blank intended job shows the unknown label, and a non-blank one is trimmed before
			// display.
			holder.apply_name.setText("未知");
		} else {
			holder.apply_name.setText(bean.getBCA112().trim());
		}
		if (StringUtil.isBlank(bean.getCCPG02())) {
			holder.apply_time.setText("");
		} else {
			// The raw CCPG02 value is passed through StringUtil.date before display, and a blank
			// value gives empty text.
			holder.apply_time.setText(StringUtil.date(bean.getCCPG02()));
		}

		// Cleared before the state is restored below so setChecked does not fire the listener left
		// from the row's previous position.
		holder.select_chk.setOnCheckedChangeListener(null);
		// 根据isSelected来设置checkbox的选中状况
		if (isSelected.get(position) != null) {
			// With no entry for the position, the recycled box keeps its previous checked state.
			holder.select_chk.setChecked(isSelected.get(position));
		}
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The captured final position keys the entry, so each row records only its own
				// state.
				CollectRecordActivity.isSelected.put(position, isChecked);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView person_name; // 姓名
		ImageView sex; // 性别
		TextView age; // 年龄
		TextView degree; // 学历
		TextView apply_name; // 意向职位
		TextView update_time; // 收藏日期标签
		TextView apply_time; // 收藏日期
		CheckBox select_chk; // 多选框
	}
}

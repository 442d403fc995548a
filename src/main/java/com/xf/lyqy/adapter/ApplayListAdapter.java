/*
 * Lists LoginBean job rows, each with a checkbox for choosing it. getView reuses rows through a
 * ViewHolder tag, fills in the job name, count, date and salary, and restores each checkbox from
 * the isSelected map by position. Checking a box writes to the static
 * ApplyDialogActivity.isSelected rather than to this adapter's field, so what is shown and what is
 * recorded match only when the caller passes that same map in.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xf.lyqy.activity.ApplyDialogActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.LoginBean;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请时选择职位的列表适配器，选中状态写入ApplyDialogActivity.isSelected
 */
public class ApplayListAdapter extends BaseAdapter {
	private Context context;
	private List<LoginBean> list;
	// 用来控制CheckBox的选中状况
	public HashMap<Integer, Boolean> isSelected;

	public ApplayListAdapter(Context context, List<LoginBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<LoginBean> list) {
		this.list = list;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Returns null for every position, so callers have to look rows up in their own list.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.zhiweiguanli_item, null);
			holder.checkBox = (CheckBox) view.findViewById(R.id.select_chk);
			holder.jobs_name = (TextView) view.findViewById(R.id.jobs_name);
			holder.zahopin_sum = (TextView) view.findViewById(R.id.zahopin_sum);
			holder.jobs_date = (TextView) view.findViewById(R.id.jobs_date);
			holder.zahopin_yuexin = (TextView) view.findViewById(R.id.zahopin_yuexin);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		LoginBean bean = list.get(position);
		holder.jobs_name.setText(bean.getCCA113());
		holder.zahopin_sum.setText(bean.getACB21R());
		holder.jobs_date.setText(bean.getCCZY09());
		//面议
		if ("null".equals(bean.getECC034())) {
			// The literal text "null" in ECC034 means no salary figure, and the negotiable label
			// is shown instead.
			holder.zahopin_yuexin.setText("面议");
		} else {
			holder.zahopin_yuexin.setText(bean.getECC034());
		}
		// 根据isSelected来设置checkbox的选中状况
		holder.checkBox.setOnCheckedChangeListener(null);
		// The listener was cleared just above so this setChecked does not fire the listener left
		// from the row's previous position. With no entry for the position, the recycled box keeps
		// its old state.
		if (isSelected.get(position) != null) {
			holder.checkBox.setChecked(isSelected.get(position));
		}
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// position is captured as final, so each listener records the state under its own
				// row's key.
				ApplyDialogActivity.isSelected.put(position, isChecked);
			}
		});
		return view;
	}

	private class ViewHolder {
		CheckBox checkBox;
		TextView jobs_name;//职位名称
		TextView zahopin_sum;//招聘人数
		TextView jobs_date;//更新时间
		TextView zahopin_yuexin;//薪资
	}
}

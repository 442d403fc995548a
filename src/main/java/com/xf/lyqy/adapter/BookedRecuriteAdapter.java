/*
 * Lists booked booths as rows showing the fair name, booth number, venue and date, each with a
 * checkbox. Rows are recycled through a ViewHolder tag, and the checkbox is restored by position
 * from the isSelected map passed in. Changes are written to the static
 * ScheduledRecruitmentActivity.isSelected, so the restored state matches the recorded one only
 * when both refer to the same map.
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

import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ScheduledRecruitmentActivity;
import com.xf.lyqy.bean.BookRecruitmentBean;

import java.util.HashMap;
import java.util.List;

/**
 * 预定的摊位列表适配器，选中状态写入ScheduledRecruitmentActivity.isSelected
 */
public class BookedRecuriteAdapter extends BaseAdapter {

	private Context context;
	private List<BookRecruitmentBean> list;
	// 用map集合来保存listView中元素的改变状态
	public HashMap<Integer, Boolean> isSelected;

	public BookedRecuriteAdapter(Context context, List<BookRecruitmentBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<BookRecruitmentBean> list) {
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
		// Every row reports id 0.
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.booked_recruit_item, null);
			holder.select_chk = (CheckBox) view.findViewById(R.id.select_chk);
			holder.fair_name = (TextView) view.findViewById(R.id.fair_name);
			holder.booth_num = (TextView) view.findViewById(R.id.booth_num);
			holder.fair_place = (TextView) view.findViewById(R.id.fair_place);
			holder.fair_date = (TextView) view.findViewById(R.id.fair_date);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		BookRecruitmentBean bean = list.get(position);
		holder.fair_name.setText(bean.getACB331());
		// Each value is shown after its own caption text; a null value appears as the text "null"
		// after the caption.
		holder.booth_num.setText("摊位号：" + bean.getACE201());
		holder.fair_place.setText("场地：" + bean.getACD253());
		holder.fair_date.setText("日期：" + bean.getAAE036());

		// Cleared before setChecked so that restoring state does not fire the listener left from
		// the row's previous position.
		holder.select_chk.setOnCheckedChangeListener(null);
		// 根据isSelected来设置checkbox的选中状况
		if (isSelected.get(position) != null) {
			// When the map has no entry for the position, the recycled box keeps its previous
			// state.
			holder.select_chk.setChecked(isSelected.get(position));
		}
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The final position is captured, so each row records changes under its own index.
				ScheduledRecruitmentActivity.isSelected.put(position, isChecked);
			}
		});
		return view;
	}

	private class ViewHolder {
		CheckBox select_chk; // 多选框
		TextView fair_name; // 招聘会名称
		TextView booth_num; // 摊位号
		TextView fair_place; // 场地
		TextView fair_date; // 日期
	}
}

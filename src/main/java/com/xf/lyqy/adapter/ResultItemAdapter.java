/*
 * Binds PersonListBean search results into select_result_item rows, each with a checkbox for
 * picking several résumés. getView fills the same person fields as the talent list and restores
 * each checkbox from the isSelected map by position. It then installs a listener that records
 * changes in SelectResultActivity.isSelected. Checked state is kept in position-keyed maps, not in
 * the row views, so recycling a view does not lose it. Reads use this adapter's map and writes use
 * the activity's static map, so the two agree only when they are the same object.
 */
package com.xf.lyqy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.SelectResultActivity;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 筛简历，搜索结果，适配器
 */
@SuppressLint("ViewHolder")
public class ResultItemAdapter extends BaseAdapter {

	private Context context;

	private List<PersonListBean> list;

	// 用map集合来保存listView中元素的改变状态
	public HashMap<Integer, Boolean> isSelected;

	/**
	 * Suppresses lint's SparseArray suggestion for the Integer-keyed HashMap.
	 */
	@SuppressLint("UseSparseArrays")
	public ResultItemAdapter(Context context, List<PersonListBean> list, HashMap<Integer, Boolean> isSelected) {
		super();
		this.context = context;
		this.isSelected = isSelected;
		this.list = list;
	}

	public List<PersonListBean> getList() {
		return list;
	}

	public void setList(List<PersonListBean> list) {
		this.list = list;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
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
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int positona, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates with a null parent and caches the views; recycled rows take the holder from
			// their tag instead.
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

		// 刷新日期，界面上用个固定文本显示
		holder.update_time.setText("刷新日期");

		PersonListBean bean = list.get(positona);

		if (StringUtil.isBlank(bean.getAAC003())) {
			holder.person_name.setText("");
		} else {
			holder.person_name.setText(bean.getAAC003());
		}

		if (StringUtil.isBlank(bean.getAAC004())) {
			holder.sex.setImageResource(R.drawable.icon_man);
		} else {
			if (bean.getAAC004().equals("男性")) {
				holder.sex.setImageResource(R.drawable.icon_man);
			} else if (bean.getAAC004().equals("女性")) {
				holder.sex.setImageResource(R.drawable.icon_woman);
			} else {
				holder.sex.setImageResource(R.drawable.icon_man);
			}
		}

		if (StringUtil.isBlank(bean.getACB223N())) {
			holder.age.setText("");
		} else {
			// Shown unchanged here, e.g. "25.0" stays "25.0", unlike the dot-cutting in
			// MateAdapter.
			holder.age.setText(bean.getACB223N());
		}

		if (StringUtil.isBlank(bean.getAAC011N())) {
			holder.degree.setText("");
		} else {
			holder.degree.setText(bean.getAAC011N());
		}

		// BCA112为空时：ACA112为"null"则显示未知，否则取BCC20C
		if (StringUtil.isBlank(bean.getBCA112())) {
			if (bean.getACA112().equals("null")) {
				holder.apply_name.setText("未知");
			} else {
				holder.apply_name.setText(bean.getBCC20C());
			}
		} else {
			// A non-blank BCA112 takes priority and is trimmed before display.
			holder.apply_name.setText(bean.getBCA112().trim());
		}

		if (StringUtil.isBlank(bean.getCCPR03())) {
			holder.apply_time.setText("");
			holder.update_time.setVisibility(View.GONE);
		} else {
			// CCPR03 is formatted by StringUtil.date; the else branch restores label visibility on
			// recycled rows.
			holder.apply_time.setText(StringUtil.date(bean.getCCPR03()));
			holder.update_time.setVisibility(View.VISIBLE);
		}

		// Detaching the old listener first stops the setChecked below from firing the previous
		// row's listener and writing under that row's position.
		holder.select_chk.setOnCheckedChangeListener(null);

		// 根据isSelected来设置checkbox的选中状况
		if (isSelected.get(positona) != null) {
			holder.select_chk.setChecked(isSelected.get(positona));
		}
		// Final copy of the holder for use inside the anonymous listener.
		final ViewHolder selectHolder = holder;
		// A new listener is attached on every bind, so a recycled view always reports the position
		// it currently shows.
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// CompoundButton reports only real changes, so setting the state it already
					// has does not call this listener again.
					selectHolder.select_chk.setChecked(true);
					// Stores the choice in the static map on SelectResultActivity under this row's
					// position.
					SelectResultActivity.isSelected.put(positona, true);
				} else {
					selectHolder.select_chk.setChecked(false);
					SelectResultActivity.isSelected.put(positona, false);
				}
			}

		});

		return convertView;
	}

	/**
	 * Caches the row's child views, including the checkbox, so lookups run once per inflated row.
	 */
	private class ViewHolder {
		TextView person_name; // 姓名

		ImageView sex; // 性别

		TextView age; // 年龄

		TextView degree; // 学历

		TextView apply_name; // 所投职位

		TextView update_time; // 刷新日期

		TextView apply_time; // 投递简历日期

		CheckBox select_chk; // 多选框
	}

}

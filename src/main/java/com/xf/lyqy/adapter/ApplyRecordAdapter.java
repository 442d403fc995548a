/*
 * Reuses ReceivedAdapter's row binding and adds a checkbox to each row. The box's state lives in
 * the isSelected map handed to the ReceivedAdapter constructor and is keyed by position, so the
 * caller can read the choices back from its own map.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.ReceivedResumeBean;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请面试记录、收到的简历列表，适配器：行与ReceivedAdapter相同，另显示多选框并写入交给它的isSelected
 */
public class ApplyRecordAdapter extends ReceivedAdapter {

	public ApplyRecordAdapter(Context context, List<ReceivedResumeBean> list, HashMap<Integer, Boolean> isSelected,
							  String title) {
		super(context, list, isSelected, title);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The superclass inflates or recycles the row and fills it, and the checkbox is then
		// looked up on the returned view.
		View view = super.getView(position, convertView, parent);
		CheckBox select_chk = (CheckBox) view.findViewById(R.id.select_chk);
		// The box is made visible on every bind, including for recycled rows.
		select_chk.setVisibility(View.VISIBLE);
		// Detaching first keeps the setChecked below from firing a listener left from a previous
		// position.
		select_chk.setOnCheckedChangeListener(null);
		// 根据isSelected来设置checkbox的选中状况
		if (isSelected.get(position) != null) {
			select_chk.setChecked(isSelected.get(position));
		}
		select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes into the same map given to the constructor.
				isSelected.put(position, isChecked);
			}
		});
		return view;
	}
}

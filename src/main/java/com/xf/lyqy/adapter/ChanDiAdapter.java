/*
 * Binds one text row per ZPXiangQingBean for a dropdown of venues or dates. A row shows the venue
 * name ACD253 when it is not blank and the date from getDate otherwise. Rows are recycled through
 * a ViewHolder tag, and getItem returns null for every position, so a selection has to be resolved
 * by position against the list.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.ZPXiangQingBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.List;

/**
 * 招聘会场地/日期下拉列表适配器：有场地名称显示场地，否则显示日期
 */
public class ChanDiAdapter extends BaseAdapter {

	private Context context;
	private List<ZPXiangQingBean> list;

	public ChanDiAdapter(Context context, List<ZPXiangQingBean> list) {
		this.context = context;
		this.list = list;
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

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.chandi_item, null);
			holder.rencai_name = (TextView) view.findViewById(R.id.rencai_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ZPXiangQingBean bean = list.get(position);
		// Each row decides on its own, so one list can mix venue rows and date rows.
		if (StringUtil.isBlank(bean.getACD253())) {
			holder.rencai_name.setText(bean.getDate());
		} else {
			holder.rencai_name.setText(bean.getACD253());
		}
		return view;
	}

	private class ViewHolder {
		TextView rencai_name; // 场地或日期
	}
}

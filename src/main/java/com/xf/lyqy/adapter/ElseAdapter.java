/*
 * Binds DateBean items to news_item rows, putting NAME in the title text and CODE in the
 * description text. Rows are recycled through a ViewHolder kept in the view's tag. getCount is 0
 * while the list is null, so no rows are requested then.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.DateBean;

import java.util.List;

/**
 * 消息中心“其他”消息适配器：NAME 为消息内容，CODE 为时间
 */
public class ElseAdapter extends BaseAdapter {

	private Context context;
	private List<DateBean> list;

	public ElseAdapter(Context context, List<DateBean> list) {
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
		// Both TextViews are looked up once per new row; recycled rows reuse the holder, so
		// findViewById runs once per row view.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.news_item, null);
			holder.text_name = (TextView) view.findViewById(R.id.news_title_name);
			holder.text_time = (TextView) view.findViewById(R.id.news_describe_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// position stays below getCount, so it indexes inside the list.
		DateBean bean = list.get(position);
		holder.text_name.setText(bean.getNAME());
		holder.text_time.setText(bean.getCODE());
		return view;
	}

	private class ViewHolder {
		TextView text_name; // 消息内容
		TextView text_time; // 时间
	}
}

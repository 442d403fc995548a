/*
 * Lists search-history keywords newest first by reading the backing list from its end. Rows reuse
 * the item_common layout and a ViewHolder kept in the tag. setList swaps the list, and a click
 * handler must map positions with the same reversal.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.RecordBean;

import java.util.List;

/**
 * 搜索历史记录适配器，最后一条记录显示在最上面
 */
public class SearchRecordAdapter extends BaseAdapter {

	private List<RecordBean> list;
	private Context context;

	public SearchRecordAdapter(List<RecordBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Replaces the list without notifying the view.
	 */
	public void setList(List<RecordBean> list) {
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

	/**
	 * With 5 records, position 0 reads index 4 and position 4 reads index 0, so the last appended
	 * record sits on top.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_common, null);
			holder.text_name = (TextView) view.findViewById(R.id.nema_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 倒序显示，与点击时 list.size() - (position + 1) 对应
		holder.text_name.setText(list.get(list.size() - 1 - position).getKEY_WORDS());
		return view;
	}

	private class ViewHolder {
		TextView text_name; // 关键字
	}
}

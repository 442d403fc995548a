/*
 * Shows a list of strings, one per row, in the item_common layout. getView recycles rows through a
 * ViewHolder kept in the view's tag, and setList swaps in a new list that the next redraw uses.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;

import java.util.List;

/**
 * 单行文字列表适配器（注册时邮箱后缀提示）
 */
public class CommonAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public CommonAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list without notifying the view; rows change only after notifyDataSetChanged or
	 * a relayout.
	 */
	public void setList(List<String> list) {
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
		// A null view means there is no row to recycle, so one is inflated and its holder is
		// stored as the tag; otherwise the stored holder is reused.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_common, null);
			holder.nema_text = (TextView) view.findViewById(R.id.nema_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.nema_text.setText(list.get(position));
		return view;
	}

	private class ViewHolder {
		TextView nema_text;
	}
}

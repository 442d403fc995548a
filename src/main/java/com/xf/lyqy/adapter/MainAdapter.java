/*
 * Fills one grid cell per entry with an icon and a label taken from two parallel arrays at the
 * same index. The cell count comes from texts, so imageIds must have at least as many entries.
 * Cells are recycled through a ViewHolder kept in the tag.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lyqy.activity.R;

/**
 * 主页功能宫格适配器：图标加文字
 */
public class MainAdapter extends BaseAdapter {

	private Context context;
	private Integer[] imageIds;
	private String[] texts;

	public MainAdapter(Context context, Integer[] imageIds, String[] texts) {
		this.context = context;
		this.imageIds = imageIds;
		this.texts = texts;
	}

	/**
	 * texts drives the count; a shorter imageIds makes getView throw
	 * ArrayIndexOutOfBoundsException at the first missing index.
	 */
	public int getCount() {
		if (texts != null) {
			return texts.length;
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
			view = LayoutInflater.from(context).inflate(R.layout.main_grid_item, null);
			holder.grid_img = (ImageView) view.findViewById(R.id.grid_img);
			holder.grid_text = (TextView) view.findViewById(R.id.grid_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// imageIds holds drawable resource ids; for example, position 2 shows imageIds[2] beside
		// texts[2].
		holder.grid_img.setImageResource(imageIds[position]);
		holder.grid_text.setText(texts[position]);
		return view;
	}

	private class ViewHolder {
		ImageView grid_img; // 图标
		TextView grid_text; // 文字
	}
}

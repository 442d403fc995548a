/*
 * Binds booth cells for a grid. Each cell shows the booth number, and its background and second
 * line depend on ECZY05. The value "1" gives a green cell labelled as available. Any other value,
 * including null, gives a grey cell labelled with the booking unit AAB004, or with a generic
 * booked label when that field is blank.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 招聘会摊位宫格适配器：显示摊位号，ECZY05为"1"表示未预定，已预定的显示预定单位
 */
public class BoothAdapter extends BaseAdapter {

	private Context context;
	private List<ZPXiangQingBean> list;

	public BoothAdapter(Context context, List<ZPXiangQingBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<ZPXiangQingBean> list) {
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
			view = LayoutInflater.from(context).inflate(R.layout.booth_item, null);
			holder.booth_num = (TextView) view.findViewById(R.id.booth_num);
			holder.booth_state = (TextView) view.findViewById(R.id.booth_state);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ZPXiangQingBean bean = list.get(position);
		holder.booth_num.setText(bean.getACE201());
		// Writing the constant first makes a null ECZY05 fall into the booked branch instead of
		// throwing.
		if ("1".equals(bean.getECZY05())) {
			// 未预定
			view.setBackgroundColor(Color.parseColor("#4CAF50"));
			// Background and label are set in both branches, so a recycled cell never keeps the
			// other state's color.
			holder.booth_state.setText("可预定");
		} else {
			// 已预定
			view.setBackgroundColor(Color.parseColor("#BDBDBD"));
			// A blank AAB004 falls back to the generic booked label.
			if (StringUtil.isBlank(bean.getAAB004())) {
				holder.booth_state.setText("已预定");
			} else {
				holder.booth_state.setText(bean.getAAB004());
			}
		}
		return view;
	}

	private class ViewHolder {
		TextView booth_num; // 摊位号
		TextView booth_state; // 状态或预定单位
	}
}

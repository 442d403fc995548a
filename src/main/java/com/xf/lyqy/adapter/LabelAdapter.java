/*
 * Shows every label in date as a label_item row. A row is painted red with the label_select
 * background when its LABEL_CODE also appears in list. map starts with each code from date set to
 * false. getView sets a code to true when that highlighted row is bound, so the map only reflects
 * rows that have been displayed. Callers read or replace it through getMap and setMap.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.EnterpriseDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelAdapter extends BaseAdapter {
	private Context context;
	private List<EnterpriseDetailBean> list;
	private List<EnterpriseDetailBean> date;
	private Map<String, Boolean> map = new HashMap<String, Boolean>();

	public LabelAdapter(Context context, List<EnterpriseDetailBean> list,
			List<EnterpriseDetailBean> date) {
		this.context = context;
		this.list = list;
		this.date = date;
		// Codes that repeat in date share one map entry.
		for (EnterpriseDetailBean bean : date) {
			map.put(bean.getLABEL_CODE(), false);
		}
	}

	public Map<String, Boolean> getMap() {
		return map;
	}

	public void setMap(Map<String, Boolean> map) {
		this.map = map;
	}

	public List<EnterpriseDetailBean> getList() {
		return list;
	}

	public void setList(List<EnterpriseDetailBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The row count comes from date, not list, and date must not be null here.
		if (date.size() > 0) {
			return date.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView label_text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.label_item,
					null);
			holder.label_text = (TextView) view.findViewById(R.id.label_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Rows are indexed into date; list is only consulted to decide highlighting.
		EnterpriseDetailBean bean = date.get(position);
		holder.label_text.setText(bean.getLABEL_NAME());

		// A recycled row starts from the default look; only matching rows turn red, and map
		// entries stay true once set.
		holder.label_text.setTextColor(context.getResources().getColor(R.color.bu_xian));
		holder.label_text.setBackgroundResource(R.drawable.label_default);
		// Each bind scans all of list. For example, with date codes A, B, C and list holding B,
		// row B turns red. Once B has been shown, map becomes {A:false, B:true, C:false}.
		for (EnterpriseDetailBean beans : list) {
			if (beans.getLABEL_CODE().equals(bean.getLABEL_CODE())) {
				holder.label_text.setTextColor(context.getResources()
						.getColor(R.color.red));
				holder.label_text.setBackgroundResource(R.drawable.label_select);
				map.put(bean.getLABEL_CODE(), true);
			}
		}
		return view;
	}

}

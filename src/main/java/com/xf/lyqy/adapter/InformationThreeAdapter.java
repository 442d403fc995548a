/*
 * Binds a list of NewsBean items to news_item rows, with CAND03 as the title and CAND19 as the
 * description. Rows are recycled through a ViewHolder kept in the view tag. setList only swaps the
 * reference, so callers must call notifyDataSetChanged afterwards.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.NewsBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.List;

public class InformationThreeAdapter extends BaseAdapter {

	private Context context;
	private List<NewsBean> list;

	public InformationThreeAdapter(Context context, List<NewsBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<NewsBean> getList() {
		return list;
	}

	public void setList(List<NewsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows rather than throwing.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, and getItemId always returns 0, so item data has to be read through
		// getList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// Only a brand-new row is inflated and has its two TextViews looked up; a recycled row
		// takes its cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.news_item, null);
			holder.news_title_name = (TextView) view
					.findViewById(R.id.news_title_name);
			holder.news_describe_name = (TextView) view
					.findViewById(R.id.news_describe_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		NewsBean bean = list.get(position);
		holder.news_title_name.setText(bean.getCAND03());
		// If CAND19 is blank, the title text is repeated as the description. For example, CAND03
		// "A" with a blank CAND19 shows "A" on both lines. Both texts are set on every bind, so a
		// recycled row never keeps stale text.
		if (!StringUtil.isBlank(bean.getCAND19())) {
			holder.news_describe_name.setText(bean.getCAND19());
		} else {
			holder.news_describe_name.setText(bean.getCAND03());
		}

		return view;
	}

	private class ViewHolder {
		TextView news_title_name;
		TextView news_describe_name;
	}

}

/*
 * Shows a list of ScheduleJobBean records as single-text rows, one per record, with the value from
 * getBCA112 as the row text. Rows are recycled through a ViewHolder kept in the view tag, so a
 * child view is looked up only when a new row is inflated.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.ScheduleJobBean;

import java.util.List;

public class ScheduleJobListAdapter extends BaseAdapter{
	private List<ScheduleJobBean> list;  
	private Context context;

	public ScheduleJobListAdapter(Context context, List<ScheduleJobBean> lists) {  
	      this.context = context;  
	      this.list = lists;  
	     
	} 
	public List<ScheduleJobBean> getList() {
		return list;
	}
	public void setList(List<ScheduleJobBean> list) {
		this.list = list;
	}
	  //返回数据集合的长度
	public int getCount() {
		  // Both a null list and an empty list give zero rows, so getView is never called without
		  // data.
		  if(list != null && list.size() > 0){
			  return list.size();
		  }
		  return 0;
	}
	   //不提供数据对象，始终返回null
	public Object getItem(int position) {
		return null;
	}
	  //始终返回0
	public long getItemId(int position) {
		return 0;
	}
	   public View getView(int positon, View view, ViewGroup viewGroup) {
		   ViewHolder holder = null;
		  if(view == null){
			  holder = new ViewHolder();
			  view = LayoutInflater.from(context).inflate(R.layout.item_common, null);
			  holder.text_date = (TextView) view.findViewById(R.id.nema_text);
			  view.setTag(holder);
		  }else{
			  holder = (ViewHolder) view.getTag();
		  }
		 
		  // The position must be within the current list, which holds as long as setList is
		  // followed by a refresh of the list view.
		  holder.text_date.setText(list.get(positon).getBCA112());
		return view;
	}
	private class ViewHolder {
		TextView text_date;
	}
}

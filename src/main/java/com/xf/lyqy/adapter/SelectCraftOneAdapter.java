/*
 * Shows DateBean names as single-text rows and highlights the one row whose position equals
 * selection: blue text on list_select, every other row grey on list_default. selection starts at
 * -1, so no row is highlighted until setSelection is called. setSelection does not redraw rows
 * itself, so a new highlight appears when the list view next calls getView.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.DateBean;

import java.util.List;

public class SelectCraftOneAdapter extends BaseAdapter{
	private List<DateBean> list;  
	private Context context;
	private int selection = -1;
	public SelectCraftOneAdapter(Context context, List<DateBean> lists) {  
	      this.context = context;  
	      this.list = lists;  
	} 
	public List<DateBean> getList() {
		return list;
	}
	//选择状态
	public void setSelection(int selection) {
		this.selection = selection;
	}

	public void setList(List<DateBean> list) {
		this.list = list;
	}
	  //返回数据集合的长度
	public int getCount() {
		// A null list gives zero rows, so getView is not reached without data.
		if(list != null){
			return list.size();
		}else{
			return 0;
		}
	}
	   //不提供数据对象，始终返回null
	public Object getItem(int position) {
		return null;
	}
	  //始终返回0
	public long getItemId(int position) {
		return 0;
	}
	/**
		* @param positon 
		* view指的是我们的item的布局
		* viewGroup 是我们的listview
		* 
		*/
		public View getView(int positon, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
	  if(view == null){
		  holder = new ViewHolder();
		  view = LayoutInflater.from(context).inflate(R.layout.list_selected_item, null);
		  holder.text_date = (TextView) view.findViewById(R.id.nema_text);
		  view.setTag(holder);
	  }else{
		  holder = (ViewHolder) view.getTag();
	  }
	  // Both branches set background and text color, so a recycled row that was highlighted is
	  // reset when it shows another position.
	  if(positon == selection){
		  holder.text_date.setBackgroundResource(R.color.list_select);
		  holder.text_date.setTextColor(ContextCompat.getColor(context, R.color.blue));
	  }else{
		  holder.text_date.setBackgroundResource(R.color.list_default);
		  holder.text_date.setTextColor(ContextCompat.getColor(context, R.color.grey));
	  }
	  // The position must be within the current list; the text is set after styling from the item
	  // at that position.
	  DateBean db = list.get(positon);
	  holder.text_date.setText(db.getNAME());
	return view;
}
	private class ViewHolder {
		TextView text_date;
	}
}

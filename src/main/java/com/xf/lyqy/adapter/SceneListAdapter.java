/*
 * Binds a list of ZhiWeiGuanLiBean records to checkbox rows, each showing four text values, and
 * keeps a position-to-checked map in step with the row checkboxes. getView reuses rows through a
 * ViewHolder stored as the view tag. It reads each row's checked state from the isSelected map
 * given to the constructor and writes user changes into the static ActivitySceneJob.isSelected
 * map. That map must hold an entry for every position below getCount, because the Boolean is
 * unboxed when set on the checkbox.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xf.lyqy.activity.ActivitySceneJob;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.ZhiWeiGuanLiBean;

import java.util.HashMap;
import java.util.List;

public class SceneListAdapter extends BaseAdapter {
    private Context context;
	private List<ZhiWeiGuanLiBean> temp;
	 // 用来控制CheckBox的选中状况
	public HashMap<Integer, Boolean> isSelected;

	public SceneListAdapter(Context context,
			List<ZhiWeiGuanLiBean> delProCheckentity,
			HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.temp = delProCheckentity;
		this.isSelected = isSelected;
	}

	public List<ZhiWeiGuanLiBean> getTemp() {
		return temp;
	}

	public void setTemp(List<ZhiWeiGuanLiBean> temp) {
		this.temp = temp;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}
	   //返回数据集合的长度
		public int getCount() {
			// A null list counts as empty, so the list view gets zero rows instead of failing on
			// size().
			if(temp == null){
			  return 0;
			}
			return temp.size();
		}
		   //不提供数据对象，始终返回null
		public Object getItem(int position) {
			return null;
		}
		  //这里是返回某个数据的ID
		public long getItemId(int position) {
			return position;
		}
		/**
			* @param positona 
			* view指的是我们的item的布局
			* viewGroup 是我们的listview
			* 
			*/
			public View getView(final int positona, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;
		  if(view == null){
			  // Runs only when the list view offers no recycled row; the holder then caches the
			  // five child views so later binds skip findViewById.
			  holder = new ViewHolder();
			  view = LayoutInflater.from(context).inflate(R.layout.zhiweiguanli_item, null);
			  holder.checkBox = (CheckBox) view.findViewById(R.id.select_chk);
			  holder.jobs_name = (TextView) view.findViewById(R.id.jobs_name);
			  holder.zahopin_sum = (TextView) view.findViewById(R.id.zahopin_sum);
			  holder.jobs_date = (TextView) view.findViewById(R.id.jobs_date);
			  holder.zahopin_yuexin=(TextView) view.findViewById(R.id.zahopin_yuexin);
			  view.setTag(holder);
		  }else{
			  holder = (ViewHolder) view.getTag();
		  }
		  final ZhiWeiGuanLiBean zw = temp.get(positona);
		  holder.jobs_name.setText(zw.getCCA113());
		  holder.zahopin_sum.setText(zw.getACB21R());
		  holder.jobs_date.setText(zw.getCCZY09());
		  //面议 
		  if(zw.getECC034().equals("null")){
				holder.zahopin_yuexin.setText("面议");	
			}else{
				holder.zahopin_yuexin.setText(zw.getECC034());	
			}
		  // 根据isSelected来设置checkbox的选中状况
		  holder.checkBox.setOnCheckedChangeListener(null);
		  // Map.get returns null for a missing position, and unboxing it then throws, so every
		  // shown position needs an entry.
		  holder.checkBox.setChecked(isSelected.get(positona));	
		  /*改变checkBox状态时，同步更新ActivitySceneJob中的选中状态*/
		  final ViewHolder holder1 = holder;
		  holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Each branch stores the new state under the captured position; calling
					// setChecked with the value the box already holds does not notify the listener
					// again, so no loop follows.
					if(isChecked){
						holder1.checkBox.setChecked(true);
						ActivitySceneJob.isSelected.put(positona, true);
					}else{
						ActivitySceneJob.isSelected.put(positona, false);
						holder1.checkBox.setChecked(false);
					}
				}
			});
		return view;
	}
	private class ViewHolder {
		CheckBox checkBox;
		TextView jobs_name;//职位名称
		TextView zahopin_sum;//招聘人数
		TextView jobs_date;//结束时间
		TextView zahopin_yuexin;//薪资
	   }
}

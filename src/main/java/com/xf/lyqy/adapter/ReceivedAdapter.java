/*
 * Binds ReceivedResumeBean records into select_result_item rows for the resume-management lists,
 * showing only name, applied-for text and a date. The sex, age, degree and checkbox views in the
 * shared layout are hidden on every bind. The title string becomes the prefix of the date label,
 * so one adapter class serves each status list. Row views are cached in a ViewHolder kept as the
 * row's tag.
 */
package com.xf.lyqy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.ReceivedResumeBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 简历管理（已筛选，已约谈，已入职，不合适）列表，适配器
 */
@SuppressLint("ViewHolder")
public class ReceivedAdapter extends BaseAdapter {

    private Context context;

    private List<ReceivedResumeBean> list;

    // 用map集合来保存listView中元素的改变状态
    public HashMap<Integer, Boolean> isSelected;

    /**
     * Prefix for the date label, e.g. a title of "已约谈" produces "已约谈日期".
     */
    private String title;

    /**
     * Lint suggests SparseArray for Integer-keyed maps; the HashMap parameter keeps that warning
     * suppressed.
     */
    @SuppressLint("UseSparseArrays")
    public ReceivedAdapter(Context context, List<ReceivedResumeBean> list, HashMap<Integer, Boolean> isSelected,
                           String title) {
        super();
        this.context = context;
        this.isSelected = isSelected;
        this.list = list;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep the old label until they
     * are redrawn.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public List<ReceivedResumeBean> getList() {
        return list;
    }

    public void setList(List<ReceivedResumeBean> list) {
        this.list = list;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns null for every position; row data comes from getList().
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh row inflates the layout and caches its views; a recycled row takes the cached
        // holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the XML root's layout params are not resolved against the
            // ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_result_item, null);

            holder.person_name = (TextView) convertView.findViewById(R.id.person_name);

            holder.sex = (ImageView) convertView.findViewById(R.id.sex);

            holder.age = (TextView) convertView.findViewById(R.id.age);

            holder.degree = (TextView) convertView.findViewById(R.id.degree);

            holder.apply_name = (TextView) convertView.findViewById(R.id.apply_name);

            holder.update_time = (TextView) convertView.findViewById(R.id.update_time);

            holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);

            holder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The layout is shared with the screening list. These views are hidden on each bind rather
        // than once at inflation, so recycled rows are covered too.
        holder.sex.setVisibility(View.GONE);

        holder.age.setVisibility(View.GONE);

        holder.degree.setVisibility(View.GONE);

        holder.select_chk.setVisibility(View.GONE);

        // For example, a title of "不合适" shows "不合适日期".
        holder.update_time.setText(title + "日期");

        ReceivedResumeBean bean = list.get(position);

        if (StringUtil.isBlank(bean.getAAC003())) {
            holder.person_name.setText("");
        } else {
            holder.person_name.setText(bean.getAAC003());
        }

        // AAE036 is shown as received, without StringUtil.date formatting. A blank value empties
        // the date and hides its label.
        if (StringUtil.isBlank(bean.getAAE036())) {
            holder.apply_time.setText("");
            holder.update_time.setVisibility(View.GONE);
        } else {
            holder.apply_time.setText(bean.getAAE036());
        }

        // CCA113 fills the applied-for slot, shown untrimmed.
        if (StringUtil.isBlank(bean.getCCA113())) {
            holder.apply_name.setText("");
        } else {
            holder.apply_name.setText(bean.getCCA113());
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView person_name; // 姓名

        ImageView sex; // 性别

        TextView age; // 年龄

        TextView degree; // 学历

        TextView apply_name; // 所投简历姓名

        TextView update_time; // 刷新日期

        TextView apply_time; // 投递简历日期

        CheckBox select_chk; // 多选框
    }

}

/*
 * Binds a list of PersonListBean records to rows of a ListView. Each new row inflates
 * R.layout.rencai_item once and keeps its child views in a ViewHolder stored as the row's tag.
 * getView fills in the name, a sex icon, age, degree, the applied-for text and the apply date.
 * Every field is written on each bind, with blanks becoming empty text, so a recycled row never
 * shows the previous person's data. setList only swaps the reference, so the caller has to notify
 * the adapter before the ListView redraws.
 */
package com.xf.lyqy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.List;

/**
 * 人才库，搜索结果，适配器
 */
@SuppressLint("ViewHolder")
public class MateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing rows; getCount treats a null list as empty.
     */
    private List<PersonListBean> list;

    public MateAdapter(Context context, List<PersonListBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public List<PersonListBean> getList() {
        return list;
    }

    public void setList(List<PersonListBean> list) {
        this.list = list;
    }

    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Always returns null, so a row's bean has to be read through getList().get(position), not
     * through the AdapterView item APIs.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder saved with setTag, so any view added to the holder must be looked up in this
        // branch.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params on the XML root are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.rencai_item, null);
            holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.degree = (TextView) convertView.findViewById(R.id.degree);
            holder.apply_name = (TextView) convertView.findViewById(R.id.apply_name);
            holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
            holder.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 刷新日期，界面上用个固定文本显示
        holder.update_time.setText("刷新日期");

        PersonListBean bean = list.get(position);

        // Each field below sets a value on both branches, blank or not, because the row view may
        // still hold another person's values.
        if (StringUtil.isBlank(bean.getAAC003())) {
            holder.person_name.setText("");
        } else {
            holder.person_name.setText(bean.getAAC003());
        }

        // A blank value, or any value other than the exact strings "男性" and "女性", falls back to
        // icon_man; only "女性" selects icon_woman.
        if (StringUtil.isBlank(bean.getAAC004())) {
            holder.sex.setImageResource(R.drawable.icon_man);
        } else {
            if (bean.getAAC004().equals("男性")) {
                holder.sex.setImageResource(R.drawable.icon_man);
            } else if (bean.getAAC004().equals("女性")) {
                holder.sex.setImageResource(R.drawable.icon_woman);
            } else {
                holder.sex.setImageResource(R.drawable.icon_man);
            }
        }

        if (StringUtil.isBlank(bean.getACB223N())) {
            holder.age.setText("");
        } else {
            // Cuts the text at the first dot, e.g. "25.0" becomes "25", while "25" is shown
            // unchanged.
            holder.age.setText(bean.getACB223N().contains(".")
                    ? bean.getACB223N().substring(0, bean.getACB223N().indexOf("."))
                    : bean.getACB223N());
        }

        if (StringUtil.isBlank(bean.getAAC011N())) {
            holder.degree.setText("");
        } else {
            holder.degree.setText(bean.getAAC011N());
        }

        if (StringUtil.isBlank(bean.getBCC20C())) {
            holder.apply_name.setText("");
        } else {
            // Leading and trailing spaces are trimmed before display.
            holder.apply_name.setText(bean.getBCC20C().trim());
        }

        // With no CCPR03 both the date text and its label disappear; the else branch makes the
        // label visible again, which a recycled row hidden earlier needs.
        if (StringUtil.isBlank(bean.getCCPR03())) {
            holder.apply_time.setText("");
            holder.update_time.setVisibility(View.GONE);
        } else {
            // The raw CCPR03 value goes through StringUtil.date before it is shown.
            holder.apply_time.setText(StringUtil.date(bean.getCCPR03()));
            holder.update_time.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {

        TextView person_name; // 姓名

        ImageView sex; // 性别

        TextView age; // 年龄

        TextView degree; // 学历

        TextView apply_name; // 所投职位

        TextView update_time; // 刷新日期

        TextView apply_time; // 投递简历日期
    }

}

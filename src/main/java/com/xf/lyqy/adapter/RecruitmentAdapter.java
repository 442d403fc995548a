/*
 * Binds RecruitmentBean records into recruitment_item rows that show topic, time, type, address
 * and a status LabelView. Each new row caches its views in a ViewHolder tag, and recycled rows
 * reuse them. The status string EAE100 sets the label's colour and text for three exact values,
 * and a blank status hides the label. The bean for the row being bound is kept in an instance
 * field rather than a local.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flyco.labelview.LabelView;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.RecruitmentBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.List;

/**
 * 招聘会、宣讲会，适配器
 */
public class RecruitmentAdapter extends BaseAdapter {


    private Context context;

    private List<RecruitmentBean> list;

    public RecruitmentAdapter(Context context, List<RecruitmentBean> list) {
        super();
        this.context = context;
        this.list = list;
    }


    public List<RecruitmentBean> getList() {
        return list;
    }


    public void setList(List<RecruitmentBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Always null; read rows through getList().
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recruitment_item, null);
            // No casts are needed here because findViewById returns a generic type that is
            // inferred from the field.
            holder.text_heard = convertView.findViewById(R.id.text_hread);
            holder.text_time = convertView.findViewById(R.id.text_time);
            holder.text_type = convertView.findViewById(R.id.text_type);
            holder.text_address = convertView.findViewById(R.id.text_address);
            holder.label = convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Writes the instance field declared at the end of the class, replaced on every getView
        // call, so it holds only the most recently bound row.
        bean = list.get(position);

        //主题
        if (StringUtil.isBlank(bean.getACB331())) {
            // A blank topic shows the fixed text "主题：无"; otherwise the topic follows the "主题："
            // prefix.
            holder.text_heard.setText("主题：无");
        } else {
            holder.text_heard.setText("主题：" + bean.getACB331());
        }
        //时间
        if (StringUtil.isBlank(bean.getACB333())) {
            holder.text_time.setText("");
        } else {
            holder.text_time.setText(bean.getACB333());
        }
        //类型
        if (StringUtil.isBlank(bean.getACB335N())) {
            holder.text_type.setText("");
        } else {
            holder.text_type.setText(bean.getACB335N());
        }
        //地址
        if (StringUtil.isBlank(bean.getADDRESS())) {
            holder.text_address.setText("");
        } else {
            holder.text_address.setText(bean.getADDRESS());
        }

        // Only a non-blank status shows the label; the label is then made visible before its
        // colour and text are set.
        if (!StringUtil.isBlank(bean.getEAE100())) {
            holder.label.setVisibility(View.VISIBLE);
            // A String switch compares with equals, so only these exact texts match.
            switch (bean.getEAE100()) {
                case "未开始":
                    // Colours are full ARGB ints with the 0xFF alpha byte, i.e. opaque.
                    holder.label.setBgColor(0xFF51B06C);
                    holder.label.setText("未开始");
                    break;
                case "进行中":
                    holder.label.setBgColor(0xFFF84C4C);
                    holder.label.setText("进行中");
                    break;
                case "已结束":
                    holder.label.setBgColor(0xFFc0c0c0);
                    holder.label.setText("已结束");
                    break;
            }

        } else {
            // A blank status hides the label, so a recycled row does not show another event's
            // status.
            holder.label.setVisibility(View.GONE);
        }

        return convertView;
    }


    private class ViewHolder {
        TextView text_heard;//主题
        TextView text_time;//时间
        TextView text_type;//类型
        TextView text_address;//地址
        /**
         * Status badge from the flyco labelview library.
         */
        LabelView label;


    }

    /**
     * Current row's bean, assigned in getView.
     */
    private RecruitmentBean bean;

}

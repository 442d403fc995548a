/*
 * Lists the people stored in the "tab_talents" table, in the reverse of the order the query
 * returns them, and opens ResumeDetailsActivity for the tapped entry. getIn reads the rows once in
 * onCreateView, and a MateAdapter shows them. When the table is empty, no_context is shown
 * instead.
 */
package com.xf.lyqy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ResumeDetailsActivity;
import com.xf.lyqy.adapter.MateAdapter;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.utils.StringUtil;

import java.util.Collections;
import java.util.List;

public class ReceivedResumeFragment extends Fragment {
    private List<PersonListBean> list;
    private ListView list_view;
    private PersonListBean pBean;
    private DatabaseUtils databaseutils;
    private RelativeLayout no_context;
    private MateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        no_context = (RelativeLayout) view.findViewById(R.id.no_context);
        list_view = (ListView) view.findViewById(R.id.list_view);
        getIn();
        if (list != null) {
            if (list.size() > 0) {
                // Reverses the list in place, so the positions the click listener receives index
                // the reversed list and match the rows on screen.
                Collections.reverse(list);
                adapter = new MateAdapter(getActivity(), list);
                list_view.setAdapter(adapter);
                no_context.setVisibility(View.GONE);
            } else {
                no_context.setVisibility(View.VISIBLE);
            }
        }
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // list.get(position) works because the adapter was built from this same list.
                if (list.size() > 0) {
                    pBean = list.get(position);
                    Intent intent = new Intent(getActivity(),
                            ResumeDetailsActivity.class);
                    // Blank ids are replaced by "" before the dot check below.
                    String AAC001 = StringUtil.isBlank(pBean.getAAC001()) ? "" : pBean
                            .getAAC001();
                    String ACC200 = StringUtil.isBlank(pBean.getACC200()) ? "" : pBean
                            .getACC200();
                    // Cuts each id at its first dot, so "1024.0" becomes "1024" and "1024" stays
                    // as it is. Ids stored with a fractional part are therefore passed on as plain
                    // integers.
                    AAC001 = AAC001.contains(".")?AAC001.substring(0,AAC001.indexOf(".")):AAC001;
                    ACC200 = ACC200.contains(".")?ACC200.substring(0,ACC200.indexOf(".")):ACC200;
                    intent.putExtra("AAC001", AAC001);
                    intent.putExtra("ACC200", ACC200);
                    // This screen always sends ACB210 empty.
                    intent.putExtra("ACB210", "");
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Reads every "tab_talents" row synchronously into the list field, which onCreateView and the
     * click listener both use.
     */
    private void getIn() {
        databaseutils = new DatabaseUtils<PersonListBean>(getActivity(), "tab_talents", null, null);
        list = databaseutils.getRenCai();
    }
}

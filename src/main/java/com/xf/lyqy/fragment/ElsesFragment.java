/*
 * Shows the rows read from the "tab_else" table in a list, and shows the no_context placeholder
 * instead when the query returns an empty list. The rows load once per view creation, so rows
 * added later appear only after the view is rebuilt.
 */
package com.xf.lyqy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xf.lyqy.activity.R;
import com.xf.lyqy.adapter.ElseAdapter;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.List;

public class ElsesFragment extends Fragment {
    private List<DateBean> list;
    private ListView list_view;
    private RelativeLayout no_context;
    private DatabaseUtils databaseutils;
    private ElseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        no_context = (RelativeLayout) view.findViewById(R.id.no_context);
        list_view = (ListView) view.findViewById(R.id.list_view);
        // DatabaseUtils is bound to the "tab_else" table, and getSweepRecord reads its rows
        // synchronously on the calling thread.
        databaseutils = new DatabaseUtils<>(getActivity(), "tab_else", null, null);
        list = databaseutils.getSweepRecord();
        // A null result leaves both the list and the placeholder at their layout defaults.
        if (list != null) {
            if (list.size() > 0) {
                adapter = new ElseAdapter(getActivity(), list);
                list_view.setAdapter(adapter);
                no_context.setVisibility(View.GONE);
            } else {
                no_context.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}

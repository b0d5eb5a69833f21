/*
 * Inflates the start_show layout and, once the view exists, binds a Start_ShowListAdapter to its
 * ListView. onCreateView must run first so that onViewCreated can find ptlv_start.
 */
package com.wb.artka.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wb.artka.R;
import com.wb.artka.adapter.Start_ShowListAdapter;

public class Start_showFragment extends BaseFragment {

    private ListView ptlv_start;
    private Start_ShowListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Passing null as root means no parent layout params are applied to the inflated root
        // view.
        View view = inflater.inflate(R.layout.start_show, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the view, so the lookup by id inside inintView
        // can succeed.
        inintView(view);
    }

    private void inintView(View view) {
        //滚动listview
        ptlv_start = (ListView) view.findViewById(R.id.ptlv_start);
        adapter = new Start_ShowListAdapter(getActivity());
        ptlv_start.setAdapter(adapter);

    }




}

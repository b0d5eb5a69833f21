/*
 * Feeds a list a fixed five rows of the ptlv_start layout without binding any data, so each row
 * shows whatever the layout itself defines.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wb.artka.R;

public class Start_ShowListAdapter extends BaseAdapter {
    public Context mContext;

    public Start_ShowListAdapter(Context context) {

        mContext = context;

    }

    @Override
    public int getCount() {
        // The count is fixed at five with no backing data, and getItem and getItemId both just
        // return the position.
        return      5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder looks up the four text views but is never set as a tag or written to, so a
        // recycled convertView is returned unchanged.
        FindListHoder listHoder;
        if (null == convertView) {
            listHoder = new FindListHoder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.ptlv_start, null);

            listHoder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            listHoder.tv_start_name = (TextView) convertView.findViewById(R.id.tv_start_name);
            listHoder.tv_ll = (TextView) convertView.findViewById(R.id.tv_ll);
            listHoder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);

        }
        return convertView;
    }


    public static class FindListHoder {
        public TextView tv_start_name;
        public TextView tv_title;
        public TextView tv_ll;
        public TextView tv_pl;

    }

}

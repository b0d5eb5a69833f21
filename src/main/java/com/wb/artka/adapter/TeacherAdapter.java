/*
 * Shows one row per Teacher with avatar, name and description, and opens CourseClassActivity for
 * that teacher when the row's tv_jskc view is tapped. getView recycles rows through a
 * FindListHoder kept in the view's tag and loads the avatar asynchronously with Universal Image
 * Loader.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.CourseClassActivity;
import com.wb.artka.R;
import com.wb.artka.entity.Teacher;

import java.util.ArrayList;

public class TeacherAdapter extends BaseAdapter {
    public Context mContext;
    private ArrayList<Teacher> list;

    public TeacherAdapter(Context context, ArrayList<Teacher> list) {
        mContext = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindListHoder listHoder;
        if (null == convertView) {
            listHoder = new FindListHoder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.teacher_item, null);

            listHoder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_ls);
            listHoder.tv_content_ls = (TextView) convertView.findViewById(R.id.tv_content_ls);
            listHoder.tv_jskc = (TextView) convertView.findViewById(R.id.tv_jskc);
            listHoder.iv_title = (ImageView) convertView.findViewById(R.id.iv_txls);
            convertView.setTag(listHoder);

        } else {
            listHoder = (FindListHoder) convertView.getTag();
        }
        final Teacher teacher = (Teacher) getItem(position);
        // Options are built on every call: images are cached in memory and decoded as RGB_565,
        // which uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(teacher.getHeadimgurl(), listHoder.iv_title, options);

        listHoder.tv_name.setText(teacher.getName());
        listHoder.tv_content_ls.setText(teacher.getDescription());

        // The listener is replaced on each call, so a recycled row opens the teacher now at this
        // position, captured through the final local teacher.
        listHoder.tv_jskc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The target receives the teacher id under "teacher_id" and a fixed title string
                // under "title". No FLAG_ACTIVITY_NEW_TASK is added, so mContext needs to be an
                // Activity context for startActivity to work.
                Intent intent=new Intent(mContext,CourseClassActivity.class);
                intent.putExtra("teacher_id", teacher.getId());
                intent.putExtra("title", "班级列表");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    public static class FindListHoder {
        public ImageView iv_title;
        public TextView tv_name;
        public TextView tv_content_ls;
        public TextView tv_jskc;
    }
}

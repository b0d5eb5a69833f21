/*
 * Binds a list of NoticeClass items into rows whose layout and controls depend on each item's
 * status (1, 2 or 3) and on the user group read from SystemTempData. getView inflates a row
 * through createView only when no recycled view is offered, then looks up the views that the
 * status's layout has, and binds text and click handlers on every call. Status 2 rows lead to
 * editing the notice. Status 1 and 3 rows either open the course video detail or hand the notice
 * to the NoticeRecord callback, and the sign area opens SignActivity for group "2". The
 * positionType field is shared by getView and createView and must hold the status of the item
 * being handled before it is read.
 */
package com.wb.artka.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wb.artka.AddNoticeBoardActivity;
import com.wb.artka.ClassRoomDetailActivity;
import com.wb.artka.R;
import com.wb.artka.SignActivity;
import com.wb.artka.entity.NoticeClass;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.TimeUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class NoticeListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The items shown, in order, held as passed in. getCount, getItem and getView all index
     * straight into this list.
     */
    private ArrayList<NoticeClass> list;
    /**
     * Receives the id, class id and title when the record control of a status 1 or 3 row is
     * tapped.
     */
    private NoticeRecord record;
    /**
     * Sent to AddNoticeBoardActivity as "time". When it is null or empty, the current date from
     * TimeUtils is taken at the moment of the tap instead.
     */
    private String curentDate;

    public NoticeListViewAdapter(NoticeRecord record, Context context, ArrayList<NoticeClass> list, String curentDate) {
        mContext = context;
        this.record = record;
        this.list = list;
        this.curentDate = curentDate;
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

    /**
     * Each row's view type is its status (1, 2 or 3), so a recycled row always has its item's
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        // Integer.valueOf throws NumberFormatException for a status that is not a number.
        return Integer.valueOf(list.get(position).getStatus());
    }

    @Override
    public int getViewTypeCount() {
        // View types must lie between 0 and this count minus one, so a status used as a type must
        // stay within 0 to 3.
        return 4;
    }

    /**
     * Status of the row being made or bound. createView sets it when a row is inflated, and
     * getView sets it again for the item it binds, reused rows included.
     */
    private int positionType = -1;

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoticeHolder holder;
        // createView sets positionType for this position, and the lookups below read it to learn
        // which views this layout has.
        if (convertView == null) {
            holder = new NoticeHolder();
            convertView = createView(position);
            holder.fl_js_qd = (FrameLayout) convertView.findViewById(R.id.fl_js_qd);
            holder.tv_class_title = (TextView) convertView.findViewById(R.id.tv_class_title);
            holder.tv_notice_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_ramkest = (TextView) convertView.findViewById(R.id.tv_ramkest);
            holder.tv_notice_bj = (TextView) convertView.findViewById(R.id.tv_notice_bj);
            holder.tv_xg = (TextView) convertView.findViewById(R.id.tv_xg);
            // Only the views of the inflated layout are looked up, and the holder fields for other
            // statuses stay null. Each bind branch below therefore touches only the fields of its
            // own status. Status 2 falls to the last branch.
            if (positionType == 1) {
                holder.btn_sign_ck = (Button) convertView.findViewById(R.id.btn_sign_ck);
                holder.tv_qd = (TextView) convertView.findViewById(R.id.tv_qd);
                holder.tv_sk = (TextView) convertView.findViewById(R.id.tv_sk);
                holder.rl_h_lz = (RelativeLayout) convertView.findViewById(R.id.rl_h_lz);
            } else if (positionType == 3) {
                holder.btn_sign_ck = (Button) convertView.findViewById(R.id.btn_sign_ck);
                holder.btn_ck_sp = (RelativeLayout) convertView.findViewById(R.id.rl_lz);
            } else {
                holder.tv_sk = (TextView) convertView.findViewById(R.id.tv_sk);
                holder.btn_sign_up = (Button) convertView.findViewById(R.id.btn_sign_up);
            }
            convertView.setTag(holder);
        } else {
            // Because view types follow status, a recycled view and its holder come from a row
            // that had the same status as this item.
            holder = (NoticeHolder) convertView.getTag();
        }
        final NoticeClass listClass = list.get(position);
        // Set again because createView runs only for new rows. On a recycled row, positionType
        // would still hold the status of the last row inflated.
        positionType = Integer.valueOf(listClass.getStatus());
        holder.tv_class_title.setText(listClass.getTitle());
        String times = listClass.getStarttime() + " - " + listClass.getEndtime();
        holder.tv_notice_time.setText(times);
        holder.tv_address.setText(listClass.getAddress());
        holder.tv_ramkest.setText(listClass.getDescription());
        holder.tv_notice_bj.setText(listClass.getClass_name());

        // The button opens AddNoticeBoardActivity in edit mode (isAdd false) for this notice id.
        if (positionType == 2) {

            // Status 2 rows took the holder branch that looks up btn_sign_up. The listener is
            // replaced on every bind, so it always refers to this row's notice.
            holder.btn_sign_up.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, AddNoticeBoardActivity.class);
                    intent.putExtra("isAdd", false);
                    if (!TextUtils.isEmpty(curentDate)) {
                        intent.putExtra("time", curentDate);
                    } else {
                        intent.putExtra("time", TimeUtils.getCurentDate());
                    }
                    intent.putExtra("id", listClass.getId());
                    mContext.startActivity(intent);
                }
            });

        } else if (positionType == 3) {

            // A course with is_course_mp4 "1" shows btn_sign_ck as the detail button and hides the
            // record control, and getIs_course_mp4() must not be null here. Each branch sets both
            // visibilities, because a recycled row may have shown the other control.
            if (listClass.getIs_course_mp4().equals("1")) {
                holder.btn_sign_ck.setBackgroundResource(R.drawable.btn_xgtgck);
                holder.btn_ck_sp.setVisibility(View.GONE);
                holder.btn_sign_ck.setVisibility(View.VISIBLE);
                holder.btn_sign_ck.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, ClassRoomDetailActivity.class);
                        intent.putExtra("id", listClass.getId());
                        // The notice id is sent both as "id" and as "course_id".
                        intent.putExtra("course_id", listClass.getId());
                        intent.putExtra("title", listClass.getTitle());
                        mContext.startActivity(intent);
                    }
                });

            } else {

                // Without a video, group "1" sees neither control. Other groups get the record
                // control, which passes this notice to the NoticeRecord callback.
                if (SystemTempData.getInstance(mContext).getUgroup().equals("1")) {
                    holder.btn_sign_ck.setVisibility(View.GONE);

                    holder.btn_ck_sp.setVisibility(View.GONE);
                } else {
                    holder.btn_sign_ck.setVisibility(View.GONE);
                    holder.btn_ck_sp.setVisibility(View.VISIBLE);
                    holder.btn_ck_sp.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            String id = listClass.getId();
                            String classId = listClass.getClass_id();
                            String title = listClass.getTitle();
                            record.startRecord(id, classId, title);
                        }
                    });
                }
            }
        } else if (positionType == 1) {
            // Status 1 follows the same rules as status 3, but its record control is rl_h_lz
            // instead of rl_lz.
            if (listClass.getIs_course_mp4().equals("1")) {
                holder.btn_sign_ck.setBackgroundResource(R.drawable.btn_xgtgck);
                holder.rl_h_lz.setVisibility(View.GONE);
                holder.btn_sign_ck.setVisibility(View.VISIBLE);
                holder.btn_sign_ck.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, ClassRoomDetailActivity.class);
                        intent.putExtra("id", listClass.getId());
                        intent.putExtra("course_id", listClass.getId());
                        intent.putExtra("title", listClass.getTitle());
                        mContext.startActivity(intent);
                    }
                });

            } else {

                if (SystemTempData.getInstance(mContext).getUgroup().equals("1")) {
                    holder.btn_sign_ck.setBackgroundResource(R.color.line);
                    holder.rl_h_lz.setVisibility(View.GONE);
                    holder.btn_sign_ck.setVisibility(View.GONE);
                } else {
                    holder.btn_sign_ck.setVisibility(View.GONE);
                    holder.rl_h_lz.setVisibility(View.VISIBLE);
                    holder.rl_h_lz.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            String id = listClass.getId();
                            String classId = listClass.getClass_id();
                            String title = listClass.getTitle();
                            record.startRecord(id, classId, title);
                        }
                    });
                }

            }
        }

        // Bound for every status. The tap opens SignActivity only for group "2" and does nothing
        // for any other group. The status goes along as the "positionType" extra in its string
        // form.
        holder.fl_js_qd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (SystemTempData.getInstance(mContext).getUgroup().equals("2")) {
                    Intent intent = new Intent(mContext, SignActivity.class);
                    intent.putExtra("classId", listClass.getClass_id());
                    intent.putExtra("id", listClass.getId());
                    intent.putExtra("positionType", list.get(position).getStatus());
                    mContext.startActivity(intent);

                }
            }
        });

        return convertView;
    }

    private View createView(int pos) {
        // Sets the shared positionType before the switch, so that getView's lookups right after
        // this call see the status of the row just inflated.
        positionType = Integer.valueOf(list.get(pos).getStatus());

        View view = null;
        // The visibility that depends on the group is set here once for each inflated view and is
        // not set again on bind, so it carries over when the view is reused. A status other than
        // 1, 2 or 3 matches no case, and view stays null.
        switch (positionType) {
            case 1:
                view = View.inflate(mContext, R.layout.notice_sign_twoed, null);
                // Group "1" hides the sign-in views and fl_js_qd and shows iv_js, and other groups
                // see the reverse.
                if (SystemTempData.getInstance(mContext).getUgroup().equals("1")) {

                    view.findViewById(R.id.iv_sing).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_sing).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_qd).setVisibility(View.GONE);
                    view.findViewById(R.id.rl_ls).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_js).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.fl_js_qd).setVisibility(View.GONE);

                } else {

                    view.findViewById(R.id.iv_sing).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_qd).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rl_ls).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_js).setVisibility(View.GONE);
                    view.findViewById(R.id.fl_js_qd).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                view = View.inflate(mContext, R.layout.notice_sign_two, null);
                // Group "1" sees the tv_sk label without the edit button, and other groups see
                // tv_qd and btn_sign_up.
                if (SystemTempData.getInstance(mContext).getUgroup().equals("1")) {
                    view.findViewById(R.id.tv_qd).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_sk).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btn_sign_up).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.tv_qd).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_sk).setVisibility(View.GONE);
                    view.findViewById(R.id.btn_sign_up).setVisibility(View.VISIBLE);

                }


                break;
            case 3:
                view = View.inflate(mContext, R.layout.notice_sign_twoing, null);
                // Group "1" gets tv_sk with its text replaced and no record control, and other
                // groups see tv_qd and rl_lz.
                if (SystemTempData.getInstance(mContext).getUgroup().equals("1")) {
                    view.findViewById(R.id.tv_sk).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rl_lz).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_qd).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.tv_sk)).setText("上课中");
                } else {
                    view.findViewById(R.id.tv_qd).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rl_lz).setVisibility(View.VISIBLE);

                }
                break;
        }
        return view;
    }

    /**
     * Row views cached in the tag. Which fields are filled depends on the status layout inflated,
     * and rl_lz is stored in btn_ck_sp.
     */
    public static class NoticeHolder {
        public FrameLayout fl_js_qd;
        public TextView tv_class_title;
        public TextView tv_notice_time;
        public TextView tv_address;
        public TextView tv_ramkest;
        public TextView tv_notice_bj;
        public TextView tv_sign;
        public TextView tv_qd;
        public Button btn_sign_ck;

        public TextView tv_sk;
        public RelativeLayout btn_ck_sp;
        public Button btn_sign_up;
        public RelativeLayout rl_h_lz;
        public TextView tv_xg;
    }

    /**
     * Implemented by the host to act on a notice. The adapter calls it only from status 1 and 3
     * rows that have no course video, and only for groups other than "1".
     */
    public interface NoticeRecord {
        void startRecord(String id, String classId, String title);
    }
}

/*
 * Shows one grid cell per student with three mutually exclusive attendance choices. Depending on
 * positionType, a tap either changes the choice or is reported to a SignInterface. The constructor
 * turns each student's numeric status into a SignJL flag triple held in lisgSing, indexed like
 * list. getView paints a cell from those flags and binds click listeners. In mode "3" a click
 * flips the flags, repaints the cell at once and hands the student id and new status to loadSoure,
 * which runs a SignRunnable on the application's thread pool with mHandler for its replies.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.entity.SignJL;
import com.wb.artka.entity.Students;
import com.wb.artka.ruunable.SignRunnable;
import com.wb.artka.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SignGridAdapter extends BaseAdapter {
    public Context mContext;
    private ArrayList<Students> list;
    /**
     * Kept as a string and compared with equals in each click listener; it is only turned into an
     * int when forwarded, where it is already known to be "1" or "2".
     */
    private String positionType;
    private HashMap<String, String> map;
    /**
     * One SignJL per student, at the same index as in list; at most one of its three flags is set,
     * both when built and after each click.
     */
    private ArrayList<SignJL> lisgSing;
    /**
     * Scratch slot that inintChoice fills for the entry it is about to add; afterwards it holds
     * the last student's flags.
     */
    private SignJL signJL;
    private SignInterface signInterface;

    // Results of the sign request are not handled
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * list must keep its size after construction, because lisgSing is built here only once and
     * getView indexes both by the same position.
     */
    public SignGridAdapter(Context context, SignInterface signinter, ArrayList<Students> list, String positionType) {
        mContext = context;
        this.list = list;
        this.positionType = positionType;
        this.signInterface = signinter;
        inintChoice();
    }

    /**
     * Maps each status string to a flag triple: "1" sets the first flag (iscq), "2" the second
     * (isqj), "3" the third (qx), and any other number sets none. Integer.parseInt throws
     * NumberFormatException for a null or non-numeric status, which aborts construction. Example:
     * statuses "2" and "0" give (false,true,false) and (false,false,false).
     */
    private void inintChoice() {
        lisgSing = new ArrayList<SignJL>();
        for (int i = 0; i < list.size(); i++) {
            switch (Integer.parseInt(list.get(i).getStatus())) {
                case 1:
                    signJL = new SignJL(true, false, false);
                    break;
                case 2:
                    signJL = new SignJL(false, true, false);
                    break;
                case 3:
                    signJL = new SignJL(false, false, true);
                    break;
                default:
                    signJL = new SignJL(false, false, false);
                    break;

            }
            lisgSing.add(signJL);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FindListHoder listHoder;
        if (null == convertView) {
            listHoder = new FindListHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_grid, null);
            listHoder.iv_title = (CircleImageView) convertView.findViewById(R.id.civ_title);
            listHoder.tv_name = (TextView) convertView.findViewById(R.id.tv_xs_name);
            listHoder.tv_xs_phone = (TextView) convertView.findViewById(R.id.tv_xs_phone);
            convertView.setTag(listHoder);
        } else {
            listHoder = (FindListHoder) convertView.getTag();
        }

        final Students students = (Students) getItem(position);
        ImageLoader.getInstance().displayImage(students.getHeadimgurl(), listHoder.iv_title);
        listHoder.tv_name.setText(students.getName());
        listHoder.tv_xs_phone.setText(students.getMobile());

        final LinearLayout ll_cq = (LinearLayout) convertView.findViewById(R.id.ll_cq);
        final LinearLayout ll_qj = (LinearLayout) convertView.findViewById(R.id.ll_qj);
        final LinearLayout ll_qx = (LinearLayout) convertView.findViewById(R.id.ll_qx);
        final TextView tv_cq = (TextView) convertView.findViewById(R.id.tv_cq);
        final TextView tv_qj = (TextView) convertView.findViewById(R.id.tv_qj);
        final TextView tv_qx = (TextView) convertView.findViewById(R.id.tv_qx);
        final ImageView iv_cq = (ImageView) convertView.findViewById(R.id.iv_cq);
        final ImageView iv_qj = (ImageView) convertView.findViewById(R.id.iv_qj);
        final ImageView iv_qx = (ImageView) convertView.findViewById(R.id.iv_qx);

        // The flags are tested in the order iscq, isqj, qx, and the first true one is highlighted
        // in its own colour. With none set, all three show the unselected drawables in
        // member_student colour. Example: status "2" lands in the second branch, showing qj_true
        // with black text.
        if (lisgSing.get(position).isIscq() == true) {
            iv_cq.setBackgroundResource(R.drawable.qd_true);
            iv_qj.setBackgroundResource(R.drawable.qj_false);
            iv_qx.setBackgroundResource(R.drawable.qx_false);
            tv_cq.setTextColor(mContext.getResources().getColor(R.color.cq));
            tv_qj.setTextColor(mContext.getResources().getColor(R.color.member_student));
            tv_qx.setTextColor(mContext.getResources().getColor(R.color.member_student));
        } else if (lisgSing.get(position).isIsqj() == true) {
            iv_cq.setBackgroundResource(R.drawable.qd_false);
            iv_qj.setBackgroundResource(R.drawable.qj_true);
            iv_qx.setBackgroundResource(R.drawable.qx_false);
            tv_cq.setTextColor(mContext.getResources().getColor(R.color.member_student));
            tv_qj.setTextColor(Color.BLACK);
            tv_qx.setTextColor(mContext.getResources().getColor(R.color.member_student));
        } else if (lisgSing.get(position).isQx() == true) {
            iv_cq.setBackgroundResource(R.drawable.qd_false);
            iv_qj.setBackgroundResource(R.drawable.qj_false);
            iv_qx.setBackgroundResource(R.drawable.qx_true);
            tv_cq.setTextColor(mContext.getResources().getColor(R.color.member_student));
            tv_qj.setTextColor(mContext.getResources().getColor(R.color.member_student));
            tv_qx.setTextColor(Color.RED);
        } else {
            iv_cq.setBackgroundResource(R.drawable.qd_false);
            iv_qj.setBackgroundResource(R.drawable.qj_false);
            iv_qx.setBackgroundResource(R.drawable.qx_false);
            tv_cq.setTextColor(mContext.getResources().getColor(R.color.member_student));
            tv_qj.setTextColor(mContext.getResources().getColor(R.color.member_student));
            tv_qx.setTextColor(mContext.getResources().getColor(R.color.member_student));

        }
        // Only positionType "3" can change a choice. With "1" or "2" the click is passed to
        // signInterface as that number, and any other value does nothing. A null positionType
        // throws here.
        ll_cq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the choice that is already selected returns early, so no duplicate
                // request is sent. Otherwise the flags change and the cell is repainted before the
                // request is queued, so the screen shows the new choice whatever the request's
                // outcome.
                if (positionType.equals("3")) {
                    if (lisgSing.get(position).isIscq() != true) {
                        lisgSing.get(position).setIscq(true);
                        lisgSing.get(position).setIsqj(false);
                        lisgSing.get(position).setQx(false);
                        iv_cq.setBackgroundResource(R.drawable.qd_true);
                        iv_qj.setBackgroundResource(R.drawable.qj_false);
                        iv_qx.setBackgroundResource(R.drawable.qx_false);
                        tv_cq.setTextColor(mContext.getResources().getColor(R.color.cq));
                        tv_qj.setTextColor(mContext.getResources().getColor(R.color.member_student));
                        tv_qx.setTextColor(mContext.getResources().getColor(R.color.member_student));
                        // The status sent uses the same numbers inintChoice reads: 1 for this
                        // option, 2 and 3 for the other two.
                        loadSoure(students.getId(), "1");
                    } else {
                        return;
                    }
                } else {
                    if (positionType.equals("1") || positionType.equals("2")) {
                        // positionType is known here to be "1" or "2", so Integer.valueOf succeeds
                        // and ShowSign receives 1 or 2.
                        signInterface.ShowSign(Integer.valueOf(positionType));
                    } else {
                        return;
                    }
                }
            }


        });
        ll_qj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType.equals("3")) {
                    if (lisgSing.get(position).isIsqj() != true) {
                        lisgSing.get(position).setIscq(false);
                        lisgSing.get(position).setIsqj(true);
                        lisgSing.get(position).setQx(false);
                        iv_cq.setBackgroundResource(R.drawable.qd_false);
                        iv_qj.setBackgroundResource(R.drawable.qj_true);
                        iv_qx.setBackgroundResource(R.drawable.qx_false);
                        tv_cq.setTextColor(mContext.getResources().getColor(R.color.member_student));
                        tv_qj.setTextColor(Color.BLACK);
                        tv_qx.setTextColor(mContext.getResources().getColor(R.color.member_student));
                        // Example: a student shown with status "1" and clicked here in mode "3"
                        // becomes (false,true,false), and the request carries status "2".
                        loadSoure(students.getId(), "2");
                    } else {
                        return;
                    }
                } else {
                    if (positionType.equals("1") || positionType.equals("2")) {
                        signInterface.ShowSign(Integer.valueOf(positionType));
                    } else {
                        return;
                    }
                }
            }

        });
        ll_qx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType.equals("3")) {
                    if (lisgSing.get(position).isQx() != true) {
                        lisgSing.get(position).setIscq(false);
                        lisgSing.get(position).setIsqj(false);
                        lisgSing.get(position).setQx(true);
                        iv_cq.setBackgroundResource(R.drawable.qd_false);
                        iv_qj.setBackgroundResource(R.drawable.qj_false);
                        iv_qx.setBackgroundResource(R.drawable.qx_true);
                        tv_cq.setTextColor(mContext.getResources().getColor(R.color.member_student));
                        tv_qj.setTextColor(mContext.getResources().getColor(R.color.member_student));
                        tv_qx.setTextColor(Color.RED);
                        // Selecting this option sends status "3", matching the case in inintChoice
                        // that sets qx.
                        loadSoure(students.getId(), "3");
                    } else {
                        return;
                    }
                } else {
                    if (positionType.equals("1") || positionType.equals("2")) {
                        signInterface.ShowSign(Integer.valueOf(positionType));
                    } else {
                        return;
                    }
                }
            }

        });
        return convertView;
    }

    /**
     * Builds a fresh map on each call and replaces the map field with it, so each submitted
     * runnable keeps its own id and status pair. The work runs on MyApplication's shared
     * threadPool, not on the calling UI thread, and replies go to mHandler.
     */
    private void loadSoure(String studentId, String status) {
        map = new HashMap<>();
        map.put("id", studentId);
        map.put("status", status);
        MyApplication.getInstance().threadPool.submit(new SignRunnable(map, mHandler, false));

    }

    /**
     * Row view cache stored as the cell's tag; getView fills only iv_title, tv_name and
     * tv_xs_phone.
     */
    public final class FindListHoder {
        public CircleImageView iv_title;
        public ImageView iv_isgou;
        public TextView tv_xs_phone;
        public TextView tv_name;
        public LinearLayout ll_cq;
        public LinearLayout ll_qj;
        public LinearLayout ll_qx;
        public ImageView iv_cq;
        public ImageView iv_qj;
        public ImageView iv_qx;
        public TextView tv_cq;
        public TextView tv_qj;
        public TextView tv_qx;
    }

    /**
     * Receives the tap when positionType is "1" or "2", with that number as type.
     */
    public interface SignInterface {
        public void ShowSign(int type);
    }


}

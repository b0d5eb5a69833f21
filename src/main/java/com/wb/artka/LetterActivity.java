/*
 * Shows a paged list of letters fetched by LetterRunnable. loadSoure shows a MyDialog and submits
 * the stored token as member_id together with the current page. mHandler receives a Bundle with
 * the list and the next page number. It builds the adapter on the first response and appends on
 * later ones. Returning from LetterDetailActivity with result 2 resets to page 1 and reloads.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.wb.artka.entity.Letter;
import com.wb.artka.ruunable.LetterRunnable;
import com.wb.artka.utils.CommonAdapter;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.ViewHolder;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class LetterActivity extends BaseFragmentActivity implements
		XListView.IXListViewListener {

	private HashMap<String, String> map;
	private CommonAdapter adapter;
	private XListView svl_list;
	private MyDialog dialog;
	/**
	 * Page number to request, overwritten by each response, where 0 disables pull-to-load.
	 */
	public int page = 1;
	/**
	 * Backing list handed to the adapter, cleared and refilled in place so the adapter keeps the
	 * same reference.
	 */
	private ArrayList<Letter> letList = new ArrayList<Letter>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				Bundle bundler = (Bundle) msg.obj;
				final ArrayList<Letter> list = (ArrayList<Letter>) bundler
						.getSerializable("letter");
				// Example: a response page of "2" enables load-more for the next request, and "0"
				// turns it off.
				page = Integer.valueOf(bundler.getString("page"));
				if (page != 0) {
					svl_list.setPullLoadEnable(true);
				} else {
					svl_list.setPullLoadEnable(false);
				}
				// The first response creates and sets the adapter, and later responses add to
				// letList and notify it.
				if (adapter == null) {
					letList.clear();
					letList.addAll(list);
					adapter = new CommonAdapter<Letter>(LetterActivity.this,
							R.layout.letter_item, letList) {

						@Override
						public void convert(ViewHolder holder, Letter t) {
							holder.setText(R.id.tv_name, t.getNickname());
							holder.setText(R.id.tv_gz, t.getAddtime());
							holder.setText(R.id.tv_name_status,
									t.getDescription());
							// is_class "0" shows the avatar image. Any other value hides the image
							// and shows a text label instead.
							if (t.getIs_class().equals("0")) {
								holder.setVisible(R.id.iv_title, true);
								holder.setVisible(R.id.tv_title, false);
								holder.setImageUrl(R.id.iv_title,
										t.getHeadimgurl());
							} else {
								holder.setVisible(R.id.iv_title, false);
								holder.setVisible(R.id.tv_title, true);
								holder.setText(R.id.tv_title, "班级");
								holder.setBackgroundRes(R.id.iv_title,
										R.drawable.yx_tx);
							}
						}
					};
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							svl_list.setAdapter(adapter);
						}
					});

				} else {
					letList.addAll(list);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});

				}
				break;
			case 2:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
		addListener();
	}

	private void addListener() {
		svl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(LetterActivity.this,
						LetterDetailActivity.class);
				// List position 1 maps to letList index 0, so clicks read one slot back.
				intent.putExtra("letter", letList.get(position - 1));
				// Request code 1 is matched in onActivityResult, which reloads when the detail
				// screen returns result 2.
				startActivityForResult(intent, 1);
			}
		});

	}

	private void inintView() {
		svl_list = (XListView) findViewById(R.id.slv_list);
		// Both pull gestures start disabled, and the first response may enable load-more if its
		// page is non-zero.
		svl_list.setPullLoadEnable(false);
		svl_list.setPullRefreshEnable(false);
		svl_list.setXListViewListener(LetterActivity.this);
		loadSoure();

	}

	private void loadSoure() {
		// Each call makes a new dialog, which mHandler dismisses on what 1 or 2.
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id",
				SystemTempData.getInstance(LetterActivity.this).getToken());
		map.put("page", Integer.toString(page));
		MyApplication.getInstance().threadPool.submit(new LetterRunnable(map,mHandler));

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		loadSoure();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LetterDetailActivity sets result 2 after a successful send or delete. page and letList
		// are reset before loading so the list rebuilds from the first page.
		if (requestCode == 1 && resultCode == 2) {
			page = 1;
			letList.clear();
			loadSoure();
		}
	}
}

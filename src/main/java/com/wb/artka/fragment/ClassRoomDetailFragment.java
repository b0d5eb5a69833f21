/*
 * Shows one classroom entry: its author, clips, like and favourite state and a paged comment list,
 * and lets the user play, delete or upload clips. Every server call builds the shared map, is
 * submitted to the application thread pool, and replies arrive in mHandler as numbered messages.
 * onActivityCreated starts the first load; reply code 1 fills the views and then requests the
 * first comment page, which arrives as code 4 or code 5. Uploads go from a gallery or camera pick
 * through onActivityResult and fielSubmit; a code 15 reply then starts imageSubmit, and a code 17
 * reply opens RecordingActivity. The fields room, map, dialog, page, isCommit, size and filePath
 * are shared by all of these steps.
 */
package com.wb.artka.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.LetterDetailActivity;
import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.RecordingActivity;
import com.wb.artka.VideoPlay;
import com.wb.artka.adapter.DiscussAdapter;
import com.wb.artka.adapter.RoomVideoAdapter;
import com.wb.artka.entity.DiscussUser;
import com.wb.artka.entity.HeaderImg;
import com.wb.artka.entity.Room;
import com.wb.artka.entity.Video;
import com.wb.artka.ruunable.ClassRoomDetailRunnable;
import com.wb.artka.ruunable.DelRoomRunnable;
import com.wb.artka.ruunable.DianZanRunnable;
import com.wb.artka.ruunable.DiscussRunnable;
import com.wb.artka.ruunable.FileSubmitRunnable;
import com.wb.artka.ruunable.ImgSubmitRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.WindowUtil;
import com.wb.artka.view.CircleImageView;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.NoScrollListView;
import com.wb.artka.view.XScrollView;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课堂详情
 */
public class ClassRoomDetailFragment extends BaseFragment implements
		XScrollView.IXScrollViewListener {

	private Activity context;
	private GridView gv_video;
	private String title;
	private TextView tv_del, tv_read;
	private ImageView iv_sc, iv_play, iv_hzan, iv_back, iv_content;
	private CircleImageView civ_title;
	private TextView tv_zt, tb_sm, tv_shoucan,tv_zan;
	private String id;
	private LinearLayout ll_shou, ll_dz;
	private HashMap<String, String> map;
	private DisplayImageOptions displayImageOptions;
	private RoomVideoAdapter videoAapter;
	private String course_id;
	private String courseId;
	/**
	 * Backs the comment adapter. It is cleared on refresh and appended to on load-more, so the
	 * adapter sees the same list instance throughout.
	 */
	private ArrayList<DiscussUser> discussList = new ArrayList<DiscussUser>();
	private FrameLayout fl_play;
	private VideoView mVideoView;
	/**
	 * When true, the next comment reply replaces discussList; when false, the reply is appended to
	 * it. Like, favourite and refresh set it to true, and onLoadMore sets it to false.
	 */
	private boolean isCommit = false;
	private XScrollView xsv_index;
	private View rootView;
	private RelativeLayout rl_sx;
	/**
	 * A copy of room.getList() made in souseView. The grid adapter and the grid click handler both
	 * index into it, using the same positions as room.getList().
	 */
	private ArrayList<Video> videos;
	private NoScrollListView nl_plist;
	/**
	 * Number of clips in the loaded room. It starts at -1 until the first reply arrives, and each
	 * delete reply (code 20) decrements it.
	 */
	private int size = -1;
	private TextView tv_qls;
	private MyDialog dialog;
	/**
	 * Path of the last gallery or camera video. It is read later by imageSubmit and is passed on
	 * to RecordingActivity.
	 */
	private String filePath;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated only once and reused if onCreateView runs again. Because a
		// view can have only one parent, it is first detached from its old parent.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.fg_find_detail, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		xsv_index = (XScrollView) rootView.findViewById(R.id.xsv_index);
		// A new content layout is inflated on every call and placed inside the scroll view.
		// Pull-to-refresh and load-more stay off until a comment reply enables load-more.
		View view = LayoutInflater.from(context).inflate(
				R.layout.fg_class_detail, null);
		xsv_index.setView(view);
		xsv_index.setPullLoadEnable(false);
		xsv_index.setPullRefreshEnable(false);
		xsv_index.setIXScrollViewListener(this);
		// The scroll is posted so that it runs after layout, which keeps the page at the top once
		// the content view has been added.
		xsv_index.post(new Runnable() {
			@Override
			public void run() {
				xsv_index.scrollTo(0, 0);

			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}

	private void inintView(View view) {
		iv_content = (ImageView) view.findViewById(R.id.iv_content);
		rl_sx = (RelativeLayout) view.findViewById(R.id.rl_sx);
		iv_sc = (ImageView) view.findViewById(R.id.iv_sc);
		tv_del = (TextView) view.findViewById(R.id.tv_del);
		tb_sm = (TextView) view.findViewById(R.id.tb_sm);
		tv_zt = (TextView) view.findViewById(R.id.tv_zt);
		tv_zan = (TextView) view.findViewById(R.id.tv_zan);
		tv_read = (TextView) view.findViewById(R.id.tv_read);
		fl_play = (FrameLayout) view.findViewById(R.id.fl_play);
		tv_shoucan = (TextView) view.findViewById(R.id.tv_shoucan);
		tv_qls = (TextView) view.findViewById(R.id.tv_cz);
		gv_video = (GridView) view.findViewById(R.id.gv_video);
		ll_dz = (LinearLayout) view.findViewById(R.id.ll_dz);
		ll_shou = (LinearLayout) view.findViewById(R.id.ll_shou);
		civ_title = (CircleImageView) view.findViewById(R.id.civ_title);
		// Both argument keys, along with "id" below, are needed by every server request. A missing
		// argument Bundle would fail here.
		course_id = getArguments().getString("course_id");
		nl_plist = (NoScrollListView) view.findViewById(R.id.nl_plist);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_play = (ImageView) view.findViewById(R.id.iv_play);
		iv_hzan = (ImageView) view.findViewById(R.id.iv_hzan);
		mVideoView = (VideoView) view.findViewById(R.id.video_view);
		id = getArguments().getString("id");
		title = getArguments().getString("title");
		// Starts in thumbnail mode: the inline player is hidden and the cover image and play icon
		// are shown.
		setView(true);
	}

	/**
	 * Dispatches all worker replies by msg.what. Codes 3, 8 and 10 reload the whole room, and
	 * codes 2, 11 and 21 only close the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		private DiscussAdapter adapter;
		// Holds the URL from a code 15 reply until code 17 passes it on to RecordingActivity.
		private String url;

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 第一次
			case 1:
				dialog.dismiss();
				// The first reply carries the Room. Its clip count becomes size, and then the
				// views are filled and page 1 of the comments is requested.
				room = (Room) msg.obj;
				size = room.getList().size();
				context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						souseView();
						loadComment();
					}
				});
				break;
			case 2:
				dialog.dismiss();
				break;
			case 3:
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadSoure();
					}
				});

				break;
			case 4:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Bundle bundle = (Bundle) msg.obj;
				ArrayList<DiscussUser> disList = (ArrayList<DiscussUser>) bundle
						.getSerializable("dis");
				// The reply's page value is stored, and the next onLoadMore sends this same value
				// to loadComment.
				page = Integer.valueOf(bundle.getString("page"));
				// The comment counter is shown only for a non-empty count other than "0". For
				// example, a count of "12" shows "12条评论", while "0" hides the counter.
				if (!TextUtils.isEmpty(bundle.getString("count"))&&!bundle.getString("count").equals("0")) {
					tv_qls.setVisibility(View.VISIBLE);
					tv_qls.setText(bundle.getString("count") + "条评论");
				}else{
					tv_qls.setVisibility(View.GONE);
				}
				// A page of 0 turns load-more off. Any other value, for example 2, leaves pull-up
				// loading enabled.
				if (page != 0) {
					xsv_index.setPullLoadEnable(true);
				} else {
					xsv_index.setPullLoadEnable(false);
				}
				if (isCommit) {
					discussList.clear();
				}
				discussList.addAll(disList);
				// The adapter is created on the first reply and then only notified, because it
				// keeps a reference to discussList.
				if (adapter == null) {
					adapter = new DiscussAdapter(context, discussList);
					nl_plist.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				break;
			// 没有评论设置评论条数
			case 5:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				tv_qls.setVisibility(View.GONE);
				break;
			case 8:
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadSoure();
					}
				});
				break;
			// 收藏
			case 9:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				 context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
							Toast.makeText(context, "您已经收藏过了", Toast.LENGTH_SHORT).show();
						
					}
				});
				break;
			case 10:
				context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						loadSoure();
					}
				});
				
				break;
				case 11:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				break;
			// Codes 16 and 18 share this path: the message's string is shown as a toast and the
			// dialog is closed.
			case 16:
			case 18:// 上传失败
				final String msgs = (String) msg.obj;
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, msgs, Toast.LENGTH_SHORT)
								.show();
					}
				});
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 15:
				// The URL is kept in the handler's url field, and then the thumbnail image for
				// filePath is uploaded.
				url = (String) msg.obj;
				imageSubmit();
				break;
			case 17:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				HeaderImg images = (HeaderImg) msg.obj;
				// Opens the recording screen with the local file, the room and class ids, the
				// uploaded URL and the image reply. Its result returns to onActivityResult with
				// request code 1.
				Intent intent = new Intent(context, RecordingActivity.class);
				intent.putExtra("filePath", filePath);
				intent.putExtra("id", room.getInfo().getId());
				intent.putExtra("url", url);
				intent.putExtra("classId", room.getInfo().getClass_id());
				intent.putExtra("title", title);
				intent.putExtra("img", images);
				startActivityForResult(intent, 1);
				break;
			case 20:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Clips left after this delete: with size 3 the room reloads with 2 clips, and
				// with size 1 it drops to 0, so the activity finishes with result code 2.
				size--;
				if (size > 0) {
					context.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadSoure();
						}
					});
				}else{
					context.setResult(2);
					context.finish();
				}
				break;
			case 21:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			
			default:
				break;
			}
		}

	};
	private Room room;

	/**
	 * Comment page to request next. Like, favourite and refresh reset it to 1, and each comment
	 * reply overwrites it.
	 */
	private int page = 1;

	/**
	 * Fills the header, the cover and the clip grid from room. Index 0 of room.getList() is read
	 * directly, so at least one clip must be present.
	 */
	private void souseView() {
		// 展示room中的内容
		displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(
				room.getInfo().getMember_headimgurl(), civ_title,
				displayImageOptions);

		tv_zt.setText(room.getInfo().getMember_name());
		// The first clip supplies the description and the cover thumbnail. Its URL is stored as
		// the cover's tag, which the cover click later reads.
		tb_sm.setText(room.getList().get(0).getDescription());
		tv_read.setText(room.getInfo().getRead_count());
		tv_zan.setText(room.getInfo().getHit_count());
		ImageLoader.getInstance().displayImage(
				room.getList().get(0).getThumb(), iv_content,
				displayImageOptions);
		// iv_content中的video信息
		iv_content.setTag(room.getList().get(0).getUrl());

		// grid
		videos = new ArrayList<Video>();
		videos.addAll(room.getList());
		// courseId is the clip that delVideo removes. It starts at the first clip and follows the
		// grid selection.
		courseId = videos.get(0).getId();
		// On a reload the existing adapter is given the new list with selection 0, rather than
		// being replaced.
		if (videoAapter == null) {
			videoAapter = new RoomVideoAdapter(context, videos);
			gv_video.setAdapter(videoAapter);
		} else {
			videoAapter.notifyDataSetChanged(videos, 0);
		}

		// The second check below decides the final visibility, because it runs after this one on
		// the same view.
		if (room.getInfo().getIs_del().equals("0")) {
			tv_del.setVisibility(View.GONE);
		} else {
			tv_del.setVisibility(View.VISIBLE);
		}

		// Group "1" never sees delete, and the others only where the room allows it.
		if (SystemTempData.getInstance(context).getUgroup().equals("1")
				|| room.getInfo().getIs_del().equals("0")) {
			tv_del.setVisibility(View.GONE);
		} else {
			tv_del.setVisibility(View.VISIBLE);
		}

		// 收藏
		if (room.getInfo().getIs_like().equals("0")) {
			tv_shoucan.setText("收藏");
			iv_sc.setBackgroundResource(R.drawable.qxsc);
		} else {
			tv_shoucan.setText("取消收藏");
			iv_sc.setBackgroundResource(R.drawable.shoucang);
		}

		// The like flag replaces the hit count set above with the text "0" or "1", and it swaps
		// the like icon.
		if (room.getInfo().getIs_zan().equals("0")) {
			tv_zan.setText("0");
			iv_hzan.setBackgroundResource(R.drawable.huizan);
		} else {
			tv_zan.setText("1");
			iv_hzan.setBackgroundResource(R.drawable.hzan);
		}
	}

	/**
	 * The room is loaded here rather than in onViewCreated, because dialog and the handler use the
	 * attached activity as context.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadSoure();
		addListener();
	}

	private void addListener() {
		ll_dz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadZan();
			}
		});
		gv_video.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The trailing "add" cell (teachers only, after the clips) opens the upload
				// chooser. Every other position maps directly to an index in room.getList().
				if (position == room.getList().size()) {
					// The chooser popup's buttons lead to either gallery() or setRecord(). Both
					// return through onActivityResult.
					uploadPhoto(WindowUtil.showUploadUserPhoto(getActivity(),
							false));
				} else {
					ImageLoader.getInstance().displayImage(
							room.getList().get(position).getThumb(),
							iv_content, displayImageOptions);
					iv_content.setTag(room.getList().get(position).getUrl());
					// The grid position is also used to index videos, which is valid because
					// videos is a copy of room.getList() in the same order.
					courseId = videos.get(position).getId();
					videoAapter.setSiMi(position);
				}

			}
		});
		ll_shou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadShou();
			}
		});
		tv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showExitAnswerPopupWindow();
			}
		});
		rl_sx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						LetterDetailActivity.class);
				intent.putExtra("room", room.getInfo());
				startActivity(intent);
				// The current activity is finished after the letter screen is opened, so going
				// back does not return to this page.
				getActivity().finish();
			}
		});
		iv_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, VideoPlay.class);
				// Plays whichever clip URL is stored as the cover's tag: the first clip, or the
				// one last picked in the grid.
				String path = (String) iv_content.getTag();
				intent.putExtra("path", path);
				startActivity(intent);
			}
		});
	}

	/**
	 * Wires the two entries of an already shown upload popup. Each entry starts its picker and
	 * then closes the popup.
	 */
	private void uploadPhoto(final PopupWindow uploadWindow) {
		View loadView = uploadWindow.getContentView();
		TextView tvTakePic = (TextView) loadView
				.findViewById(R.id.tv_take_pic);
		TextView tvTakeCamera = (TextView) loadView
				.findViewById(R.id.tv_camera);
		tvTakePic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gallery();
				uploadWindow.dismiss();
			}
		});
		tvTakeCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setRecord();
				uploadWindow.dismiss();
			}

		});

	}

	/**
	 * Opens a video picker. Its result arrives in onActivityResult with request code 4.
	 */
	public void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("video/*");
		startActivityForResult(intent, 4);
	}

	/**
	 * Switches to inline playback and plays the path in the Vitamio view. The full-screen callback
	 * toggles landscape orientation, the full-screen window flags and the stretch layout, and
	 * reverses all three on exit.
	 */
	private void inintVideo(String path) {
		setView(false);
		mVideoView.setVideoPath(path);
		MediaController controller = new MediaController(getActivity());
		mVideoView.setMediaController(controller, false);
		mVideoView.getHolder().setFormat(PixelFormat.RGBX_8888);
		mVideoView.setOnFullListener(new VideoView.OnFullListener() {
			@Override
			public void onFull(boolean isFull) {
				if (isFull) {
					WindowManager.LayoutParams attrs = getActivity().getWindow()
							.getAttributes();
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getActivity().getWindow().setAttributes(attrs);
					getActivity().getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0);
				} else {
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					WindowManager.LayoutParams attrs = getActivity().getWindow()
							.getAttributes();
					attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getActivity().getWindow().setAttributes(attrs);
					getActivity().getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
				}
			}
		});
		mVideoView.requestFocus();
		mVideoView.start();
	}

	/**
	 * true shows the cover, the play icon and the delete text, and hides the player frame; false
	 * does the opposite.
	 */
	private void setView(boolean showThumbnail) {
		if (showThumbnail) {
			fl_play.setVisibility(View.GONE);
			iv_content.setVisibility(View.VISIBLE);
			iv_play.setVisibility(View.VISIBLE);
			tv_del.setVisibility(View.VISIBLE);
		} else {
			fl_play.setVisibility(View.VISIBLE);
			iv_content.setVisibility(View.GONE);
			iv_play.setVisibility(View.GONE);
			tv_del.setVisibility(View.GONE);
		}
	}

	/**
	 * Deletes the selected clip (courseId). The reply is expected as code 20 or 21.
	 */
	private void delVideo() {
		dialog = new MyDialog(context);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(context).getToken());
		map.put("id", courseId);
		MyApplication.getInstance().threadPool.submit(new DelRoomRunnable(map, mHandler));
	}
	/**
	 * 删除弹框
	 */
	private void showExitAnswerPopupWindow() {
		// 渲染后的popwindown
		View exitAppView = LayoutInflater.from(getActivity()).inflate(
				R.layout.alert_del_dialog, null);
		final PopupWindow exitAppWindow = new PopupWindow(exitAppView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		exitAppWindow.setFocusable(true);// 获取焦点
		exitAppWindow.setOutsideTouchable(true);// 设置允许在外点击消失
		exitAppWindow.setBackgroundDrawable(new BitmapDrawable());// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		exitAppWindow.showAtLocation(exitAppView, Gravity.CENTER, 0, 0);// 显示在屏幕中央
		Button btn_sure = (Button) exitAppView.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) exitAppView.findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exitAppWindow.dismiss();
				delVideo();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				exitAppWindow.dismiss();
			}
		});
	}
	/**
	 * Records with the system camera at extra quality 1, the high-quality setting. The result
	 * arrives with request code 2.
	 */
	private void setRecord() {
		Intent intent = new Intent(
				MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, 2);
	}

	/**
	 * 点赞
	 */
	private void loadZan() {
		
		// Resetting page and isCommit makes the next comment reply replace the list, starting from
		// page 1.
		isCommit = true;
		page = 1;
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(context).getToken());
		map.put("course_id", course_id);
		MyApplication.getInstance().threadPool.submit(new DianZanRunnable(map, mHandler, false));
	}

	/**
	 * 收藏
	 */
	private void loadShou() {
		isCommit = true;
		page = 1;
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(context).getToken());
		map.put("course_id", course_id);
		MyApplication.getInstance().threadPool.submit(new DianZanRunnable(map, mHandler, true));
		// The "shua" event goes out on the default EventBus straight after the request is
		// submitted, without waiting for the reply.
		EventBus.getDefault().post("shua");
	}

	/**
	 * Each call opens a new progress dialog and stores it in dialog. Reply handlers close only the
	 * most recent one.
	 */
	private void loadSoure() {
		 dialog = new MyDialog(context);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(context).getToken());
		map.put("id", id);
		map.put("course_id", course_id);
		MyApplication.getInstance().threadPool.submit(new ClassRoomDetailRunnable(map, mHandler));
	}


	/**
	 * Reloads the comments from page 1 and replaces the current list.
	 */
	public void onRefreshDiscuss() {
		page = 1;
		isCommit = true;
		loadComment();
	}

	/**
	 * Requests one comment page using the current page value. Replies come back as code 4 with
	 * data or code 5 when there are none.
	 */
	private void loadComment() {
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(context).getToken());
		map.put("id", id);
		map.put("course_id", course_id);
		map.put("page", Integer.toString(page));
		MyApplication.getInstance().threadPool.submit(new DiscussRunnable(map, mHandler, true));
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Appends the next page: isCommit stays false, so discussList keeps its existing entries.
	 */
	@Override
	public void onLoadMore() {
		isCommit = false;
		loadComment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is RecordingActivity, which returns result 2 when the room needs reloading.
		// Request 2 is the camera and request 4 is the gallery.
		if (requestCode == 1) {
			// 录制
			if (resultCode == 2) {
				loadSoure();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			Uri uri = data.getData();
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			// The file path is read from the media DATA column of the first row. The cursor is
			// closed on both branches before any upload starts.
			if (cursor != null && cursor.moveToNext()) {
				cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				filePath = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
				fielSubmit(filePath);
			} else if (cursor != null) {
				cursor.close();
			}
		} else if (requestCode == 4 && data != null) {
			Uri uri = data.getData();
			ContentResolver cr = getActivity()
					.getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				filePath = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
				fielSubmit(filePath);
			} else if (cursor != null) {
				cursor.close();
			}
		}
	}


	/**
	 * Closes the last progress dialog so that it does not outlive the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	/**
	 * Adds the path to whichever map the last request built, and shows again the last dialog. This
	 * relies on loadSoure having run first, so that both exist.
	 */
	private void fielSubmit(String filePath) {
		map.put("filePath", filePath);
		dialog.show();
		MyApplication.getInstance().threadPool.submit(new FileSubmitRunnable(map, mHandler));
	}

	/**
	 * Turns filePath into an image with StringUtils.saveMyBitmap and uploads it using the same
	 * map. A code 17 reply then opens the recording screen.
	 */
	private void imageSubmit() {
		String imageUrl = StringUtils.saveMyBitmap(filePath);
		map.put("filePath",imageUrl);
		MyApplication.getInstance().threadPool.submit(new ImgSubmitRunnable(map, mHandler));
	}
}

/*
 * Edits the signed-in user's profile and avatar, prefilling the fields from the SystemTempData
 * store. Tapping the avatar opens a popup that launches the gallery or the camera. Either picture
 * is saved as a local PNG, sent to the crop screen, saved again and uploaded by ImgSubmitRunnable,
 * whose reply (17 or 18) reaches mHandler. The save button validates the fields and submits
 * UpdatePersonalRunnable with the uploaded header URL, if any. Its success reply (1) writes the
 * returned user back to SystemTempData, sets result code 2 and finishes.
 */
package com.wb.artka;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.entity.HeaderImg;
import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.ImgSubmitRunnable;
import com.wb.artka.ruunable.UpdatePersonalRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.WindowUtil;
import com.wb.artka.view.CircleImageView;
import com.wb.artka.view.MyDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class UpdatePersonalActivity extends BaseFragmentActivity{
	/** 拍照 */  
	private static final int PHOTO_REQUEST_CAMERA = 1;  
	/** 从相册中选择 */  
	private static final int PHOTO_REQUEST_GALLERY = 2;  
	/** 裁剪 */  
	private static final int PHOTO_REQUEST_CUT = 3;  

	private static int output_X = 480;

	private static int output_Y = 480;
	/**
	 * Last file written by bitmapTOUrl; each write replaces the same path.
	 */
	private File currentImageFile; /* 当前照片文件 */  
	/**
	 * Assigned from the crop result's "data" extra.
	 */
	private Bitmap bitmap;/* 裁剪后返回的位图 */ 

	private CircleImageView iv_mine;
	private EditText et_name;
	private EditText et_phones;
	private EditText et_bzd;
	private EditText et_card;
	private EditText et_address;
	private EditText et_jianjie;
	private Button btn_upate;
	private LinearLayout ll_jj;
	/**
	 * Request parameters; replaced with a new map by each save or upload.
	 */
	private HashMap<String, String> map;
	/**
	 * Progress dialog; each save or upload creates and shows a new one, and the replies dismiss
	 * it.
	 */
	private MyDialog dialog;
	private String imagName;
	private UserEntiy user;
	/**
	 * Filesystem path of the cropped avatar, passed to the upload as "filePath".
	 */
	private String path;
	/**
	 * Upload reply; stays null until an avatar upload succeeds, and UpdatePersonal sends an empty
	 * headimgurl while it is null.
	 */
	private HeaderImg images;

	/**
	 * Message codes handled here are 1 (profile saved), 2 (save failed), 17 (avatar uploaded) and
	 * 18 (upload failed).
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				user= (UserEntiy) msg.obj;
				// The user id is stored as the token, which UpdatePersonal later sends as
				// member_id.
				SystemTempData.getInstance(UpdatePersonalActivity.this).setToken(user.getId());
				SystemTempData.getInstance(UpdatePersonalActivity.this).setUserImg(user.getHeadimgurl());
				SystemTempData.getInstance(UpdatePersonalActivity.this).setName(user.getName());
				SystemTempData.getInstance(UpdatePersonalActivity.this).setPhone(user.getMobile());
				SystemTempData.getInstance(UpdatePersonalActivity.this).setIdCard(user.getIdcard());
				SystemTempData.getInstance(UpdatePersonalActivity.this).setAddress(user.getAddress());
				SystemTempData.getInstance(UpdatePersonalActivity.this).setBirthday(user.getBirthday());
				// The description is kept under the score key; inintView reads it back into
				// et_jianjie.
				SystemTempData.getInstance(UpdatePersonalActivity.this).setScore(user.getDescription());
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(UpdatePersonalActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					}
				});

				// The caller receives result code 2 only after a successful save.
				setResult(2);
				finish();
				break;
			case 2:
			case 18:
				// Closes the dialog that the save or the upload opened.
				dialog.dismiss();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(UpdatePersonalActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				});

				break;
			case 17:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				// Kept so a later save sends this image's header URL.
				images = (HeaderImg) msg.obj;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ImageLoader.getInstance().displayImage(images.getImg_show(), iv_mine);
					}
				});

				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_personal);
		inintView();
		inintImageLoader();
		initListener();
	}

	private void initListener() {
		et_bzd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Birthday text is expected as "year-month-day" with three numeric parts, the
				// format every setText here writes.
				String years = et_bzd.getText().toString();
				String y,m,d;
				int year,month,day;
				// With no text, today's date is written into the field and used for the picker.
				// Calendar.MONTH is 0-based, so March gives 2 and is written as "03".
				if(TextUtils.isEmpty(years)){
					// 获取日历  
					Calendar mycalendar = Calendar.getInstance(Locale.CHINA); 
					// 获取Date  
					Date mydate = new Date();  
					mycalendar.setTime(mydate);  

					// 获取年月日  
					year = mycalendar.get(Calendar.YEAR);  
					month = mycalendar.get(Calendar.MONTH);  
					day = mycalendar.get(Calendar.DATE);  

					String months;
					if((month+1)<10){
						months = "0"+(month+1);
					}else{
						months = Integer.toString((month+1));
					}
					String days;
					if(day<10){
						days = "0"+day;
					}else{
						days = Integer.toString(day);
					}
					et_bzd.setText(year+"-"+months+"-"+days);
					// 1-based like the text, for the picker call below.
					month = month + 1;
				}else{
					// Parsed month is 1-based: "1990-03-07" gives year 1990, month 3, day 7.
					y= years.split("-")[0];
					m = years.split("-")[1];
					d = years.split("-")[2];
					year = Integer.valueOf(y);
					month = Integer.valueOf(m);
					day = Integer.valueOf(d);
				}


				DatePickerDialog datePickerDialog = new DatePickerDialog(UpdatePersonalActivity.this,new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view,
							int year, int month, int day) {
						String months;
						// The picker reports a 0-based month, so one is added and single digits
						// are padded: month 2, day 5 becomes "03" and "05".
						if((month+1)<10){
							months = "0"+(month+1);
						}else{
							months = Integer.toString((month+1));
						}
						String days;
						if(day<10){
							days = "0"+day;
						}else{
							days = Integer.toString(day);
						}
						et_bzd.setText(year+"-"+months+"-"+days);
					}
				}, year, month-1, day);
				datePickerDialog.show();
			}
		});
		btn_upate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString();
				String bzd = et_bzd.getText().toString();
				String phone = et_phones.getText().toString();
				String card = et_card.getText().toString();
				String address = et_address.getText().toString();

				// Checks run in order and only the first failure shows a toast; the format checks
				// run only once every field is filled.
				if(TextUtils.isEmpty(name)){
					Toast.makeText(UpdatePersonalActivity.this, "名字为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(bzd)){
					Toast.makeText(UpdatePersonalActivity.this, "生日为空", Toast.LENGTH_SHORT).show();

				}else if(TextUtils.isEmpty(phone)){
					Toast.makeText(UpdatePersonalActivity.this, "手机为空", Toast.LENGTH_SHORT).show();

				}else if(TextUtils.isEmpty(card)){
					Toast.makeText(UpdatePersonalActivity.this, "身份证为空", Toast.LENGTH_SHORT).show();

				}else if(TextUtils.isEmpty(address)){
					Toast.makeText(UpdatePersonalActivity.this, "地址为空", Toast.LENGTH_SHORT).show();

				}else{
					if(!StringUtils.isMobileNO(phone)){
						Toast.makeText(UpdatePersonalActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
					}else if(!StringUtils.isIDCard(card)){
						Toast.makeText(UpdatePersonalActivity.this, "身份证格式错误", Toast.LENGTH_SHORT).show();
					}else{
						String des  = null; 
						// Users in group "1" have the description row hidden, so no description is
						// sent for them.
						if(SystemTempData.getInstance(UpdatePersonalActivity.this).getUgroup().equals("1")){
							des = null;
						}else{
							des = et_jianjie.getText().toString();
						}
						UpdatePersonal(name,bzd,phone,card,address,des);

					}
				}
			}
		});
	}
	private void UpdatePersonal(String name, String bzd, String phone, String card, String address,String jianjie) {
		// The dialog is dismissed by the failure reply; the success reply finishes the activity.
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		if(images==null){
			map.put("headimgurl", "");
		}else{
			map.put("headimgurl", images.getHeadimgurl());
		}
		map.put("mobile", phone);
		map.put("name", name);
		map.put("idcard", card);
		map.put("birthday", bzd);
		map.put("address", address);
		// A null description leaves the key out of the request entirely.
		if(jianjie!=null){
			map.put("description", jianjie);
		}
		// Runs off the main thread; the outcome arrives at mHandler as message 1 or 2.
		MyApplication.getInstance().threadPool.submit(new UpdatePersonalRunnable(map, mHandler));

	}
	private void inintView() {
		iv_mine = (CircleImageView)this.findViewById(R.id.iv_mine);
		et_name = (EditText)this.findViewById(R.id.et_name);
		et_phones = (EditText)this.findViewById(R.id.et_phones);
		et_bzd = (EditText)this.findViewById(R.id.et_bzd);
		et_card = (EditText)this.findViewById(R.id.et_card);
		et_address = (EditText)this.findViewById(R.id.et_address);
		et_jianjie = (EditText)this.findViewById(R.id.et_jianjie);
		ll_jj = (LinearLayout)this.findViewById(R.id.ll_jj);
		btn_upate = (Button)this.findViewById(R.id.btn_upate);
		// Same group test as the save button: group "1" hides the description row.
		if(SystemTempData.getInstance(this).getUgroup().equals("1")){
			ll_jj.setVisibility(View.GONE);
		}else{
			ll_jj.setVisibility(View.VISIBLE);
		}

		et_name.setText(SystemTempData.getInstance(this).getName());
		et_phones.setText(SystemTempData.getInstance(this).getPhone());
		et_address.setText(SystemTempData.getInstance(this).getAddress());
		et_card.setText(SystemTempData.getInstance(this).getIdCard());
		et_jianjie.setText(SystemTempData.getInstance(this).getScore());

		iv_mine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupWindow window = WindowUtil.showUploadUserPhoto(UpdatePersonalActivity.this, true);
				uploadPhoto(window);
			}
		});

		// 获取日历  
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA); 
		// 获取Date  
		Date mydate = new Date();  
		mycalendar.setTime(mydate);  

		// 获取年月日  
		int year = mycalendar.get(Calendar.YEAR);  
		int month = mycalendar.get(Calendar.MONTH);  
		int day = mycalendar.get(Calendar.DATE);  

		String months;
		if((month+1)<10){
			months = "0"+(month+1);
		}else{
			months = Integer.toString((month+1));
		}
		String days;
		if(day<10){
			days = "0"+day;
		}else{
			days = Integer.toString(day);
		}
		// Stored birthday is shown as is; without one, today's date is shown in the same
		// zero-padded format.
		if(TextUtils.isEmpty(SystemTempData.getInstance(this).getBirthday())){
			et_bzd.setText(year+"-"+months+"-"+days);
		}else{
			et_bzd.setText(SystemTempData.getInstance(this).getBirthday());

		}
	}
	private void uploadPhoto(final PopupWindow uploadWindow) {
		// The popup layout supplies one view for the gallery and one for the camera; each launches
		// its request and then closes the popup.
		View loadView = uploadWindow.getContentView();
		TextView tvTakePic = (TextView) loadView.findViewById(R.id.tv_take_pic);
		TextView tvTakeCamera = (TextView) loadView
				.findViewById(R.id.tv_camera);
		tvTakePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gallery();
				uploadWindow.dismiss();
			}
		});
		tvTakeCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				camera();
				uploadWindow.dismiss();
			}
		});

	}

	private void inintImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.build();
		// Shows the stored avatar URL, cached in memory.
		ImageLoader.getInstance().displayImage(SystemTempData.getInstance(this).getUserImg(), iv_mine, options);
	}

	/*从相册中取图片 */
	public void gallery(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/* 拍照取图片 */
	public void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	/*
	 * 处理相册、相机和裁剪的返回结果
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		/* 从相册获取 */
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// A cancelled pick returns no data and is ignored.
			if(data!=null) {
				Uri uri = data.getData();
				// The picked image is copied into the local PNG so the crop screen gets a file
				// URI.
				uri = convertUrl(uri);
				crop(uri);
			}
		} 
		/* 从相机获取 */ 
		else if (requestCode == PHOTO_REQUEST_CAMERA) {
			if(data!=null) {
				Bundle extras = data.getExtras();
				if(extras!=null) {
					// The camera returns only a thumbnail bitmap in the "data" extra, which is
					// saved to the local PNG before cropping.
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					Uri uri = bitmapTOUrl(bitmap);
					crop(uri);

				}
			}
		} 
		/* 取得剪切后的图片 */ 
		else if (requestCode == PHOTO_REQUEST_CUT) {
			try {
				bitmap = data.getParcelableExtra("data");

				// With return-data set in crop, the cropped bitmap arrives in the "data" extra and
				// is written over the same local PNG.
				if(data!=null) {
					Bundle extras = data.getExtras();
					if(extras!=null) {
						Bitmap bitmap = (Bitmap) extras.getParcelable("data");
						Uri uri = bitmapTOUrl(bitmap);
						path = uri.toString().substring(uri.toString().indexOf("///")+2);
						imageSubmit();

					}
				}
			} catch (Exception e) {
				// Any failure here is printed and no upload starts.
				e.printStackTrace();
			}
		}

	}

	private void imageSubmit() {
		dialog = new MyDialog(this);
		map = new HashMap<String, String>();
		map.put("filePath", path);
		dialog.show();
		// Result arrives at mHandler as 17 with a HeaderImg, or 18.
		MyApplication.getInstance().threadPool.submit(new ImgSubmitRunnable(map, mHandler));

	}
	/*
	 * 将Uri指向的图片另存为本地文件并返回其Uri
	 */
	private Uri convertUrl(Uri uri) {
		// Returns null when the stream cannot be opened or read.
		InputStream is;
		Bitmap bitmap = null;
		Uri result = null;
		try {
			is = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			result = bitmapTOUrl(bitmap);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/*
	 * 将Bitmap转化为Uri
	 */
	private Uri bitmapTOUrl(Bitmap bitmap) {
		FileOutputStream fos;
		Uri uri = null;
		if(hasSdcard()) {
			// Every image goes to one fixed file, pics/auction.png under external storage, so the
			// gallery copy, camera shot and crop result overwrite each other.
			File dir = new File(Environment.getExternalStorageDirectory(),
					"/pics");
			if (!dir.exists())
				dir.mkdirs();
			currentImageFile = new File(dir.getAbsolutePath() + "/auction.png");
			try {
				fos = new FileOutputStream(currentImageFile);
				// PNG is lossless, so the quality value 85 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG,85,fos);
				fos.flush();
				fos.close();
				uri = Uri.fromFile(currentImageFile); 
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Null when external storage is not mounted or the write fails.
		return uri;
	}

	/*
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		// Read-only mounted storage reports a different state and counts as absent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 剪切图片
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Square crop scaled to 250 by 250, returned as a bitmap rather than a file.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

}

/*
 * Plays the video named by the "path" intent extra in a Vitamio VideoView with a media controller.
 * The view's fullscreen listener switches orientation, window flags and video layout, and
 * onConfigurationChanged reapplies the layout when the orientation changes. The back icon and
 * onDestroy stop playback, and onResume and onPause report the session to MobclickAgent.
 */
package com.wb.artka;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoPlay extends Activity{
	private VideoView mVideoView ;
	/**
	 * Layout mode chosen from the last orientation change; other orientations keep the previous
	 * value.
	 */
	private int mLayout;
	private ImageView iv_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.activity_video_play);

		iv_back = (ImageView)findViewById(R.id.iv_backs);

		String path = getIntent().getStringExtra("path");
		getIntent().getLongExtra("length", -1);
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mVideoView.setVideoPath(path);
		MediaController controller = new MediaController(this);
		controller.show();
		mVideoView.setMediaController(controller,false);
		// Surface uses a 32-bit RGBX pixel format.
		mVideoView.getHolder().setFormat(PixelFormat.RGBX_8888);
		mVideoView.start();
		// Fullscreen locks the orientation to landscape and uses VIDEO_LAYOUT_STRETCH. Leaving
		// fullscreen locks portrait and uses VIDEO_LAYOUT_SCALE, matching onConfigurationChanged.
		mVideoView.setOnFullListener(new VideoView.OnFullListener() {
			
			@Override
			public void onFull(boolean isFull) {
				if(isFull){
					WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; 
					getWindow().setAttributes(attrs); 
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
					mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0);
				}else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
					WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
					attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
					getWindow().setAttributes(attrs); 
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
					mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
				}
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mVideoView.pause();
				// Playback is stopped before finishing; onDestroy stops it again.
				mVideoView.stopPlayback();
				  VideoPlay.this.finish();
			}
		});

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			mLayout = VideoView.VIDEO_LAYOUT_STRETCH;
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			mLayout = VideoView.VIDEO_LAYOUT_SCALE;
		// The view can still be null if a configuration change arrives before onCreate assigns it.
		if(mVideoView != null)
			mVideoView.setVideoLayout(mLayout, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.stopPlayback();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

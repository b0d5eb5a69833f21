/*
 * Process-wide singleton that initialises the video, push, map and image-loading libraries once at
 * startup and holds state shared by the activities: a five-thread pool for background work, the
 * last known coordinates, and two registries of open activities. instance is set in onCreate, so
 * getInstance returns null before the application is created. exitApp finishes everything in
 * activityList at once, while destoryMap lets one activity be finished by name.
 */
package com.wb.artka;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.vov.vitamio.Vitamio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {
	public static MyApplication instance;
	private static final String TAG="MyApplication";
	private Resources resources;
	private Map<String, Activity> destoryMap = new HashMap<String, Activity>();
	public List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Fixed pool of five threads built in initData; activities submit their network runnables
	 * here, so at most five run at once and the rest wait in the queue.
	 */
	public ExecutorService threadPool;
	/**
	 * Latitude and longitude as decimal strings, null until the first location fix arrives.
	 */
	public String lat;
	public String lon;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Vitamio.isInitialized(this);
		 JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		inintMap();
		initData();
		inintImageLoder();
		checkNetWork();
	}

	private void inintImageLoder() {
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
	}
   private void inintMap() {
	   SDKInitializer.initialize(this);
   }
	public static MyApplication getInstance() {
		return instance;
	}

	private void checkNetWork() {
	}

	/**
	 * A second activity under the same name replaces the first. Nothing removes entries.
	 */
	public void addDestoryActivity(Activity activity, String activityName) {
		Log.e("addDestoryActivity", activityName);
		destoryMap.put(activityName, activity);
	}

	public void addActivityList(Activity activity) {
		activityList.add(activity);
	}

	public boolean isContainerActivity(String activityName) {
		return destoryMap.containsKey(activityName);
	}

	public void destoryActivity(String activityName) {
		destoryMap.get(activityName).finish();
	}

	/**
	 * Finishes every listed activity, then empties the list so the same ones are not finished
	 * again; destoryMap is left as it is.
	 */
	public void exitApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	private void initData() {
		resources = getResources();
		threadPool = Executors.newFixedThreadPool(5);
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}

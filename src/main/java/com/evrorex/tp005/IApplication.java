/*
 * Holds process-wide state: static lists and flags that activities read and write directly, one
 * image loader set up with default settings, and typed getters and setters over the private
 * "tp005" preferences file. onCreate sets the instance, the preferences and the loader, so
 * getInstance, imageLoader and every helper depend on it having run first.
 */
package com.evrorex.tp005;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application:共享数据与SharedPreferences存储
 */
public class IApplication extends Application {
	private static IApplication instance;
	/**
	 * LoginActivity walks this list to find an open UserCenterActivity after a successful login.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();
	public static List<Activity> shopActivities = new ArrayList<Activity>();
	public static boolean doNotLoadImg = false;// 不加载图片
	public static String mURL = "";
	public static String LOGOURL = "";
	public static String currentFragname;
	public ImageLoader imageLoader;
	private SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("tp005", Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	public static IApplication getInstance() {
		return instance;
	}

	public String getStrValue(String key) {
		// A key that was never saved reads as null here and as false in getBooleanValue.
		return sp.getString(key, null);
	}

	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}

	public void saveValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void saveValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}

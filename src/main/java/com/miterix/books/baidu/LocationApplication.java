/*
 * Creates the process's LocationClient in onCreate, which runs before any activity, from the
 * application context so the client outlives single screens.
 */
package com.miterix.books.baidu;

import android.app.Application;

import com.baidu.location.LocationClient;

/**
 * 持有百度定位客户端，由启动界面设置参数并开始定位
 */
public class LocationApplication extends Application {

	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
	}
}

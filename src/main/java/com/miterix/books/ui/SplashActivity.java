/*
 * Fades in a splash image, checks in the background whether the server answers, and starts
 * location updates, then opens the login screen. ConnServer records the server result only as a
 * net flag in preferences. AnimationImpl ends the splash by calling skip when the two-second fade
 * finishes, so the login screen opens without waiting for the server check or a location fix. The
 * location client belongs to the application object, and InitLocation must set its options before
 * start is called.
 */
package com.miterix.books.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.miterix.books.R;
import com.miterix.books.baidu.LocationApplication;
import com.miterix.books.https.CustomHttpClient;
import com.miterix.books.https.HttpUtils;
import com.miterix.books.ui.base.BaseActivity;
import com.miterix.books.utils.SharePreferenceUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;

public class SplashActivity extends BaseActivity {

	private ImageView welcomeImg = null;
	private LocationClient mLocationClient;
	private SharePreferenceUtil shareP;
	
	/**
	 * These two values feed the options built in InitLocation.
	 */
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coorType="gcj02";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		shareP = new SharePreferenceUtil(this);

		// 检测服务器是否可连接，结果保存到网络状态中
		// Runs the reachability check off the main thread. Its outcome is kept in the net flag in
		// preferences; nothing here reads the returned string.
		new ConnServer().execute(new String[] { HttpUtils.getServerUrl() });

		welcomeImg = this.findViewById(R.id.welcome_img);
		// Opacity goes from 0.2 to full over 2000 ms, so the splash lasts about two seconds.
		AlphaAnimation anima = new AlphaAnimation(0.2f, 1.0f);
		anima.setDuration(2000);// 设置动画显示时间
		welcomeImg.startAnimation(anima);
		anima.setAnimationListener(new AnimationImpl());
		
		// -----------location config ------
		mLocationClient = ((LocationApplication) getApplication()).mLocationClient;
		InitLocation();
		// 开始定位
		mLocationClient.start();
	}
	
	/**
	 * GPS is turned on and a new request is made every 60 * 1000 = 60000 ms, that is, once a
	 * minute.
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);// 设置定位模式
		option.setCoorType(coorType);// 设置坐标类型
		option.setOpenGps(true);// 打开GPS
		option.setCoorType("gcj02");// 设置坐标类型
		option.setScanSpan(60 * 1000);// 设置发起定位请求的间隔时间
		mLocationClient.setLocOption(option);
	}
	
	
	
	private class AnimationImpl implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			// The background is set when the fade starts, so the image shows from the first frame
			// of the fade.
			welcomeImg.setBackgroundResource(R.drawable.splash);

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			skip();

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * The net flag is set to 2 before any request, so a request that hangs or is cut short leaves
	 * it at 2. Only an HTTP 200 changes it to 1. Any other status returns "success" with the flag
	 * at 2, a protocol error returns "ClientError", and any other exception returns "ServerError".
	 */
	public class ConnServer extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				shareP.setNet(2);
				HttpGet get = new HttpGet(params[0]);
				Log.i("doInBack1...", params[0]);
				HttpClient httpclient = CustomHttpClient
						.getHttpClient(SplashActivity.this);
				// It waits up to 5000 ms to connect and up to 3000 ms for data on the socket
				// before an exception is thrown.
				httpclient.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
				httpclient.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT, 3000);

				HttpResponse response = httpclient.execute(get);
				Log.i("doInBack2...", params[0]);
				// A 404 or a 500, for example, takes the else branch.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					shareP.setNet(1);
					result = "success";
				} else {
					shareP.setNet(2);
					result = "success";
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				shareP.setNet(2);
				result = "ClientError";
			} catch (Exception e) {
				e.printStackTrace();
				shareP.setNet(2);
				result = "ServerError";
			}

			return result;
		}
	}

	/**
	 * Any message it receives runs skip, whatever its what value; MyThread sends one after
	 * sleeping 500 ms.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			skip();
			super.handleMessage(msg);
		}
	};

	public class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(500);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 跳转到登录界面
	 */
	private void skip() {
		// Calling finish removes the splash, so pressing back on the login screen does not bring
		// it back.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

}

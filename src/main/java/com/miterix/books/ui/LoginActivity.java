/*
 * Signs a user in by one of two routes and then opens the home screen: account and password posted
 * to the login endpoint, or a QQ, WeChat or Sina identity posted to the third-party register
 * endpoint. onCreate resets a set of flags in SharePreferenceUtil, stores device details on first
 * use, and then either resumes the route saved by an earlier login or waits for a click. Both
 * network calls run in AsyncTasks whose onPostExecute writes the returned user fields to the same
 * preferences before goMain. When the server does not know a third-party identity, getUserInfo
 * fetches the platform profile and hands it to RegisterFromThreeActivity.
 */
package com.miterix.books.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miterix.books.AppManager;
import com.miterix.books.R;
import com.miterix.books.https.HttpUtils;
import com.miterix.books.ui.base.BaseActivity;
import com.miterix.books.utils.LogUtil;
import com.miterix.books.utils.MessageBox;
import com.miterix.books.utils.SharePreferenceUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Receives clicks for the login, register and three third-party buttons through onClick; the
 * password toggle has its own listener.
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String Tag = "LoginActivity";

	/**
	 * Used by loginWithWeixin both to create and register the WeChat API and to build the SendAuth
	 * request.
	 */
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";// 微信开放平台注册的第三方应用标识
	private static final String WEIXIN_SCOPE = "snsapi_userinfo";
	private static final String WEIXIN_STATE = "wechat_sdk_demo_test";

	/**
	 * Holds this activity so anonymous listeners and the AsyncTasks can pass it as a Context.
	 */
	private LoginActivity loginActivity = null;

	private EditText loginaccount, loginpassword;
	private ImageView imageview_qq_login, imageview_wx_login,
			imageview_sina_login;
	private Button register;
	private LinearLayout loadLayout = null;
	private Button loginBtn;
	private CheckBox cb_rememberKey;
	private ToggleButton isShowPassword;

	private String username, password;
	private SharePreferenceUtil shareP = null;

	/**
	 * Overwritten in initView from the stored preference, so firstUse only collects device details
	 * on the very first launch.
	 */
	private boolean isFirstUse = true;
	private String brand;
	private String model;
	private String release;
	private String meid;
	private String imei;
	/**
	 * Platform code sent as the "type" parameter: "1" QQ, "2" WeChat, "3" Sina, the same numbers
	 * getIfThreeLogin stores.
	 */
	private String type = "1";
	UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Kept so getUserInfo can ask the same platform for a profile after ThreeLoginTask finds no
	 * account.
	 */
	private SHARE_MEDIA plat;
	private IWXAPI mWeixinAPI;
	/**
	 * Filled from the OAuth result or from the saved WeChat uid, then sent as the "three"
	 * parameter.
	 */
	private String three_uid = "";// 三方登录第三方标识
	/**
	 * Copy of the uid read inside the getPlatformInfo listener when building the register intent.
	 */
	private String str_uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginActivity = this;
		shareP = new SharePreferenceUtil(loginActivity);
		findViewById();
		initView();

		/****** 初始化各种状态 ****/
		shareP.setGouShuShenQing(false);
		shareP.setHuanShuShenQing(false);
		shareP.setJieShuShenQing(false);
		shareP.setPiaoLiuShenQing(false);
		shareP.setIfShowWoguandongtai(false);
		shareP.setGouShuShouShu(false);
		shareP.setHuanShuShouShu(false);
		shareP.setJieShuShouShu(false);
		shareP.setPiaoLiuShouShu(false);
		shareP.setIfShowShouShuqueren(false);

		/****** 第一次登陆存储手机描述信息 ****/
		firstUse();

		/** 判断第三方登录 */
		if (shareP.getIfThreeLogin() == 0) {

			if (shareP.getIfSaveUserName()) {
				loginaccount.setText(shareP.getUserName());
				loginpassword.setText(shareP.getPassWord());
			}

			// 重新登录
			if (shareP.getIfSaveUserName()) {
				goMain();
			}
		} else if (shareP.getIfThreeLogin() == 1) {// QQ
			type = "1";
			plat = SHARE_MEDIA.QQ;
			login(SHARE_MEDIA.QQ);
		} else if (shareP.getIfThreeLogin() == 2) {// 微信
			type = "2";
			plat = SHARE_MEDIA.WEIXIN;
			// WeChat skips authorization here and reuses the uid saved in preferences.
			three_uid = shareP.getWXUid();
			new ThreeLoginTask().execute();
		} else {// 微博
			type = "3";
			plat = SHARE_MEDIA.SINA;
			login(SHARE_MEDIA.SINA);
		}

	}

	protected void findViewById() {
		this.imageview_qq_login = findViewById(R.id.imageview_qq_login);
		this.imageview_wx_login = findViewById(R.id.imageview_wx_login);
		this.imageview_sina_login = findViewById(R.id.imageview_sina_login);
		this.loginaccount = findViewById(R.id.loginaccount);
		this.loginpassword = findViewById(R.id.loginpassword);
		this.loadLayout = findViewById(R.id.view_loading_transparent);
		// The loading overlay stays hidden until a task's onPreExecute shows it.
		this.loadLayout.setVisibility(View.GONE);
		this.isShowPassword = findViewById(R.id.isShowPassword);
		this.loginBtn = findViewById(R.id.login);
		this.register = findViewById(R.id.register);
		cb_rememberKey = findViewById(R.id.cb_rememberKey);
	}

	protected void initView() {
		// Checked by default, so a successful account login saves the password unless the user
		// unticks it.
		cb_rememberKey.setChecked(true);
		this.register.setOnClickListener(this);
		// 设置点击事件监听
		isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i(Tag, "开关按钮状态=" + isChecked);
				// Only the input type changes; the typed text is kept.
				if (isChecked) {
					// 显示密码
					// 将文本内容设置为可见
					loginpassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					// 隐藏密码
					// 将文本设置为不可见
					loginpassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				Log.i("togglebutton", "" + isChecked);
			}
		});

		this.loginBtn.setOnClickListener(this);

		// Must run before firstUse in onCreate, which relies on this value.
		isFirstUse = shareP.getIsFirstUse();

		imageview_qq_login.setOnClickListener(this);
		imageview_wx_login.setOnClickListener(this);
		imageview_sina_login.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			userlogin();
			break;
		case R.id.register:
			openActivity(RegisterActivity.class);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.imageview_qq_login:
			type = "1";
			plat = SHARE_MEDIA.QQ;
			login(SHARE_MEDIA.QQ);
			break;
		case R.id.imageview_wx_login:
			type = "2";
			plat = SHARE_MEDIA.WEIXIN;
			// WeChat goes through its own SDK rather than mController's OAuth flow.
			loginWithWeixin();
			break;
		case R.id.imageview_sina_login:
			type = "3";
			plat = SHARE_MEDIA.SINA;
			login(SHARE_MEDIA.SINA);
			break;
		}
	}

	private void loginWithWeixin() {
		if (mWeixinAPI == null)
			this.mWeixinAPI = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID,
					true);
		// When WeChat is not installed nothing happens and no message is shown.
		if (mWeixinAPI.isWXAppInstalled()) {
			mWeixinAPI.registerApp(WEIXIN_APP_ID);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = WEIXIN_SCOPE;
			req.state = WEIXIN_STATE;
			mWeixinAPI.sendReq(req);
		}
	}

	/** 授权。如果授权成功，则获取用户信息。 */
	private void login(final SHARE_MEDIA platform) {
		// onStart, onError and onCancel do nothing, so an error or cancel leaves the screen as it
		// was.
		mController.doOauthVerify(loginActivity, platform,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// An empty or missing uid stops the flow with a toast; otherwise
						// ThreeLoginTask checks the identity with the server.
						three_uid = value.getString("uid");
						if (!TextUtils.isEmpty(three_uid)) {
							new ThreeLoginTask().execute();
						} else {
							Toast.makeText(loginActivity, "授权失败...",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				});
	}

	/** 获取授权平台的用户信息 */
	private void getUserInfo(final SHARE_MEDIA platform, String uid) {
		// The listener reads this field, not the parameter, when building the intent.
		str_uid = uid;
		mController.getPlatformInfo(loginActivity, platform,
				new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Only status 200 proceeds; the screen_name becomes the suggested user
						// name and this screen is finished.
						if (status == 200) {

							String userName = info.get("screen_name")
									.toString();
							/**
							 * 将用户名、三方标识和类型传给三方注册页面
							 */
							Intent resultIntent = new Intent(loginActivity,
									RegisterFromThreeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("user", userName);
							bundle.putString("id", str_uid);
							bundle.putString("type", type);
							resultIntent.putExtras(bundle);
							startActivity(resultIntent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						} else {
							DisplayToast("获取用户信息失败!");
						}

					}

				});
	}

	private void userlogin() {
		username = loginaccount.getText().toString().trim();
		password = loginpassword.getText().toString().trim();
		// Values are trimmed first, so input of only spaces counts as empty and no request is
		// sent.
		if (username.equals("")) {
			DisplayToast("用户名不能为空!");
		} else if (password.equals("")) {
			DisplayToast("密码不能为空!");
		} else {
			new UserLoginTask().execute();
		}
	}

	/**
	 * Static, so the pending-exit state is shared across instances; a Timer thread resets it.
	 */
	private static Boolean isExit = false;// 定义一个变量，来标识是否退出

	/**
	 * 双击退出应用程序
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		// Returns false for every key, including back, after exitBy2Click has handled it.
		return false;
	}

	/*********************************************************************************/
	/** 双击退出程序 */
	private void exitBy2Click() {
		Timer tExit = null;
		// First back press arms the flag and shows a hint; a second press within 2000 ms finishes
		// and exits the app through AppManager, a later one only re-arms it.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后取消退出标记

		} else {
			finish();
			AppManager.getInstance().AppExit(loginActivity);
		}
	}

	private void firstUse() {
		// Any exception, for example when the telephony service or its ids cannot be read,
		// replaces all five values with the text "NULL".
		if (isFirstUse) {
			try {

				this.brand = android.os.Build.BRAND;
				this.model = android.os.Build.MODEL;
				this.release = android.os.Build.VERSION.RELEASE;
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				meid = tm.getDeviceId();
				imei = tm.getSubscriberId();
			} catch (Exception e) {
				this.brand = "NULL";
				this.model = "NULL";
				this.release = "NULL";
				this.imei = "NULL";
				this.meid = "NULL";
			}
			shareP.setBrand(brand);
			shareP.setModel(model);
			shareP.setRelease(release);
			shareP.setImei(imei);
			shareP.setMeid(meid);
			// Cleared after saving, so later launches skip this block.
			shareP.setIsFirstUse(false);
		}
	}

	private void goMain() {
		openActivity(HomeActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	/**
	 * Asks the server whether the third-party uid in three_uid with platform code type already
	 * belongs to an account; username, password and truename are sent empty.
	 */
	private class ThreeLoginTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoginActivity.this.loadLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			if (HttpUtils.isNetAvailable(loginActivity)) {
				NameValuePair nvp[];
				nvp = new NameValuePair[] {
						new NameValuePair() {
							@Override
							public String getValue() {
								return "";
							}

							@Override
							public String getName() {
								return "username";
							}

						},
						new NameValuePair() {
							@Override
							public String getValue() {
								return "";
							}

							@Override
							public String getName() {
								return "password";
							}
						},
						new NameValuePair() {
							@Override
							public String getValue() {
								return "";
							}

							@Override
							public String getName() {
								return "truename";
							}
						},
						new NameValuePair() {
							@Override
							public String getValue() {
								return three_uid;
							}

							@Override
							public String getName() {
								return "three";
							}
						},
						new NameValuePair() {
							@Override
							public String getValue() {
								return type;
							}

							@Override
							public String getName() {
								return "type";
							}
						}, new NameValuePair() {
							@Override
							public String getValue() {
								// typecode is always "3" for this request, regardless of the
								// platform.
								return "3";
							}

							@Override
							public String getName() {
								return "typecode";
							}

						} };
				result = HttpUtils.postByHttpClient(LoginActivity.this,
						"/admin/user_register_for_three.htm", nvp);
				LogUtil.d("提交后台查询列表", result + "");
			} else {
				// A marker string that onPostExecute detects with endsWith.
				result = "netfail";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.endsWith("netfail")) {
					LoginActivity.this.loadLayout.setVisibility(View.GONE);
					MessageBox
							.CreateAlertDialog("注意", "网络不可用！请检查网络设置！", loginActivity);
				} else {
					try {
						// 得到json格式的字符串
						JSONObject json_ob = new JSONObject(result);
						// Any value other than "true" is treated as an unknown identity and leads
						// to profile fetch and registration.
						if (json_ob.getString("result").equals("true")) {
							shareP.setIfSaveUserName(true);
							// Saves the platform code, e.g. WeChat type "2" becomes 2, so the next
							// onCreate takes the WeChat branch and logs in without a click.
							shareP.setIfThreeLogin(Integer.parseInt(type));
							JSONObject userinfo = json_ob
									.getJSONObject("userinfo");
							shareP.setUserID(userinfo.getString("id"));
							shareP.setUserName(userinfo.getString("username"));

							// Each optional field has its own try so a missing key stores an empty
							// string instead of aborting the login.
							try {
								shareP.setPeopleNu(userinfo
										.getString("peoplenu"));
							} catch (Exception e) {
								shareP.setPeopleNu("");
							}

							try {
								shareP.setMoblie(userinfo
										.getString("mobilephone"));
							} catch (Exception e) {
								shareP.setMoblie("");
							}

							try {
								shareP.setQQ(userinfo.getString("qq"));
							} catch (Exception e) {
								shareP.setQQ("");
							}
							// ww and email share one try, so a missing ww also blanks email.
							try {
								shareP.setWW(userinfo.getString("ww"));
								shareP.setEmail(userinfo.getString("email"));
							} catch (Exception e) {
								shareP.setWW("");
								shareP.setEmail("");
							}
							goMain();
						} else {
							getUserInfo(plat, three_uid);
						}

					} catch (Exception e) {
						loadLayout.setVisibility(View.GONE);
						Toast.makeText(LoginActivity.this, "登录出错。", Toast.LENGTH_LONG).show();
						LogUtil.e("result", result + "____" + e.toString());
						e.printStackTrace();
					}
				}
			} else {
				// A null reply is handled like an unknown identity.
				getUserInfo(plat, three_uid);
				loadLayout.setVisibility(View.GONE);
			}

			// Hides the overlay on every path, including after getUserInfo has started its
			// request.
			loadLayout.setVisibility(View.GONE);

		}

	}

	/**
	 * Posts the trimmed username and password to the login endpoint and, on success, saves the
	 * user fields and opens the home screen.
	 */
	private class UserLoginTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			if (HttpUtils.isNetAvailable(loginActivity)) {
				String url = "/admin/user_login.htm";
				NameValuePair nvp[];
				nvp = new NameValuePair[] {
						new NameValuePair() {
							@Override
							public String getValue() {
								return password;
							}

							@Override
							public String getName() {
								return "password";
							}

						},
						new NameValuePair() {
							@Override
							public String getValue() {
								return username;
							}

							@Override
							public String getName() {
								return "name";
							}
						} };
				result = HttpUtils.postByHttpClient(loginActivity, url, nvp);
				LogUtil.d("提交后台登录", result + "");
			} else {
				result = "netfail";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.endsWith("netfail")) {
					MessageBox
							.CreateAlertDialog("注意", "网络不可用！请检查网络设置！", loginActivity);
				} else {
					try {
						// 得到json格式的字符串
						JSONObject json_ob = new JSONObject(result);
						if (json_ob.getString("result").equals("true")) {
							// The username is always saved, while the password and the auto-login
							// flag are saved only when the remember box is checked.
							shareP.setUserName(username);
							if (cb_rememberKey.isChecked()) {
								shareP.setPassWord(password);
								shareP.setIfSaveUserName(true);
							}
							JSONObject userinfo = json_ob
									.getJSONObject("userinfo");
							shareP.setUserID(userinfo.getString("id"));
							try {
								shareP.setPeopleNu(userinfo
										.getString("peoplenu"));
							} catch (Exception e) {
								LogUtil.e("", e.toString());
								shareP.setPeopleNu("");
							}

							try {
								shareP.setMoblie(userinfo
										.getString("mobilephone"));
							} catch (Exception e) {
								LogUtil.e("", e.toString());
								shareP.setMoblie("");
							}

							try {
								shareP.setQQ(userinfo.getString("qq"));
							} catch (Exception e) {
								LogUtil.e("", e.toString());
								shareP.setQQ("");
							}
							// As in ThreeLoginTask, a missing ww also blanks email.
							try {
								shareP.setWW(userinfo.getString("ww"));
								shareP.setEmail(userinfo.getString("email"));
							} catch (Exception e) {
								LogUtil.e("", e.toString());
								shareP.setWW("");
								shareP.setEmail("");
							}
							goMain();
						} else {
							// On a refused login the server's note text is shown; a missing note
							// throws and falls into the catch below.
							DisplayToast(json_ob.getString("note"));
						}

					} catch (Exception e) {
						Toast.makeText(LoginActivity.this, "请求失败。", Toast.LENGTH_LONG).show();
						LogUtil.e("result", result + "____" + e.toString());
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(LoginActivity.this, "请求失败，请稍后重试！", Toast.LENGTH_LONG).show();
			}

			// Runs after every outcome so the overlay never stays visible.
			loadLayout.setVisibility(View.GONE);
		}
	}
}

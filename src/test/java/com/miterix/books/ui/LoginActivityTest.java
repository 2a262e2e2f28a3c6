/*
 * Robolectric tests of the login screen against the local test server. Each test opens a fresh
 * LoginActivity, drives it, and checks toasts, dialogs, the next started intent and the stored
 * preferences. The steps within one test share one preference file, so later steps see what
 * earlier ones stored.
 */
package com.miterix.books.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.miterix.books.AppTest;
import com.miterix.books.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	/**
	 * setup runs create through resume, so onCreate work such as a remembered login or first-use
	 * setup is done before this returns.
	 */
	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Drains the main looper so anything the click posted there, such as handling the server's
		// reply, is done before the caller asserts.
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void fill(Activity activity, String account, String password) {
		((EditText) activity.findViewById(R.id.loginaccount)).setText(account);
		((EditText) activity.findViewById(R.id.loginpassword)).setText(password);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void accountLogin() {
		LoginActivity login = open();
		click(login, R.id.login);
		assertEquals("用户名不能为空!", toast());
		fill(login, "zhangsan", "");
		click(login, R.id.login);
		assertEquals("密码不能为空!", toast());
		fill(login, "zhangsan", "wrong");
		click(login, R.id.login);
		// This text is the note in the server's refusal JSON for a wrong password, passed through
		// to the toast.
		assertEquals("密码错误", toast());
		fill(login, "zhangsan", "123456");
		((CheckBox) login.findViewById(R.id.cb_rememberKey)).setChecked(false);
		click(login, R.id.login);
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals("1001", prefs().getString("userID", null));
		assertEquals("13800000001", prefs().getString("moblie", null));
		assertEquals("zhangsan@example.com", prefs().getString("email", null));
		assertFalse(prefs().getBoolean("ifSaveUserName", false));
		assertEquals(null, prefs().getString("passWord", null));

		// ifSaveUserName is still false, so this open does not log in by itself; the checkbox is
		// left untouched, so it must start checked.
		login = open();
		fill(login, "zhangsan", "123456");
		click(login, R.id.login);
		assertTrue(prefs().getBoolean("ifSaveUserName", false));
		assertEquals("123456", prefs().getString("passWord", null));
	}

	/**
	 * The first click reaches no server and must give the failure toast; the second, with no
	 * active network, must show an alert titled 注意 and start nothing.
	 */
	@Test
	public void loginWithoutAnswerOrNetwork() throws Exception {
		LoginActivity login = open();
		fill(login, "zhangsan", "123456");
		// Set after open, since the address is read for each request; a port freed right away has
		// nothing listening.
		System.setProperty("books.server", deadAddress());
		click(login, R.id.login);
		assertEquals("请求失败，请稍后重试！", toast());
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(login, R.id.login);
		assertEquals("注意", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(null, next(login));
	}

	/**
	 * The stored remember flag and credentials take effect in onCreate: the fields are filled and
	 * Home starts with no click while the login screen finishes.
	 */
	@Test
	public void rememberedLoginGoesStraightOn() {
		prefs().edit().putBoolean("ifSaveUserName", true).putString("userName", "zhangsan")
				.putString("passWord", "123456").commit();
		LoginActivity login = open();
		assertEquals("zhangsan", text(login, R.id.loginaccount));
		assertEquals("123456", text(login, R.id.loginpassword));
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void toggleShowsAndHidesPassword() {
		LoginActivity login = open();
		ToggleButton toggle = login.findViewById(R.id.isShowPassword);
		EditText password = login.findViewById(R.id.loginpassword);
		toggle.setChecked(true);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				password.getInputType());
		toggle.setChecked(false);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				password.getInputType());
	}

	@Test
	public void registerOpensWithSlide() {
		LoginActivity login = open();
		click(login, R.id.register);
		assertEquals(RegisterActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals(R.anim.push_left_in, shadowOf(login).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void backTwiceExits() {
		// Creating Home first gives AppManager a second screen, so Home finishing shows that the
		// second back press exits through the shared list.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		LoginActivity login = open();
		// The presses come back to back with the clock unmoved; the first only toasts.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertFalse(login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
		assertTrue(home.isFinishing());
	}

	/**
	 * Granting READ_PHONE_STATE lets the first-use path read phone state; the first open stores
	 * Build values and clears request flags such as jieShuShenQing.
	 */
	@Test
	public void firstUseStoresDeviceOnceAndResetsFlags() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		prefs().edit().putBoolean("jieShuShenQing", true).commit();
		open();
		assertEquals(Build.BRAND, prefs().getString("brand", null));
		assertEquals(Build.MODEL, prefs().getString("model", null));
		assertEquals(Build.VERSION.RELEASE, prefs().getString("release", null));
		assertFalse(prefs().getBoolean("jieShuShenQing", true));
		prefs().edit().putString("brand", "old").commit();
		open();
		assertEquals("old", prefs().getString("brand", null));
	}

	/**
	 * The QQ account must resolve to the server's user 1001, and ifThreeLogin becomes 1, the QQ
	 * code.
	 */
	@Test
	public void qqLoginStoresBoundUser() {
		LoginActivity login = open();
		click(login, R.id.imageview_qq_login);
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals("1001", prefs().getString("userID", null));
		assertEquals(1, prefs().getInt("ifThreeLogin", 0));
		// QQ, the last login, signs in again at the next start
		login = open();
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
	}

	/**
	 * No user is bound to the Sina uid, so the screen opens the third-party register screen
	 * instead of Home; type 3 is the Weibo code.
	 */
	@Test
	public void weiboLoginWithoutBoundUserOpensRegister() {
		LoginActivity login = open();
		click(login, R.id.imageview_sina_login);
		Intent intent = next(login);
		assertEquals(RegisterFromThreeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("SINA用户", intent.getStringExtra("user"));
		assertEquals("uid_sina", intent.getStringExtra("id"));
		assertEquals("3", intent.getStringExtra("type"));
		Activity register = Robolectric.buildActivity(RegisterFromThreeActivity.class, intent).setup().get();
		assertEquals("SINA用户", text(register, R.id.user));
	}

	/**
	 * The WeChat button only sends an auth request, logged under WXAPI, so the test looks for the
	 * requested scope there.
	 */
	@Test
	public void weixinLogin() {
		click(open(), R.id.imageview_wx_login);
		assertTrue(ShadowLog.getLogsForTag("WXAPI").stream()
				.anyMatch(log -> log.msg.contains("scope=snsapi_userinfo")));
		// A returned WeChat uid stored as login type 2 must be tried at the next open and, with no
		// bound user, lead to registration.
		prefs().edit().putInt("ifThreeLogin", 2).putString("wxUid", "uid_weixin").commit();
		Intent intent = next(open());
		assertEquals(RegisterFromThreeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("uid_weixin", intent.getStringExtra("id"));
		assertEquals("2", intent.getStringExtra("type"));
	}
}

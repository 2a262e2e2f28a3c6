/*
 * Wraps the app's private preference file books with typed getters and setters for login state,
 * user profile, device details and request flags. Every setter goes through one of three private
 * put overloads, each opening an editor for one key and committing it, so each call is its own
 * synchronous write, finished when the setter returns. Getters give defaults for absent keys, such
 * as true for first use and 0 for login type.
 */
package com.miterix.books.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户、设备和各种状态信息
 */
public class SharePreferenceUtil {

	/**
	 * Public so other code, the tests included, can open the same file; renaming it would leave
	 * every stored value behind in the old file.
	 */
	public static final String NAME = "books";
	private final SharedPreferences sp;

	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private void put(String key, boolean value) {
		// commit blocks until the value is written, so it can be read at once, even through a new
		// instance.
		sp.edit().putBoolean(key, value).commit();
	}

	private void put(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	private void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** 服务器是否可连接：1可连接，2不可连接 */
	public void setNet(int net) {
		// The splash test expects 1 after reaching the server and 2 after a 404 reply or a port
		// with nothing listening.
		put("net", net);
	}

	/** 第一次使用 */
	public boolean getIsFirstUse() {
		return sp.getBoolean("isFirstUse", true);
	}
	public void setIsFirstUse(boolean value) {
		put("isFirstUse", value);
	}

	/** 记住用户，下次直接登录 */
	public boolean getIfSaveUserName() {
		return sp.getBoolean("ifSaveUserName", false);
	}
	public void setIfSaveUserName(boolean value) {
		put("ifSaveUserName", value);
	}

	/** 登录方式：0账号，1QQ，2微信，3微博 */
	public int getIfThreeLogin() {
		// An absent key reads 0, so a fresh install counts as an account login.
		return sp.getInt("ifThreeLogin", 0);
	}
	public void setIfThreeLogin(int value) {
		put("ifThreeLogin", value);
	}

	public String getWXUid() {
		return sp.getString("wxUid", "");
	}

	public String getUserName() {
		return sp.getString("userName", "");
	}
	public void setUserName(String value) {
		put("userName", value);
	}
	public String getPassWord() {
		return sp.getString("passWord", "");
	}
	public void setPassWord(String value) {
		put("passWord", value);
	}
	public void setUserID(String value) {
		put("userID", value);
	}
	public void setPeopleNu(String value) {
		put("peopleNu", value);
	}
	/**
	 * The key is moblie as spelled, and readers must use that spelling.
	 */
	public void setMoblie(String value) {
		put("moblie", value);
	}
	public void setQQ(String value) {
		put("qq", value);
	}
	public void setWW(String value) {
		put("ww", value);
	}
	public void setEmail(String value) {
		put("email", value);
	}

	/** 手机描述信息 */
	public void setBrand(String value) {
		put("brand", value);
	}
	public void setModel(String value) {
		put("model", value);
	}
	public void setRelease(String value) {
		put("release", value);
	}
	public void setImei(String value) {
		put("imei", value);
	}
	public void setMeid(String value) {
		put("meid", value);
	}

	/** 各种申请的状态 */
	public void setGouShuShenQing(boolean value) {
		put("gouShuShenQing", value);
	}
	public void setHuanShuShenQing(boolean value) {
		put("huanShuShenQing", value);
	}
	public void setJieShuShenQing(boolean value) {
		put("jieShuShenQing", value);
	}
	public void setPiaoLiuShenQing(boolean value) {
		put("piaoLiuShenQing", value);
	}
	public void setIfShowWoguandongtai(boolean value) {
		put("ifShowWoguandongtai", value);
	}
	public void setGouShuShouShu(boolean value) {
		put("gouShuShouShu", value);
	}
	public void setHuanShuShouShu(boolean value) {
		put("huanShuShouShu", value);
	}
	public void setJieShuShouShu(boolean value) {
		put("jieShuShouShu", value);
	}
	public void setPiaoLiuShouShu(boolean value) {
		put("piaoLiuShouShu", value);
	}
	public void setIfShowShouShuqueren(boolean value) {
		put("ifShowShouShuqueren", value);
	}
}

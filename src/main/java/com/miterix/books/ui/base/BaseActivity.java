/*
 * Base for the app's screens: onCreate adds the activity to AppManager and onDestroy removes it,
 * so the list tracks screens that have been created but not yet destroyed. Subclasses supply the
 * findViewById and initView hooks and call them themselves.
 */
package com.miterix.books.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.miterix.books.AppManager;

/**
 * 所有界面的基类：登记到AppManager，并提供跳转和提示
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected abstract void findViewById();

	protected abstract void initView();

	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void DisplayToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Account registration screen opened from login; it inflates activity_register and, as a
 * BaseActivity, is tracked by AppManager for AppExit.
 */
package com.miterix.books.ui;

import android.os.Bundle;

import com.miterix.books.R;
import com.miterix.books.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

}

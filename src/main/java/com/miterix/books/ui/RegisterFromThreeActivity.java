/*
 * Registration screen for a third-party login with no bound account: onCreate inflates the layout,
 * binds the user field, then fills it from the launching intent's user extra.
 */
package com.miterix.books.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.miterix.books.R;
import com.miterix.books.ui.base.BaseActivity;

/**
 * 三方登录未绑定账号时的注册界面，显示三方平台的用户名
 */
public class RegisterFromThreeActivity extends BaseActivity {

	private TextView user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_three);
		// Must run before initView, which uses the field set here.
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		user = findViewById(R.id.user);
	}

	@Override
	protected void initView() {
		user.setText(getIntent().getStringExtra("user"));
	}

}

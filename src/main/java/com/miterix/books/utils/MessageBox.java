/*
 * Shows an alert on the given context; its confirm button has no listener, so pressing it only
 * dismisses the alert.
 */
package com.miterix.books.utils;

import android.app.AlertDialog;
import android.content.Context;

public class MessageBox {

	/** 只有确定按钮的提示框 */
	public static void CreateAlertDialog(String title, String message, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}

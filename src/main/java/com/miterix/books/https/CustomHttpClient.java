/*
 * Gives a new DefaultHttpClient on each call, so no connections or cookies carry over between
 * requests.
 */
package com.miterix.books.https;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class CustomHttpClient {

	/** 每次请求一个新的客户端，超时由调用者在参数中设置 */
	public static HttpClient getHttpClient(Context context) {
		return new DefaultHttpClient();
	}
}

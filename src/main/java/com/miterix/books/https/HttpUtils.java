/*
 * Checks for a connected network and posts UTF-8 forms to the server, returning the reply body as
 * text. The base address is read from the books.server property on every call, so setting the
 * property redirects the next request, as the tests do.
 */
package com.miterix.books.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miterix.books.utils.LogUtil;

import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/** 服务器地址，可由系统属性 books.server 指定 */
	public static String getServerUrl() {
		// Falls back to the built-in address only when the property is unset.
		return System.getProperty("books.server", "http://203.0.113.10:8080/ns");
	}

	public static boolean isNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 以UTF-8表单提交到服务器地址加path，返回应答内容，无应答时返回null */
	public static String postByHttpClient(Context context, String path,
			NameValuePair[] nvp) {
		try {
			// The path is appended with no separator, so it needs its own leading slash.
			HttpPost post = new HttpPost(getServerUrl() + path);
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(nvp), "UTF-8"));
			HttpEntity entity = CustomHttpClient.getHttpClient(context)
					.execute(post).getEntity();
			return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		} catch (Exception e) {
			LogUtil.e("HttpUtils", e.toString());
			return null;
		}
	}
}

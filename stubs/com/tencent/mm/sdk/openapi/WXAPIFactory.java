// Stand-in for the WeChat SDK (a sign-in service): WeChat counts as installed, and the app id and
// requests that the app hands on are logged, not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean registerApp(String appId) {
				Log.i("WXAPI", "registerApp " + appId);
				return true;
			}

			@Override
			public boolean sendReq(SendAuth.Req req) {
				Log.i("WXAPI", "sendReq scope=" + req.scope + " state=" + req.state);
				return true;
			}
		};
	}
}

// Stand-in for Umeng's social SDK (a sign-in service): the platforms that the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}

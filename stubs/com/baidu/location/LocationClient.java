// Stand-in for the Baidu location SDK (a device and its location service): it holds the options
// that it is given and logs them when started. It finds no location.
package com.baidu.location;

import android.content.Context;
import android.util.Log;

public class LocationClient {

	private LocationClientOption option;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		Log.i("LocationClient", "start " + option);
	}
}

package com.miterix.books;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import booksserver.BooksServer;
import com.miterix.books.utils.SharePreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Points the app at the server replacement from stubs/, on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static HttpServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = BooksServer.start(0);
		}
		System.setProperty("books.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/ns");
		// AsyncTask's background work runs in execute(); its result still goes through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** An address where nothing listens. */
	protected static String deadAddress() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/ns";
		}
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SharePreferenceUtil.NAME, 0);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}

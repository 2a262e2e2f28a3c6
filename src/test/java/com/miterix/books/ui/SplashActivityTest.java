/*
 * Robolectric tests of the launcher screen. Each test starts whatever activity the manifest marks
 * as launcher, covering the fade and hand-off to login, the server reachability flag and the
 * location client's options.
 */
package com.miterix.books.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.miterix.books.AppTest;
import com.miterix.books.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class SplashActivityTest extends AppTest {

	/** Starts the manifest's launcher activity, as the launcher does. */
	private Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.miterix.books");
		// Resolving the class from the launch intent means the first test also checks that the
		// manifest points at SplashActivity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void launchFadesInThenOpensLogin() throws Exception {
		long start = SystemClock.uptimeMillis();
		// the host draws frames, so the 2 s fade runs to its end while the splash shows
		Activity splash = launch();
		assertEquals(SplashActivity.class, splash.getClass());
		// At least 2000 ms of uptime passing during setup shows that the fade ran its full length
		// before the hand-off.
		assertTrue(SystemClock.uptimeMillis() - start >= 2000);
		View welcome = splash.findViewById(R.id.welcome_img);
		assertEquals(R.drawable.splash, shadowOf(welcome.getBackground()).getCreatedFromResId());
		assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void serverCheckStoresNetFlag() throws Exception {
		String server = System.getProperty("books.server");
		launch();
		assertEquals(1, prefs().getInt("net", 0));
		System.setProperty("books.server", server + "/missing");
		launch();
		assertEquals(2, prefs().getInt("net", 0));
		System.setProperty("books.server", server);
		launch();
		assertEquals(1, prefs().getInt("net", 0));
		System.setProperty("books.server", deadAddress());
		launch();
		assertEquals(2, prefs().getInt("net", 0));
	}

	@Test
	public void locationClientStartsWithSplashOptions() throws Exception {
		launch();
		assertTrue(ShadowLog.getLogsForTag("LocationClient").stream()
				.anyMatch(log -> log.msg.equals("start mode=Hight_Accuracy coor=gcj02 gps=true span=60000")));
	}
}

package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrorex.tp005.activity.MainActivity;
import com.evrorex.tp005.activity.SplashActivity;
import com.evrorex.tp005.alipay.Keys;

import org.junit.Test;

import java.util.concurrent.Callable;

public class LaunchTest extends ShopTestBase {

	@Test
	public void splashLoadsPayKeysThenOpensHome() throws Exception {
		final SplashActivity splash = start(SplashActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Keys.DEFAULT_PARTNER != null;
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}

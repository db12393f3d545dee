/*
 * Opens the splash screen, waits until it has set the payment key Keys.DEFAULT_PARTNER, then
 * checks that the next activity it starts is MainActivity.
 */
package com.evrorex.tp005;

import com.evrorex.tp005.activity.MainActivity;
import com.evrorex.tp005.activity.SplashActivity;
import com.evrorex.tp005.alipay.Keys;

import org.junit.Test;

import java.util.concurrent.Callable;

public class LaunchTest extends ShopTestBase {

	@Test
	public void splashLoadsPayKeysThenOpensHome() throws Exception {
		SplashActivity splash = start(SplashActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Keys.DEFAULT_PARTNER != null;
			}
		});
		assertStarts(MainActivity.class, waitStarted(splash));
	}
}

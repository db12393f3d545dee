package com.evrorex.tp005;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.evrorex.tp005.activity.LoginActivity;
import com.evrorex.tp005.network.HttpFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Starts the shop server's stand-in on 127.0.0.1 for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(0);
		HttpFactory.SERVER = server.url();
		allowLocalActivities();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** LocalActivityManager (MainActivity, TpMainActivity) fails on SDK 35 under Robolectric unless this sandbox flag is off. */
	public static void allowLocalActivities() throws Exception {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the requests' threads answer and the main looper run until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(Activity activity, String name) {
		return (T) activity.findViewById(MCResource.getInstance(activity).getViewId(name));
	}

	protected static void click(Activity activity, String name) {
		view(activity, name).performClick();
	}

	protected static void type(Activity activity, String name, String text) {
		((EditText) view(activity, name)).setText(text);
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Logs the seeded user in through the login screen. */
	protected static void login() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, "et_login_username", "test@shop.example");
		type(login, "et_login_pswd", "123456");
		click(login, "btn_login");
		waitForToast("登录成功");
	}
}

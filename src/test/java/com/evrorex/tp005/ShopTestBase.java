package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.evrorex.tp005.activity.LoginActivity;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.network.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Starts the shop server's stand-in on 127.0.0.1 for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(0);
		// HttpFactory.SERVER is static, so each test points it at its own server again.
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
		// The flags object is swapped in by reflection on Flags' FEATURE_FLAGS field; it is set
		// again before every test.
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	/** Points the app at a port where nothing listens, so that its requests fail; online() points it back. */
	protected static void offline() throws Exception {
		// Binding port 0 and closing at once gives a port with nothing listening, so requests are
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		HttpFactory.SERVER = "http://127.0.0.1:" + closed.getLocalPort() + "/";
	}

	/**
	 * Undoes offline(); the server kept running meanwhile.
	 */
	protected void online() {
		HttpFactory.SERVER = server.url();
	}

	/** Waits until the requests' threads have ended, then lets the main looper take their answers. */
	protected static void settle() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A request counts as running while any thread's class name starts with
				// HttpRequest's, which takes in its nested and anonymous classes such as
				// HttpRequest$1.
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t.getClass().getName().startsWith(HttpRequest.class.getName())) {
						return false;
					}
				}
				return true;
			}
		});
		// One more idle, so the answers the finished threads posted are handled before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the activity returned is
		// already showing.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the requests' threads answer and the main looper run until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 2000 rounds of at least 10 ms, about 20 s plus the time the condition and looper
		// take.
		for (int i = 0; i < 2000; i++) {
			// Idled before every check, so answers posted meanwhile are applied first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// One last check after the loop, so a condition met during the final sleep still passes.
		assertTrue("timed out", condition.call());
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts; tests call ShadowToast.reset() where the same text
				// must be seen again after it was already shown.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(Activity activity, String name) {
		// Views are found by resource entry name; the cast to T is unchecked, so a wrong type
		// fails only where the result is used.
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

	/** Waits until the activity has started another one and takes its Intent. */
	protected static Intent waitStarted(final Activity a) throws Exception {
		// Peek rather than take, so the Intent stays queued for nextStarted.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		return nextStarted(a);
	}

	protected static void assertStarts(Class<?> cls, Intent in) {
		assertEquals(cls.getName(), in.getComponent().getClassName());
	}

	/** Takes the caller's next started Intent, checks its class and opens it. */
	protected static <T extends Activity> T next(Activity caller, Class<T> cls) {
		return next(nextStarted(caller), cls);
	}

	protected static <T extends Activity> T next(Intent in, Class<T> cls) {
		assertStarts(cls, in);
		return start(cls, in);
	}

	protected static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T child(View v, String id) {
		return (T) v.findViewById(MCResource.getInstance(v.getContext()).getViewId(id));
	}

	protected static String text(View v, String id) {
		return ((TextView) child(v, id)).getText().toString();
	}

	protected static String webUrl(Activity a, String id) {
		return shadowOf((WebView) view(a, id)).getLastLoadedUrl();
	}

	/** Clicks the view that shows this text (the android:onClick buttons have no id). */
	protected static boolean clickText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			// Climbs to the nearest clickable view, the text itself included; a clickable ancestor
			// must exist.
			while (!v.isClickable()) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		// Depth-first, first match wins; a view that is no ViewGroup ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (clickText(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	protected static void waitForDialog(final String message) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && message.equals(shadowOf(d).getMessage().toString());
			}
		});
	}

	protected static void tap(AdapterView<?> lv, int position) {
		// No view is passed and the position doubles as id; the position counts headers too.
		lv.performItemClick(null, position, position);
	}

	/** Rows of the list, headers left out. */
	protected static int rows(ListView lv) {
		// The adapter counts headers too, so they are subtracted; footers, if any, stay in.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	/** Waits until the list's adapter has n items (headers included). */
	protected static void waitItems(final AdapterView<?> lv, final int n) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
			}
		});
	}

	private static void layout(ListView lv) {
		// A fixed 480x800 size so the list lays out its rows; without it there are no visible rows
		// to scroll or select.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
	}

	/** Scrolls to the last row and stops there, as a user does to load more. */
	protected static void scrollToEnd(ListView lv) {
		// getCount includes headers and footers, so this selects the very last row.
		lv.setSelection(lv.getCount() - 1);
		layout(lv);
		// Calls the app's scroll listener directly with IDLE, as when a user's scroll stops; no
		// real scroll happens.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** 加载更多的请求失败后再滑到底部 */
	protected void scrollToEndAfterAFailure(ListView lv) throws Exception {
		offline();
		scrollToEnd(lv);
		// The failed load is settled before going online, so the second scroll sends a new
		// request.
		settle();
		online();
		scrollToEnd(lv);
	}

	/** 刷新的请求失败后: 滑到底部不接着旧列表重取第2页, 再下拉才刷新 */
	protected void pullAfterAFailure(ListView lv) throws Exception {
		offline();
		pull(lv);
		settle();
		online();
		// Count after the failed refresh; the two scrolls must leave it unchanged.
		int count = lv.getCount();
		scrollToEnd(lv);// 下拉后一次滑不到底
		scrollToEnd(lv);
		settle();
		assertEquals(count, lv.getCount());
		pull(lv);
	}

	/** 回到顶部下拉松开:刷新 */
	protected static void pull(ListView lv) {
		lv.setSelection(0);
		layout(lv);
		// Drag from y=10 to y=700 at the top of the list, 690 pixels in a list 800 high.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 700, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 700, 0));
	}

	/** In how many of the app's image caches (memory, disc) the image is. */
	protected static int cached(String url) {
		ImageLoader loader = IApplication.getInstance().imageLoader;
		// Disc counts 1 when the file exists; memory keys are the url followed by '_' and the
		// image size, so a prefix match finds any size.
		int n = loader.getDiskCache().get(url).exists() ? 1 : 0;
		for (String key : loader.getMemoryCache().keys()) {
			if (key.startsWith(url + "_")) {
				// Memory adds at most 1, so the result is 0, 1 or 2.
				return n + 1;
			}
		}
		return n;
	}

	/** Logs the seeded user in through the login screen. */
	protected static void login() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, "et_login_username", "test@shop.example");
		type(login, "et_login_pswd", "123456");
		click(login, "btn_login");
		// Waits for success, so the steps after it run logged in.
		waitForToast("登录成功");
	}
}

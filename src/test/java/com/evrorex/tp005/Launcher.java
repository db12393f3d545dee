/*
 * Runs the single run test through JUnitCore from main and turns its outcome into the exit status.
 * run serves the shop API from ShopServer and points HttpFactory.SERVER at it, opens the
 * manifest's launch activity, waits for it to start the next screen and opens that one too. It
 * polls print's text dump of that second screen until the dump is stable and prints it.
 */
package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.network.HttpFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Starts the app (not a test): the shop server's stand-in on 127.0.0.1, then the LAUNCHER activity of the
 * manifest in Robolectric, lets it open the home screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The status is 0 only when every test in the class passed, and 1 otherwise.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShopServer server = ShopServer.start(0);
		HttpFactory.SERVER = server.url();
		// Must run before the home screen is built; allowLocalActivities in ShopTestBase explains
		// why.
		ShopTestBase.allowLocalActivities();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		final Activity splash = start(launch);
		System.out.println("== " + splash.getClass().getSimpleName());
		ShopTestBase.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the Intent queued, so getNextStartedActivity below can still take
				// it.
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		final Activity home = start(shadowOf(splash).getNextStartedActivity());
		// the home screen is shown once its content has stopped changing for a second
		final String[] shown = { "" };
		// One-element arrays let the anonymous Callable keep state from one poll to the next,
		// because it can capture only final locals.
		final int[] still = { 0 };
		ShopTestBase.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Thread.sleep(90);
				StringBuilder text = new StringBuilder();
				print(home.getWindow().getDecorView(), "", text);
				// Counts identical dumps in a row, and any change resets the count to 0. Each poll
				// sleeps 90 ms here plus 10 ms in waitUntil, so ten equal polls take about a
				// second.
				still[0] = text.toString().equals(shown[0]) ? still[0] + 1 : 0;
				shown[0] = text.toString();
				return still[0] >= 10;
			}
		});
		System.out.println("== " + home.getClass().getSimpleName());
		System.out.print(shown[0]);
		server.stop();
	}

	private static Activity start(Intent intent) throws Exception {
		// The launch Intent names its activity only by a class name, so the class is loaded
		// reflectively; asSubclass throws ClassCastException if it is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Prints the visible texts, and each list's rows through its adapter. */
	private static void print(View view, String indent, StringBuilder out) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// An empty TextView adds no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(indent).append(((TextView) view).getText()).append('\n');
		} else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  ", out);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent, out);
			}
		}
	}
}

/*
 * Drives the shop app's screens under Robolectric and checks what they show and which screens they
 * open: member and branch lists, tea-culture pages, nearby search, feedback, info web pages,
 * recommended apps, the More screen's actions, login state and the shake game. Most tests start an
 * activity and wait for a list to hold an expected number of rows. They then read a row through
 * its adapter, tap it and pick up the activity it starts. Paging tests scroll to the end until the
 * data runs out, then check that one more scroll changes nothing. Shake tests add an accelerometer
 * to the shadow sensor manager and push readings to the screen's listeners.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrorex.tp005.activity.*;
import com.evrorex.tp005.bean.CommonListBean;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Helpers called without a qualifier below, such as start, next, waitItems, offline and server,
 * are not defined here, so they come from ShopTestBase.
 */
public class ShopsTest extends ShopTestBase {

	/** A text of the row as its adapter shows it. */
	private static String row(ListView lv, int position, String id) {
		// The row view is built anew through getView with no recycled view, so it reflects the
		// adapter's data at that position even when the row is scrolled off screen.
		return text(lv.getAdapter().getView(position, null, lv), id);
	}

	@Test
	public void companyListShowsAllMembersAndOpensOne() throws Exception {
		// LeftFragment: 最新会员
		CompanyListActivity1 list = start(CompanyListActivity1.class, new Intent().putExtra("area", "最新会员"));
		ListView lv = view(list, "lv_company");
		waitItems(lv, 5);
		assertEquals("最新会员", text(list, "titleTV"));
		assertEquals("西湖龙井茶庄", row(lv, 1, "name"));
		tap(lv, 1);
		// Row 1's name must reappear as the detail screen's title, which ties the opened screen to
		// the tapped row.
		final CompanyDetailActivity detail = next(list, CompanyDetailActivity.class);
		assertEquals("西湖龙井茶庄", text(detail, "titleTV"));
		// The contact fields fill in only after the detail screen's own load, so the test polls
		// until the phone field is non-empty; comparing straight away could read empty text.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, "lxdh").length() > 0;
			}
		});
		assertEquals("0571-65000022", text(detail, "lxdh"));
		assertEquals("杭州", text(detail, "area"));
		assertEquals("王芳", text(detail, "lxr"));
		assertEquals("杭州市龙井路18号", text(detail, "gsdz"));
		assertTrue(text(detail, "gsjj").endsWith("自有茶园,明前龙井产地直供。"));
	}

	@Test
	public void branchesLoadPageByPageAndStop() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		// Handlers bound to layout clicks are called directly with a null view, which works only
		// while they ignore their argument.
		more.filialeManage(null);
		FilialeManageActivity branches = next(more, FilialeManageActivity.class);
		ListView lv = view(branches, "pullListView");
		// The first page holds 10 branches. Each scroll to the end asks for the next page, so the
		// second page brings the total to 12, and the third request finds nothing and toasts
		// "没有数据".
		waitItems(lv, 10);
		assertEquals("昆明茶城店", row(lv, 0, "name"));
		scrollToEnd(lv);
		waitItems(lv, 12);
		assertEquals("深圳华强店", row(lv, 11, "name"));
		scrollToEnd(lv);
		waitForToast("没有数据");
		// The toast count after the end is reached is the baseline: one more scroll, given 300 ms
		// for any late answer, must neither add a row nor show another toast.
		int toasts = ShadowToast.shownToastCount();
		scrollToEnd(lv);
		Thread.sleep(300);
		waitItems(lv, 12);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void nearbySearchesTheKeywordOrCategory() throws Exception {
		NearByActivity nearby = start(NearByActivity.class);
		assertEquals("http://map.baidu.com/mobile/webapp/index/index", webUrl(nearby, "nearWeb"));
		// The keyword is typed with spaces around it, and both the detail title and the search
		// address must carry the trimmed word.
		type(nearby, "nearedittext", " 普洱茶 ");
		click(nearby, "near_search");
		NearbyDetailActivity detail = next(nearby, NearbyDetailActivity.class);
		assertEquals("普洱茶", text(detail, "title_tv"));
		// The keyword must close the address as its UTF-8 URL-encoded wd parameter.
		assertTrue(webUrl(detail, "wv").endsWith("wd=" + URLEncoder.encode("普洱茶", "UTF-8")));
		// The category shortcut skips the text box and passes its own name, "超市", in the "name"
		// extra.
		nearby.display24(null);
		assertEquals("超市", nextStarted(nearby).getStringExtra("name"));
	}

	@Test
	public void emptySearchAndEmptyFeedbackAreRefused() throws Exception {
		NearByActivity nearby = start(NearByActivity.class);
		// Input of only spaces counts as empty: a toast appears and no screen is started.
		type(nearby, "nearedittext", "  ");
		click(nearby, "near_search");
		waitForToast("请输入搜索内容");
		assertNull(nextStarted(nearby));
		AdviceFedback advice = start(AdviceFedback.class);
		type(advice, "et_advice", "   ");
		// A phone number alone does not make feedback valid; the screen shows its toast and stays
		// open.
		type(advice, "phone_edit", "13800000001");
		advice.submitAdvise(null);
		waitForToast("请输入您的宝贵意见");
		assertFalse(advice.isFinishing());
	}

	@Test
	public void teaCultureFromAreaToArticlePage() throws Exception {
		// Walks from an area row through a menu row and an article row to a web page, each tap
		// starting the next screen.
		AreaListActivity areas = start(AreaListActivity.class);
		ListView lv = view(areas, "pullListView");
		waitItems(lv, 4);
		assertEquals("昆明", row(lv, 0, "name"));
		tap(lv, 0);
		TeaCultureActivity menus = next(areas, TeaCultureActivity.class);
		ListView mlv = view(menus, "lv");
		waitItems(mlv, 5);
		assertEquals("茶艺", row(mlv, 2, "title"));
		tap(mlv, 2);
		TeaCultureListActivity articles = next(menus, TeaCultureListActivity.class);
		assertEquals("茶艺", text(articles, "titleTV"));
		ListView alv = view(articles, "lv");
		waitItems(alv, 3);
		assertEquals("盖碗冲泡法", row(alv, 1, "title"));
		tap(alv, 1);
		CategoryWebViewActivity page = next(articles, CategoryWebViewActivity.class);
		assertEquals("详情", text(page, "tv_aboutus"));
		// The page address is the server's base URL plus an html path, and the web view must be
		// visible.
		assertEquals(server.url() + "html/304.html", webUrl(page, "webview"));
		assertEquals(View.VISIBLE, view(page, "webview").getVisibility());
	}

	@Test
	public void teaArticlesLoadMoreUntilNoMore() throws Exception {
		// The article list is started directly, with title, cid and mid supplied in the intent
		// instead of by tapping a menu row.
		Intent i = new Intent().putExtra("title", "茶史").putExtra("cid", "85").putExtra("mid", "11");
		TeaCultureListActivity articles = start(TeaCultureListActivity.class, i);
		ListView lv = view(articles, "lv");
		// This category has 11 articles on the first page and one more after a scroll, so the
		// second scroll hits the end and toasts "没有更多数据"; the last checks mirror the branch test.
		waitItems(lv, 11);
		scrollToEnd(lv);
		waitItems(lv, 12);
		assertEquals("近代茶业", row(lv, 11, "title"));
		scrollToEnd(lv);
		waitForToast("没有更多数据");
		int toasts = ShadowToast.shownToastCount();
		scrollToEnd(lv);
		Thread.sleep(300);
		waitItems(lv, 12);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	/** 下拉刷新的提示(列表头部)是否还显示 */
	private static int tips(ListView lv) {
		// Row 0 must be a ViewGroup whose first child is the hint; GONE means the refresh hint was
		// hidden again.
		return ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0).getVisibility();
	}

	@Test
	public void listsLoadAgainAfterAFailedRequest() throws Exception {
		ListView mlv = view(start(TeaCultureActivity.class), "lv");
		waitItems(mlv, 5);
		// The refresh is pulled with the network off, and even after that failed request the hint
		// must end up hidden.
		offline();
		pull(mlv);
		settle();
		assertEquals(View.GONE, tips(mlv));
		// Back online, the article and branch lists must still fetch their next page after a
		// failed attempt, reaching 12 rows each.
		online();
		Intent i = new Intent().putExtra("title", "茶史").putExtra("cid", "85").putExtra("mid", "11");
		ListView lv = view(start(TeaCultureListActivity.class, i), "lv");
		waitItems(lv, 11);
		scrollToEndAfterAFailure(lv);
		waitItems(lv, 12);
		assertEquals("近代茶业", row(lv, 11, "title"));
		offline();
		pull(lv);
		settle();
		assertEquals(View.GONE, tips(lv));
		online();
		ListView blv = view(start(FilialeManageActivity.class), "pullListView");
		waitItems(blv, 10);
		scrollToEndAfterAFailure(blv);
		waitItems(blv, 12);
	}

	@Test
	public void infoPagesLoadTheirAddresses() throws Exception {
		assertEquals(server.url() + "api/teaapi.php?act=about&siteid=1", webUrl(start(AboutUs.class), "webview"));
		assertEquals(server.url() + "api/app.php?act=copyright&siteid=1", webUrl(start(Chanquan.class), "webview"));
		UrlWebActivity nav = start(UrlWebActivity.class);
		assertEquals("网址导航", text(nav, "tv_aboutus"));
		assertEquals("http://m.webnav.example", webUrl(nav, "webview"));
		assertEquals(View.VISIBLE, view(nav, "webBack").getVisibility());
	}

	@Test
	public void recommendedAppsListAndDownload() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		more.recommendApp(null);
		RecommendApp apps = next(more, RecommendApp.class);
		ListView lv = view(apps, "lv_recommendapp");
		waitItems(lv, 3);
		assertEquals("品茶笔记", row(lv, 1, "name"));
		assertEquals("记录每一泡好茶", row(lv, 1, "des"));
		child(lv.getAdapter().getView(1, null, lv), "download").performClick();
		Intent down = nextStarted(apps);
		assertEquals(Intent.ACTION_VIEW, down.getAction());
		assertEquals(server.url() + "app/chanote.apk", down.getDataString());
	}

	@Test
	public void moreCallsTheShopChecksVersionClearsCacheAndScans() throws Exception {
		// Clearing the static Constant.tel means the number the call dialog offers cannot be left
		// over from an earlier test.
		Constant.tel = null;
		// 广告图进图片缓存(内存和磁盘)
		final String ad = Constant.adimgurl = server.url() + "uploadfile/ad/1.jpg";
		MoreActivity more = start(MoreActivity.class);
		// The screen loads the ad image when it starts, and waiting for two cached copies makes
		// the later count of zero after clearCache a real change.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cached(ad) == 2;
			}
		});
		more.phone(null);
		waitForDialog("是否拨打:0871-65000000");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing the dialog's positive button and then idling the main looper lets posted work
		// run before the started call intent is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = nextStarted(more);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0871-65000000", call.getDataString());
		more.update(null);
		waitForToast("已是最新版本");
		// 装的是旧版时,服务器回的1.0是新版本
		shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionName = "0.9";
		more.update(null);
		waitForToast("发现新版本1.0");
		more.clearCache(null);
		waitForToast("缓存已清空");
		assertEquals(0, cached(ad));
		more.scan(null);
		// The scanner is started for a result, so its intent is read from the for-result queue
		// rather than through nextStarted.
		Intent scan = shadowOf(more).getNextStartedActivityForResult().intent;
		assertStarts(CaptureActivity.class, scan);
		more.goAbout(null);
		assertStarts(AboutUs.class, nextStarted(more));
		more.area(null);
		assertStarts(AreaListActivity.class, nextStarted(more));
	}

	@Test
	public void logoutClearsTheSessionElseOpensLogin() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		// While logged out, the label reads "登录" and a click opens the login screen.
		assertEquals("登录", text(more, "tv_log"));
		click(more, "tv_log");
		assertStarts(LoginActivity.class, nextStarted(more));
		login();
		// A fresh More screen is started after login(), and its label must now read "退出登录".
		more = start(MoreActivity.class);
		assertEquals("退出登录", text(more, "tv_log"));
		click(more, "tv_log");
		// Logging out must reset the stored login flag, user id and user bean, and close the
		// screen.
		assertFalse(IApplication.getInstance().getBooleanValue("isLogion"));
		assertEquals("", IApplication.getInstance().getStrValue("userid"));
		assertNull(IApplication.getInstance().getStrValue("userbean"));
		assertTrue(more.isFinishing());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		more.feedbackAdvise(null);
		AdviceFedback advice = next(more, AdviceFedback.class);
		// Content and a QQ number are enough for the feedback to be accepted, after which the
		// screen closes.
		type(advice, "et_advice", "希望多上些白茶");
		type(advice, "qq_edit", "10001");
		advice.submitAdvise(null);
		waitForToast("提交成功");
		assertTrue(advice.isFinishing());
	}

	/** Two accelerometer readings gapMs apart (real clock: the listener reads System.currentTimeMillis); x moves by dx. */
	private static void shake(float dx, long gapMs) throws Exception {
		ShadowSensorManager sm = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		Sensor acc = sm.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
		// Both readings keep y at 0 and z at 9.8, so they differ only in x, by dx.
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, 0, 9.8f }).build());
		Thread.sleep(gapMs);
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { dx, 0, 9.8f }).build());
	}

	private static ActivityController<YaoYiYaoActivity> shakeScreen() {
		ActivityController<YaoYiYaoActivity> c = Robolectric.buildActivity(YaoYiYaoActivity.class, new Intent()).create();
		// The accelerometer is added after create() and before start() and resume(), so it exists
		// when the screen becomes active.
		shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return c.start().resume().visible();
	}

	@Test
	public void shakeGivesAGoodsItemToLookAt() throws Exception {
		YaoYiYaoActivity yao = shakeScreen().get();
		// A dx of 100 over 100 ms is a strong shake, so the "nothing" image must hide at once.
		shake(100, 100);
		assertEquals(View.GONE, view(yao, "imgnoth").getVisibility());
		// Two seconds of main-looper time pass before the result screen is expected; it carries
		// the chosen goods item in the "cb" extra.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		YaoYiYaoDialogActivity won = next(waitStarted(yao), YaoYiYaoDialogActivity.class);
		CommonListBean cb = (CommonListBean) won.getIntent().getSerializableExtra("cb");
		assertEquals(cb.getTitle(), text(won, "name_yes"));
		// The price line is "￥", the price, "/" and the unit, all taken from that item.
		assertEquals("￥" + cb.getJg() + "/" + cb.getDanwei(), text(won, "price_yes"));
		assertEquals("去看看", text(won, "button"));
		click(won, "button");
		Intent goods = nextStarted(won);
		assertStarts(GoodsDetailsActivity.class, goods);
		// "去看看" opens the goods detail for the same item, compared by id through the "news" extra.
		assertEquals(cb.getId(), ((CommonListBean) goods.getSerializableExtra("news")).getId());
	}

	@Test
	public void weakOrTooQuickShakesDoNothingAndNothingWonOffersRetry() throws Exception {
		YaoYiYaoActivity yao = shakeScreen().get();
		// A dx of 1 is too weak and a 0 ms gap is too quick, so neither pair of readings hides the
		// "nothing" image.
		shake(1, 100);
		shake(100, 0);
		assertEquals(View.VISIBLE, view(yao, "imgnoth").getVisibility());
		// Started without a "cb" extra, the result screen shows the nothing-won text, hides the
		// goods name and offers "再试一次", which just closes it.
		YaoYiYaoDialogActivity none = start(YaoYiYaoDialogActivity.class, new Intent());
		assertEquals("再试一次", text(none, "button"));
		assertEquals(View.VISIBLE, view(none, "tv_no").getVisibility());
		assertEquals(View.GONE, view(none, "name_yes").getVisibility());
		click(none, "button");
		assertTrue(none.isFinishing());
	}

	@Test
	public void shakeIsHeardOnlyWhileTheScreenIsShown() throws Exception {
		ActivityController<YaoYiYaoActivity> c = shakeScreen();
		// Readings sent while the screen is paused and stopped leave the image shown; after
		// restart and resume, the same shake hides it.
		c.pause().stop();
		shake(100, 100);
		assertEquals(View.VISIBLE, view(c.get(), "imgnoth").getVisibility());
		c.restart().resume();
		shake(100, 100);
		assertEquals(View.GONE, view(c.get(), "imgnoth").getVisibility());
		// 摇完两秒内离开
		c.pause().stop().destroy();
		// Idling two seconds after destroy runs any step the shake scheduled, and afterwards no
		// sensor listener may remain registered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
	}
}

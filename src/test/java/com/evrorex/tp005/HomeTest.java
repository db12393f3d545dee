/*
 * Drives the home screens: MainActivity with its hosted first home page and left and right side
 * menus, the second home page, and the tab shell. last() finds the hosted page, and in() searches
 * one side menu's tree, since the home page reuses its id names. Loading is awaited with waitUntil
 * over conditions such as filled(), which holds once each named list or pager has an adapter, or
 * with waitItems on adapter counts. Assertions compare list contents with the test server's data
 * and check the Intents that taps start.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrorex.tp005.activity.AreaListActivity;
import com.evrorex.tp005.activity.CategoryListActivity;
import com.evrorex.tp005.activity.GoodsDetailsActivity;
import com.evrorex.tp005.activity.MainActivity;
import com.evrorex.tp005.activity.MainpageActivity;
import com.evrorex.tp005.activity.MainpageActivity1;
import com.evrorex.tp005.activity.SearchActivity;
import com.evrorex.tp005.activity.UserCenterActivity;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.CompanyBean;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class HomeTest extends ShopTestBase {

	/** 首页由MainActivity的LocalActivityManager托管,从IApplication.activities里取 */
	private static <T extends Activity> T last(Class<T> cls) {
		// Searches from the end, so the most recently registered instance wins. It returns null
		// when none is found.
		for (int i = IApplication.activities.size() - 1; i >= 0; i--) {
			if (cls.isInstance(IApplication.activities.get(i))) {
				return cls.cast(IApplication.activities.get(i));
			}
		}
		return null;
	}

	/**
	 * A pager's adapter and an AdapterView's adapter come from different getters, so each view is
	 * cast by its kind. Any other kind fails the cast. The condition is true only when every named
	 * view has an adapter, and at once for no names.
	 */
	private static Callable<Boolean> filled(final Activity a, final String... lists) {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (String name : lists) {
					View v = view(a, name);
					if ((v instanceof ViewPager ? ((ViewPager) v).getAdapter() : ((AdapterView<?>) v).getAdapter()) == null) {
						return false;
					}
				}
				return true;
			}
		};
	}

	private static ListAdapter adapter(Activity a, String name) {
		// The cast is unchecked and only suits views whose adapter is a ListAdapter.
		return ((AdapterView<ListAdapter>) view(a, name)).getAdapter();
	}

	private static void clickText(Activity a, String text) {
		// Unlike the base helper it wraps, this fails with the text as message when nothing
		// showing that text was clicked.
		assertTrue(text, clickText(a.getWindow().getDecorView(), text));
	}

	/** MainActivity里左、右菜单(side)中的视图; 首页的视图同名, 所以要在菜单里找 */
	private static <T extends View> T in(Activity main, String side, String name) {
		return child(view(main, side), name);
	}

	@Test
	public void homePageShowsItsSectionsAndTapsOpenScreens() throws Exception {
		start(MainActivity.class);
		final MainpageActivity home = last(MainpageActivity.class);
		// Waits for all seven sections' adapters, then separately for the advert frame to become
		// visible.
		waitUntil(filled(home, "main_top_lv", "vp", "main_lv", "main_lv_2", "main_lv_3", "main_lv_4", "hl_site"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view(home, "fl_ad").getVisibility() == View.VISIBLE;
			}
		});
		ListAdapter menu = adapter(home, "main_top_lv");
		// Five menu entries: 全部 first, then the classes, starting with 茶叶.
		assertEquals(5, menu.getCount());
		assertEquals("全部", ((ClassBean) menu.getItem(0)).getCatname());
		assertEquals("茶叶", ((ClassBean) menu.getItem(1)).getCatname());
		ViewPager vp = view(home, "vp");
		assertEquals(4, vp.getAdapter().getCount());
		// Moving to page 2 colours the matching dot #02CBFD.
		vp.setCurrentItem(2);
		assertEquals(Color.parseColor("#02CBFD"), ((TextView) view(home, "dot_2")).getCurrentTextColor());
		assertEquals("春茶上市,明前龙井开售", ((CommonListBean) adapter(home, "main_lv").getItem(0)).getTitle());
		assertEquals(2, adapter(home, "main_lv_3").getCount());
		assertEquals("昆明普洱茶业有限公司", ((CompanyBean) adapter(home, "main_lv_4").getItem(0)).getC_name());
		assertEquals(4, adapter(home, "hl_site").getCount());

		// 关闭广告
		((ViewGroup) view(home, "fl_ad")).getChildAt(1).performClick();
		assertEquals(View.GONE, view(home, "fl_ad").getVisibility());

		// Row 1 of the news list opens its article as a whole bean under news.
		tap(view(home, "main_lv"), 1);
		Intent i = nextStarted(home);
		assertStarts(GoodsDetailsActivity.class, i);
		assertEquals("普洱茶如何存放", ((CommonListBean) i.getSerializableExtra("news")).getTitle());
		// Row 0 of this list is expected to open the article at adapter position 2.
		tap(view(home, "main_lv_2"), 0);
		assertEquals(((CommonListBean) adapter(home, "main_lv_2").getItem(2)).getTitle(),
				((CommonListBean) nextStarted(home).getSerializableExtra("news")).getTitle());
		tap(view(home, "main_lv_4"), 1);
		// The company list passes a company bean, and the site grid passes the area name.
		assertEquals("西湖龙井茶庄", ((CompanyBean) nextStarted(home).getSerializableExtra("company")).getC_name());
		tap(view(home, "hl_site"), 1);
		assertEquals("杭州", nextStarted(home).getStringExtra("area"));
	}

	@Test
	public void menuCategoryListsPagesUntilTheLastAndRefreshes() throws Exception {
		start(MainActivity.class);
		final MainpageActivity home = last(MainpageActivity.class);
		waitUntil(filled(home, "main_top_lv"));
		final LikeNeteasePull2RefreshListView lv = view(home, "lv");
		// 茶叶(含下级)共25件, 每页10件
		tap(view(home, "main_top_lv"), 1);
		// Choosing a class hides the home content and shows the paged list.
		assertEquals(View.GONE, view(home, "linearLayout").getVisibility());
		assertEquals(View.VISIBLE, lv.getVisibility());
		// Counts are adapter rows, one more than the items loaded: 11, 21 and 26 for 10, 20 and
		// 25.
		waitItems(lv, 11);
		scrollToEnd(lv);
		waitItems(lv, 21);
		scrollToEnd(lv);
		waitItems(lv, 26);
		scrollToEnd(lv);
		waitForToast("没有更多数据");
		// One more scroll after the last page adds no toast and no rows, so loading has stopped.
		int toasts = ShadowToast.shownToastCount();
		scrollToEnd(lv);
		settle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(26, lv.getAdapter().getCount());

		// 下拉刷新回到第一页
		pull(lv);
		waitItems(lv, 11);
		// Row 1 is the first goods after the refresh.
		tap(lv, 1);
		assertEquals("云南普洱熟茶七子饼", ((CommonListBean) nextStarted(home).getSerializableExtra("news")).getTitle());

		// 茶器只有3件: 不足一页, 不再加载
		tap(view(home, "main_top_lv"), 2);
		// Three items give 4 rows. An unchanged toast count after scrolling shows that no load was
		// attempted.
		waitItems(lv, 4);
		toasts = ShadowToast.shownToastCount();
		scrollToEnd(lv);
		settle();
		assertEquals(toasts, ShadowToast.shownToastCount());

		// 全部: 回到首页内容
		tap(view(home, "main_top_lv"), 0);
		assertEquals(View.VISIBLE, view(home, "linearLayout").getVisibility());
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void menuCategoryListLoadsAgainAfterAFailedRequest() throws Exception {
		start(MainActivity.class);
		MainpageActivity home = last(MainpageActivity.class);
		waitUntil(filled(home, "main_top_lv"));
		LikeNeteasePull2RefreshListView lv = view(home, "lv");
		tap(view(home, "main_top_lv"), 1);
		waitItems(lv, 11);
		// 加载更多失败: 再滑到底部仍加载第2页
		scrollToEndAfterAFailure(lv);
		waitItems(lv, 21);
		// 刷新失败: 还能再下拉刷新
		pullAfterAFailure(lv);
		waitItems(lv, 11);
	}

	@Test
	public void homeScreensComeBackWholeAfterLeavingOrTurning() throws Exception {
		// 从详情返回(重新onStart): 轮播图仍是4张
		ActivityController<MainpageActivity> c = Robolectric.buildActivity(MainpageActivity.class).setup();
		// Built with a controller so the lifecycle can be stepped by hand. After stop and restart,
		// the slides are not added again.
		waitUntil(filled(c.get(), "vp"));
		c.pause().stop().restart().resume();
		settle();
		assertEquals(4, ((ViewPager) view(c.get(), "vp")).getAdapter().getCount());

		// 离开第二首页后轮播不再翻页
		ActivityController<MainpageActivity1> c1 = Robolectric.buildActivity(MainpageActivity1.class).setup();
		waitUntil(filled(c1.get(), "vp"));
		ViewPager vp = view(c1.get(), "vp");
		// After destroy, the current page is noted, 3.5 s of real time pass and the looper runs.
		// The page must not change. This shows something only if the wait outlasts the interval
		// between automatic turns.
		c1.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		int page = vp.getCurrentItem();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, vp.getCurrentItem());

		// 转屏重建后左菜单照样有内容
		ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
		waitItems(in(m.get(), "left", "lv"), 4);
		// recreate() rebuilds MainActivity as on a configuration change, and the left category
		// list fills again to four rows.
		waitItems(in(m.recreate().get(), "left", "lv"), 4);
	}

	@Test
	public void secondHomePageFillsGridsAndButtonsOpenScreens() throws Exception {
		final MainpageActivity1 home = start(MainpageActivity1.class);
		// Waits for the pager and the three grids.
		waitUntil(filled(home, "vp", "tools_gv", "hot_sell_gv", "privilege_gv"));
		assertEquals(8, adapter(home, "tools_gv").getCount());
		assertEquals("热销品", text(home, "bottomtitle_tv"));
		assertEquals("优惠购", text(home, "bottomtitle_tv1"));
		assertEquals(View.VISIBLE, view(home, "bottom_ll1").getVisibility());
		assertEquals(2, adapter(home, "hot_sell_gv").getCount());
		assertEquals(View.VISIBLE, view(home, "dot_3").getVisibility());
		assertEquals(View.GONE, view(home, "dot_4").getVisibility());

		tap(view(home, "tools_gv"), 0);
		Intent i = nextStarted(home);
		// Tool 0 passes catid 224 with its title, and the 新品上架 button passes catid 217.
		assertEquals("224", i.getStringExtra("catid"));
		assertEquals("普洱茶", i.getStringExtra("title"));
		tap(view(home, "privilege_gv"), 0);
		assertEquals(((CommonListBean) adapter(home, "privilege_gv").getItem(0)).getTitle(),
				((CommonListBean) nextStarted(home).getSerializableExtra("news")).getTitle());
		clickText(home, "新品上架");
		assertEquals("217", nextStarted(home).getStringExtra("catid"));

		// 电话: 取客服电话后问是否拨打
		Constant.tel = null;
		clickText(home, "电话");
		waitForDialog("是否拨打:0871-65000000");

		// 清除缓存: 轮播图不再在图片缓存里
		final String slide = server.url() + "uploadfile/slide/1.jpg";
		// Waits until cached() reports 2 for the slide URL, then expects 0 after clearing.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cached(slide) == 2;
			}
		});
		clickText(home, "清除缓存");
		waitForToast("缓存已清空");
		assertEquals(0, cached(slide));
	}

	@Test
	public void secondHomePageSearchRefusesAnEmptyKeyword() throws Exception {
		MainpageActivity1 home = start(MainpageActivity1.class);
		// The right title button swaps the main title bar for the search bar.
		view(home, "ivTitleBtnRigh1").performClick();
		assertEquals(View.VISIBLE, view(home, "inc_serch_title").getVisibility());
		assertEquals(View.GONE, view(home, "inc_main_title").getVisibility());
		// A blank keyword is refused. A padded one is trimmed before it is passed as key.
		type(home, "et_keyword", "  ");
		clickText(home, "搜索");
		waitForToast("请输入关键字");
		type(home, "et_keyword", " 普洱 ");
		clickText(home, "搜索");
		Intent i = nextStarted(home);
		assertStarts(SearchActivity.class, i);
		assertEquals("普洱", i.getStringExtra("key"));
		// Cancel brings back the main title bar.
		clickText(home, "取消");
		assertEquals(View.VISIBLE, view(home, "inc_main_title").getVisibility());
	}

	@Test
	public void sideMenusShowShopDataAndOpenCategories() throws Exception {
		final MainActivity main = start(MainActivity.class);
		MainpageActivity home = last(MainpageActivity.class);
		final AdapterView<?> categories = in(main, "left", "lv");
		// The left category list loads four rows by itself.
		waitItems(categories, 4);
		view(home, "main_menu").performClick();
		assertEquals(View.VISIBLE, view(main, "left").getVisibility());
		// The left menu shows the service number once loaded, and its advert appears later and can
		// be hidden.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0871-65000000".equals(((TextView) in(main, "left", "textView2")).getText().toString());
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return in(main, "left", "rl_right_ad").getVisibility() == View.VISIBLE;
			}
		});
		in(main, "left", "btn_right_clearad").performClick();
		assertEquals(View.GONE, in(main, "left", "rl_right_ad").getVisibility());
		// The phone entry starts an Intent whose data is the tel: URI of that number.
		in(main, "left", "ymhphone").performClick();
		assertEquals("tel:0871-65000000", nextStarted(main).getDataString());
		in(main, "left", "displayAllSite").performClick();
		assertStarts(AreaListActivity.class, nextStarted(main));
		// Category row 3 passes catid 84, modelid 11 and its title.
		tap(categories, 3);
		Intent i = nextStarted(main);
		assertEquals("84", i.getStringExtra("catid"));
		assertEquals("11", i.getStringExtra("modelid"));
		assertEquals("茶文化", i.getStringExtra("title"));
		// 茶文化共16篇文章, 每页10篇; 文章没有价格
		CategoryListActivity culture = start(CategoryListActivity.class, i);
		ListView articles = view(culture, "lv");
		// 16 articles: 11 adapter rows, then 17 after one load-more. Row 16 is the last article.
		waitItems(articles, 11);
		scrollToEnd(articles);
		waitItems(articles, 17);
		tap(articles, 16);
		final GoodsDetailsActivity article = next(culture, GoodsDetailsActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !article.is_requesting;
			}
		});
		assertEquals("神农尝百草", text(article, "name_tv"));
		// Without a price, the price view holds only the currency sign.
		assertEquals("￥", text(article, "price_tv"));
		// Back closes the open side menu, leaving MainActivity in place.
		main.onBackPressed();
		assertEquals(View.GONE, view(main, "left").getVisibility());

		view(home, "main_search").performClick();
		assertEquals(View.VISIBLE, view(main, "right").getVisibility());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return in(main, "right", "rl_right_ad").getVisibility() == View.VISIBLE;
			}
		});
		in(main, "right", "btn_right_clearad").performClick();
		assertEquals(View.GONE, in(main, "right", "rl_right_ad").getVisibility());
		// Each row id is paired with the simple class name of the screen it should start.
		String[][] rows = { { "ll_collection", "CollectionActivity" }, { "ll_shopcar", "ShopCar" }, { "orderlist", "OrderListActivity" },
				{ "ll_right_set", "MoreActivity" }, { "erweima", "CaptureActivity" } };
		for (String[] r : rows) {
			in(main, "right", r[0]).performClick();
			assertTrue(r[0], nextStarted(main).getComponent().getClassName().endsWith("." + r[1]));
		}
		// 个人中心的清除缓存: 菜单的广告图不再在图片缓存里
		final String ad = server.url() + "uploadfile/ad/1.jpg";
		// The same cached() count check, now for the menu's advert image, cleared from the user
		// centre.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cached(ad) == 2;
			}
		});
		in(main, "right", "ll_personcenter").performClick();
		UserCenterActivity center = next(main, UserCenterActivity.class);
		clickText(center, "清除缓存");
		waitForToast("缓存已清空");
		assertEquals(0, cached(ad));
		in(main, "right", "note").performClick();
		// The note entry starts an SMS Intent, and one-tap call asks first and dials only after
		// the positive button.
		assertEquals("vnd.android-dir/mms-sms", nextStarted(main).getType());
		in(main, "right", "yijiantel").performClick();
		waitForDialog("是否拨打:0871-65000000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:0871-65000000", nextStarted(main).getDataString());
		main.onBackPressed();
		assertEquals(View.GONE, view(main, "right").getVisibility());
	}

	/** Robolectric的TabHost是替身,不托管页面: 取当前标签的内容Intent, 照样打开 */
	@Test
	public void tabShellOpensItsFourTabs() throws Exception {
		TpMainActivity tp = start(TpMainActivity.class);
		TabHost tabs = view(tp, "my_tabhost");
		assertEquals("tab_main", tabs.getCurrentTabTag());
		String[][] expected = { { "搜索", "tab_search", "SearchActivity" }, { "分类", "tab_classfy", "ClassfyActivity" },
				{ "附近", "tab_nearby", "NearByActivity" }, { "主页", "tab_main", "MainActivity" } };
		// Tab labels are clicked inside the third child of the tab widget's parent.
		View bar = ((ViewGroup) tabs.getTabWidget().getParent()).getChildAt(2);
		for (String[] e : expected) {
			assertTrue(clickText(bar, e[0]));
			assertEquals(e[1], tabs.getCurrentTabTag());
			TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
			assertEquals(e[0], shadowOf(spec).getIndicatorLabel());
			Intent content = shadowOf(spec).getContentAsIntent();
			assertTrue(content.getComponent().getClassName().endsWith("." + e[2]));
			// Each tab's content Intent is started as its own activity by class name. Its window
			// must end up shown.
			Activity page = start(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
			assertTrue(page.getWindow().getDecorView().isShown());
		}
	}
}

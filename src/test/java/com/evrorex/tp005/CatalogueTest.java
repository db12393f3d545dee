/*
 * Walks the catalogue screens: product classes and their goods, news categories, brands, product
 * lists with paging and sorting, the goods detail page with collect, history, share and cart,
 * comments, and the photo wall. Most helpers end in idle(), which polls the screen's is_requesting
 * flag until it is false, so assertions read lists only after the request has been answered. tap()
 * combines a row tap, that wait and reading the Intent the screen started. Row counts come from
 * rows(), and the tests read item 1 as the first entry of these lists.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dodowaterfall.widget.FlowView;
import com.evrorex.tp005.activity.BrandActivity;
import com.evrorex.tp005.activity.CategoryListActivity;
import com.evrorex.tp005.activity.ClassfyActivity;
import com.evrorex.tp005.activity.ClassfyActivity1;
import com.evrorex.tp005.activity.ClassfyNextActivity;
import com.evrorex.tp005.activity.ClassfyNextActivity1;
import com.evrorex.tp005.activity.CollectionActivity;
import com.evrorex.tp005.activity.CommentAcytivity;
import com.evrorex.tp005.activity.GoodsDetailsActivity;
import com.evrorex.tp005.activity.PhotoDetailActivity;
import com.evrorex.tp005.activity.PhotoLibsActivity;
import com.evrorex.tp005.activity.ProductActivity;
import com.evrorex.tp005.activity.ProductActivity1;
import com.evrorex.tp005.bean.CommentBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.activity.LoginActivity;
import com.evrorex.tp005.activity.ShopCar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

public class CatalogueTest extends ShopTestBase {

	/** Waits until the screen's requests have been answered. */
	private static <T extends BaseActivity> T idle(final T a) throws Exception {
		// The flag is read on each poll. If no request is running when the call is made, the wait
		// returns at once. Returning the same screen lets open() and press() chain.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !a.is_requesting;
			}
		});
		return a;
	}

	private static <T extends BaseActivity> T open(Class<T> cls, Intent in) throws Exception {
		return idle(start(cls, in));
	}

	private static Intent extras(String... kv) {
		Intent in = new Intent();
		// Arguments alternate key and value, so extras("pid", "1", "title", "茶叶") puts pid=1 and
		// title=茶叶. An odd count throws because kv[i + 1] runs past the end.
		for (int i = 0; i < kv.length; i += 2) {
			in.putExtra(kv[i], kv[i + 1]);
		}
		return in;
	}

	/** Taps a row and returns the Intent of the screen it starts. */
	private static Intent tap(BaseActivity a, String list, int pos) throws Exception {
		// The wait sits between the tap and reading the Intent, because the tap may first start a
		// request.
		tap(view(a, list), pos);
		idle(a);
		return nextStarted(a);
	}

	private static <T extends BaseActivity> T press(T a, String text) throws Exception {
		// Finds a view by its visible text anywhere in the window. The boolean that clickText
		// returns is not checked here.
		clickText(a.getWindow().getDecorView(), text);
		return idle(a);
	}

	/** Scrolls a pull-to-refresh list to its last row and lets it load more. */
	private static void bottom(BaseActivity a, String list) throws Exception {
		scrollToEnd(view(a, list));
		idle(a);
	}

	private static String title(Activity a, String list, int pos) {
		// Casts the row item to CommonListBean, so it only suits lists that hold those beans.
		return ((CommonListBean) ((ListView) view(a, list)).getItemAtPosition(pos)).getTitle();
	}

	@Test
	public void productClassesOpenTheirGoods() throws Exception {
		ClassfyActivity c = open(ClassfyActivity.class, new Intent());
		((ListView) view(c, "one_lv")).getAdapter().getView(1, null, null).performClick(); // 茶具
		idle(c);
		// Row 0 of the second level passes num=all. A concrete class passes its catid and no num.
		assertEquals("all", tap(c, "two_lv", 0).getStringExtra("num")); // 全部茶具
		Intent in = tap(c, "two_lv", 2); // 茶杯 (row 0 is "全部")
		assertEquals("22", in.getStringExtra("catid"));
		assertNull(in.getStringExtra("num"));
		ProductActivity p = open(ProductActivity.class, in);
		assertEquals("茶杯", text(p, "title_tv"));
		assertEquals(3, rows(view(p, "lv")));
		assertEquals("功夫茶具套装", title(p, "lv", 1));
		Intent goods = tap(p, "lv", 1);
		assertStarts(GoodsDetailsActivity.class, goods);
		// The detail screen receives the whole row bean under the news key, here the item with id
		// 34.
		assertEquals("34", ((CommonListBean) goods.getSerializableExtra("news")).getId());

		in = tap(open(ClassfyNextActivity.class, extras("pid", "1", "title", "茶叶")), "pullListView", 0); // 绿茶, a leaf
		assertStarts(ProductActivity.class, in);
		p = open(ProductActivity.class, in);
		assertEquals("绿茶", text(p, "title_tv"));
		assertEquals(5, rows(view(p, "lv")));
	}

	@Test
	public void newsCategoriesOpenCategoryList() throws Exception {
		Intent in = tap(open(ClassfyActivity1.class, new Intent()), "pullListView", 1); // 茶器
		// News categories lead through ClassfyNextActivity1 to CategoryListActivity, whose rows
		// open the goods detail screen.
		assertStarts(ClassfyNextActivity1.class, in);
		ClassfyNextActivity1 next = open(ClassfyNextActivity1.class, in);
		assertEquals("茶器", text(next, "title_tv"));
		in = tap(next, "pullListView", 0); // 茶具
		assertStarts(CategoryListActivity.class, in);
		CategoryListActivity list = open(CategoryListActivity.class, in);
		assertEquals("茶具", text(list, "title_tv"));
		assertEquals(3, rows(view(list, "lv")));
		assertEquals("玻璃公道杯", title(list, "lv", 1));
		assertStarts(GoodsDetailsActivity.class, tap(list, "lv", 1));

		ClassfyNextActivity1 tea = open(ClassfyNextActivity1.class, tap(open(ClassfyActivity1.class, new Intent()), "pullListView", 0)); // 茶叶
		in = tap(tea, "pullListView", 2); // 红茶 has a level of its own
		assertStarts(ClassfyNextActivity1.class, in);
		assertEquals(1, ((ListView) view(open(ClassfyNextActivity1.class, in), "pullListView")).getCount()); // 滇红
		in = tap(tea, "pullListView", 4); // back on 茶叶's list
		assertEquals("219", in.getStringExtra("catid"));
		assertEquals("茶品推荐", in.getStringExtra("title"));
	}

	@Test
	public void brandOpensItsGoods() throws Exception {
		BrandActivity b = open(BrandActivity.class, new Intent());
		assertEquals(6, ((AdapterView<?>) view(b, "pullListView")).getCount());
		ProductActivity p = open(ProductActivity.class, tap(b, "pullListView", 0));
		assertEquals("大益", text(p, "title_tv"));
		assertEquals(1, rows(view(p, "lv")));
		// The brand has one item, still read at position 1.
		assertEquals("大益7572普洱熟茶", title(p, "lv", 1));
	}

	@Test
	public void productListShowsAllGoods() throws Exception {
		// Without extras the list shows a first page of ten goods, and row 1's bean has model id
		// 35.
		ProductActivity1 p = open(ProductActivity1.class, new Intent());
		assertEquals(10, rows(view(p, "pullListView")));
		CommonListBean bean = (CommonListBean) tap(p, "pullListView", 1).getSerializableExtra("news");
		assertEquals("云南普洱熟茶七子饼", bean.getTitle());
		assertEquals("35", bean.getModelid());

		p = open(ProductActivity1.class, extras("pid", "1", "title", "茶叶")); // a product class and its sub-classes
		assertEquals("茶叶", text(p, "title_tv"));
		assertEquals(10, rows(view(p, "pullListView")));
		// Scrolling to the end appends a second page: 10 + 10 = 20 rows.
		bottom(p, "pullListView");
		assertEquals(20, rows(view(p, "pullListView")));
	}

	@Test
	public void categoryListSortsAndPagesUntilEmpty() throws Exception {
		// catid 200 holds 25 items. Two load-more steps give 10 + 10 + 5 = 25, and a third finds
		// nothing and toasts. After that, scrolling sends no request and the count stays at 25.
		CategoryListActivity c = open(CategoryListActivity.class, extras("catid", "200"));
		assertEquals("福鼎白牡丹", title(c, "lv", 1)); // newest first
		bottom(c, "lv");
		bottom(c, "lv");
		assertEquals(25, rows(view(c, "lv")));
		bottom(c, "lv");
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		bottom(c, "lv"); // no more requests
		assertEquals(25, rows(view(c, "lv")));
		// Switching the sort to price reloads from the first page, giving 10 rows with a different
		// first item.
		press(c, "价格");
		assertEquals(10, rows(view(c, "lv")));
		assertEquals("普洱小沱茶", title(c, "lv", 1));
	}

	@Test
	public void categoryListLoadsAgainAfterFailedRequests() throws Exception {
		CategoryListActivity c = open(CategoryListActivity.class, extras("catid", "200"));
		ListView lv = view(c, "lv");
		// After the helper's failed load-more, the next attempt still fetches page 2 (10 to 20
		// rows). After a failed refresh, another refresh resets the list to the first 10.
		scrollToEndAfterAFailure(lv);
		idle(c); // the same page again
		assertEquals(20, rows(lv));
		pullAfterAFailure(lv);
		idle(c);
		assertEquals(10, rows(lv));
	}

	@Test
	public void productSortStartsAgainAtFirstPage() throws Exception {
		ProductActivity p = open(ProductActivity.class, new Intent());
		// The sort change drops the 20 rows already loaded and starts again from page 1.
		bottom(p, "lv");
		assertEquals(20, rows(view(p, "lv")));
		press(p, "价格");
		assertEquals(10, rows(view(p, "lv")));
		assertEquals("青瓷品茗杯", title(p, "lv", 1)); // cheapest of all
	}

	private static GoodsDetailsActivity goods1() throws Exception {
		// Opens the detail page from row 1 of the full product list, the goods with id 1.
		return open(GoodsDetailsActivity.class, tap(open(ProductActivity1.class, new Intent()), "pullListView", 1));
	}

	@Test
	public void goodsDetailShowsCollectsRecordsAndShares() throws Exception {
		// Logged in first, because history and collecting depend on a logged-in user.
		login();
		// lastShared is static, so it is cleared to keep a share from an earlier test from being
		// read.
		OnekeyShare.lastShared = null;
		GoodsDetailsActivity g = goods1();
		assertEquals("云南普洱熟茶七子饼", text(g, "name_tv"));
		assertEquals("￥168/饼", text(g, "price_tv"));
		IApplication app = IApplication.getInstance();
		// Opening the page stores the goods at the front of the history list.
		assertEquals("1", CollectionActivity.string2List(app.getStrValue("history")).get(0).getId());
		// Collecting twice still leaves one stored entry, and the second press still answers with
		// the success toast.
		press(g, "收藏");
		press(g, "收藏");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CollectionActivity.string2List(app.getStrValue("collectlist")).size());
		press(g, "分享");
		// The shared text is the name, a colon, the description, then the app name from Constant.
		// The image is the goods picture on the test server.
		assertEquals("云南普洱熟茶七子饼: 357克传统七子饼,汤色红浓 -- 来自: " + Constant.appName, OnekeyShare.lastShared.getText());
		assertEquals(server.url() + "uploadfile/goods/1.jpg", OnekeyShare.lastShared.getImageUrl());
	}

	@Test
	public void cartAddsOnceSumsQuantityAndReportsFailure() throws Exception {
		GoodsDetailsActivity g = goods1();
		IApplication app = IApplication.getInstance();
		press(g, "加入购物车");
		assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
		// Two adds and a buy-now leave a single cart line with quantity 3, so each action raises
		// the quantity of the existing line.
		press(g, "加入购物车");
		assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
		press(g, "立即购买");
		assertStarts(ShopCar.class, nextStarted(g));
		List<ShopcarBean> cart = ShopCar.string2List(app.getStrValue("shopcarlist"));
		assertEquals(1, cart.size());
		assertEquals("3", cart.get(0).getNum());
		// A stored cart value that cannot be read back makes both actions fail, each with its own
		// toast.
		app.saveValue("shopcarlist", "x");
		press(g, "加入购物车");
		assertEquals("加入购物车失败", ShadowToast.getTextOfLatestToast());
		press(g, "立即购买");
		assertEquals("立即购买失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsDetailWithoutAnswerStillOpensComments() throws Exception {
		// The Intent is taken while online. The detail screen then starts offline, and the comment
		// button still passes goods id 1 from the Intent.
		Intent in = tap(open(ProductActivity1.class, new Intent()), "pullListView", 1);
		offline();
		GoodsDetailsActivity g = start(GoodsDetailsActivity.class, in);
		settle();
		online();
		assertEquals("1", nextStarted(press(g, "评论")).getStringExtra("goodsid"));
	}

	@Test
	public void collectAndHistoryNeedLogin() throws Exception {
		GoodsDetailsActivity g = goods1();
		// As a guest no history is stored, and collecting stores nothing but shows a dialog. Its
		// positive button starts the login screen once the main looper runs the queued work.
		assertNull(IApplication.getInstance().getStrValue("history"));
		press(g, "收藏");
		assertNull(IApplication.getInstance().getStrValue("collectlist"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarts(LoginActivity.class, nextStarted(g));
	}

	/** Posts a comment and checks that it is listed first of n. */
	private static void post(CommentAcytivity c, String content, int n) throws Exception {
		// Expects the new comment at position 1 with n rows in the list.
		type(c, "editText", content);
		click(c, "comment_ibt");
		idle(c);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(n, rows(view(c, "lv")));
		assertEquals(content, ((CommentBean) ((ListView) view(c, "lv")).getItemAtPosition(1)).getContent());
	}

	@Test
	public void commentIsPostedAndListedFirst() throws Exception {
		login();
		Intent in = nextStarted(press(goods1(), "评论"));
		assertEquals("1", in.getStringExtra("goodsid"));
		CommentAcytivity c = open(CommentAcytivity.class, in);
		// The goods starts with two comments, and a successful post also clears the input field.
		assertEquals(2, rows(view(c, "lv")));
		post(c, "好茶", 3);
		assertEquals("", text(c, "editText"));
	}

	@Test
	public void commentNeedsLoginAndTextAndPages() throws Exception {
		CommentAcytivity c = open(CommentAcytivity.class, extras("goodsid", "1"));
		type(c, "editText", "好茶");
		click(c, "comment_ibt");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarts(LoginActivity.class, nextStarted(c));
		login();
		// A blank comment is refused with a toast.
		type(c, "editText", " ");
		click(c, "comment_ibt");
		assertEquals("请输入品论内容", ShadowToast.getTextOfLatestToast());
		// 2 existing comments plus 9 posts make 11, but the list shows one page of 10.
		for (int i = 0; i < 9; i++) {
			type(c, "editText", "评论" + i);
			click(c, "comment_ibt");
			idle(c);
		}
		assertEquals(10, rows(view(c, "lv")));
		offline();
		// The offline post and load-more both fail. The unsent text stays in the field, and the
		// next load-more brings the 11th row. Then no more data is reported.
		type(c, "editText", "好茶");
		click(c, "comment_ibt");
		settle();
		bottom(c, "lv");
		online();
		assertEquals("好茶", text(c, "editText")); // not sent: kept
		bottom(c, "lv");
		assertEquals(11, rows(view(c, "lv")));
		bottom(c, "lv");
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoLibraryPagesAndPhotoIsSharedAndCommented() throws Exception {
		OnekeyShare.lastShared = null;
		final PhotoLibsActivity p = open(PhotoLibsActivity.class, new Intent());
		final ScrollView scroll = view(p, "waterfall_scroll");
		final ViewGroup columns = view(p, "waterfall_container");
		// The images have been laid out once the column container is taller than the scroll view.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() { // images loaded: the columns are taller than the screen
				return scroll.getChildAt(0).getHeight() > scroll.getHeight();
			}
		});
		ViewGroup left = (ViewGroup) columns.getChildAt(0), right = (ViewGroup) columns.getChildAt(1);
		// Of 15 photos in the first page, one has no image and gets no view.
		assertEquals(14, left.getChildCount() + right.getChildCount()); // 15 photos, one without an image
		offline();
		// A load at the bottom fails offline. Scrolling to the top and back down again triggers
		// another load, which brings the count from 14 to 18. The next load reports no more data.
		scroll.scrollTo(0, 100000);
		settle();
		online();
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 100000);
		idle(p);
		assertEquals(18, left.getChildCount() + right.getChildCount());
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 100000);
		idle(p);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

		((FlowView) left.getChildAt(0)).performClick();
		PhotoDetailActivity d = open(PhotoDetailActivity.class, nextStarted(p));
		assertEquals("清晨的茶山。", text(d, "description"));
		click(d, "image");
		assertEquals(View.VISIBLE, view(d, "description").getVisibility());
		press(d, "分享");
		// The share uses the photo's image, and the comment screen receives the photo id as
		// goodsid.
		assertEquals(server.url() + "uploadfile/photo/401.jpg", OnekeyShare.lastShared.getImageUrl());
		Intent in = nextStarted(press(d, "评论"));
		assertEquals("401", in.getStringExtra("goodsid"));
		login();
		// The photo has no comments yet, so the posted one is the only row.
		post(open(CommentAcytivity.class, in), "好景", 1);
	}
}

/*
 * Drives the shop's screens against ShopServer: search and paging, history and favourites, cart,
 * order forms, order list and addresses. Each test builds activities with the ShopTestBase
 * helpers. It sets up data through the UI or directly with api, then waits for the toasts, dialogs
 * or rows that the background requests produce. Statics such as Constant.AddressBean,
 * Constant.orderList and the stored cart, history and favourite strings carry state from one
 * screen to the next, which is why a test can fill the cart on one screen and read the order on
 * another.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.activity.*;
import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.bean.CommonListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

public class ShoppingTest extends ShopTestBase {

	/**
	 * These statics outlive a single test. Without the reset, a default address kept by an earlier
	 * test would change what the order screens show.
	 */
	@Before
	public void resetStatics() {
		Constant.AddressBean = null;
		IApplication.shopActivities.clear();
	}

	/** 直接问替身服务器:准备数据、查看存下的内容 */
	private String api(String query) throws Exception {
		// The query is appended as it is, so callers must URL-encode their values, as search and
		// addAddress do.
		InputStream in = new URL(server.url() + "api/teaapi.php?" + query).openStream();
		String s = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return s;
	}

	private String search(String keyword) throws Exception {
		// The raw JSON answer is used in two ways: details parses it, and
		// searchResultRefreshesAndLoadsMore hands it unchanged to SearchResultActivity.
		return api("act=search&page=1&pagesize=10&keyword=" + URLEncoder.encode(keyword, "UTF-8"));
	}

	private GoodsDetailsActivity details(String title) throws Exception {
		// Takes the first hit; a title with no hit makes get(0) throw IndexOutOfBoundsException.
		// The bean goes into the "news" extra, the same key the list screens are checked to send.
		CommonListBean bean = JSON.parseArray(search(title), CommonListBean.class).get(0);
		return start(GoodsDetailsActivity.class, new Intent().putExtra("news", bean));
	}

	private void addAddress(String name) throws Exception {
		// Adds an address for user 1 on the server without the app. Only the name varies; the
		// telephone and address "a" are what orderListShowsUnpaidAndOpensDetail expects.
		api("act=address_add&userid=1&address=a&mobile=1&telephone=13900000000&email=e&code=1&truename=" + URLEncoder.encode(name, "UTF-8"));
	}

	private static View row(ListView lv, int i) {
		// Adapter positions include header rows, so i counts data rows only: with one header,
		// row(lv, 0) asks for position 1. There is no convertView, so the adapter builds the row
		// from its current data.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static void waitRows(final ListView lv, final int n) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// rows leaves headers out, so n is a count of data rows.
				return rows(lv) == n;
			}
		});
	}

	/** 购物车放普洱茶砖(128)与宫廷普洱散茶(88),选第一行、数量改为qty后去结算;回下一个Intent(未登录时为null) */
	private Intent cartToOrder(String qty) throws Exception {
		// Click handlers are called directly with a null View, here and in all the tests below.
		details("普洱茶砖").addShopCar(null);
		details("宫廷普洱散茶").addShopCar(null);
		ShopCar car = start(ShopCar.class);
		View r = row(view(car, "lv"), 0);
		// Row 0 must be the brick at 128. The second item stays unchosen, which shows that the
		// total sums only the chosen rows.
		assertEquals("￥128/块", text(r, "money"));
		child(r, "choose").performClick();
		assertEquals("总价: ￥128.0", text(car, "tv_total_money"));
		((EditText) child(r, "num")).setText(qty);
		// The quantity edit must update the total at once: for "3" the expected text ends in
		// 384.0, because 128.0 * 3 is a double.
		assertEquals("总价: ￥" + 128.0 * Integer.parseInt(qty), text(car, "tv_total_money"));
		assertEquals("去结算(1)", text(car, "goToPayBT"));
		// If no user is logged in, goToPay starts nothing and shows a dialog instead.
		car.goToPay(null);
		return nextStarted(car);
	}

	@Test
	public void searchListsPagesAndOpensGoods() throws Exception {
		// The "key" extra starts a search when the screen opens; exactly one hit is expected.
		SearchActivity home = start(SearchActivity.class, new Intent().putExtra("key", "龙井"));
		ListView lv = view(home, "search_lv");
		waitRows(lv, 1);
		assertEquals("西湖龙井明前特级", text(row(lv, 0), "title"));

		SearchActivity s = start(SearchActivity.class);
		// The spaces around and inside the keyword must not stop the screen from finding the 普洱
		// items.
		type(s, "et_keyword", " 普 洱 ");
		s.search(null);
		lv = view(s, "search_lv");
		// The first page holds 10 rows. Scrolling to the end fetches page 2 and brings the total
		// to 14; a third scroll gets the 没有更多数据 toast.
		waitRows(lv, 10);
		scrollToEnd(lv);
		waitRows(lv, 14);
		assertEquals("￥99/套", text(row(lv, 13), "price"));
		scrollToEnd(lv);
		waitForToast("没有更多数据");
		assertEquals(14, rows(lv));
		// Data row 13 is clicked at position 14, which matches a list with one header row; the
		// item it opens has id 33.
		lv.performItemClick(row(lv, 13), 14, 14);
		assertEquals("33", ((CommonListBean) nextStarted(s).getSerializableExtra("news")).getId());
	}

	@Test
	public void searchResultRefreshesAndLoadsMore() throws Exception {
		// The first page is fetched directly and passed in "respond", so the screen shows 10 rows
		// without making its own first request.
		Intent it = new Intent().putExtra("respond", search("普洱")).putExtra("modelid", "35").putExtra("keyword", "普洱");
		SearchResultActivity r = start(SearchResultActivity.class, it);
		assertEquals("搜索结果", text(r, "title_tv"));
		ListView lv = view(r, "lv");
		assertEquals(10, rows(lv));
		scrollToEndAfterAFailure(lv);// 取第2页失败后再滑到底:仍取第2页
		waitRows(lv, 14);
		assertEquals("￥99", text(row(lv, 13), "num"));
		// After the failed refresh and the pull that follows, page 1 is loaded again, so the list
		// is back to 10 rows.
		pullAfterAFailure(lv);
		waitRows(lv, 10);
		assertEquals("云南普洱熟茶七子饼", text(row(lv, 0), "des"));
	}

	@Test
	public void historyAndFavouritesShowOpenAndDelete() throws Exception {
		// Opening a details screen while logged out must still leave the history screen's lin view
		// visible.
		details("普洱茶砖");
		HistoryActivity h = start(HistoryActivity.class);
		assertEquals(View.VISIBLE, view(h, "lin").getVisibility());

		login();
		// The brick is viewed twice but gives one history row, so repeated views are not listed
		// twice. Favouriting needs the login above.
		details("普洱茶砖").collect(null);
		waitForToast("收藏成功");
		h = start(HistoryActivity.class);
		ListView lv = view(h, "lv");
		assertEquals(1, rows(lv));
		lv.performItemClick(row(lv, 0), 0, 0);
		assertEquals("9", ((CommonListBean) nextStarted(h).getSerializableExtra("news")).getId());
		// clearAll empties both the list on screen and the stored "history" value.
		h.clearAll(null);
		assertEquals(View.VISIBLE, view(h, "lin").getVisibility());
		assertTrue(HistoryActivity.string2List(IApplication.getInstance().getStrValue("history")).isEmpty());

		CollectionActivity c = start(CollectionActivity.class);
		lv = view(c, "lv");
		View r0 = row(lv, 0);
		assertEquals("￥128/块", text(r0, "price"));
		lv.performItemClick(r0, 0, 0);
		assertEquals("9", ((CommonListBean) nextStarted(c).getSerializableExtra("news")).getId());
		// Deleting the only favourite shows lin again and empties the stored "collectlist" value.
		child(r0, "delete_tv").performClick();
		assertEquals(View.VISIBLE, view(c, "lin").getVisibility());
		assertTrue(CollectionActivity.string2List(IApplication.getInstance().getStrValue("collectlist")).isEmpty());
	}

	@Test
	public void cartChoosesSumsAndGoesToOrder() throws Exception {
		login();
		Intent it = cartToOrder("3");
		assertStarts(FillinOrder.class, it);
		// Only the chosen row goes into Constant.orderList, with the quantity typed in the cart.
		assertEquals(1, Constant.orderList.size());
		assertEquals("3", Constant.orderList.get(0).getNum());
	}

	@Test
	public void cartTotalsChooseAllDeleteAndRefusals() throws Exception {
		// This runs before login, so goToPay refuses with the dialog checked on the next line.
		cartToOrder("3");
		assertEquals("尚未登录,请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		login();
		// The activity is kept as a controller so the test can later pause and resume it, as when
		// the user comes back from another screen.
		ActivityController<ShopCar> cc = Robolectric.buildActivity(ShopCar.class, new Intent()).setup();
		ShopCar car = cc.get();
		car.goToPay(null);
		waitForToast("尚未选择商品");
		click(car, "iv_chooseall");
		// Choosing all gives 128 × 3 + 88 = 472, since the brick keeps the quantity 3 set in
		// cartToOrder. The expected text uses a full-width colon, unlike the totals in
		// cartToOrder.
		assertEquals("总价： ￥472.0", text(car, "tv_total_money"));
		click(car, "iv_chooseall");
		assertEquals("总价： ￥0.0", text(car, "tv_total_money"));
		click(car, "iv_chooseall");
		cc.pause().resume();// 从别的页面回来:什么都没选
		ListView lv = view(car, "lv");
		// After resume, neither the choose-all box nor any row box is checked.
		assertFalse(((CheckBox) view(car, "iv_chooseall")).isChecked());
		assertFalse(((CheckBox) child(row(lv, 0), "choose")).isChecked());
		// Clears the latest toast so the wait below must see a new 尚未选择商品, not the earlier
		// identical one.
		ShadowToast.reset();
		car.goToPay(null);
		waitForToast("尚未选择商品");
		View r1 = row(lv, 1);
		((EditText) child(r1, "num")).setText("");
		child(r1, "choose").performClick();
		car.goToPay(null);
		waitForToast("请输入数量");
		// Deletes the chosen row 1, the loose tea, which leaves only the brick.
		car.delChoosedItem(null);
		waitForToast("删除成功");
		assertEquals(1, rows(lv));
		assertEquals("普洱茶砖", text(row(lv, 0), "name"));
	}

	@Test
	public void fillinOrderAddsAddressChoosesWaysAndSubmits() throws Exception {
		login();
		// cartToOrder returns the FillinOrder Intent; the quantity 2 gives the 256 expected later.
		ActivityController<FillinOrder> fc = Robolectric.buildActivity(FillinOrder.class, cartToOrder("2")).setup();
		FillinOrder f = fc.get();
		final RadioGroup rg = view(f, "rg_deleiver");
		// The delivery ways come from a request, so the test waits until its three radio buttons
		// exist.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rg.getChildCount() == 3;
			}
		});
		assertEquals(View.VISIBLE, view(f, "ll_no_address").getVisibility());
		click(f, "ll_no_address");
		// AddAddress is opened with the Intent that the order screen started.
		AddAddress a = start(AddAddress.class, nextStarted(f));
		type(a, "et_name", "张三");
		type(a, "et_tel", "13900000000");
		type(a, "et_contact", "昆明市茶城路1号");
		type(a, "et_zipcode", "650000");
		type(a, "et_email", "z@shop.example");
		a.submitNewAddress(null);
		waitForToast("添加地址成功");
		// Saving finishes AddAddress; resuming the order screen then shows the new receiver.
		assertTrue(a.isFinishing());
		fc.pause().resume();
		assertEquals("张三", text(f, "receiver"));
		f.chooseDeliverWay(null);
		assertEquals(View.VISIBLE, rg.getVisibility());
		((RadioButton) rg.getChildAt(1)).performClick();
		type(f, "word", "下午送");
		f.submitOrder(null);
		// OrderDetail is started only after the server answers, and it fills in its fields only
		// after its own request.
		final OrderDetail d = start(OrderDetail.class, waitStarted(f));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(d, "consignee").equals("收货人: 张三");
			}
		});
		assertEquals("订单总价: ￥256", text(d, "order_amount"));
		assertEquals("支付状态: 未支付", text(d, "pay_status"));
		// The newest order is read back from the server to compare its number and its stored
		// fields.
		com.alibaba.fastjson.JSONObject o = JSON.parseArray(api("act=m_order_list&userid=1")).getJSONObject(0);
		assertEquals("订单编号: " + o.getString("order_sn"), text(d, "order_id"));
		// Expected fields: product 9, quantity 2, money 256 = 128 × 2, delivery EMS, payment 2 and
		// the typed note.
		assertEquals("9/2/256/EMS/2/下午送", o.getString("productid") + "/" + o.getString("quantity") + "/" + o.getString("money")
				+ "/" + o.getString("delivery") + "/" + o.getString("payment") + "/" + o.getString("usernote"));
		assertEquals(Constant.AddressBean.getId(), o.getString("addressid"));
		assertTrue(Integer.parseInt(o.getString("addressid")) > 1);
		// The stored cart keeps one item after ordering: the loose tea, which was not chosen.
		assertEquals(1, ShopCar.string2List(IApplication.getInstance().getStrValue("shopcarlist")).size());
	}

	@Test
	public void writeOrderSubmitsContactAndNote() throws Exception {
		login();
		cartToOrder("2");
		WriteOrderActivity w = start(WriteOrderActivity.class);
		// WriteOrderActivity totals Constant.orderList as filled by cartToOrder: 128 × 2 = 256.0.
		assertEquals("￥256.0", text(w, "tv_total_money"));
		type(w, "name_et", "李四");
		type(w, "phone_et", "13900000000");
		type(w, "messages_et", "下午送");
		w.submit(null);
		// String.valueOf turns a missing message into "null", so the check simply fails until the
		// success dialog shows.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "订单提交成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		com.alibaba.fastjson.JSONObject o = JSON.parseArray(api("act=m_order_list&userid=1")).getJSONObject(0);
		assertEquals("李四/13900000000/下午送/256.0/9/2", o.getString("truename") + "/" + o.getString("mobile") + "/"
				+ o.getString("usernote") + "/" + o.getString("money") + "/" + o.getString("productid") + "/" + o.getString("quantity"));
		// Confirming posts work to the main looper; after idle, the screen must have result code
		// 201 and be finishing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(201, shadowOf(w).getResultCode());
		assertTrue(w.isFinishing());
	}

	@Test
	public void orderListShowsUnpaidAndOpensDetail() throws Exception {
		login();
		addAddress("王五");
		// Adds an order for product 1, quantity 2, on the first listed address, directly on the
		// server.
		api("act=order_add&userid=1&productid=1&quantity=2&addressid=" + JSON.parseArray(api("act=address_list&userid=1")).getJSONObject(0).getString("id"));
		OrderListActivity l = start(OrderListActivity.class);
		ListView lv = view(l, "lv");
		waitRows(lv, 1);
		// Product 1 at quantity 2 totals 336, both in the list and in the detail.
		assertEquals("订单总价: ￥336", text(row(lv, 0), "tv_price"));
		// Data row 0 is clicked at position 1, which counts one header row.
		lv.performItemClick(row(lv, 0), 1, 1);
		final OrderDetail d = start(OrderDetail.class, nextStarted(l));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(d, "order_amount").equals("订单总价: ￥336");
			}
		});
		assertEquals("支付状态: 未支付", text(d, "pay_status"));
		// The detail's order number text must equal the row's tv_name text.
		assertEquals(text(row(lv, 0), "tv_name"), text(d, "order_id"));
		assertEquals("收货人: 王五/电话: 13900000000/地址: a", text(d, "consignee") + "/" + text(d, "mobile") + "/" + text(d, "address"));
	}

	@Test
	public void orderListPagesCancelsAndFiltersByStatus() throws Exception {
		login();
		// Eleven orders: a full first page of 10 plus one on page 2.
		for (int i = 0; i < 11; i++) {
			api("act=order_add&userid=1&productid=1&quantity=1");
		}
		// The screen's first fetch happens offline, so the list starts with nothing; settle lets
		// that failure reach the main looper before the app goes back online.
		offline();
		OrderListActivity l = start(OrderListActivity.class);
		ListView lv = view(l, "lv");
		settle();
		online();
		scrollToEnd(lv);// 首次取单失败后拖到底:没有列表可接
		pullAfterAFailure(lv);// 刷新失败后还能再刷新
		waitRows(lv, 10);
		scrollToEndAfterAFailure(lv);
		waitRows(lv, 11);
		scrollToEnd(lv);
		waitForToast("没有更多数据");
		View r0 = row(lv, 0);
		// r0 is built before the first cancel. The second click on it repeats the cancel of an
		// order that is already gone, so the server refuses with 撤销失败.
		child(r0, "tv_delete").performClick();
		waitForToast("撤销成功");
		waitRows(lv, 10);
		child(r0, "tv_delete").performClick();
		waitForToast("撤销失败");
		// No order is paid, so filtering by paid orders hides the list and shows 暂无订单.
		l.displayPaidFOrder(null);
		waitForToast("暂无订单");
		assertEquals(View.GONE, lv.getVisibility());
	}

	/** 打开填写订单页:它记下默认地址(Constant.AddressBean),回收货人 */
	private static String keptReceiver() throws Exception {
		// If Constant.AddressBean is already set, the wait ends at once, and the receiver returned
		// is whatever the new screen shows.
		FillinOrder f = start(FillinOrder.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.AddressBean != null;
			}
		});
		return text(f, "receiver");
	}

	@Test
	public void addressesShowDefaultEditAndDelete() throws Exception {
		login();
		// With no address yet, the screen shows a toast, and delAddrItem must still run on the
		// empty list.
		ManagerAddressActivity none = start(ManagerAddressActivity.class);
		waitForToast("暂无收货地址");
		none.delAddrItem(null);
		addAddress("王五");
		addAddress("赵六");
		// Kept as a controller so the screen can be resumed after the edit below.
		ActivityController<ManagerAddressActivity> mc = Robolectric.buildActivity(ManagerAddressActivity.class, new Intent()).setup();
		ManagerAddressActivity m = mc.get();
		final EditText consignee = view(m, "et_default_consignee");
		// The default address is the first one added.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "王五".equals(consignee.getText().toString());
			}
		});
		assertEquals(View.VISIBLE, view(m, "ll_default").getVisibility());
		assertEquals("王五", keptReceiver());
		// This puts the list in edit mode, where each row shows its delete button.
		m.delAddrItem(null);
		m.chooseOtherAddress(null);
		final ListView lv = view(m, "otheraddress_lv");
		View r0 = row(lv, 0);
		assertEquals(View.VISIBLE, child(r0, "btn_item_del").getVisibility());
		// Tapping row 0 starts ChangeAddress with that address.
		lv.performItemClick(r0, 0, 0);
		ChangeAddress c = start(ChangeAddress.class, nextStarted(m));
		assertEquals("王五", text(c, "et_name"));
		type(c, "et_name", "王七");
		c.submitNewAddress(null);
		waitForToast("修改成功");
		assertTrue(c.isFinishing());
		// Editing the default address must also change what the order screen keeps.
		assertEquals("王七", keptReceiver());
		mc.pause().resume();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "王七".equals(text(row(lv, 0), "tv_consignee"));
			}
		});
		m.delAddrItem(null);// 回来后点一次编辑就出删除键
		assertEquals(View.VISIBLE, child(row(lv, 1), "btn_item_del").getVisibility());
		// Deletes the second address; the renamed default stays in row 0.
		child(row(lv, 1), "btn_item_del").performClick();
		row(lv, 0);// 答复前列表重绘了第一行
		waitForToast("删除成功");
		assertEquals("王七", text(row(lv, 0), "tv_consignee"));
		// The delete cleared Constant.AddressBean, so keptReceiver below waits for the order
		// screen to set it again.
		assertEquals(null, Constant.AddressBean);
		keptReceiver();
		// deleteAddress removes the default. The wait polls until ll_default is gone and the
		// server's address list comes back empty.
		m.deleteAddress(null);
		final View def = view(m, "ll_default");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return def.getVisibility() == View.GONE && api("act=address_list&userid=1").isEmpty();
			}
		});
		assertEquals(null, Constant.AddressBean);
	}

	@Test
	public void failedAddressRequestsKeepTheScreen() throws Exception {
		// Submits while logged out and offline: the request fails, and the screen must stay open.
		AddAddress a = start(AddAddress.class);
		type(a, "et_name", "张三");
		type(a, "et_tel", "13900000000");
		type(a, "et_contact", "昆明");
		type(a, "et_zipcode", "650000");
		type(a, "et_email", "z@shop.example");
		offline();
		a.submitNewAddress(null);
		settle();
		assertFalse(a.isFinishing());
		assertEquals(null, Constant.AddressBean);// 没存下的地址不给订单页
		// A bean with id 101 is parsed here and edited while still offline, so the change fails
		// too.
		AddressBean ab = JSON.parseObject("{id:'101',truename:'张三',telephone:'13900000000',address:'昆明',email:'z@shop.example',code:'650000'}", AddressBean.class);
		ChangeAddress c = start(ChangeAddress.class, new Intent().putExtra("address", ab));
		c.submitNewAddress(null);
		settle();
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		// Restores the static HttpFactory.SERVER.
		online();
	}

	@Test
	public void orderScreensShowDefaultAddressAndOtherChosen() throws Exception {
		login();
		addAddress("王五");
		addAddress("赵六");
		// Started with an empty Intent, so only the address part of the screen is checked.
		ActivityController<FillinOrder> fc = Robolectric.buildActivity(FillinOrder.class, new Intent()).setup();
		final FillinOrder f = fc.get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.AddressBean != null;
			}
		});
		assertEquals("王五", text(f, "receiver"));
		assertEquals(View.VISIBLE, view(f, "ll_default").getVisibility());
		f.chooseOtherAddress(null);
		OtherAddress o = start(OtherAddress.class, nextStarted(f));
		ListView lv = view(o, "lv");
		waitRows(lv, 2);
		// Choosing row 1, the second address, finishes OtherAddress; the resumed order screen must
		// then show it.
		lv.performItemClick(row(lv, 1), 1, 1);
		assertTrue(o.isFinishing());
		fc.pause().resume();
		assertEquals("赵六", text(f, "receiver"));
	}

	@Test
	public void emptyFieldsAndNoResultsAreRefused() throws Exception {
		SearchActivity s = start(SearchActivity.class);
		// A blank keyword is refused; a keyword with no hits gets the other toast.
		type(s, "et_keyword", "   ");
		s.search(null);
		waitForToast("请输入关键字");
		type(s, "et_keyword", "咖啡");
		s.search(null);
		waitForToast("换个关键词试试");

		FillinOrder f = start(FillinOrder.class);
		// Submitting with no address is refused.
		f.submitOrder(null);
		waitForToast("请添加收货地址");

		AddAddress a = start(AddAddress.class);
		type(a, "et_name", "张三");
		type(a, "et_tel", "13900000000");
		type(a, "et_contact", "昆明");
		type(a, "et_email", "z@shop.example");
		// The zip code is never typed, so submitting gives the all-fields-required toast and keeps
		// no address.
		a.submitNewAddress(null);
		waitForToast("以上皆为必填项");
		assertEquals(null, Constant.AddressBean);
		AddressBean ab = JSON.parseObject("{id:'1',truename:'张三',telephone:'13900000000',address:'昆明',email:'z@shop.example',code:'650000'}", AddressBean.class);
		ChangeAddress c = start(ChangeAddress.class, new Intent().putExtra("address", ab));
		// Clearing the zip code during an edit is refused the same way; the reset lets the wait
		// see a new toast.
		type(c, "et_zipcode", "");
		ShadowToast.reset();
		c.submitNewAddress(null);
		waitForToast("以上皆为必填项");

		// An empty order list keeps earlier items out of WriteOrderActivity.
		Constant.orderList.clear();
		WriteOrderActivity w = start(WriteOrderActivity.class);
		type(w, "phone_et", "13900000000");
		w.submit(null);
		// The contact name is checked first, then the phone, and a seven-digit number is refused.
		waitForToast("联系人不能为空");
		type(w, "name_et", "李四");
		type(w, "phone_et", "1390000");
		w.submit(null);
		waitForToast("请输入正确的手机号");
	}
}

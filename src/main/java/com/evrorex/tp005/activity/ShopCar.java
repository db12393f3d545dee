/*
 * Shows a shopping cart kept as one stored string under "shopcarlist": a list of ShopcarBean
 * serialized with Java object streams and Base64-encoded by list2String, and read back by
 * string2List. Before it acts, each of delete, select-all and pay reloads mCollectList from that
 * string through getList, so the stored string, not the adapter's list object, holds the cart.
 * Ticked rows are tracked in priceMap, keyed by list position, and setTotalMoney sums price times
 * quantity over it for the total label and the pay-button count. Quantity edits in a row are saved
 * at once, and onResume rebuilds the list and clears the selection.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCar extends BaseActivity {
	private MCResource res;
	private TextView tv_total_money;
	private ListView lv;
	private List<ShopcarBean> mCollectList = new ArrayList<ShopcarBean>();
	private ShopCarAdapter mAdapter;
	private CheckBox iv_chooseall;
	private LinearLayout no_goods_lin;
	private RelativeLayout bottom_rl;
	private Button btn_item_del, goToPayBT;
	private boolean isChooseAll = false;

	/**
	 * Keys are adapter positions, not ids. getList replaces mCollectList with freshly deserialized
	 * objects, so code that compares these beans with list entries matches them by id rather than
	 * by reference.
	 */
	private Map<Integer, ShopcarBean> priceMap = new HashMap<Integer, ShopcarBean>();
	private Double totalMoney;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_shopcar"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
		tv_total_money = (TextView) findViewById(res
				.getViewId("tv_total_money"));
		iv_chooseall = (CheckBox) findViewById(res.getViewId("iv_chooseall"));
		no_goods_lin = (LinearLayout) findViewById(res
				.getViewId("no_goods_lin"));
		bottom_rl = (RelativeLayout) findViewById(res.getViewId("bottom_rl"));
		btn_item_del = (Button) findViewById(res.getViewId("btn_item_del"));
		goToPayBT = (Button) findViewById(res.getViewId("goToPayBT"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		// A missing stored string and an empty deserialized list both lead to the empty-cart
		// layout. If deserializing fails, getList leaves mCollectList as it was.
		if (IApplication.getInstance().getStrValue("shopcarlist") != null) {
			getList();
			if (mCollectList != null && mCollectList.size() > 0) {
				mAdapter = new ShopCarAdapter(this, mCollectList);
				lv.setAdapter(mAdapter);
				lv.setVisibility(View.VISIBLE);
				bottom_rl.setVisibility(View.VISIBLE);
				btn_item_del.setVisibility(View.VISIBLE);
				lv.setVisibility(View.VISIBLE);
			} else {
				no_goods_lin.setVisibility(View.VISIBLE);
				lv.setVisibility(View.INVISIBLE);
				bottom_rl.setVisibility(View.INVISIBLE);
				btn_item_del.setVisibility(View.INVISIBLE);
			}
		} else {
			no_goods_lin.setVisibility(View.VISIBLE);
			lv.setVisibility(View.INVISIBLE);
			bottom_rl.setVisibility(View.INVISIBLE);
			btn_item_del.setVisibility(View.INVISIBLE);
		}

	}

	public void goBack(View v) {
		finish();
	}

	/**
	 * 继续逛逛
	 * @param v
	 */
	public void goSellTea(View v) {
		MainActivity.goMain();
	}

	/**
	 * 从购物车中删除
	 * @param v
	 */
	public void delChoosedItem(View v) {
		totalMoney = 0d;
		getList();
		if (priceMap.size() > 0) {
			if (!iv_chooseall.isChecked()) {

				// Each selected id is checked against the reloaded list from the end backwards, so
				// removing index j never shifts an index not yet visited, and every entry sharing
				// that id goes. Example: ids [a, b, a] with a selected removes j=2, then j=0,
				// leaving [b].
				for (Map.Entry<Integer, ShopcarBean> entry : priceMap.entrySet()) {
					ShopcarBean prcieSB = entry.getValue();
					String id = prcieSB.getId();
					for (int j = mCollectList.size() - 1; j >= 0; j--) {
						if (id.equals(mCollectList.get(j).getId())) {
							mCollectList.remove(j);
						}
					}
				}
				// The stored positions no longer match the shortened list, so the selection is
				// dropped before the list is saved and redrawn.
				priceMap.clear();
				try {
					IApplication.getInstance().saveValue("shopcarlist",
							list2String(mCollectList));
					Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "删除失败", Toast.LENGTH_LONG).show();
				}
				if (mCollectList.size() > 0) {
					// A new adapter is needed because getList replaced mCollectList, and the old
					// adapter still refers to the previous list object.
					mAdapter = new ShopCarAdapter(this, mCollectList);
					lv.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				} else {
					lv.setVisibility(View.GONE);
					bottom_rl.setVisibility(View.GONE);
					btn_item_del.setVisibility(View.GONE);
					no_goods_lin.setVisibility(View.VISIBLE);
				}
				tv_total_money.setText("总价： ￥0.0");
				goToPayBT.setText("去结算(0)");
			} else {
				// With the select-all box ticked, the whole cart is emptied through clearAll
				// instead of being removed id by id.
				clearAll();
			}
		} else {
			alertToast("您尚未选择要删除的商品");
		}

	}

	/**
	 * 去结算
	 * @param v
	 */
	public void goToPay(View v) {
		getList();
		// Checkout is only offered when the stored "isLogion" flag is true. Otherwise a dialog
		// offers to open LoginActivity.
		if (IApplication.getInstance().getBooleanValue("isLogion")) {
			if (priceMap.size() > 0) {
				// Constant.orderList is refilled on every attempt, so items left from an earlier
				// checkout are not carried over.
				Constant.orderList.clear();
				Intent intent = new Intent(this, FillinOrder.class);
				if (!iv_chooseall.isChecked()) {
					for (Map.Entry<Integer, ShopcarBean> entry : priceMap
							.entrySet()) {
						ShopcarBean prcieSB = entry.getValue();
						String num = prcieSB.getNum();
						// A selected item with an empty quantity stops checkout with a prompt.
						// Items added before it stay in Constant.orderList, but FillinOrder is not
						// started.
						if (!TextUtils.isEmpty(num)) {
							Constant.orderList.add(prcieSB);
						}else{
							alertToast("请输入数量");
							return;
						}
					}
					startActivityForResult(intent, Constant.SHOPCAR_WRITE_ORDER);
				} else {
					// When select-all is ticked, the whole reloaded list is assigned as the order
					// list by reference instead of being filtered through priceMap.
					Constant.orderList = mCollectList;
					startActivityForResult(intent, Constant.SHOPCAR_WRITE_ORDER);
				}
			} else {
				alertToast("尚未选择商品");
			}
		} else {
			ToolUtils.showInfoDialog(this, "尚未登录,请先登录", "提示", "是",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(ShopCar.this,
									LoginActivity.class));
						}
					}, "否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

		}

	}

	private void getList() {
		// A null stored string makes string2List throw on str.getBytes(). That exception, like a
		// decode failure, is caught here and mCollectList keeps its previous value.
		try {
			mCollectList = string2List(IApplication
					.getInstance().getStrValue("shopcarlist"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 全选
	 * @param v
	 */
	public void chooseAll(View v) {
		getList();
		if (mCollectList.size() > 0) {
			// By the time this click handler runs, the checkbox has already toggled. Only "was
			// all-selected and is now unchecked" clears the selection; any other state selects
			// everything.
			if (isChooseAll && !iv_chooseall.isChecked()) {
				isChooseAll = false;
				mAdapter.setChooseAll(isChooseAll);
				totalMoney = 0d;
				priceMap.clear();
				tv_total_money.setText("总价： ￥0.0");
				goToPayBT.setText("去结算(0)");
			} else {
				isChooseAll = true;
				mAdapter.setChooseAll(isChooseAll);
				totalMoney = 0d;
				// Every item is put into priceMap under its index. An empty quantity counts as 0
				// and an empty price adds nothing. Example: prices "10" and "2.5" with quantities
				// "3" and "" give 30.0, and the button reads 去结算(2).
				for (int i = 0; i < mCollectList.size(); i++) {
					ShopcarBean sBean = mCollectList.get(i);
					String price = sBean.getPrice();
					String number = sBean.getNum();
					priceMap.put(i, sBean);
					if (TextUtils.isEmpty(number)) {
						number = "0";
					}
					if (!TextUtils.isEmpty(price)) {
						totalMoney += (Double.parseDouble(price) * Double
								.parseDouble(number));
					}
				}

				tv_total_money.setText("总价： ￥" + totalMoney);
				goToPayBT.setText("去结算(" + mCollectList.size() + ")");
			}
		} else {
			alertToast("暂无商品");
		}

	}

	/**
	 * 清空购物车
	 */
	public void clearAll() {
		// Does nothing when the loaded list is already empty. Otherwise it stores an empty
		// serialized list instead of removing the key, so processLogic still reaches getList and
		// the size check.
		if (mCollectList == null || mCollectList.size() < 1) {
			return;
		}

		try {
			IApplication.getInstance().saveValue("shopcarlist",
					list2String(new ArrayList<ShopcarBean>()));
			lv.setVisibility(View.GONE);
			bottom_rl.setVisibility(View.GONE);
			btn_item_del.setVisibility(View.GONE);
			no_goods_lin.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			alertToast("清空失败");
			e.printStackTrace();
		}
	}

	/**
	 * Writes the whole list as one object, so the list and every ShopcarBean must be serializable
	 * or writeObject throws an IOException. Base64.DEFAULT adds line breaks, and string2List
	 * decodes with the same flag.
	 */
	public static String list2String(List<ShopcarBean> list)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(list);
		String listString = new String(Base64.encode(baos.toByteArray(),
				Base64.DEFAULT));
		oos.close();
		return listString;
	}

	/**
	 * Reverses list2String. The cast is unchecked, so the element types are not verified when the
	 * list is read.
	 */
	public static List<ShopcarBean> string2List(String str)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		@SuppressWarnings("unchecked")
		List<ShopcarBean> stringList = (List<ShopcarBean>) ois.readObject();
		return stringList;
	}

	/**
	 * Inflates a fresh row for every position without reusing convertView, so each getView call
	 * attaches new listeners bound to that position.
	 */
	public class ShopCarAdapter extends BaseAdapter {
		private MCResource res;
		private Context context;
		private List<ShopcarBean> mList;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		/**
		 * These fields are shared across rows and overwritten on each getView. Only the row being
		 * built reads them for display.
		 */
		private String number;
		private String price;

		public ShopCarAdapter(Context context, List<ShopcarBean> mList) {
			this.context = context;
			this.mList = mList;
			res = MCResource.getInstance(context);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			options = new DisplayImageOptions.Builder()
					.showStubImage(res.getDrawableId("load"))
					.showImageOnFail(res.getDrawableId("load"))
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(res.getDrawableId("load"))
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.imageScaleType(ImageScaleType.EXACTLY).build();

		}

		public void setChooseAll(boolean isChooseAll) {
			for (int i = 0; i < mList.size(); i++) {
				ShopcarBean sBean = mList.get(i);
				sBean.setChoosed(isChooseAll);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = inflater.inflate(res.getLayoutId("shopcaritem"), null);
			TextView name = (TextView) view.findViewById(res.getViewId("name"));
			TextView money = (TextView) view.findViewById(res
					.getViewId("money"));
			ImageView img = (ImageView) view.findViewById(res.getViewId("img"));
			final CheckBox choose = (CheckBox) view.findViewById(res
					.getViewId("choose"));
			final EditText et = (EditText) view.findViewById(res
					.getViewId("num"));
			LinearLayout item_llayout = (LinearLayout) view
					.findViewById(res.getViewId("item_llayout"));
			LinearLayout item_rl = (LinearLayout) view.findViewById(res
					.getViewId("item_rl"));
			// Records the tick on the bean and adds or removes its position in priceMap, then
			// recomputes the total. It also unticks select-all, because the selection may no
			// longer cover every item.
			choose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShopcarBean sBean = mList.get(position);
					sBean.setChoosed(choose.isChecked());
					if (choose.isChecked()) {
						priceMap.put(position, sBean);
					} else {
						priceMap.remove(position);
					}
					setTotalMoney();
					iv_chooseall.setChecked(false);
					isChooseAll = false;
				}

			});
			final ShopcarBean sBean = mList.get(position);
			choose.setChecked(sBean.isChoosed());
			number = sBean.getNum();
			price = sBean.getPrice();
			name.setText(sBean.getName());
			et.setText(number);
			// Added after et.setText, so filling in the starting quantity does not trigger a save.
			// Each edit stores the whole adapter list at once. If the row is ticked, its priceMap
			// entry is replaced and the total is recomputed.
			et.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					number = et.getText().toString().trim();
					ShopcarBean sBean = mList.get(position);
					sBean.getPrice();
					sBean.setNum(number);
					mList.set(position, sBean);
					try {
						IApplication.getInstance().saveValue("shopcarlist",
								list2String(mList));
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (choose.isChecked()) {
						priceMap.put(position, sBean);
						setTotalMoney();
					}
				}
			});

			// With a unit present the price reads ￥price/unit, for example ￥12/斤; with no unit it
			// reads ￥12.
			String danwei = sBean.getDanwei();
			if (TextUtils.isEmpty(danwei)) {
				money.setText("￥" + price);
			} else {
				money.setText("￥" + price + "/" + danwei);
			}
			IApplication.getInstance().imageLoader
					.displayImage(sBean.getUrl(), img, options);
			item_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputDetail(sBean);
				}
			});
			item_llayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputDetail(sBean);
				}
			});
			return view;
		}

		/**
		 * Copies the bean's fields into a CommonListBean, the object the detail screen receives as
		 * the "news" extra.
		 */
		private void inputDetail(ShopcarBean sBean) {

			CommonListBean cBean = new CommonListBean();
			cBean.setDescription(sBean.getDes());
			cBean.setId(sBean.getId());
			cBean.setJg(sBean.getPrice());
			cBean.setModelid(sBean.getModelid());
			cBean.setId(sBean.getId());
			cBean.setTitle(sBean.getName());
			Intent intent = new Intent(context, GoodsDetailsActivity.class);
			intent.putExtra("news", cBean);
			startActivityForResult(intent, Constant.SHOPCAR_DETAIL);

		}

	}

	/**
	 * Recomputes from scratch over priceMap. An entry with an empty price or quantity adds nothing
	 * but still counts on the button. Example: one entry with "12" and "2" and another with "5"
	 * and "" give 24.0 and 去结算(2). Text that is not a number makes parseDouble throw
	 * NumberFormatException.
	 */
	private void setTotalMoney() {
		totalMoney = 0d;
		for (Map.Entry<Integer, ShopcarBean> entry : priceMap.entrySet()) {
			ShopcarBean prcieSB = entry.getValue();
			String price = prcieSB.getPrice();
			String num = prcieSB.getNum();
			if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(num))
				totalMoney += (Double.parseDouble(price) * Double
						.parseDouble(num));
		}
		goToPayBT.setText("去结算(" + priceMap.size() + ")");
		tv_total_money.setText("总价: ￥" + totalMoney);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the cart each time the screen returns, for example from the order, detail or
		// login screens. Selection state is then reset, because positions may have changed.
		processLogic();
		priceMap.clear();
		isChooseAll = false;
		iv_chooseall.setChecked(false);
		tv_total_money.setText("总价： ￥0.0");
		goToPayBT.setText("去结算(0)");
	}

}

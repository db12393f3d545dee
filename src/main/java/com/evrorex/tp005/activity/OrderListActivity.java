/*
 * Shows the current user's orders in a pull-to-refresh list, split into an unpaid tab (status "0")
 * and a paid tab (status "1"), and lets unpaid orders be cancelled. Each server request carries a
 * thread name, "list", "more" or "delete", and onFinish routes the response by that tag. A refresh
 * or a tab switch resets paging to page 1 and rebuilds the adapter. Load-more appends rows to the
 * same list object the adapter holds. The fields page, status and list are shared across these
 * callbacks, so status must be set before refreshList is called.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.OrderListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;
import com.prinovel.templte.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity
{
	private LikeNeteasePull2RefreshListView lv;
	private TextView accomplish_yes, accomplish_no;
	private OrderListAdapte adapter;
	/**
	 * Sent with every list request and handed to each new adapter; "0" is the unpaid tab the
	 * screen opens on, "1" the paid tab.
	 */
	private String status = "0";
	private List<OrderListBean> list;
	private OrderListBean bean;
	private MCResource res;
	// 分页
	private int page = 1, pagesize = 10;

	@Override
	protected void setContentView()
	{
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_orderlist"));
	}

	@Override
	protected void initView()
	{
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		accomplish_yes = (TextView) findViewById(res.getViewId("accomplish_yes"));
		accomplish_no = (TextView) findViewById(res.getViewId("accomplish_no"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				page = 1;
				refreshList();
				// Load-more stays off until the "list" response arrives with a full page.
				lv.setCanLoadMore(false);
			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener()
		{

			@Override
			public void onLoadMore()
			{
				// Advanced before the request goes out; onFinish rolls it back if the request
				// fails.
				page++;
				loadMoreList();
			}
		});
	}

	@Override
	protected void setOnClickListener()
	{
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// the list view has a header row, so item positions start at 1
				bean = list.get(position - 1);
				Intent in = new Intent();
				in.setClass(OrderListActivity.this, OrderDetail.class);
				in.putExtra("orderid", bean.getId());
				startActivity(in);
			}
		});
	}

	@Override
	protected void processLogic()
	{
		refreshList();
	}

	/**
	 * 刷新表
	 */
	private void refreshList()
	{
		// Always restarts at page 1, so pull-to-refresh and both tab buttons discard any extra
		// pages already loaded.
		page = 1;
		// The "list" tag makes onFinish replace the whole list rather than append to it.
		request = HttpFactory.getOrderlist(this, this, "m_order_list", status, IApplication.getInstance()
				.getStrValue("userid"), page + "", pagesize + "", "", "list");
		request.setDebug(true);
	}

	/**
	 * 加载更多
	 */
	private void loadMoreList()
	{
		// Uses the page already incremented by onLoadMore; the "more" tag makes onFinish append.
		request = HttpFactory.getOrderlist(this, this, "m_order_list", status, IApplication.getInstance()
				.getStrValue("userid"), page + "", pagesize + "", "", "more");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName)
	{
		super.onFinish(success, respond, threadName);
		if (success)
		{
			if ("list".equals(threadName))
			{
				// A fresh list and a new adapter bound to it are built on every "list" reply, so
				// rows from the other tab or from earlier pages are dropped.
				list = new ArrayList<OrderListBean>();
				// A response of six characters or fewer is treated as no orders: the list stays
				// empty, the view is hidden and load-more is turned off.
				if (respond.length() > 6)
				{
					list = JSON.parseArray(respond, OrderListBean.class);
					// A full page means more may exist: with pagesize 10, ten rows enable
					// load-more and nine or fewer disable it.
					if (list.size() > pagesize - 1)
					{
						lv.setCanLoadMore(true);
					}
					else
					{
						lv.setCanLoadMore(false);
					}
					if (list.size() > 0)
					{
						lv.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					alertToast("暂无订单");
					lv.setVisibility(View.GONE);
					lv.setCanLoadMore(false);
				}
				adapter = new OrderListAdapte(this, list, status);
				lv.setAdapter(adapter);
				lv.onRefreshComplete();
			}
			else if ("more".equals(threadName))
			{
				// Rows are parsed by hand and added to the same list object the adapter was built
				// with, so notifyDataSetChanged is enough to show them; assigning a new list here
				// would detach it from the adapter.
				if (respond.length() > 6)
				{
					JSONArray json;
					try
					{
						json = new JSONArray(respond);
						for (int i = 0; i < json.length(); i++)
						{
							JSONObject jo = (JSONObject) json.get(i);
							OrderListBean order = new OrderListBean();
							order.setId(jo.getString("id"));
							order.setOrder_sn(jo.getString("order_sn"));
							order.setStatus(jo.getString("status"));
							order.setMoney(jo.getString("money"));
							order.setAddtime(jo.getString("addtime"));
							list.add(order);
						}
						lv.onLoadMoreComplete();
						adapter.notifyDataSetChanged();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						alertToast("没有更多数据");
						lv.setCanLoadMore(false);
						lv.onLoadMoreComplete();
					}
				}
				else
				{
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
					lv.onLoadMoreComplete();
				}
				lv.onLoadMoreComplete();
			}
			else if ("delete".equals(threadName))
			{
				if (!TextUtils.isEmpty(respond))
				{
					// Only the replies -1 and 1 are handled and any other number is ignored; a
					// non-numeric reply makes Integer.parseInt throw NumberFormatException.
					switch (Integer.parseInt(respond))
					{
					case -1:
						alertToast("撤销失败");
						break;

					case 1:
						alertToast("撤销成功");
						// Reloads the current tab from page 1 so the cancelled order disappears.
						refreshList();
						break;
					}
				}
			}
		}
		else if ("list".equals(threadName))
		{
			// On a failed "list" request, load-more is switched off and the refresh header is
			// closed; a failed "delete" shows nothing.
			lv.setCanLoadMore(false);
			lv.onRefreshComplete();
		}
		else if ("more".equals(threadName))
		{
			page--;// 下次滑到底再取这一页
			lv.onLoadMoreComplete();
		}
	}

	/**
	 * BACK
	 * 
	 * @param v
	 */
	public void goBack(View v)
	{
		finish();
	}

	/**
	 * 代付款订单
	 * 
	 * @param v
	 */
	public void displayTopayOrder(View v)
	{
		// Unpaid tab: swaps the tab backgrounds and text colours, then reloads with status "0".
		changeSort(false);
		accomplish_yes.setTextColor(Color.parseColor("#4d4c4c"));
		accomplish_no.setTextColor(Color.parseColor("#827c3f"));
		status = "0";
		refreshList();
	}

	/**
	 * 已付款订单
	 * 
	 * @param v
	 */
	public void displayPaidFOrder(View v)
	{
		// Paid tab: the mirror of displayTopayOrder, reloading with status "1".
		accomplish_yes.setTextColor(Color.parseColor("#827c3f"));
		accomplish_no.setTextColor(Color.parseColor("#4d4c4c"));
		changeSort(true);
		status = "1";
		refreshList();
	}

	/**
	 * Clears both backgrounds first, then gives each tab the opposite drawable; b true selects the
	 * paid tab, so accomplish_yes gets list_state_yes.
	 */
	private void changeSort(Boolean b)
	{
		accomplish_yes.setBackgroundDrawable(null);
		accomplish_no.setBackgroundDrawable(null);
		if (b)
		{
			accomplish_yes.setBackgroundResource(res.getDrawableId("list_state_yes"));
			accomplish_no.setBackgroundResource(res.getDrawableId("list_state_no"));
		}
		else
		{
			accomplish_yes.setBackgroundResource(res.getDrawableId("list_state_no"));
			accomplish_no.setBackgroundResource(res.getDrawableId("list_state_yes"));
		}
	}

	/**
	 * Binds orders to rows showing order number, total price and time, plus a cancel button whose
	 * visibility depends on the status captured when the adapter was built.
	 */
	public class OrderListAdapte extends BaseAdapter
	{

		private LayoutInflater inflater;
		private Context context;
		/**
		 * The same list instance as the activity's field, which load-more appends to.
		 */
		private List<OrderListBean> list;
		private OrderListBean bean;
		private String status;

		public OrderListAdapte(Context context, List<OrderListBean> list, String status)
		{
			this.context = context;
			this.list = list;
			this.status = status;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = inflater.inflate(R.layout.orderlistitem, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
			bean = list.get(position);
			tv_name.setText("订单编号: " + bean.getOrder_sn());
			tv_price.setText("订单总价: ￥" + bean.getMoney());
			tv_time.setText(bean.getAddtime());
			tv_delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Looks the order up again at click time by the row's position, because the
					// shared bean field is overwritten for each row that getView draws.
					OrderListBean bean = list.get(position);
					delete(bean.getId());
				}
			});
			// Cancel is shown only for unpaid orders (status 0). For paid orders it is made
			// INVISIBLE, so it keeps its space in the row layout. Any other status leaves the
			// layout's default visibility.
			switch (Integer.parseInt(status))
			{
			case 0:
				tv_delete.setVisibility(View.VISIBLE);
				break;

			case 1:
				tv_delete.setVisibility(View.INVISIBLE);
				break;
			}
			return view;
		}
	}

	/**
	 * Sends a cancel request for the given order and the stored user id; the "delete" tag routes
	 * the numeric reply to onFinish.
	 */
	private void delete(String orderid)
	{
		request = HttpFactory.deleteOrder(this, this, "m_order_cancel", orderid, IApplication.getInstance()
				.getStrValue("userid"), "delete");
		request.setDebug(true);
	}
}

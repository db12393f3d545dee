/*
 * Shows one category's goods in a pull-to-refresh list, sorted either newest first or by ascending
 * price, and loads further pages at the end of the list. refreshList resets page to 1 and tags its
 * request "list"; that reply replaces mList and the adapter. loadMoreList tags its request "more";
 * that reply appends parsed items to mList and notifies the adapter. is_alert_request_dialog is
 * cleared for gesture-driven loads and set back after a successful reply.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListActivity extends BaseActivity {
	private static String TAG = "CategoryListActivity";
	private NewsAdapter mNewsAdapter;
	private LikeNeteasePull2RefreshListView lv;
	private ListViewAdapter mListViewAdapter;

	private int page = 1;
	private int pagesize = 10;
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();

	private TextView title_tv;
	private LinearLayout sales_volume_lin, price_lin; // 销量，价格
	private String catid, sort = "inputtime_desc"; // 排序：inputtime_desc 或 jg_asc（价格正序）

	private FrameLayout fL;
	private MCResource res;
	
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_list"));
	}

	@Override
	protected void initView() {
		sales_volume_lin = (LinearLayout) findViewById(res.getViewId("sales_volume_lin"));
		price_lin = (LinearLayout) findViewById(res.getViewId("price_lin"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		// Pull-to-refresh reloads from page 1 and turns load-more off until the "list" reply
		// decides whether another page may exist.
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				is_alert_request_dialog = false;
				refreshList();
				lv.setCanLoadMore(false);
			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				is_alert_request_dialog = false;
				// page is incremented before the request, and onFinish decrements it if the
				// request fails, so the same page is asked for again next time.
				page++;
				loadMoreList();
			}
		});
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		fL = (FrameLayout) findViewById(res.getViewId("fl"));
		fL.setVisibility(View.GONE);
		// catid and the title come from the launching intent. Without extras, catid stays null and
		// the title text is left unchanged.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			catid = bundle.getString("catid");
			title_tv.setText(bundle.getString("title"));
		}
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a pull-to-refresh header at position 0
				CommonListBean bean = mList.get(position - 1);
				Intent intent = new Intent(CategoryListActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("news", bean);
				startActivity(intent);
			}
		});
	}

	public void goBack(View v) {
		finish();
	}

	/**
	 * The sales-volume tab sorts by inputtime_desc, the same as the default. Both tabs restart
	 * from page 1.
	 */
	public void salesVolume(View v) {
		changeSort(true);
		sort = "inputtime_desc";
		refreshList();

	}

	public void price(View v) {
		changeSort(false);
		sort = "jg_asc";
		refreshList();
	}

	/**
	 * Both backgrounds are cleared first. Then the chosen tab gets list_state_yes and the other
	 * gets list_state_no.
	 */
	private void changeSort(Boolean b) {
		price_lin.setBackgroundDrawable(null);
		sales_volume_lin.setBackgroundDrawable(null);
		if (b) {
			sales_volume_lin.setBackgroundResource(res.getDrawableId("list_state_yes"));
			price_lin.setBackgroundResource(res.getDrawableId("list_state_no"));
		} else {
			sales_volume_lin.setBackgroundResource(res.getDrawableId("list_state_no"));
			price_lin.setBackgroundResource(res.getDrawableId("list_state_yes"));
		}
	}

	@Override
	protected void processLogic() {
		refreshList();

	}

	private void refreshList() {
		page = 1;
		// page is reset before the request so that a later load-more continues from page 2.
		request = HttpFactory.getList(this, this, "category", catid, sort, page + "", pagesize + "", "list");
		request.setDebug(true);
	}

	private void loadMoreList() {
		request = HttpFactory.getList(this, this, "category", catid, sort, page + "", pagesize + "", "more");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();
				// A reply of six characters or fewer counts as empty: a toast appears and
				// load-more stays off, but an empty adapter is still set so the old rows
				// disappear.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond, CommonListBean.class);
					// More than nine items means a full page of ten, so another page may exist.
					// For example, 10 rows turn load-more on and 7 rows turn it off.
					if (mList.size() > 9) {
						lv.setCanLoadMore(true);
					} else {
						lv.setCanLoadMore(false);
					}
				} else {
					alertToast("没有数据");
					lv.setCanLoadMore(false);
				}
				mListViewAdapter = new ListViewAdapter(mList, this);
				lv.setAdapter(mListViewAdapter);
				lv.onRefreshComplete();
			} else if ("more".equals(threadName)) {
				if (respond.length() > 6) {
					try {
						// Each item is built by hand from seven keys. A missing key throws, which
						// is treated as the end of the data and turns load-more off; items added
						// before the failing one remain in mList.
						JSONArray array = new JSONArray(respond);
						for (int i = 0; i < array.length(); i++) {
							JSONObject jo = (JSONObject) array.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setId(jo.getString("id"));
							bean.setThumb(jo.getString("thumb"));
							bean.setTitle(jo.getString("title"));
							bean.setDescription(jo.getString("description"));
							bean.setModelid(jo.getString("modelid"));
							bean.setJg(jo.getString("jg"));
							bean.setDanwei(jo.getString("danwei"));
							mList.add(bean);
						}
						lv.onLoadMoreComplete();
						mListViewAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						alertToast("没有更多数据");
						lv.setCanLoadMore(false);
						lv.onLoadMoreComplete();
					}
				} else {
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
					lv.onLoadMoreComplete();
				}
				lv.onLoadMoreComplete();
			}
			is_alert_request_dialog = true;
		} else if ("more".equals(threadName)) {
			page--;
			lv.onLoadMoreComplete();
		} else {
			lv.onRefreshComplete();
		}

	}

}

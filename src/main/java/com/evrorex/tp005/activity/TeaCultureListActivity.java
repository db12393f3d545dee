/*
 * Shows a paged list whose rows are fetched by HttpFactory.getTeaCulture with the cid and mid
 * taken from the launching intent, and opens a tapped row's URL in CategoryWebViewActivity. A
 * first load, a pull-to-refresh and a load-more all go through the same request, told apart only
 * by the "list" or "more" tag that onFinish switches on. The page counter and mList are the state
 * those paths share: "list" replaces the data and "more" appends to it. initView must run before
 * setOnClickListener, because the click listener is attached to the list view that initView looks
 * up.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.TeaCultureListAdapter;
import com.evrorex.tp005.bean.TeaCultureListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.List;

public class TeaCultureListActivity extends BaseActivity {
	
	private LikeNeteasePull2RefreshListView lv;
	private TeaCultureListAdapter adapter;
	/**
	 * One-based page number sent with every request; onLoadMore raises it before asking, and a
	 * failed "more" lowers it again so the same page is asked for next time.
	 */
	private int page = 1;
	/**
	 * Ten rows per page, which is why onFinish turns load-more on only when a "list" response
	 * holds more than nine rows.
	 */
	private int pagesize = 10;
    private TextView titleTV;
    private Bundle bun;
    private String cid;
    private String mid;
    
    private MCResource res ;
	
    /**
     * Holds every row loaded so far; the adapter is built over this same list, so rows appended by
     * a "more" response appear after notifyDataSetChanged.
     */
    private List<TeaCultureListBean> mList;
    private LinearLayout title_lef_lin;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_tea_culture"));
	}

	@Override
	protected void initView() {
		titleTV = (TextView) findViewById(res.getViewId("titleTV"));

		
		title_lef_lin = (LinearLayout) findViewById(res.getViewId("title_lef_lin"));
		title_lef_lin.setVisibility(View.VISIBLE);
		// Without extras, cid and mid stay null and are still passed to each request.
		bun = getIntent().getExtras();
		if(bun != null){
			cid = bun.getString("cid");
			mid = bun.getString("mid");
			titleTV.setText(bun.getString("title"));
		}
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				is_alert_request_dialog = false;
				// A refresh starts again from the first page, and load-more stays off until the
				// response shows whether a full page came back.
				page = 1;
				refreshList();
				lv.setCanLoadMore(false);
			}
		});

		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				is_alert_request_dialog = false;
				page++;
				loadMoreList();
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(TeaCultureListActivity.this,CategoryWebViewActivity.class);
				// Subtracting one maps list row 1 to mList index 0, so row 0 here is not a data
				// row.
				intent.putExtra("url", mList.get(position-1).getUrls());
				startActivity(intent);
			}
		});
	}

	private void refreshList() {
		// The final argument is the tag that comes back as threadName in onFinish; loadMoreList
		// differs from this request only by passing "more".
		request = HttpFactory.getTeaCulture(this, this, "model_list",cid,mid,page + "", pagesize + "", "list");
		request.setDebug(true);
	}

	private void loadMoreList() {
		request = HttpFactory.getTeaCulture(this, this, "model_list",cid,mid,page + "", pagesize + "", "more");
		request.setDebug(true);
		
	}

	@Override
	protected void processLogic() {
		refreshList();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if (threadName.equals("list")) {
				// A response of six characters or fewer is treated as carrying no rows.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond, TeaCultureListBean.class);
					// Example: 10 rows (a full page) enable load-more, while 7 rows mean the last
					// page was reached and disable it.
					if (mList.size() > 9) {
						lv.setCanLoadMore(true);
					} else {
						lv.setCanLoadMore(false);
					}

				} else {
					alertToast("暂无数据");
				}
				adapter = new TeaCultureListAdapter(mList, this);
				lv.setAdapter(adapter);
				lv.onRefreshComplete();
			 
			} else if (threadName.equals("more")) {
				if (respond.length() > 6) {
					mList.addAll(JSON.parseArray(respond, TeaCultureListBean.class));
					adapter.notifyDataSetChanged();
				} else {
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
				}
				lv.onLoadMoreComplete();
			}
			// The flag cleared by the pull and load listeners is set back only after a successful
			// response has been handled.
			is_alert_request_dialog = true;
		} else if (threadName.equals("list")) {
			lv.onRefreshComplete();
		} else if (threadName.equals("more")) {
			page--;// 失败的页下次再加载
			lv.onLoadMoreComplete();
		}
	}
	
	public void goBack(View v){
		finish();
	}
}

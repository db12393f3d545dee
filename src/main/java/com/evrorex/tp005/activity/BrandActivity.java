/*
 * Shows brands in a grid; tapping one opens ProductActivity with that brand's linkage id and name.
 * The brand list is requested once under the "brand" tag and parsed by hand with org.json into
 * SearchHistoryBean items. Stopping a scroll on the last cell while mark is true increments page
 * and requests more under the "more" tag. onFinish acts only on "brand" replies.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.BrandAdapter;
import com.evrorex.tp005.adapter.FilialeManageAdapter;
import com.evrorex.tp005.bean.SearchHistoryBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends BaseActivity {

	private GridView lv;
	private FilialeManageAdapter adapter;
	/**
	 * page is held as a string and incremented by parsing, adding one and converting back; for
	 * example, "1" becomes "2".
	 */
	private String page = "1", pagesize = "10";
	private List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
	private BrandAdapter shAdapter;
	/**
	 * Scroll-triggered paging happens only while this flag is true.
	 */
	private boolean mark = false;

	private MCResource res;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_brand"));
	}

	@Override
	protected void initView() {
		lv = (GridView) findViewById(res.getViewId("pullListView"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchHistoryBean bean=list.get(position);
				Intent intent=new Intent(BrandActivity.this,ProductActivity.class);
				intent.putExtra("catid",bean.getLinkageid() );
				intent.putExtra("title",bean.getName() );
				startActivity(intent);
				
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs when a scroll comes to rest with the last grid cell visible, so each stop
				// at the end triggers one page request.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					if(mark){
						page = Integer.parseInt(page) + 1 + "";
						loadMoreList();
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			
		});
		
	}

	@Override
	protected void processLogic() {
		// The "brand" tag routes the reply to the matching branch in onFinish.
		request = HttpFactory.getBrand(this, this, "brand_list", "0", "brand");
		request.setDebug(true);

	}
	
	private void loadMoreList() {
			request = HttpFactory.getFilialeManage(this, this, page, pagesize, "more");
			request.setDebug(true);
	}

	public void goBack(View v) {
		this.finish();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			
			if ("brand".equals(threadName)) {
				// A reply of six characters or fewer is treated as having no more data. Only
				// longer replies are parsed as a JSON array.
				if(respond.length()>6){
				try {
					System.out.println("========================");
					JSONArray array = new JSONArray(respond);
					// The list is replaced, not appended to, so click positions match the adapter
					// built from it below.
					list = new ArrayList<SearchHistoryBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = (JSONObject) array.get(i);
						SearchHistoryBean bean = new SearchHistoryBean();
						// getString throws JSONException if any of the four keys is missing, which
						// abandons the remaining items and skips the adapter update.
						bean.setLinkageid(jo.getString("linkageid"));
						bean.setLogo(jo.getString("logo"));
						bean.setParentid(jo.getString("parentid"));
						bean.setName(jo.getString("name"));
						list.add(bean);
					}
					if (list != null) {
						shAdapter = new BrandAdapter(BrandActivity.this);
						shAdapter.setList(list);
						lv.setAdapter(shAdapter);
						
						
						
					} else {
						alertToast("数据为空");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}else{
					alertToast("没有更多数据");
				}
				
			}

		}
	}
}

/*
 * Searches goods by keyword and pages through the results in a pull-to-refresh list. A search
 * starts either from a "key" extra in the launching intent or from the search button; both request
 * page 1 with the tag "list". Scrolling to the end requests the next page with the tag "more".
 * onFinish rebuilds the list and adapter for "list" replies and appends to mList for "more"
 * replies, so the page counter, mList and the adapter stay in step. Tapping a row opens the detail
 * screen for that item.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

	private LikeNeteasePull2RefreshListView lv; // listview
	private ListViewAdapter mListViewAdapter; // adapter
	/**
	 * Rows currently shown; replaced on each "list" reply and grown on each "more" reply. The
	 * adapter wraps this same list, so appended rows appear after notifyDataSetChanged.
	 */
	private List<CommonListBean> mList; // 全部数据
	private EditText et_keyword;
	private String keyword="";

	/**
	 * 1-based page sent with each request; pagesize 10 matches the full-page check in onFinish.
	 */
	private int page = 1;
	private int pagesize = 10;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_search"));

	}

	@Override
	protected void initView() {
		et_keyword = (EditText) findViewById(res.getViewId("et_keyword"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("search_lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
		  @Override
		  public void onRefresh() {
		    // Clears is_alert_request_dialog for refresh requests; onFinish sets it back to true
		    // only after a successful reply.
		    is_alert_request_dialog = false;
		    page = 1;
		    refreshList();
		    // Load-more stays off until the "list" reply brings a full page.
		    lv.setCanLoadMore(false);
		  }
		});
		
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
		  @Override
		  public void onLoadMore() {
		    is_alert_request_dialog = false;
		    // The page number is advanced before the request, so the first load-more after a fresh
		    // list asks for page 2.
		    page++;
		    loadMoreList();
		  }
		});
		
	//////////////////////////////////////////////////////带搜索条件跳转过来////////////////////////////////////
		 Bundle bun = getIntent().getExtras();
		    if(bun != null){
		    		// Any extras bundle starts an immediate search with the "key" value, without
		    		// the empty check that search() applies.
		    		keyword = bun.getString("key");
		    		refreshList();
		    }
		
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  @Override
		  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    // Row positions are one ahead of mList (position 1 is mList.get(0)), matching a header
		    // row at position 0 in this list view.
		    CommonListBean bean = mList.get(arg2 - 1);
		    Intent it = new Intent(SearchActivity.this, GoodsDetailsActivity.class);
		    it.putExtra("news", bean);
		    startActivity(it);
		  }
		});
	}

    public void goBack(View v){
        finish();
    }

	@Override
	protected void processLogic() {

		
	}

	/**
	 * 刷新ListView
	 */
	private void refreshList() {
		request = HttpFactory.getSearch(this, this, "search", keyword , page + "", pagesize + "" , "list");
		request.setDebug(true);
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreList() {
		request = HttpFactory.getSearch(this, this, "search", keyword , page + "", pagesize + "" , "more");
		request.setDebug(true);
	}

	public void search(View v){
		// Removes every space, not only those at the ends: " red  apple " becomes "redapple".
		keyword = et_keyword.getText().toString().trim().replaceAll(" ", "");
		
		if(!TextUtils.isEmpty(keyword)){
			page = 1;
			refreshList();
		}else{
			alertToast("请输入关键字");
		}
		
	}
	
	/////////////同步刷新///////////////////////////////////////
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();
				// A reply of six characters or fewer, such as "[]" or "null", counts as no
				// results; the list is then reset to empty, so the old rows disappear.
				if(respond.length() > 6){
					mList = JSON.parseArray(respond, CommonListBean.class);
					// A full page (10 or more rows) enables load-more; 9 or fewer means this was
					// the last page.
					if(mList.size() >9 ) {
						lv.setCanLoadMore(true);
					}else{
						lv.setCanLoadMore(false);
					}
				}else{
					alertToast("换个关键词试试");
					lv.setCanLoadMore(false);//没有更多数据的时候设置这里
				}
				mListViewAdapter = new ListViewAdapter(mList, this);
				lv.setAdapter(mListViewAdapter);
				lv.onRefreshComplete();
			} else if ("more".equals(threadName)) {
				if(respond.length() > 6){
					CommonListBean bean;
					JSONArray arr;
					try {
						arr = new JSONArray(respond);
						for(int i = 0 ;i< arr.length() ;i++){
							// Each field is read with getString, so an item missing a key throws
							// and ends the loop. Items already added stay in mList, and the catch
							// turns load-more off.
							JSONObject jo = (JSONObject) arr.get(i);
							bean = new CommonListBean();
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
						lv.setCanLoadMore(false);//没有更多数据的时候设置这里
						lv.onLoadMoreComplete();
					}
				}else{
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);//没有更多数据的时候设置这里
					lv.onLoadMoreComplete();
				}
				// Runs on every "more" path so the footer does not stay in the loading state.
				lv.onLoadMoreComplete();// 确保加载到这个状态的时候状态恢复
			}
			// Only a successful reply restores the flag; after a failure it stays false.
			is_alert_request_dialog = true;
		}
	}
}

/*
 * Lists products in a pull-to-refresh list, page by page. With an empty pid it uses the
 * product_list endpoint; otherwise it uses the class-items endpoint for that pid with "all". A
 * refresh replaces mList from a "list" response, loading more appends beans from a "more"
 * response, and a failed "more" steps page back. A tap opens GoodsDetailsActivity with the tapped
 * bean.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 功能：商品列表
 */ 
public class ProductActivity1 extends BaseActivity{
	
	private MCResource res; 
	private int page = 1;
	private int pagesize = 10;
	private LikeNeteasePull2RefreshListView pullListView;
	private List<CommonListBean> mList;
	private NewsAdapter mNewsAdapter;
	/**
	 * Stays empty when no extras are passed, which selects the product_list request.
	 */
	private	String pid = "";
	private TextView title_tv;
	private Bundle bundle;



	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_product"));
	}

	@Override
	protected void initView() {
		title_tv = (TextView)findViewById(res.getViewId("title_tv"));
		bundle = this.getIntent().getExtras();
		if(bundle != null){
			pid = bundle.getString("pid");
			title_tv.setText(bundle.getString("title"));
		}
		
		pullListView = (LikeNeteasePull2RefreshListView)findViewById(res.getViewId("pullListView"));
		pullListView.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				is_alert_request_dialog = false;
				page = 1;
				processLogic();
				// Loading more is enabled again on each pull; a short first page turns it back off
				// in onFinish.
				pullListView.setCanLoadMore(true);
			}
		});
		pullListView.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				is_alert_request_dialog = false;
				page ++;
				loadMoreList();
			}
		});
		RelativeLayout rl_title = (RelativeLayout)findViewById(res.getViewId("rl_title"));
		// The title bar is hidden when Constant.fromTab is set and shown otherwise.
		if(Constant.fromTab){
			rl_title.setVisibility(View.GONE);
		}else{
			rl_title.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setOnClickListener() {
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent();
				i.setClass(ProductActivity1.this, GoodsDetailsActivity.class);
				// Positions are offset by one: position 1 maps to mList[0].
				CommonListBean mBean = mList.get(position-1);
				// Overwrites modelid on the bean held in mList itself before passing it on.
				mBean.setModelid("35");
				i.putExtra("news", mBean);
				startActivity(i);
			}
		});
	}
	@Override
	protected void processLogic() {
		// Every first-page request starts from page 1.
		page = 1;
		if(TextUtils.isEmpty(pid)){
			request = HttpFactory.getProductList(this, this, "product_list", "", page+"", pagesize+"", "list");
		}else{
			request = HttpFactory.getProductClassitemsNextList(this, this, "p_show", pid, "all", "", page+"", pagesize+"", "list");
		}
		request.setDebug(true);
	}
	
	private void loadMoreList() {
		if(TextUtils.isEmpty(pid)){
			request = HttpFactory.getProductList(this, this, "product_list", "", page+"", pagesize+"", "more");
		}else{
			request = HttpFactory.getProductClassitemsNextList(this, this, "p_show", pid, "all", "", page+"", pagesize+"", "more");
		}
		request.setDebug(true);
	}
	
	@Override
	public void onFinish(boolean success, String respond,String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if("list".equals(threadName)){
				mList = new ArrayList<CommonListBean>();
				if(respond.length() > 6){
					mList = JSON.parseArray(respond, CommonListBean.class);
					// Fewer than ten items means no further page, so loading more is turned off.
					if(mList.size() < 10){
						pullListView.setCanLoadMore(false);
					}

				}else{
					pullListView.setCanLoadMore(false);
					alertToast("没有数据");
				}
				 // A new adapter wraps the fresh list; later pages are appended to this same
				 // mList.
				 mNewsAdapter = new NewsAdapter(this,mList,true,3);
				pullListView.setAdapter(mNewsAdapter);
				pullListView.onRefreshComplete(); // 刷新完毕
			}else if("more".equals(threadName)){
				if(respond.length() > 6){
					try {
						// Later pages are parsed field by field, including jg, and appended to
						// mList.
						JSONArray jsonArray = new JSONArray(respond);
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jo = (JSONObject)jsonArray.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setId(jo.getString("id"));
							bean.setThumb(jo.getString("thumb"));
							bean.setTitle(jo.getString("title"));
							bean.setDescription(jo.getString("description"));
							bean.setModelid(jo.getString("modelid"));
							bean.setJg(jo.getString("jg"));
							mList.add(bean);
						}
						mNewsAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// A malformed page is only logged; paging stays enabled.
						e.printStackTrace();
					}
				}else{
					alertToast("没有更多数据");
					pullListView.setCanLoadMore(false);
					pullListView.onLoadMoreComplete();
					mNewsAdapter.notifyDataSetChanged();
				}
				pullListView.onLoadMoreComplete();
			}
			is_alert_request_dialog = true;
		}else if("more".equals(threadName)){
			// Undoes the page increment from onLoadMore so the same page is asked for again.
			page--;
			pullListView.onLoadMoreComplete();
		}else{
			// A failed "list" request leaves paging off until the next pull enables it.
			pullListView.setCanLoadMore(false);// 刷新失败:列表不是第1页了,不接着加载
			pullListView.onRefreshComplete();
		}
	}
	
	public void goBack(View v){
		finish();
	}
}

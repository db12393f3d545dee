/*
 * Lists the products of one category, given by the catid and num extras, in a pull-to-refresh list
 * sorted by a server sort key. A refresh, or a tap on either sort tab, resets page to 1 and
 * replaces the list with a "list" response. Loading more sends a "more" request and appends its
 * beans to the same list behind the adapter. A tap opens GoodsDetailsActivity with the tapped
 * bean.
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

/** 
 * 功能：商品分类列表详情
 */ 
public class ProductActivity extends BaseActivity{
	private static String TAG = "CategoryListActivity";
	private int page = 1;
	private int pagesize = 10;
	private MCResource res;
	private LikeNeteasePull2RefreshListView lv;
	private ListViewAdapter mListViewAdapter;
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	private NewsAdapter mNewsAdapter;
	private TextView title_tv;
	private FrameLayout fL;
	private LinearLayout price_lin,sales_volume_lin;
	private String catid;
	private String num;
	/**
	 * Server sort key sent with every request; price switches it to "jg_asc", and salesVolume sets
	 * it back to this value.
	 */
	private String sort = "inputtime_desc";

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_list"));
	}

	@Override
	protected void initView() {
		sales_volume_lin = (LinearLayout)findViewById(res.getViewId("sales_volume_lin"));
		price_lin = (LinearLayout)findViewById(res.getViewId("price_lin"));
		lv = (LikeNeteasePull2RefreshListView)findViewById(res.getViewId("lv"));
		
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// is_alert_request_dialog is cleared before pull-triggered requests and set true
				// again in onFinish after a successful response.
				is_alert_request_dialog = false;
				page = 1;
				refreshList();
				// Runs after the request is queued, so loading more stays off until the "list"
				// response turns it on again.
				lv.setCanLoadMore(false);
			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				is_alert_request_dialog = false;
				page ++;
				loadMoreList();
			}
		});

		title_tv = (TextView)findViewById(res.getViewId("title_tv"));
		
		fL = (FrameLayout)findViewById(res.getViewId("fl"));
		fL.setVisibility(View.GONE);
		
		// Without extras, catid and num stay null and are sent as they are.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			catid = bundle.getString("catid");
			num = bundle.getString("num");
			title_tv.setText(bundle.getString("title"));
		}
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions are offset by one from mList: position 1 opens mList[0].
				CommonListBean bean = mList.get(arg2-1);
				Intent intent = new Intent(ProductActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("news", bean);
				startActivity(intent);
			}
		});
	}
	public void goBack(View v){
		finish();
	}

	/**
	 * 销量降序
	 * @param v
	 */
	@SuppressWarnings("deprecation")
	public void salesVolume(View v){
		// Highlights the first tab and reloads from page 1 with the "inputtime_desc" key.
		changeSort(true);
		sort = "inputtime_desc";
		refreshList();
    }

	/**
	 * 价格升序
	 * @param v
	 */
	@SuppressWarnings("deprecation")
	public void price(View v){
		// Highlights the second tab and reloads from page 1 with the "jg_asc" key.
		changeSort(false);
		sort = "jg_asc";
		refreshList();
	}

	/**
	 * 销量降序true  价格升序false
	 * @param b
	 */
	@SuppressWarnings("deprecation")
	private void changeSort(Boolean b) {
		// Both backgrounds are cleared first, then one tab gets the "yes" drawable and the other
		// the "no" drawable.
		price_lin.setBackgroundDrawable(null);
		sales_volume_lin.setBackgroundDrawable(null);
		if(b){
			sales_volume_lin.setBackgroundResource(res.getDrawableId("list_state_yes"));
			price_lin.setBackgroundResource(res.getDrawableId("list_state_no"));
		}else{
			sales_volume_lin.setBackgroundResource(res.getDrawableId("list_state_no"));
			price_lin.setBackgroundResource(res.getDrawableId("list_state_yes"));
		}
		
	} 
	@Override
	protected void processLogic() {
		refreshList();
	}

	private void refreshList() {
		// Resets page here too, so the sort tabs restart paging from 1 even without a pull.
		page = 1;
		request = HttpFactory.getProductClassitemsNextList(this, this, "p_show", catid, num, sort, page+"", pagesize+"", "list");
		request.setDebug(true);
	}
	private void loadMoreList() {
		request = HttpFactory.getProductClassitemsNextList(this, this, "p_show", catid, num, sort, page+"", pagesize+"", "more");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond,String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if("list".equals(threadName)){
				mList = new ArrayList<CommonListBean>();
				if(respond.length() > 6){
					// The whole first page is parsed with fastjson, replacing mList.
					mList = JSON.parseArray(respond, CommonListBean.class);
					
					//判断是否可以加载更多
					if(mList.size() > 9){
						lv.setCanLoadMore(true);
					}else{
						lv.setCanLoadMore(false);
					}

				}else{
					alertToast("没有数据");
					lv.setCanLoadMore(false);
				}

			    // A new adapter wraps the new mList, and later "more" responses add to that same
			    // list object.
			    mListViewAdapter = new ListViewAdapter(mList, this);
				lv.setAdapter(mListViewAdapter);
				lv.onRefreshComplete(); // 刷新完毕
			}else if("more".equals(threadName)){
				if(respond.length() > 6){
					try {
						// Later pages are parsed field by field, including jg and danwei, and
						// appended to mList before the adapter is notified.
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
							bean.setDanwei(jo.getString("danwei"));
							mList.add(bean);
						}
					    lv.onLoadMoreComplete();
					    mListViewAdapter.notifyDataSetChanged();  
					
					} catch (JSONException e) {
						// A malformed page ends paging and shows the no-more-data toast.
						e.printStackTrace();
						alertToast("没有更多数据");
						lv.setCanLoadMore(false); 
						lv.onLoadMoreComplete();  
					}
				}else{
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);      
					lv.onLoadMoreComplete();  
				}
				lv.onLoadMoreComplete();
			}
			is_alert_request_dialog = true;
		}
	}
}

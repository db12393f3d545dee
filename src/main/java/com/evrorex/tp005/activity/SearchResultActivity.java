/*
 * Shows the results of a search made elsewhere. The launching intent carries the raw JSON reply,
 * the model id and the keyword, and the first page is parsed straight from that reply without a
 * new request. Pull-to-refresh and load-more then request pages tagged "list" and "more", and
 * onFinish replaces or extends mList. The model id picks the adapter: "35" uses NewsAdapter and
 * any other value uses ListViewAdapter, and the same test decides which adapter is notified after
 * an append. A failed "more" request steps page back, so the next scroll asks for the same page
 * again.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class SearchResultActivity extends BaseActivity {

	private static String TAG = "CategoryListActivity";
	private ImageView back;
	private TextView title_tv;
	private LikeNeteasePull2RefreshListView lv; // listview

	private ListViewAdapter mListViewAdapter; // 列表adapter
	private NewsAdapter mNewsAdapter; // 列表adapter
	/**
	 * Starts empty and is replaced first by the parsed extras, then by each "list" reply; "more"
	 * replies append to it.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>(); // 全部数据

	private String catid = ""; // 类别id

	private int page = 1;
	private int pagesize = 10;
	private MCResource res;
	/**
	 * Copied from the launching intent's extras. modelid is compared with "35" on every reply, so
	 * it must be set before any request finishes.
	 */
	private String modelid,keyword,respond;
    private FrameLayout fl; //列表、主题切换按钮
    
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
        setContentView(res.getLayoutId("activity_category_list"));

	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(res.getViewId("back"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				is_alert_request_dialog = false;
				page = 1;
				refreshList();
				// Load-more is switched back on at once; the "list" reply turns it off again when
				// fewer than 10 rows come back.
				lv.setCanLoadMore(true);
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
		fl = (FrameLayout) findViewById(res.getViewId("fl"));
		// Hides the list/theme toggle, so this screen keeps the one display style chosen by
		// modelid.
		fl.setVisibility(View.GONE);
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		title_tv.setText("搜索结果");

		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			respond = bundle.getString("respond");
			modelid = bundle.getString("modelid");
			keyword = bundle.getString("keyword");
			
            // The first page comes from the intent, not the network. For example, 7 rows disable
            // load-more, while 10 rows leave it as it was.
            mList = JSON.parseArray(respond, CommonListBean.class);
            if(mList.size() < 10){
            	lv.setCanLoadMore(false);
            }
            // Model "35" gets NewsAdapter with the arguments true and 3; every other model gets
            // ListViewAdapter.
            if(!modelid.equals("35")){
            	mListViewAdapter = new ListViewAdapter(mList, SearchResultActivity.this);
    			lv.setAdapter(mListViewAdapter);
            }else{
            	mNewsAdapter = new NewsAdapter(SearchResultActivity.this, mList,true, 3);
    			lv.setAdapter(mNewsAdapter);
            }
          
		}

	}

	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions are one ahead of mList, so position 1 maps to mList.get(0), as in the
				// header-row layout of this list view.
				CommonListBean bean = mList.get(arg2 - 1);
				Intent it = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
				it.putExtra("news", bean);
				startActivity(it);
			}
		});
	}

	@Override
	protected void processLogic() {


	}

	/**
	 * 刷新ListView
	 */
	private void refreshList() {
		request = HttpFactory.getSearch(this, this, "search", keyword, page + "", pagesize + "", "list");
		request.setDebug(true);
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreList() {
		request = HttpFactory.getSearch(this, this, "search", keyword, page + "", pagesize + "", "more");
		request.setDebug(true);
	}

	/////////////同步刷新///////////////////////////////////////
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();
				// Six characters or fewer counts as empty. The toast shows, yet the empty list
				// still replaces the old rows below, and load-more keeps its current state.
				if(respond.length() > 6){
					mList = JSON.parseArray(respond, CommonListBean.class);
					if(mList.size()<10){
						lv.setCanLoadMore(false);
					}
				}else{
					Toast.makeText(SearchResultActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}

				if(!modelid.equals("35")){
					mListViewAdapter = new ListViewAdapter(mList, SearchResultActivity.this);
					lv.setAdapter(mListViewAdapter);
				}else{
					mNewsAdapter = new NewsAdapter(SearchResultActivity.this, mList,true, 3);
					lv.setAdapter(mNewsAdapter);
				}
				lv.onRefreshComplete();
			} else if ("more".equals(threadName)) {
				if(respond.length() > 6){
					CommonListBean bean1;
					JSONArray arr1;
					try {
						arr1 = new JSONArray(respond);
						for(int i = 0 ;i< arr1.length() ;i++){
							JSONObject jo = (JSONObject) arr1.get(i);
							bean1 = new CommonListBean();
							bean1.setId(jo.getString("id"));
							bean1.setThumb(jo.getString("thumb"));
							bean1.setTitle(jo.getString("title"));
							bean1.setDescription(jo.getString("description"));
							bean1.setModelid(jo.getString("modelid"));
							// The jg field is read only when modelid is "35"; for other models it
							// stays unset.
							if(modelid.equals("35")){
								bean1.setJg(jo.getString("jg"));
							}
							mList.add(bean1);
						}
						lv.onLoadMoreComplete();
						if(!modelid.equals("35")){
							mListViewAdapter.notifyDataSetChanged();
						}else{
							mNewsAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						// A parse error is only logged: load-more stays on, and rows already
						// appended remain in mList without a notify.
						e.printStackTrace();
					}
				}else{
					Toast.makeText(SearchResultActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
					lv.setCanLoadMore(false);//没有更多数据的时候设置这里
					lv.onLoadMoreComplete();
				}
				lv.onLoadMoreComplete();// 确保加载到这个状态的时候状态恢复
			}
			is_alert_request_dialog = true;
		} else if ("list".equals(threadName)) {
			lv.setCanLoadMore(false);
			lv.onRefreshComplete();
		} else if ("more".equals(threadName)) {
			// Undoes the increment from onLoadMore. For example, a failed request for page 3
			// leaves page at 2, so the next scroll asks for page 3 again.
			page--;// 下次滑到底再取这一页
			lv.onLoadMoreComplete();
		}
	}
	
}

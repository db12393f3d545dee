/*
 * Lists tea-culture categories in a pull-to-refresh list, requesting menu "84" a page of pagesize
 * items at a time. Pull-to-refresh resets page to 1 and sends a "list" request, whose result
 * replaces the list. Load-more increments page and sends a "more" request, whose result is
 * appended. onFinish picks the branch by thread name. Tapping a row opens TeaCultureListActivity
 * with that category's name and ids.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.TeaCultureAdapter;
import com.evrorex.tp005.bean.TeaCultureBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.List;

/**
 * 茶文化
 * 
 */
public class TeaCultureActivity extends BaseActivity {
	private MCResource res;
	private LikeNeteasePull2RefreshListView lv;
	private List<TeaCultureBean> mList;
	private TeaCultureAdapter adapter;
	private int page=1;
	private int pagesize=10;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_tea_culture"));
	}

	@Override
	protected void initView() {
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			public void onRefresh() {
				// The flag is cleared before requests triggered by a pull gesture and set back to
				// true after a successful response.
				is_alert_request_dialog=false;
				page=1;
				refreshList();
				lv.setCanLoadMore(false);// 刷新时先禁止加载更多
			}
		});
		// 加载更多数据
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			public void onLoadMore() {
				is_alert_request_dialog=false;
				page++;
				loadMoreList();
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one here, so the row at position 1 maps to mList index
				// 0.
				TeaCultureBean bean = mList.get(position-1);
				Intent i = new Intent();
				i.setClass(TeaCultureActivity.this, TeaCultureListActivity.class);
				i.putExtra("title", bean.getCatname());
				i.putExtra("cid", bean.getCatid());
				i.putExtra("mid", bean.getModelid());
				startActivity(i);
			}
		});
	}
	
	private void refreshList() {
		request = HttpFactory.getTeaMenu(this, this, "top_menu", "84", page+"", pagesize+"", "list");
		request.setDebug(true);
	}

	private void loadMoreList() {
		request = HttpFactory.getTeaMenu(this, this, "top_menu", "84", page+"", pagesize+"", "more");
		request.setDebug(true);
	}

	@Override
	protected void processLogic() {
		refreshList();
	}
	
	@Override
	public void onFinish(boolean flag, String respons, String threadName) {
		super.onFinish(flag, respons, threadName);
		if (flag) {
			if (threadName.equals("list")) {
				// A response of six characters or fewer is treated as having no data.
				if(respons.length()>6){
					mList = JSON.parseArray(respons, TeaCultureBean.class);
					// More than 9 items, meaning a full page of 10, enables load-more. Example: 10
					// items enable it and 7 disable it.
					if (mList.size() > 9) {
						lv.setCanLoadMore(true);
					} else {
						lv.setCanLoadMore(false);
					}
				}else{
					alertToast("暂无数据");
				}
				adapter = new TeaCultureAdapter(mList, this);
				lv.setAdapter(adapter);
				lv.onRefreshComplete();
			} else if (threadName.equals("more")) {
				if (respons.length() > 6) {
					mList.addAll(JSON.parseArray(respons, TeaCultureBean.class));
					adapter.notifyDataSetChanged();
				} else {
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
				}
				lv.onLoadMoreComplete();
			}
			// Set back to true only after a successful response. Failed responses leave it as the
			// refresh or load-more listener set it.
			is_alert_request_dialog = true;
		} else if (threadName.equals("list")) {
			lv.onRefreshComplete();
		} else if (threadName.equals("more")) {
			// Rolls page back, so the failed page is requested again on the next load-more.
			page--;// 失败的页下次再加载
			lv.onLoadMoreComplete();
		}
	}
	
	public void goBack(View v){
		finish();
	}

}

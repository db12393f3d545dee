/*
 * Pages through a list of FilialeManageBean rows ten at a time. processLogic loads page 1 tagged
 * "list", and scrolling to the last row while idle asks for the next page tagged "more", which
 * onFinish appends to the same list the adapter shows. The page counter is a decimal string that
 * is raised before each "more" request and lowered again if that request fails, and mark decides
 * whether further paging is allowed.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.FilialeManageAdapter;
import com.evrorex.tp005.bean.FilialeManageBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FilialeManageActivity extends BaseActivity {

	private MCResource res;
	private ListView lv;
	private String page = "1";
	private String pagesize = "10";
	private FilialeManageAdapter adapter;
	private List<FilialeManageBean> list = new ArrayList<FilialeManageBean>();

	/**
	 * Set true only when the first page came back full (ten or more rows), and reset to false when
	 * a "more" reply holds no data, which stops further paging.
	 */
	private boolean mark = false;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_filiale_manage"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("pullListView"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					if (view.getLastVisiblePosition() == view.getCount() - 1) {

						// Paging needs mark set and is_requesting false; only then is page
						// advanced, for example from "1" to "2".
						if (mark && !is_requesting) {
							page = Integer.parseInt(page) + 1 + "";

							loadMoreList();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getFilialeManage(this, this, page, pagesize,
				"list");
		request.setDebug(true);
	}

	private void loadMoreList() {
		request = HttpFactory.getFilialeManage(this, this, page, pagesize,
				"more");
		request.setDebug(true);
	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("list".equals(threadName)) {
				// A short first reply shows the no-data toast and builds no adapter.
				if (respond.length() > 6) {
					list = JSON.parseArray(respond, FilialeManageBean.class);
					if (list.size() > 0) {
						adapter = new FilialeManageAdapter(list, this);
						lv.setAdapter(adapter);

						// More than nine rows means the first page was full at pagesize 10, so
						// another page may exist; a shorter first page leaves mark false and
						// disables paging.
						if (list.size() > 9) {
							mark = true;
						}
					}
				} else {
					alertToast("没有数据");
				}
			} else if (threadName.equals("more")) {
				if (respond.length() > 6) {
					try {
						JSONArray array = new JSONArray(respond);
						for (int i = 0; i < array.length(); i++) {
							// Each array element is turned back into text and parsed on its own by
							// fastjson, then appended to list, the same object the adapter was
							// built on, so notifying it is enough.
							FilialeManageBean bean = JSON.parseObject(""
									+ array.get(i), FilialeManageBean.class);
							list.add(bean);
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					mark = false;
					alertToast("没有数据");
				}
			}
		} else if ("more".equals(threadName)) {
			// Stepping back makes the next idle scroll at the bottom ask for the same page again:
			// page "3" fails and drops to "2", and the next scroll sends "3" once more.
			page = Integer.parseInt(page) - 1 + "";// 失败的页下次再加载
		}
	}

}

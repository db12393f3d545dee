/*
 * Shows the top-level news categories and goes one level deeper when a row is tapped. processLogic
 * requests the top menu with the tag "list". onFinish parses that reply into the static list and
 * binds it to the ListView through ClassAdapter. A tap copies the row's catid, catname and modelid
 * into pid, title and moid, then requests that category's children with the tag "next". onFinish
 * then opens ClassfyNextActivity1 when the reply is longer than six characters and pid is set, or
 * CategoryListActivity when the reply has six characters or fewer.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassAdapter;
import com.evrorex.tp005.adapter.ClassfyAdapter1;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class ClassfyActivity1 extends BaseActivity{
	private MCResource res;
	private RelativeLayout rl_title;
	private TextView title_tv;
	private ListView pullListView;
	private ClassfyAdapter1 mTOPAdapter;
	private NewsAdapter mNewsAdapter;
	private List<CommonListBean> mList;
	private List<ClassBean> mTopList;
	/**
	 * Static, so it outlives this activity instance. Each "list" reply replaces it, and the item
	 * click handler reads it by position, so rows on screen must come from this list.
	 */
	public static List<ClassBean> list;
	private ClassAdapter adapter;
	protected String title;
	protected String modelid;
	private List<CommonListBean> newsList = new ArrayList<CommonListBean>();
	/**
	 * Only moid gets an initial empty string; pid stays null until a row is tapped.
	 */
	private String pid,moid="";
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_arealist"));
	}

	@Override
	protected void initView() {
		pullListView = (ListView) findViewById(res.getViewId("pullListView"));
		rl_title = (RelativeLayout) findViewById(res.getViewId("rl_title"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		title_tv.setText("新闻分类");
	}

	@Override
	protected void setOnClickListener() {
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 列表某项点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pid = list.get(position).getCatid();
				title = list.get(position).getCatname();
				moid = list.get(position).getModelid();
				// Turned off for the "next" request and turned back on when that reply arrives in
				// onFinish.
				is_alert_request_dialog = false;
				title_tv.setText("新闻分类");
				nextLevel();
			}
		});
		
	}

	private void nextLevel() {
		request = HttpFactory.getClassifyitems(this, this,
				"top_menu", pid, "next");
		request.setDebug(true);
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getIndexClassitems(this, this,
				"top_menu","list");
		request.setDebug(true);
	}
	
	public void goBack(View v) {
		finish();

	}
	
	

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// The reply length picks the target. A 20-character reply with pid set opens
			// ClassfyNextActivity1; a 2-character reply opens CategoryListActivity. In both cases
			// catid, title and modelid are passed as extras.
			if (threadName.equals("next")) {
				is_alert_request_dialog = true;
				Intent intent = new Intent();
				if (respond.length() > 6) {
					if (!TextUtils.isEmpty(pid)) {
						intent = new Intent(this,
								ClassfyNextActivity1.class);
					}
				} else {
					intent = new Intent(this,
							CategoryListActivity.class);
				}
				intent.putExtra("catid", pid);
				intent.putExtra("title", title);
				intent.putExtra("modelid", moid);
				this.startActivity(intent);
			} else if (threadName.equals("list")) {
				// Reset first, so a reply of six characters or fewer leaves an empty list and the
				// existing adapter is not replaced.
				list = new ArrayList<>();
				if (respond.length() > 6) {
					list = JSON.parseArray(respond, ClassBean.class);
				}
				if (list.size() > 0) {
					adapter = new ClassAdapter(list, this);
					pullListView.setAdapter(adapter);
				}
			}
		
		}
	}
}

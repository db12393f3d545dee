/*
 * Moves through product categories one level per screen. It reads pid and title from the launching
 * intent, requests the product_class children of pid with the tag "list", and binds them with
 * ClassfyTwoAdapter. A tap replaces pid and title with the row's linkageid and name, then requests
 * that row's children with the tag "next". A reply longer than six characters with a non-empty pid
 * opens another ClassfyNextActivity. A shorter reply clears Constant.fromTab and opens
 * ProductActivity. The same id is sent as both "pid" and "catid", so either target can read it.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassfyTwoAdapter;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

public class ClassfyNextActivity extends BaseActivity {
	private MCResource res;
	private RelativeLayout rl_title;
	private TextView title_tv;
	private ListView pullListView;
	private List<ProductClassfyBean> mList;
	/**
	 * Starts empty, but a launching bundle without a "pid" key makes getString return null here.
	 */
	private String pid = "";
	private String title = "";
	private ClassfyTwoAdapter mTOPAdapter;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_arealist"));
	}

	@Override
	protected void initView() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			pid = b.getString("pid");
			title = b.getString("title");
		}
		pullListView = (ListView) findViewById(res.getViewId("pullListView"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		title_tv.setText(title);
	}

	@Override
	protected void setOnClickListener() {
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 列表某项点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Overwrites this screen's own pid, so after a tap the field holds the child's id
				// rather than the id this screen was opened with.
				pid = mList.get(position).getLinkageid();
				title = mList.get(position).getName();
				is_alert_request_dialog = false;
				nextLevel();
			}
		});
		
	}
	
	private void nextLevel() {
		request = HttpFactory.getProductClassitemsNext(this, this,
				"product_class", pid, "next");
		request.setDebug(true);
	}
	
	@Override
	protected void processLogic() {
		request = HttpFactory.getProductClassitemsNext(this, this,
				"product_class", pid, "list");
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
				// A reply of six characters or fewer leaves mList and the adapter unchanged.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond, ProductClassfyBean.class);
					if (mList.size() > 0) {
						mTOPAdapter = new ClassfyTwoAdapter(mList, this);
						pullListView.setAdapter(mTOPAdapter);
					}
				}
			} else if ("next".equals(threadName)) {
				is_alert_request_dialog = true;
				Intent intent = new Intent();
				if (respond.length() > 6) {
					if (!TextUtils.isEmpty(pid)) {
						intent = new Intent(this,
								ClassfyNextActivity.class);
					} 
				} else {
					// Cleared only on the path that leaves the category chain for ProductActivity.
					Constant.fromTab = false;
					intent = new Intent(this,
							ProductActivity.class);
				}
				intent.putExtra("pid", pid);
				intent.putExtra("catid", pid);
				intent.putExtra("title", title);
				this.startActivity(intent);
			}
		
		}
	}
}

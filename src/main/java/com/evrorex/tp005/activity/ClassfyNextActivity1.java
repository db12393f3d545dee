/*
 * Handles the second and deeper levels of the news category tree. It takes catid, title and
 * modelid from the intent, requests the top_menu children of that catid with the tag "list", and
 * shows them with ClassAdapter. If the reply parses to an empty list, the screen goes straight to
 * CategoryListActivity with its current values. A tap stores the row's catid, catname and modelid
 * and requests that row's children with the tag "next". A reply longer than six characters with a
 * non-empty id opens another instance of this screen. A shorter reply clears Constant.fromTab and
 * opens CategoryListActivity.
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
import com.evrorex.tp005.adapter.ClassAdapter;
import com.evrorex.tp005.adapter.ClassfyTwoAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

public class ClassfyNextActivity1 extends BaseActivity {
	private MCResource res;
	private RelativeLayout rl_title;
	private TextView title_tv;
	private ListView pullListView;
	private List<ProductClassfyBean> mList;
	private List<ClassBean> list;
	private String pid = "";
	private String title = "";
	private String moid = "";
	private ClassfyTwoAdapter mTOPAdapter;
	private ClassAdapter adapter;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_arealist"));
	}

	@Override
	protected void initView() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Read under "catid", the extra name that both ClassfyActivity1 and this class put on
			// the intent.
			pid = b.getString("catid");
			title = b.getString("title");
			moid = b.getString("modelid");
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
				// Reads the instance field list, which only a "list" reply longer than six
				// characters fills.
				pid = list.get(position).getCatid();
				title = list.get(position).getCatname();
				moid = list.get(position).getModelid();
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
		request = HttpFactory.getClassifyitems(this, this,
				"top_menu", pid, "list");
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
				// A reply of six characters or fewer neither binds rows nor forwards, so the
				// screen stays empty.
				if (respond.length() > 6) {
					list = JSON.parseArray(respond, ClassBean.class);
					if (list.size() > 0) {
						adapter = new ClassAdapter(list, this);
						pullListView.setAdapter(adapter);
					} else {
						Intent intent = new Intent(this,
								CategoryListActivity.class);
						intent.putExtra("catid", pid);
						intent.putExtra("modelid", moid);
						intent.putExtra("title", title);
						this.startActivity(intent);
					}
				}
			} else if ("next".equals(threadName)) {
				is_alert_request_dialog = true;
				Intent intent = new Intent();
				if (respond.length() > 6) {
					if (!TextUtils.isEmpty(pid)) {
						intent = new Intent(this,
								ClassfyNextActivity1.class);
					} 
				} else {
					Constant.fromTab = false;
					intent = new Intent(this,
							CategoryListActivity.class);
				}
				intent.putExtra("catid", pid);
				intent.putExtra("modelid", moid);
				intent.putExtra("title", title);
				this.startActivity(intent);
			}
		
		}
	}
}

/*
 * Lists regions fetched from the server and opens the tea-culture screen for the region that is
 * tapped. processLogic starts the request. onFinish replaces areaList with the parsed array and
 * binds it through a new CompanyAdapter. The click handler reads from that same areaList field, so
 * positions line up with the rows last shown.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CompanyAdapter;
import com.evrorex.tp005.bean.AreaBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends BaseActivity {
	private ListView pullListView;
	private List<AreaBean> areaList = new ArrayList<AreaBean>();
	private CompanyAdapter mAreaAdapter;
	private RelativeLayout rl_title;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_arealist"));
	}

	@Override
	protected void initView() {
		pullListView = (ListView) findViewById(res.getViewId("pullListView"));
		rl_title = (RelativeLayout) findViewById(res.getViewId("rl_title"));
		// The title bar in this layout is hidden for this screen.
		rl_title.setVisibility(View.GONE);
	}

	@Override
	protected void setOnClickListener() {
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// This is a plain ListView with no header row, so the clicked position indexes
				// areaList directly.
				AreaBean bean = areaList.get(position);
				Intent intent = new Intent(AreaListActivity.this,
						TeaCultureActivity.class);
				intent.putExtra("area", bean.getArea());
				startActivity(intent);
			}

		});
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getAreaJoin(this, this, "area_join", "area");
		request.setDebug(true);

	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// Each reply replaces the list field and builds a new adapter instead of updating the
			// old one.
			areaList = JSON.parseArray(respond, AreaBean.class);
			mAreaAdapter = new CompanyAdapter(this, 1, areaList);
			pullListView.setAdapter(mAreaAdapter);
		}
	}
}

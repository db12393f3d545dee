/*
 * Lists companies and opens one. initView reads an "area" extra for the title, processLogic
 * requests the company list, and onFinish parses the reply into mList and binds it through a
 * CompanyAdapter. Tapping a row passes that row's CompanyBean to CompanyDetailActivity. mList is
 * the same list the adapter shows, so a row position indexes it directly, and no rows exist to tap
 * before a reply has set it.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CompanyAdapter;
import com.evrorex.tp005.bean.CompanyBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

/**
 *先选择区域然后列出公司
 *
 */

public class CompanyListActivity1 extends BaseActivity {

    private MCResource res;
    private ListView lv_company;
    private TextView titleTV;

    private List<CompanyBean> mList;
    /**
     * Holds the extra's value only for the title; it is not sent with the list request.
     */
    private String area = "";

    @Override
    protected void setContentView() {
        res = MCResource.getInstance(this);
        setContentView(res.getLayoutId("activity_companylist"));
    }

    @Override
    protected void initView() {
        lv_company = (ListView) findViewById(res.getViewId("lv_company"));
        titleTV = (TextView) findViewById(res.getViewId("titleTV"));
        
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
        	area = bundle.getString("area");
        	titleTV.setText(area);
        }
    }

    @Override
    protected void setOnClickListener() {
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent();
				i.setClass(CompanyListActivity1.this, CompanyDetailActivity.class);
				// CompanyDetailActivity reads the "company" key back with getSerializableExtra and
				// casts it, so CompanyBean must stay Serializable.
				i.putExtra("company", mList.get(position));
				startActivity(i);
			}
        	
        });
    }

    @Override
    protected void processLogic() {
        request = HttpFactory.getCompanyList(this,this,"company_list","company");
        request.setDebug(true);
    }

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
        super.onFinish(success, respond, threadName);
        if(success){
        	// Replies of six characters or fewer are skipped, so the list keeps whatever adapter
        	// it already had, or none.
        	if(respond.length() > 6){
				mList = JSON.parseArray(respond, CompanyBean.class);
				
				// A new adapter is built on every reply instead of updating an earlier one.
				CompanyAdapter mCompanyAdapter = new CompanyAdapter(this,mList,false);
				lv_company.setAdapter(mCompanyAdapter);
        	}
        }
	}
	
	public void goBack(View v){
		finish();
	}
}

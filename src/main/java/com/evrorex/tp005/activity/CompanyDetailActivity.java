/*
 * Shows one company's contact details: initView takes the CompanyBean passed as the "company"
 * extra and uses its user id and name, processLogic asks the server for that user's details, and
 * onFinish fills the text views from the reply. setContentView must run before initView, because
 * initView looks up every view through the res it sets.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CompanyBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

/**
 * 公司详情
 */
  
public class CompanyDetailActivity extends BaseActivity {

    private MCResource res;
    private TextView gsdz,lxr,lxdh,area,c_name,gsjj,titleTV;
    
    private List<CompanyBean> mList;
    private CompanyBean bean;
    /**
     * Stays "" when no company extra arrives, and that empty id is then sent with the details
     * request.
     */
    private String userId = "";

    @Override
    protected void setContentView() {
        res = MCResource.getInstance(this);
        setContentView(res.getLayoutId("activity_company"));
    }

    @Override
    protected void initView() {
        titleTV = (TextView) findViewById(res.getViewId("titleTV"));
        gsdz = (TextView) findViewById(res.getViewId("gsdz"));
        lxdh = (TextView) findViewById(res.getViewId("lxdh"));
        lxr = (TextView) findViewById(res.getViewId("lxr"));
        area = (TextView) findViewById(res.getViewId("area"));
        c_name = (TextView) findViewById(res.getViewId("c_name"));
        gsjj = (TextView) findViewById(res.getViewId("gsjj"));
        
        bean = (CompanyBean) getIntent().getSerializableExtra("company");
        
        if(bean != null){
        	userId = bean.getUserid();
        	titleTV.setText(bean.getC_name());
        }
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected void processLogic() {
    	request = HttpFactory.getAreaJoinInfo(this, this,"area_join_userinfo",userId,"details");
        request.setDebug(true);
    }

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// Replies of six characters or fewer are treated as carrying no company and leave the
			// views unchanged.
			if (respond.length() > 6) {
				 mList = JSON.parseArray(respond, CompanyBean.class);
				 // Only the first element of the parsed array is shown; this local bean shadows
				 // the field, which still holds the company from the intent.
				 CompanyBean bean = mList.get(0);
				 
				 gsdz.setText(bean.getGsdz());
				 lxdh.setText(bean.getLxdh());
				 lxr.setText(bean.getLxr());
				 area.setText(bean.getArea());
				 c_name.setText(bean.getC_name());
				 // Eight leading spaces indent the start of the introduction text.
				 gsjj.setText("        " + bean.getGsjj());
			}
		}
	}
	
	public void goBack(View v){
		finish();
	}

}

/*
 * Shows a list of recommended apps fetched from the server. The layout and list view are looked up
 * by name through MCResource. processLogic starts a "recommend" request, and onFinish turns the
 * JSON array reply into RecommendBean items for a RecommendAdapter. res is set in setContentView
 * and read in initView, so that order is required.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.RecommendAdapter;
import com.evrorex.tp005.bean.RecommendBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

/**
 * 应用推荐界面
 *
 */
public class RecommendApp extends BaseActivity {

    private ListView mListView;
    private List<RecommendBean> mList;
    private RecommendAdapter mAdapter;

    private MCResource res;

    @Override
    protected void setContentView() {
           res=MCResource.getInstance(this);
           setContentView(res.getLayoutId("activity_recommendapp"));
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(res.getViewId("lv_recommendapp"));
    }

    @Override
    protected void setOnClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
    }

    @Override
    protected void processLogic() {
        // The reply is handled in onFinish below, and the list stays empty until then.
        request = HttpFactory.getRecommend(this, this, "recommend", "");
        request.setDebug(true);
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        super.onFinish(success, respond, threadName);
        if (success) {
                // respond must be a JSON array whose elements map to RecommendBean. Each
                // successful reply builds a new adapter that replaces the earlier one, and a
                // failed reply leaves the list as it was.
                mList = JSON.parseArray(respond, RecommendBean.class);
                mAdapter = new RecommendAdapter(this, mList);
                mListView.setAdapter(mAdapter);
        }
    }

    public void goBack(View v) {
        finish();
    }

}

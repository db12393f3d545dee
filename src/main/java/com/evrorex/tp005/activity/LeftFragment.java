/*
 * Side menu fragment. It shows the app name and wires its rows to open area, category, member and
 * product screens, or to call the number held in Constant.tel. processLogic issues three requests
 * tagged "ad1", "tel" and "menu". onFinish dispatches on that tag: the ad URL is loaded into a
 * WebView, the phone number is stored and displayed, and the category list is stored in the static
 * list and Constant.mTopList for the ListView and its item clicks.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseFragment;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassAdapter;
import com.evrorex.tp005.bean.AdBean;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftFragment extends BaseFragment {
	private ClassAdapter adapter;
	/**
	 * Static and public; it is replaced on each "menu" reply, and item clicks read it by position.
	 */
	public static List<ClassBean> list ; 
	private MCResource res;
	private DisplayImageOptions options;
	private TextView name_tv;
	private RelativeLayout ymhphone;
	private LinearLayout displayAllSite,xinwenfenlei,zhuixinghuiyuan,goProductList;
	private WebView mIvAd;
	
	private FrameLayout mAd;
	private Button mClearAd;
	private AdBean ab;
	private ListView lv;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		res = MCResource.getInstance(getActivity());
		view=inflater.inflate(res.getLayoutId("main_left_fragment"),container,false);
		name_tv=(TextView) view.findViewById(res.getViewId("textView1"));
		name_tv.setText(Constant.appName);
		
		
		// Uses the "ymhad" drawable as stub, failure and empty-URI image, with memory and disc
		// caching and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.showStubImage(res.getDrawableId("ymhad"))
		.showImageOnFail(res.getDrawableId("ymhad"))
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(res.getDrawableId("ymhad"))
		.cacheInMemory(true)
		.cacheOnDisc(true)	
		.displayer(new FadeInBitmapDisplayer(300))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		return view;
	}

	@Override
	protected void initView() {
		mAd = (FrameLayout) view.findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) view.findViewById(res.getViewId("btn_right_clearad"));
		mIvAd = (WebView) view.findViewById(res.getViewId("iv_ad"));
		// JavaScript is enabled so the ad page loaded from the "ad1" reply can run scripts.
		mIvAd.getSettings().setJavaScriptEnabled(true);
		ymhphone=(RelativeLayout) view.findViewById(res.getViewId("ymhphone"));
		//全部地区
		displayAllSite=(LinearLayout) view.findViewById(res.getViewId("displayAllSite"));
		//新闻分类
		xinwenfenlei=(LinearLayout) view.findViewById(res.getViewId("xinwenfenlei"));
		//最新会员
		zhuixinghuiyuan=(LinearLayout) view.findViewById(res.getViewId("zhuixinghuiyuan"));
		goProductList=(LinearLayout) view.findViewById(res.getViewId("goProductList"));	
		lv=(ListView) view.findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
		mClearAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides only the ad container; a later "ad1" reply with a URL makes it visible
				// again.
				mAd.setVisibility(View.GONE);
			}
		});
		
		mIvAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 广告点击不做处理
			}
		});
		
		ymhphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly, which needs the CALL_PHONE permission; the
				// number is whatever Constant.tel holds at tap time, set by the "tel" reply.
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:"+ Constant.tel)));
			}
		});
		displayAllSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent();
				intent.setClass(getActivity(), AreaListActivity.class);
				startActivity(intent);
			}
		});
		xinwenfenlei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ClassfyActivity1.class);
				startActivity(intent);
				
			}
		});
		zhuixinghuiyuan.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), CompanyListActivity1.class);
						// The member list screen is opened with a fixed "area" value of "最新会员".
						intent.putExtra("area", "最新会员");
						startActivity(intent);
						
					}
		});
		goProductList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sets the static Constant.fromTab flag to false before ProductActivity starts.
				Constant.fromTab = false;
				intent.setClass(getActivity(), ProductActivity.class);
				startActivity(intent);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				ClassBean bean;
				// Reads the static list filled by the "menu" reply; catid, modelid and catname are
				// passed as "catid", "modelid" and "title".
				bean = list.get(position);
				Intent intent = new Intent(getActivity(), CategoryListActivity.class);
				intent.putExtra("catid", bean.getCatid());
				intent.putExtra("modelid", bean.getModelid());
				intent.putExtra("title", bean.getCatname());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// Each assignment replaces the previous reference in request, so only the last request is
		// kept; the replies are told apart by the tags "ad1", "tel" and "menu".
		request=HttpFactory.getAd(getActivity(), this, "ad_new", "1", "ad1");
		request.setDebug(true);
		request=HttpFactory.getTel(getActivity(), this, "tel", "tel");
		request.setDebug(true);
		request=HttpFactory.getIndexClassitems(getActivity(), this, "top_menu", "menu");
		request.setDebug(true);
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("ad1".equals(threadName)) {
				// Replies of six characters or fewer count as empty and hide the ad; for example,
				// "[]" or "null" hide it without being parsed.
				if (respond.length() > 6) {
					ab = JSON.parseObject(respond, AdBean.class);
					String url = ab.getAd();
					// A null or empty ad URL hides the container instead of loading a blank page.
					if (url == null || url.equals("")) {
						mAd.setVisibility(View.GONE);
					} else {
						mIvAd.loadUrl(url);
						mAd.setVisibility(View.VISIBLE);
					}
				} else {
					mAd.setVisibility(View.GONE);
				}
			} else if ("tel".equals(threadName)) {
				try {
					// optString yields "" when the key is absent, so Constant.tel and textView2
					// then become empty.
					Constant.tel=new JSONObject(respond).optString("tel");
					TextView t = (TextView) view.findViewById(res.getViewId("textView2"));
					t.setText(Constant.tel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("menu".equals(threadName)) {
				// Starts from an empty list, so a short reply leaves list empty rather than null
				// and the size check below stays valid.
				list = new ArrayList<ClassBean>();
				if (respond.length() > 6)
					list = JSON.parseArray(respond, ClassBean.class);
				if (list.size() > 0) {
					// The adapter is set only when entries arrived; the list is also shared
					// through Constant.mTopList.
					Constant.mTopList = list;
					adapter = new ClassAdapter(list, getActivity());
					lv.setAdapter(adapter);
				}	
			}
		}
	}

}

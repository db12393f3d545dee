/*
 * Builds the side panel of the main screen: it inflates its layout by resource name through
 * MCResource, binds the panel views and sends each tap to another screen, a confirm-then-call
 * dialog, the messaging app or a QR scanner. processLogic fires two requests, an ad lookup and a
 * phone-number lookup, each tagged with a name, and onFinish tells the replies apart by that tag.
 * The ad reply decides whether the ad frame shows. The phone reply is stored in Constant.tel,
 * which the call button reads when tapped, so a tap before that reply uses whatever Constant.tel
 * already held.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseFragment;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AdBean;
import com.evrorex.tp005.bean.AnouncementBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightFragment extends BaseFragment {

	/**
	 * Resolves layout, view and drawable ids by name; it is set in setConentView and used by
	 * initView, so setConentView has to run first.
	 */
	private MCResource res;
	private TextView name_tv;
	private ImageView mPhoto;
	private TextView mLoginStatus;
	private TextView mUserIntergration;
	private LinearLayout mSet;// 设置
	/**
	 * Image-loading settings built once in setConentView; options styles the ad picture.
	 */
	private DisplayImageOptions options, option2;
	private Intent it;
    /**
     * Last parsed ad reply; its picture URL is also copied into the static Constant.adimgurl.
     */
    private AdBean ab;
    private LinearLayout erweima;
	private FrameLayout mAd;//广告页面
	private Button mClearAd;
	private ImageView mIvAd;
	private LinearLayout ll_personcenter;
	private ScrollView sl_item;
	/**
	 * Ad position id sent with the ad request; fixed at "1".
	 */
	private String aid = "1";

	/**
	 * Announcement list parsed from an "anouncement" reply; only the first three titles are shown.
	 */
	private List<AnouncementBean> abList;
	private  TextView anounce_1,anounce_2,anounce_3;
	private LinearLayout mlayAnounment, mlayCollection, mlayShopcar, jifenhuangou, yijiantel, orderlist,note;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		res = MCResource.getInstance(getActivity());
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		view = inflater.inflate(res.getLayoutId("main_right_fragment"), container, false);
		name_tv = (TextView) view.findViewById(res.getViewId("name_tv"));
		name_tv.setText(Constant.appName);

		// Loading, failed and empty URLs all show the same drawable; images are cached in memory
		// and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("ymhad"))
				.showImageOnFail(res.getDrawableId("ymhad")).imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhad")).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		
		option2 = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("ymhheadimage"))
				.showImageOnFail(res.getDrawableId("ymhheadimage")).imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhheadimage")).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		return view;
	}

	@Override
	protected void initView() {
		mLoginStatus = (TextView) view.findViewById(res.getViewId("tv_right_login_status"));
		mUserIntergration = (TextView) view.findViewById(res.getViewId("tv_right_user_intergration"));
		mSet = (LinearLayout) view.findViewById(res.getViewId("ll_right_set"));
		mPhoto = (ImageView) view.findViewById(res.getViewId("ib_right_frag_photo"));
		mAd = (FrameLayout) view.findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) view.findViewById(res.getViewId("btn_right_clearad"));
		mIvAd = (ImageView) view.findViewById(res.getViewId("iv_ad"));

		anounce_1 = (TextView) view.findViewById(res.getViewId("tv_anouncement_1"));
		anounce_2 = (TextView) view.findViewById(res.getViewId("tv_anouncement_2"));
		anounce_3 = (TextView) view.findViewById(res.getViewId("tv_anouncement_3"));

		mlayAnounment = (LinearLayout) view.findViewById(res.getViewId("ll_anouncement"));
		mlayCollection = (LinearLayout) view.findViewById(res.getViewId("ll_collection"));
		mlayShopcar = (LinearLayout) view.findViewById(res.getViewId("ll_shopcar"));
		jifenhuangou = (LinearLayout) view.findViewById(res.getViewId("jifenhuangou"));
		yijiantel = (LinearLayout) view.findViewById(res.getViewId("yijiantel"));
		orderlist = (LinearLayout) view.findViewById(res.getViewId("orderlist"));
		erweima=(LinearLayout) view.findViewById(res.getViewId("erweima"));
		note = (LinearLayout) view.findViewById(res.getViewId("note"));
		ll_personcenter= (LinearLayout) view.findViewById(res.getViewId("ll_personcenter"));
		sl_item=(ScrollView) view.findViewById(res.getViewId("sl_item"));
		
		
	}

	@Override
	protected void setOnClickListener() {
		// The fragment itself is the listener, and onClick tells the views apart by reference.
		mClearAd.setOnClickListener(this);
		mlayCollection.setOnClickListener(this);
		mlayShopcar.setOnClickListener(this);
		orderlist.setOnClickListener(this);
		ll_personcenter.setOnClickListener(this);
		mSet.setOnClickListener(this);
		yijiantel.setOnClickListener(this);
		note.setOnClickListener(this);
		erweima.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compared by reference against the views bound in initView; a view with no match does
		// nothing.
		if (v == mClearAd) {
			// Only the frame is hidden; a later ad reply with a picture URL makes it visible
			// again.
			mAd.setVisibility(View.GONE);
		} else if (v == mlayCollection) {
			startActivity(new Intent(getActivity(), CollectionActivity.class));
		} else if (v == mlayShopcar) {
			startActivity(new Intent(getActivity(), ShopCar.class));
		} else if (v == orderlist) {
			startActivity(new Intent(getActivity(), OrderListActivity.class));
		} else if (v == ll_personcenter) {
			startActivity(new Intent(getActivity(), UserCenterActivity.class));
		} else if (v == mSet) {
			startActivity(new Intent(getActivity(), MoreActivity.class));
		} else if (v == yijiantel) {
			// 一键拨号: 问过再拨打
			ToolUtils.showInfoDialog(getActivity(), "是否拨打:" + Constant.tel, "温馨提示:", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs only after the user confirms. ACTION_CALL dials at once rather than
					// opening the dialer, and Android requires the CALL_PHONE permission for it.
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.tel)));
				}
			}, "取消", null);
		} else if (v == note) {
			// Opens the messaging app by the SMS directory MIME type, with no recipient set.
			startActivity(new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"));
		} else if (v == erweima) {
			// Opens the QR scanner with request code 0.
			startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
		}
	}

	@Override
	protected void processLogic() {
		// The last argument ("ad", "tel") comes back as threadName in onFinish, which is how the
		// two replies are told apart; request is overwritten, so afterwards it refers only to the
		// tel request.
		request = HttpFactory.getAd(getActivity(), this, "ad_new", aid, "ad");
		request.setDebug(true);
		request = HttpFactory.getTel(getActivity(), this, "tel", "tel");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// The base handling runs first, also for failures; on failure nothing below changes, so
		// the ad frame keeps its current state.
		super.onFinish(success, respond, threadName);
		if (success) {

            if ("ad".equals(threadName)) {
                // Treats null, the text "null", an empty array and an empty string as no ad; for
                // example, a reply of "[]" hides the frame.
                if (respond != null && !respond.equals("null") && !respond.equals("[]") && !respond.equals("")) {
                    ab = JSON.parseObject(respond, AdBean.class);
                    Log.e("ab.getPicurl() ---- ----", ab.getPicurl() + "4567890");
                    // Copied before the URL check, so an ad with an empty picture still overwrites
                    // any earlier Constant.adimgurl.
                    Constant.adimgurl = ab.getPicurl();
                    String url = ab.getPicurl();
                    Log.d("", url + "-------" + url);
                    if(url!= null && !url.equals("")){
                        // Loading is asynchronous: the frame is shown right away and displays the
                        // stub drawable until the picture arrives.
                        IApplication.getInstance().imageLoader.displayImage(url, mIvAd, options);
                        mAd.setVisibility(View.VISIBLE);
                    }else{
                        mAd.setVisibility(View.GONE);
                        // With the ad hidden, the scroll view gets match-parent width and
                        // wrap-content height.
                        sl_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }else{
                    mAd.setVisibility(View.GONE);
                    sl_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            }else if("anouncement".equals(threadName)){
                // Up to three titles fill the three text views in order, and an empty title
                // becomes an empty string. With one entry only anounce_1 changes; the other two
                // keep their previous text.
                abList = JSON.parseArray(respond , AnouncementBean.class);
                if(abList.size() > 0){
                    anounce_1.setText(TextUtils.isEmpty(abList.get(0).getTitle()) ? "":abList.get(0).getTitle());
                    if(abList.size() > 1){
                        anounce_2.setText(TextUtils.isEmpty(abList.get(1).getTitle()) ? "":abList.get(1).getTitle());
                    }
                    if(abList.size() > 2){
                        anounce_3.setText(TextUtils.isEmpty(abList.get(2).getTitle()) ? "":abList.get(2).getTitle());
                    }
                }
            }else if("tel".equals(threadName)){

                    try {
                        // The reply is read as a JSON object. optString gives an empty string when
                        // the "tel" key is missing, and a parse failure leaves Constant.tel
                        // unchanged.
                        JSONObject jo = new JSONObject(respond);
                        Constant.tel = jo.optString("tel");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

		}
	}

}

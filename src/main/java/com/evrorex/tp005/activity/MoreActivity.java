/*
 * Builds the more/settings screen, where most public handlers take a View and either open another
 * activity or show a toast. Two actions reach the server: the version check and the contact number
 * lookup. Both replies come back through onFinish, told apart by the thread name passed to
 * HttpFactory. The login state is read once in initView and later decides what logout does. The
 * contact number is kept in Constant.tel, so after it is set, phone() shows the dialog without
 * another request.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多
 * 
 */
public class MoreActivity extends BaseActivity {

	private Intent mIntent;
	private FrameLayout mAd;
	private Button mClearAd;
	private ImageView mIvAd;
	/**
	 * Snapshot of the stored login flag taken in initView; logout acts on this value, not on a
	 * fresh read.
	 */
	private boolean isLogion;
	private TextView tv_log;
	private DisplayImageOptions options;// 显示图像设置
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_set"));
		// The stub, failure and empty-URL cases all show the same placeholder drawable. Images are
		// cached in memory and on disc and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showStubImage(res.getDrawableId("ymhad"))
		.showImageOnFail(res.getDrawableId("ymhad"))
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(res.getDrawableId("ymhad")).cacheInMemory(true)
		.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initView() {
		tv_log = (TextView) findViewById(res.getViewId("tv_log"));
		isLogion = IApplication.getInstance().getBooleanValue("isLogion");
		if (isLogion) {
			tv_log.setText("退出登录");
		} else {
			tv_log.setText("登录");
		}

		mIvAd = (ImageView) findViewById(res.getViewId("iv_ad"));
		mAd = (FrameLayout) findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) findViewById(res.getViewId("btn_right_clearad"));
		// With no ad URL the banner frame is hidden, though displayImage is still called below
		// with the empty value.
		if (TextUtils.isEmpty(Constant.adimgurl)) {
			mAd.setVisibility(View.GONE);
		}
		IApplication.getInstance().imageLoader.displayImage(Constant.adimgurl, mIvAd, options);
	}

	@Override
	protected void setOnClickListener() {
		mClearAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the ad only hides the frame on this screen instance; nothing is saved,
				// so it shows again the next time initView runs with a non-empty URL.
				mAd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("version".equals(threadName)) {

				if (!TextUtils.isEmpty(respond)) {
					// The reply is compared exactly with version(). Any difference, older or
					// newer, shows the new-version toast with the reply appended. An empty reply
					// shows nothing.
					alertToast(respond.equals(version()) ? "已是最新版本" : "发现新版本" + respond);
				}
			} else if ("tel".equals(threadName)) {
				try {
					// optString gives an empty string when the key is absent, so a reply without
					// "tel" ends in the no-contact toast. A reply that is not a JSON object ends
					// the same way, and Constant.tel then keeps its previous value.
					Constant.tel = new JSONObject(respond).optString("tel");
					if (!TextUtils.isEmpty(Constant.tel)) {
						isPhone();
					} else {
						alertToast("暂无联系方式");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					alertToast("暂无联系方式");
				}
			}
		}
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void goBack(View v) {
		finish();
	}
	/**
	 * 推送设置
	 * 
	 * @param v
	 */
	public void setPush(View v) {
		alertToast("功能暂未开放");
	}

	/**
	 * 离线设置
	 * 
	 * @param v
	 */
	public void setOffLine(View v) {
		alertToast("离线");
	}

	/**
	 * wifi条件下载
	 * 
	 * @param v
	 */
	public void approveDownloadOnWifi(View v) {
		alertToast("wifi");
	}
	/**
	 * 清除缓存
	 * 
	 * @param v
	 */
	public void clearCache(View v) {
		// Clears both the memory and disc caches of the shared image loader, which also holds the
		// ad image shown on this screen.
		IApplication.getInstance().imageLoader.clearMemoryCache();
		IApplication.getInstance().imageLoader.clearDiscCache();
		alertToast("缓存已清空");
	}

	/**
	 * 推荐手机客户端
	 * 
	 * @param v
	 */
	public void recommendApp(View v) {
		mIntent = new Intent(this, RecommendApp.class);
		startActivity(mIntent);
	}

	/**
	 * 反馈意见
	 * 
	 * @param v
	 */
	public void feedbackAdvise(View v) {
		mIntent = new Intent(this, AdviceFedback.class);
		startActivity(mIntent);
	}

	/**
	 * 联系我们
	 * 
	 * @param v
	 */
	public void phone(View v) {
		// Uses the cached number when present; otherwise it asks the server, and the dialog opens
		// from onFinish once the number arrives.
		if (!TextUtils.isEmpty(Constant.tel)) {
			isPhone();
		} else {
			request = HttpFactory.getTel(this, this, "tel", "tel");
			request.setDebug(true);
		}
	}

	/**
	 * 打电话
	 * 
	 */
	private void isPhone() {
		ToolUtils.showInfoDialog(MoreActivity.this, "是否拨打:" + Constant.tel, "温馨提示:", "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// ACTION_CALL dials at once without showing the dialer, and Android requires the
				// CALL_PHONE permission for it.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ Constant.tel)));
				dialog.dismiss();
			}

		}, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 打开短信
	 * 
	 * @param v
	 */
	public void goNote(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the messaging app by MIME type, with no recipient or text filled in.
		intent.setType("vnd.android-dir/mms-sms");
		this.startActivity(intent);
	}

	/**
	 * 子/分公司管理
	 * 
	 * @param v
	 */
	public void filialeManage(View v) {

		Intent mIntent = new Intent(this, FilialeManageActivity.class);
		startActivity(mIntent);
	}

	/**
	 * 检测版本更新
	 * 
	 * @param v
	 */
	public void update(View v) {
		request = HttpFactory.getNewVersion(this, this, "123", "version");
		request.setDebug(true);
	}

	/**
	 * 区域列表
	 * 
	 * @param v
	 */
	public void area(View v) {
		Intent mIntent = new Intent(this, AreaListActivity.class);
		startActivity(mIntent);

	}

	/**
	 * 扫一扫
	 * 
	 * @param v
	 */
	public void scan(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		// Request code 0 marks the scan result when it is delivered back to this activity.
		startActivityForResult(intent, 0);

	}

	/**
	 * 关于我们
	 * 
	 * @param v
	 */
	public void goAbout(View v) {
		mIntent = new Intent(this, AboutUs.class);
		startActivity(mIntent);
	}

	/**
	 * 注销
	 * 
	 * @param v
	 */
	public void logout(View v) {
		// When logged in, the stored flag, user id, "Integration" value and user bean are cleared
		// and the screen closes. Otherwise the login screen opens and this one closes.
		if (isLogion) {
			IApplication.getInstance().saveValue("isLogion", false);
			IApplication.getInstance().saveValue("userid", "");
			IApplication.getInstance().saveValue("Integration", "");
			IApplication.getInstance().saveValue("userbean", null);
			finish();
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivity(it);
			finish();
		}

	}

}

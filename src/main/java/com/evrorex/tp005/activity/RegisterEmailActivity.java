/*
 * Collects an email, a password and a repeated password, sends them to the server, and also shows
 * an ad in a WebView. processLogic requests the ad with tag "ad2", and register() sends the form
 * with tag "register". onFinish routes the "ad2" reply to the ad frame. Any other reply is treated
 * as a numeric result code and shown as a toast, and success closes the screen.
 */
package com.evrorex.tp005.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AdBean;
import com.evrorex.tp005.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class RegisterEmailActivity extends BaseActivity implements View.OnClickListener {

      private EditText mEmail, mPswd, mRePswd;
      private Button mClearAd;
      private WebView mIvAd;
      private AdBean ab;
      private FrameLayout mAd;
      private MCResource res;
      private DisplayImageOptions options;
    @Override
    protected void setContentView() {
          // res has to be set before initView, which looks up every view through it.
          res=MCResource.getInstance(this);
          setContentView(res.getLayoutId("registeremail"));
        // ad广告
         options = new DisplayImageOptions.Builder()
                .showStubImage(res.getDrawableId("ymhad"))
                .showImageOnFail(res.getDrawableId("ymhad"))
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(res.getDrawableId("ymhad"))
                .cacheInMemory(true)
                .cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    protected void initView() {
        mEmail = (EditText) findViewById(res.getViewId("et_register_email"));
        mPswd = (EditText) findViewById(res.getViewId("et_register_pswd"));
        mRePswd = (EditText) findViewById(res.getViewId("et_register_repswd"));

        mIvAd = (WebView) findViewById(res.getViewId("iv_ad"));
        // Scripts are enabled so that the ad page loaded by URL can run them.
        mIvAd.getSettings().setJavaScriptEnabled(true);
        mAd = (FrameLayout) findViewById(res.getViewId("rl_right_ad"));
        mClearAd = (Button) findViewById(res.getViewId("btn_right_clearad"));
    }

    @Override
    protected void setOnClickListener() {
        mClearAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing hides the whole ad frame, not only the WebView.
                mAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void processLogic() {
        request = HttpFactory.getAd(this, this, "ad_new", "1", "ad2");
        request.setDebug(true);
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        super.onFinish(success, respond, threadName);
        if (success) {
            if ("ad2".equals(threadName)) {
                if (!TextUtils.isEmpty(respond)) {
                    ab =  JSON.parseObject(respond, AdBean.class);
                    // Here the URL comes from getAd, not from the picture URL that
                    // RegisterActivity reads. A non-empty URL also makes the frame visible.
                    String url = ab.getAd();
                    if (url!=null&&!url.equals("")) {
                        mIvAd.loadUrl(url);
                        mAd.setVisibility(View.VISIBLE);
                    }else {
                        mAd.setVisibility(View.GONE);
                    }
                }else {
                    mAd.setVisibility(View.GONE);
                }
            } else {
                // Any reply not tagged "ad2", such as the one for register(), must be a decimal
                // integer string. Each known Constant code maps to a toast, SUCCESS also finishes
                // the screen, and unknown codes show nothing.
                switch (Integer.parseInt(respond)) {
                    case Constant.EMAIL_EXIST:
                        alertToast("邮箱已存在");
                        break;
                    case Constant.NULL_USERNAME:
                        alertToast("用户名为空");
                        break;
                    case Constant.EMAIL_ERROR:
                        alertToast("邮箱错误");
                        break;
                    case Constant.PASSWORD_NOT_SAME:
                        alertToast("两次输入密码不一致");
                        break;
                    case Constant.USERNAME_EXIST:
                        alertToast("用户名已存在");
                        break;
                    case Constant.FAILED:
                        alertToast("注册失败");
                        break;
                    case Constant.SUCCESS:
                        alertToast("注册成功");
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Finishes the screen, and its View parameter fits a layout onClick handler.
     */
    public void goBack(View v) {
        finish();
    }

    /*注册*/
    public void register(View v) {
        // Fields are only trimmed and are not checked locally. Empty or mismatched values are left
        // to the server, whose reply comes back through the codes handled in onFinish.
        String email = mEmail.getText().toString().trim();
        String password = mPswd.getText().toString().trim();
        String repassword = mRePswd.getText().toString().trim();
        // The "register" tag sends the reply to the non-ad branch of onFinish.
        request = HttpFactory.Register(this, this, email, password, repassword, "register");
        request.setDebug(true);
    }
}

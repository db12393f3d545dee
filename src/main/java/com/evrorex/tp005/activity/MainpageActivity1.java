/*
 * Builds a home screen that fills an auto-scrolling image banner, a category grid and two product
 * grids from server responses, and routes many buttons to other screens. processLogic starts three
 * requests, and each one carries a tag. onFinish receives every response with its tag and
 * dispatches on it. The "2" response starts up to two further requests, tagged "bottom0" and
 * "bottom1", which fill the two product grids. After the banner is built, a single-thread
 * scheduler advances the page counter every few seconds, and a main-thread Handler applies the new
 * page. The counter is shared between that thread and the page listener, so both touch it under a
 * lock on the activity. The phone number is cached in Constant.tel and fetched on demand.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.MainGridAdapter;
import com.evrorex.tp005.adapter.MainGridViewAdapter;
import com.evrorex.tp005.adapter.MyPagerAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.IndexSiteidBean;
import com.evrorex.tp005.bean.ToolsBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex.tp005.view.MyGridView;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainpageActivity1 extends BaseActivity {

    private EditText et_keyword;
    private ImageLoader imageLoar;
    private DisplayImageOptions options;
    private ViewPager viewPager;
    /**
     * Public static page index; nothing in this class reads or writes it.
     */
    public static int selectedPosition = 0;
    /**
     * One ImageView per banner slide, in slide order; its size is the modulus used by
     * ViewPagerTask.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Indicator buttons, index-aligned with imageViews so a page position picks its dot directly.
     */
    private List<Button> dots = new ArrayList<Button>();
    private ScheduledExecutorService scheduledExecutor;
    private MyPagerAdapter adapter;
    private List<IndexSiteidBean> mSiteiList;
    /**
     * Banner page the scheduler moves to next; written by the scheduler thread and the UI thread,
     * so every write is inside synchronized on the activity.
     */
    private int currentItem = 0;
    /**
     * Page highlighted before the latest selection, so its dot can be reset to the unselected
     * look.
     */
    private int oldPosition = 0;
    private TextView ivTitleName;
    private ImageView ivTitleBtnRigh;
    private ImageView ivTitleBtnRigh1;
    private View inc_serch_title;
    private View inc_main_title;
    private Animation leftIn;
    private Animation leftOut;
    private Animation rightIn;
    private Animation rightOut;
    private MyGridView tools_gv;
    private MainGridAdapter gridAdapter;
    /**
     * Categories shown in tools_gv; the click listener indexes into this list, so it must be
     * replaced together with the grid's adapter.
     */
    private List<ToolsBean> toolsBeans = new ArrayList<ToolsBean>();
    private MyGridView hot_sell_gv;
    private List<CommonListBean> hotSellList = new ArrayList<CommonListBean>();
    private MainGridViewAdapter mGridViewAdapter;
    private MyGridView privilege_gv;
    private List<CommonListBean> privilegeList = new ArrayList<CommonListBean>();
    /**
     * Page number and page size sent with each bottom-grid list request: page 1 with 4 items.
     */
    private int page = 1;
    private int pagesize = 4;
    private String sort = "";
    private LinearLayout bottom_ll;
    private LinearLayout bottom_ll1;
    private TextView bottomtitle_tv;
    private TextView bottomtitle_tv1;
    protected String moid;
    /**
     * Resource lookup used for every layout, view, drawable and animation id here; it is assigned
     * in setContentView, so that method has to run before any other that resolves ids.
     */
    private MCResource res;

    @Override
    protected void setContentView() {
        res = MCResource.getInstance(this);
        setContentView(res.getLayoutId("activity_main1"));
    }

    @Override
    protected void initView() {
        inc_serch_title = findViewById(res.getViewId("inc_serch_title"));
        inc_main_title = findViewById(res.getViewId("inc_main_title"));
        et_keyword = (EditText) findViewById(res.getViewId("et_keyword"));
        ivTitleName = (TextView) findViewById(res.getViewId("ivTitleName"));
        ivTitleName.setText(getString(R.string.app_name));
        ivTitleBtnRigh = (ImageView) findViewById(res.getViewId("ivTitleBtnRigh"));
        ivTitleBtnRigh1 = (ImageView) findViewById(res.getViewId("ivTitleBtnRigh1"));
        ivTitleBtnRigh.setVisibility(View.VISIBLE);
        ivTitleBtnRigh1.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(res.getViewId("vp"));
        tools_gv = (MyGridView) findViewById(res.getViewId("tools_gv"));
        hot_sell_gv = (MyGridView) findViewById(res.getViewId("hot_sell_gv"));
        privilege_gv = (MyGridView) findViewById(res.getViewId("privilege_gv"));
        bottom_ll = (LinearLayout) findViewById(res.getViewId("bottom_ll"));
        bottom_ll1 = (LinearLayout) findViewById(res.getViewId("bottom_ll1"));
        bottom_ll.setVisibility(View.GONE);
        bottom_ll1.setVisibility(View.GONE);
        bottomtitle_tv = (TextView) findViewById(res.getViewId("bottomtitle_tv"));
        bottomtitle_tv1 = (TextView) findViewById(res.getViewId("bottomtitle_tv1"));
        // Initialises the process-wide ImageLoader singleton with default settings before any
        // banner image is requested.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        imageLoar = ImageLoader.getInstance();
        imageLoar.init(config);
        // The same "load" drawable serves as placeholder, failure image and empty-URI image;
        // images are cached in memory and on disk and fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showStubImage(res.getDrawableId("load")).showImageOnFail(res.getDrawableId("load"))
                .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(res.getDrawableId("load")).cacheInMemory(true).cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();


    }

    @Override
    protected void setOnClickListener() {

        tools_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(MainpageActivity1.this, CategoryListActivity.class);
                // The position maps straight into toolsBeans because the adapter was built from
                // that same list.
                mIntent.putExtra("catid", toolsBeans.get(position).getCatid());
                mIntent.putExtra("title", toolsBeans.get(position).getCatname());
                startActivity(mIntent);
            }
        });
        hot_sell_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonListBean bean = hotSellList.get(position);
                Intent intent = new Intent(MainpageActivity1.this, GoodsDetailsActivity.class);
                // The whole CommonListBean goes to the detail screen as the "news" extra, so it
                // must be serialisable as an intent extra.
                intent.putExtra("news", bean);
                startActivity(intent);
            }
        });
        privilege_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonListBean bean = privilegeList.get(position);
                Intent intent = new Intent(MainpageActivity1.this, GoodsDetailsActivity.class);
                intent.putExtra("news", bean);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void processLogic() {
        // Each call reuses the shared request field, so each setDebug applies to the request
        // created just before it. The last argument is the tag that onFinish later dispatches on.
        request = HttpFactory.getSlide(this, this, "index_slide", "slide");
        request.setDebug(true);
        // Two category requests are started with tags "1" and "2"; "1" fills the top grid and "2"
        // supplies the categories for the bottom grids.
        request = HttpFactory.getCategoryByModel(this, this, "get_category_by_model", "1", "1");
        request.setDebug(true);
        //底部产品
        request = HttpFactory.getCategoryByModel(this, this, "get_category_by_model", "2", "2");
        request.setDebug(true);
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        // Failed responses fall through with no branch taken, so the related section keeps its
        // initial state. For example, the bottom layouts stay GONE.
        super.onFinish(success, respond, threadName);
        if (success) {
            if ("slide".equals(threadName)) {
                mSiteiList = new ArrayList<IndexSiteidBean>();
                // Bodies of six characters or fewer are treated as empty and not parsed. For
                // example, a two-character "[]" leaves mSiteiList as the new empty list, so the
                // banner is never built.
                if (respond.length() > 6)
                    mSiteiList = JSON.parseArray(respond, IndexSiteidBean.class);
                if (mSiteiList.size() > 0) {
                    bannerDisplay();
                }
            } else if ("1".equals(threadName)) {
                if (respond.length() > 6) {
                    toolsBeans = JSON.parseArray(respond, ToolsBean.class);
                    if (toolsBeans.size() > 0) {
                        gridAdapter = new MainGridAdapter(toolsBeans, this);
                        tools_gv.setAdapter(gridAdapter);
                    }
                }
            } else if ("2".equals(threadName)) {
                if (respond.length() > 6) {
                    // This local list shadows the field, so the category list behind tools_gv is
                    // left unchanged by this branch.
                    List<ToolsBean> toolsBeans = JSON.parseArray(respond, ToolsBean.class);
                    int size;
                    // The count is capped at two. With 3 categories, size is 2: both titles are
                    // shown and two requests go out, tagged "bottom0" and "bottom1". With 1
                    // category, only the first layout appears and only "bottom0" is requested.
                    if (toolsBeans.size() >= 2) {
                        size = 2;
                    } else {
                        size = toolsBeans.size();
                    }
                    if (size == 2) {
                        bottomtitle_tv.setText(toolsBeans.get(0).getCatname() + "");
                        bottomtitle_tv1.setText(toolsBeans.get(1).getCatname() + "");
                        bottom_ll.setVisibility(View.VISIBLE);
                        bottom_ll1.setVisibility(View.VISIBLE);
                    } else if (size == 1) {
                        bottomtitle_tv.setText(toolsBeans.get(0).getCatname() + "");
                        bottom_ll.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < size; i++) {
                        // The tag is "bottom" plus the loop index, so category 0 feeds hot_sell_gv
                        // and category 1 feeds privilege_gv.
                        request = HttpFactory.getList(this, this, "category", toolsBeans.get(i).getCatid(), "", page + "", pagesize + "", "bottom" + i);
                        request.setDebug(true);
                    }
                }
            } else if ("bottom0".equals(threadName)) {
                if (respond.length() > 6) {
                    // The list field is replaced before the adapter is set, which keeps the click
                    // listener's position lookups in step with what the grid shows.
                    hotSellList = JSON.parseArray(respond, CommonListBean.class);
                    if (hotSellList.size() > 0) {
                        mGridViewAdapter = new MainGridViewAdapter(hotSellList, MainpageActivity1.this);
                        hot_sell_gv.setAdapter(mGridViewAdapter);
                    }
                }
            } else if ("bottom1".equals(threadName)) {
                if (respond.length() > 6) {
                    privilegeList = JSON.parseArray(respond, CommonListBean.class);
                    if (privilegeList.size() > 0) {
                        mGridViewAdapter = new MainGridViewAdapter(privilegeList, MainpageActivity1.this);
                        privilege_gv.setAdapter(mGridViewAdapter);
                    }
                }
            } else if ("tel".equals(threadName)) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(respond);
                    Constant.tel = jo.optString("tel");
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
     * Shows and collects the predefined indicator buttons with ids dot_0, dot_1 and so on, one per
     * slide, in slide order.
     */
    private void appendDot() {
        for (int i = 0; i < mSiteiList.size(); i++) {
            this.findViewById(res.getViewId("dot_" + i)).setVisibility(View.VISIBLE);
            dots.add((Button) this.findViewById(res.getViewId("dot_" + i)));
        }
    }

    /**
     * Creates one ImageView per slide; the image loads asynchronously into it through the shared
     * loader and options.
     */
    private void appendImg() {
        if (mSiteiList.size() > 0) {
            for (int i = 0; i < mSiteiList.size(); i++) {
                ImageView iv0 = new ImageView(this);
                imageLoar.displayImage(mSiteiList.get(i).getPicurl(), iv0, options);
                imageViews.add(iv0);
            }
        }
    }

    /**
     * Runs only when at least one slide was parsed, so imageViews is non-empty by the time the
     * scheduler divides by its size.
     */
    private void bannerDisplay() {
        appendDot();
        appendImg();
        adapter = new MyPagerAdapter(this, imageViews, mSiteiList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the newly selected dot and resets the previous one, then records the
                // new position as the old one for the next change.
                dots.get(position).setBackgroundResource(res.getDrawableId("ymhpass"));
                dots.get(position).setTextColor(Color.parseColor("#02CBFD"));
                dots.get(oldPosition).setBackgroundResource(res.getDrawableId("ymhunpass"));
                dots.get(oldPosition).setTextColor(Color.parseColor("#FFFFFF"));
                // Syncing currentItem with manual swipes means the next automatic step continues
                // from the page the user chose.
                synchronized (MainpageActivity1.this) {
                    currentItem = position;
                }
                oldPosition = position;
            }
        });
        // The first step fires 3 seconds after setup, and each later step 3 seconds after the
        // previous one finishes.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new ViewPagerTask(), 3, 3,
                TimeUnit.SECONDS);
    }

    // Advances the banner one page; the page switch itself runs on the UI thread via handler
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            synchronized (MainpageActivity1.this) {
                // Wraps around at the end. With 3 images, currentItem 2 becomes (2 + 1) % 3 = 0.
                currentItem = (currentItem + 1) % imageViews.size();
            }
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * The Handler is created while the activity object is constructed, so it binds to that
     * thread's looper, the main thread for an activity. The message body is ignored; only the
     * shared currentItem is read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scheduler exists only if the banner was built; shutdown stops further page steps
        // once the activity is gone.
        if (scheduledExecutor != null)
            scheduledExecutor.shutdown();
    }

    public void goRight(View v) {
        Intent mIntent = new Intent(this, NearByActivity.class);
        startActivity(mIntent);
    }

    /**
     * Slides the main title bar out and the search bar in; goSearchCancel does the reverse.
     */
    public void goRight1(View v) {
        leftIn = AnimationUtils.loadAnimation(this,
                res.getAnimId("left_in"));
        leftOut = AnimationUtils.loadAnimation(this,
                res.getAnimId("left_out"));
        inc_main_title.setVisibility(View.GONE);
        inc_main_title.setAnimation(leftOut);
        inc_serch_title.setVisibility(View.VISIBLE);
        inc_serch_title.setAnimation(leftIn);
    }

    public void goSearchCancel(View v) {
        rightIn = AnimationUtils.loadAnimation(this,
                res.getAnimId("right_in"));
        rightOut = AnimationUtils.loadAnimation(this,
                res.getAnimId("right_out"));
        inc_serch_title.setVisibility(View.GONE);
        inc_serch_title.setAnimation(rightOut);
        inc_main_title.setVisibility(View.VISIBLE);
        inc_main_title.setAnimation(rightIn);
        // Clears the typed keyword so a reopened search bar starts empty.
        et_keyword.setText("");
    }

    public void scan(View v) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        // Launches the scanner with request code 0.
        startActivityForResult(intent, 0);
    }

    public void yaoYiYao(View v) {
        Intent mIntent = new Intent(this, YaoYiYaoActivity.class);
        startActivity(mIntent);
    }

    public void phone(View v) {
        // Reuses a number cached by an earlier fetch; otherwise it requests one, and the "tel"
        // branch of onFinish continues the flow.
        if (!TextUtils.isEmpty(Constant.tel)) {
            isPhone();
        } else {
            request = HttpFactory.getTel(this, this, "tel", "tel");
            request.setDebug(true);
        }
    }

    private void isPhone() {
        // Asks for confirmation first. Only the positive button places the call, an ACTION_CALL
        // intent on a tel: URI built from the cached number.
        ToolUtils.showInfoDialog(this, "是否拨打:" + Constant.tel, "温馨提示:", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //拨打电话
                MainpageActivity1.this.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.tel)));
                dialog.dismiss();

            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void goNote(View v) {
        // Opens the messaging app through its directory MIME type rather than a specific
        // recipient.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }

    /**
     * This and the following category buttons open the same list screen as the category grid, each
     * with a fixed catid and title instead of values from the server.
     */
    public void newProduct(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "217");
        mIntent.putExtra("title", "新品上架");
        startActivity(mIntent);
    }

    public void brand(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "218");
        mIntent.putExtra("title", "品牌推荐");
        startActivity(mIntent);
    }

    public void teaProducts(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "219");
        mIntent.putExtra("title", "茶品推荐");
        startActivity(mIntent);
    }

    public void popularity(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "220");
        mIntent.putExtra("title", "人气商品");
        startActivity(mIntent);
    }

    public void puerTea(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "224");
        mIntent.putExtra("title", "普洱茶");
        startActivity(mIntent);
    }

    public void teaSet(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "221");
        mIntent.putExtra("title", "茶具");
        startActivity(mIntent);
    }

    public void hotSell(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "222");
        mIntent.putExtra("title", "热销品");
        startActivity(mIntent);
    }

    public void privilege(View v) {
        Intent mIntent = new Intent(this, CategoryListActivity.class);
        mIntent.putExtra("catid", "223");
        mIntent.putExtra("title", "优惠购");
        startActivity(mIntent);
    }

    public void search(View v) {
        // Trims the text and then removes every remaining space, so "  red tea " becomes "redtea".
        // Input made only of spaces counts as empty and shows the toast.
        String keyword = et_keyword.getText().toString().trim().replaceAll(" ", "");
        if (!TextUtils.isEmpty(keyword)) {
            Intent mIntent = new Intent(this, SearchActivity.class);
            mIntent.putExtra("key", keyword);
            startActivity(mIntent);
            // Clears the field after launching, so returning to this screen shows an empty search
            // box.
            et_keyword.setText("");
        } else {
            alertToast("请输入关键字");
        }
    }

    public void shopCar(View v) {
        Intent mIntent = new Intent(this, ShopCar.class);
        startActivity(mIntent);
    }

    public void area(View v) {
        Intent mIntent = new Intent(this, AreaListActivity.class);
        startActivity(mIntent);
    }

    public void idear(View v) {
        Intent mIntent = new Intent(this, AdviceFedback.class);
        startActivity(mIntent);
    }

    public void clearCache(View v) {
        // Clears both the memory and disk caches of the shared ImageLoader singleton. Banner
        // images already on screen stay visible, but later loads fetch again.
        imageLoar.clearMemoryCache();
        imageLoar.clearDiscCache();
        alertToast("缓存已清空");
    }

    public void filialeManage(View v) {
        Intent mIntent = new Intent(this, FilialeManageActivity.class);
        startActivity(mIntent);
    }

    public void nearBy(View v) {
        Intent mIntent = new Intent(this, NearByActivity.class);
        startActivity(mIntent);
    }

    public void history(View v) {
        Intent mIntent = new Intent(this, HistoryActivity.class);
        startActivity(mIntent);
    }

    public void versions(View v) {
        Intent mIntent = new Intent(this, AboutUs.class);
        startActivity(mIntent);
    }

    public void urlWeb(View v) {
        Intent mIntent = new Intent(this, UrlWebActivity.class);
        startActivity(mIntent);
    }
}

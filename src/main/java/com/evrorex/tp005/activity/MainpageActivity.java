/*
 * Hosts the home screen: a top category menu, an auto-rotating banner, an ad, several preview
 * lists, and a paged category list that replaces the home layout. onStart fires one request per
 * section, each tagged with a thread name, and onFinish routes every response by that tag to the
 * matching parser and adapter. Choosing a menu entry other than the first sets catid and modelid,
 * which refreshList, loadMoreList and the adapter choice then read. The banner's timer thread and
 * the UI thread share currentItem under a lock on the activity.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.AreaAdapter;
import com.evrorex.tp005.adapter.CompanyAdapter;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.adapter.MainTopAdapter;
import com.evrorex.tp005.adapter.MyPagerAdapter;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.AdBean;
import com.evrorex.tp005.bean.AreaBean;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.CompanyBean;
import com.evrorex.tp005.bean.IndexSiteidBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView.OnLoadMoreListener;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView.OnRefreshListener;
import com.evrorex.tp005.view.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainpageActivity extends BaseActivity {

	private MCResource res;
	private List<ClassBean> mTopList;
	private ImageView main_menu;
	private ImageView main_search;
	private HorizontalListView main_top_lv;
	private LinearLayout linearLayout;
	private HorizontalListView mTopLv;

	private DisplayImageOptions options;
	private ImageLoader imageLoar;

	private ViewPager viewPager;
	private FrameLayout mAd;

	/**
	 * Filled by appendImg with at most four views; ViewPagerTask takes its size as the rotation
	 * modulus.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();// 滑动的图片集合
	private List<Button> dots = new ArrayList<Button>();// 圆点按钮集合
	/**
	 * Written by the page listener on the UI thread and by ViewPagerTask on the executor thread,
	 * so both access it inside synchronized blocks.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private int oldPosition = 0; // 记录上一次点的位置
	private MyPagerAdapter adapter;

	private MyListView main_lv, main_lv_2, main_lv_3, main_lv_4;
	private HorizontalListView hl_site;

	private List<CommonListBean> newsList = new ArrayList<CommonListBean>();
	private List<CommonListBean> productList = new ArrayList<CommonListBean>();
	private List<CompanyBean> companyList = new ArrayList<CompanyBean>();
	private List<AreaBean> areaList = new ArrayList<AreaBean>();
	private NewsAdapter mNewsAdapter;
	private CompanyAdapter mCompanyAdapter;
	private AreaAdapter mAreaAdapter;
	private AdBean ab;
	private List<IndexSiteidBean> mSiteiList;
	private MainTopAdapter mTOPAdapter;
	private ListViewAdapter mListViewAdapter;

	private LikeNeteasePull2RefreshListView lv;
	private List<CommonListBean> mList;
	/**
	 * One-based page number for the category list; it is reset to 1 on refresh or menu change,
	 * raised before each load-more request, and lowered again when that request fails.
	 */
	private int page = 1;
	private int pagesize = 10; // 每页加载条数
	private String catid; // 栏目id
	private String modelid; // 模型id
	ImageView mIvAd;
	
	/**
	 * Static, so it holds the last tapped top-menu index across instances of this activity.
	 */
	public  static int selectedPosition = 0;

	/**
	 * 接收子线程传递过来的数据
	 */
	private Handler handler = new Handler() {
		// Ignores the message contents and moves to whatever currentItem the timer task last
		// stored; it runs on the main thread, so the ViewPager is only touched there.
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
		}
	};

	/**
	 * Created in bannerDisplay and shut down in onStop, so the rotation stops while the screen is
	 * not visible.
	 */
	private ScheduledExecutorService scheduledExecutor;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_main"));
	}

	@Override
	protected void initView() {
		main_menu = (ImageView) findViewById(res.getViewId("main_menu"));
		main_search = (ImageView) findViewById(res.getViewId("main_search"));
		main_top_lv = (HorizontalListView) findViewById(res
				.getViewId("main_top_lv"));
		hl_site = (HorizontalListView) findViewById(res.getViewId("hl_site"));
		viewPager = (ViewPager) findViewById(res.getViewId("vp"));
		mAd = (FrameLayout) findViewById(res.getViewId("fl_ad"));
		mIvAd = (ImageView) findViewById(res.getViewId("iv_ad"));
		main_lv = (MyListView) findViewById(res.getViewId("main_lv"));
		main_lv_2 = (MyListView) findViewById(res.getViewId("main_lv_2"));
		main_lv_3 = (MyListView) findViewById(res.getViewId("main_lv_3"));
		main_lv_4 = (MyListView) findViewById(res.getViewId("main_lv_4"));
		linearLayout = (LinearLayout) findViewById(res
				.getViewId("linearLayout"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res
				.getViewId("lv"));

		// A pull-down refresh restarts at page 1 and re-enables loading more, which an earlier
		// short or empty page may have disabled.
		lv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				refreshList();

				
				lv.setCanLoadMore(true);
			}
		});

		lv.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request is sent; onFinish steps it back if the
				// "more" request fails or its JSON cannot be parsed.
				page++;
				loadMoreList();
			}
		});

		// The shared ImageLoader is initialised here, before any response handler calls
		// displayImage.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).build();
		imageLoar = ImageLoader.getInstance();
		imageLoar.init(config);

		// Uses the same "load" drawable while loading, on failure and for an empty URI, caches in
		// memory and on disk, and fades images in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("load"))
				.showImageOnFail(res.getDrawableId("load"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("load"))
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void setOnClickListener() {

		// 茶文化OnItemClickListener
		main_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i = new Intent();
				i.setClass(MainpageActivity.this, GoodsDetailsActivity.class);
				i.putExtra("news", newsList.get(position));
				startActivity(i);
			}
		});

		// 好礼推荐OnItemClickListener
		main_lv_2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.setClass(MainpageActivity.this, GoodsDetailsActivity.class);
				// Offset by two: tapping the first row of this list opens productList.get(2),
				// while main_lv_3 indexes the same list without an offset.
				i.putExtra("news",
						productList.get(position + 2));
				startActivity(i);
			}
		});

		// 特别推荐OnItemClickListener
		main_lv_3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i = new Intent();
				i.setClass(MainpageActivity.this, GoodsDetailsActivity.class);
				i.putExtra("news", productList.get(position));
				startActivity(i);

			}
		});

		// 菜单点击事件
		main_top_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				// The selected index is saved before notifyDataSetChanged, so the redraw can pick
				// it up.
				selectedPosition=position;
				lv.setCanLoadMore(true);
				
				mTOPAdapter.notifyDataSetChanged();
				
		
				// Index 0 is the "全部" entry that onFinish inserts, so it returns to the home
				// layout instead of loading a category.
				if (position == 0) {
					//显示主页
					linearLayout.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				} else {
					linearLayout.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					
					ClassBean bean = mTopList.get(position);
					catid = bean.getCatid();
					modelid = bean.getModelid();
					page=1;
				
					refreshList();
					mTOPAdapter.notifyDataSetChanged();
				}
			}
		});

		// 铺点OnItemClickListener
		main_lv_4.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.setClass(MainpageActivity.this, CompanyDetailActivity.class);
				i.putExtra("company", companyList.get(position));
				startActivity(i);
			}
		});

		// 详情点击事件
		lv.setOnItemClickListener(new OnItemClickListener() {
			/**
			 * 点击某个Item，进行跳转，传值
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the clicked position, so the row at position 1 opens
				// mList.get(0).
				CommonListBean bean = mList.get(position - 1);
				Intent i = new Intent();
				i.setClass(MainpageActivity.this, GoodsDetailsActivity.class);
				i.putExtra("news", bean);
				startActivity(i);
			}
		});

		// 专区OnItemClickListener
		hl_site.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaBean bean = areaList.get(position);
				Intent intent = new Intent(MainpageActivity.this,
						TeaCultureActivity.class);
				intent.putExtra("area", bean.getArea());
				startActivity(intent);
			}
		});
	}

	/**
	 * 刷新
	 */
	private void refreshList() {
		// The request dialog is suppressed for list requests; onFinish turns it back on after any
		// successful response. The "list" tag makes onFinish replace mList instead of appending to
		// it.
		is_alert_request_dialog = false;
		request = HttpFactory.getList(this, this, "category", catid, "", page + "", pagesize + "", "list");
		request.setDebug(true);
	}

	/**
	 * 加载更多
	 */
	private void loadMoreList() {
		is_alert_request_dialog = false;
		// Same query as refreshList, but tagged "more" so onFinish appends the rows and keeps the
		// current adapter.
		request = HttpFactory.getList(this, this, "category", catid, "", page + "", pagesize + "", "more");
		request.setDebug(true);
	}

	@Override
	protected void onStart() {
		// Every section is requested again each time the screen starts. The result of each
		// HttpFactory call is stored in the same request field, and only its tag decides which
		// branch of onFinish handles the reply.
		super.onStart();

		// 顶部菜单
		request = HttpFactory.getIndexClassitems(this, this, "top_menu", "menu");
		request.setDebug(true);

		// 首页轮播
		request = HttpFactory.getSlide(this, this, "index_slide", "slide");
		request.setDebug(true);

		// 首页广告
		request = HttpFactory.getAd(this, this, "ad_new", "1", "ad1");
		request.setDebug(true);

		// 茶文化
		request = HttpFactory.getNewList(this, this, "new_list", "", "1", "10",
				"news");
		request.setDebug(true);

		// 好礼推荐
		request = HttpFactory.getProductList(this, this, "product_list", "", "1",
				"10", "products");
		request.setDebug(true);

		// 热门铺点
		request = HttpFactory.getCompanyList(this, this, "company_list", "company");
		request.setDebug(true);

		// 推荐专区
		request = HttpFactory.getAreaJoin(this, this, "area_join", "area");
		request.setDebug(true);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// Every branch below assumes it runs after initView, because the views and imageLoar it
		// uses are set there.
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("menu".equals(threadName)) {
				mTopList = new ArrayList<ClassBean>();

				// Responses of six characters or fewer are treated as empty, and the menu then has
				// only the inserted entry.
				if (respond.length() > 6)
					mTopList = com.alibaba.fastjson.JSON.parseArray(respond,
						ClassBean.class);

				// 添加点位
				ClassBean bean = new ClassBean();
				// The prepended "全部" entry takes the current catid and modelid, which are null on
				// the first load, so index 0 always exists and stands for the home view.
				bean.setCatname("全部");
				bean.setCatid(catid);
				bean.setModelid(modelid);
				mTopList.add(0, bean);
				// Always true after the insert above; catid and modelid are then read back from
				// that same first entry.
				if (mTopList.size() > 0) {
					mTOPAdapter = new MainTopAdapter(mTopList, this);
					main_top_lv.setAdapter(mTOPAdapter);
					catid = mTopList.get(0).getCatid();
					modelid = mTopList.get(0).getModelid();
					// Shares the final menu, including the inserted first entry, through the
					// static Constant field.
					Constant.mTopList = mTopList;
				}
			} else if ("slide".equals(threadName)) {
				mSiteiList = new ArrayList<IndexSiteidBean>();
				if (respond.length() > 6)
					mSiteiList = com.alibaba.fastjson.JSON.parseArray(respond,
						IndexSiteidBean.class);
				// The banner and its timer start only when at least one slide was returned, so
				// ViewPagerTask never divides by a zero size.
				if (mSiteiList.size() > 0) {
					bannerDisplay();
				}
			} else if ("ad1".equals(threadName)) {
				// An empty response or an empty picture URL hides the ad frame; otherwise the
				// image is loaded into it and the frame is shown.
				if (!TextUtils.isEmpty(respond)) {
					ab = com.alibaba.fastjson.JSON.parseObject(respond,
							AdBean.class);
					Constant.adimgurl = ab.getPicurl();

					String url = ab.getPicurl();
					if (url != null && !url.equals("")) {
						imageLoar.displayImage(url, mIvAd, options);
						mAd.setVisibility(View.VISIBLE);
					} else {
						mAd.setVisibility(View.GONE);
					}
				} else {
					mAd.setVisibility(View.GONE);
				}
			} else if ("news".equals(threadName)) {

				newsList = com.alibaba.fastjson.JSON.parseArray(respond,
						CommonListBean.class);
				Log.d("newsList" , newsList.size() + "");
				// With no news items, the culture list is hidden rather than given an empty
				// adapter.
				if (newsList.size() > 0) {
					mNewsAdapter = new NewsAdapter(this, newsList, true,
							1);
					main_lv.setAdapter(mNewsAdapter);
				} else {
					main_lv.setVisibility(View.GONE);
				}

			} else if ("products".equals(threadName)) {

				productList = com.alibaba.fastjson.JSON.parseArray(respond,
						CommonListBean.class);
				Constant.productList = productList;
				Log.e("productList - - - -- - - -- - - -- -",
						productList.size() +
						"qwertyuiopasdfghjklzxcvbnm");

				// The same productList backs both main_lv_2 and main_lv_3 with different adapter
				// settings; mNewsAdapter ends up referring to the second adapter.
				mNewsAdapter = new NewsAdapter(this, productList, false, 1);
				main_lv_2.setAdapter(mNewsAdapter);

				mNewsAdapter = new NewsAdapter(this, productList, true, 2);
				main_lv_3.setAdapter(mNewsAdapter);

			} else if ("company".equals(threadName)) {

				companyList = com.alibaba.fastjson.JSON.parseArray(respond,
						CompanyBean.class);

				mCompanyAdapter = new CompanyAdapter(this, companyList, true);
				main_lv_4.setAdapter(mCompanyAdapter);
				Constant.companyList = companyList;

			} else if ("area".equals(threadName)) {
				areaList = com.alibaba.fastjson.JSON.parseArray(respond,
						AreaBean.class);

				mAreaAdapter = new AreaAdapter(this, areaList);
				hl_site.setAdapter(mAreaAdapter);

			} else if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();

				// A full page of 10 rows leaves load-more on; fewer rows, for example 7, turn it
				// off because no further page is expected.
				if (respond.length() > 6) {
					mList = com.alibaba.fastjson.JSON.parseArray(respond,
							CommonListBean.class);
					if (mList.size() < 10) {
						lv.setCanLoadMore(false);
					}
				} else {
					alertToast("没有数据");
				}

				// Model "35" lists use NewsAdapter with mode 3, and the load-more branch checks
				// the same value to decide which adapter to notify.
				if (!modelid.equals("35")) {
					mListViewAdapter = new ListViewAdapter(mList, this);
					lv.setAdapter(mListViewAdapter);
				} else {
					mNewsAdapter = new NewsAdapter(this, mList, true,3);
					lv.setAdapter(mNewsAdapter);
				}

				lv.onRefreshComplete();

			} else if ("more".equals(threadName)) {
				// 字符串的长度大于六，说明带有数据
				if (respond.length() > 6) {
					try {
						// Parses the rows by hand and appends them to mList in place, so the
						// adapter that already holds mList only needs a notify. The jg field is
						// copied only for model "35" rows.
						JSONArray array = new JSONArray(respond);
						for (int i = 0; i < array.length(); i++) {
							JSONObject jo = (JSONObject) array.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setId(jo.optString("id"));
							bean.setThumb(jo.optString("thumb"));
							bean.setTitle(jo.optString("title"));
							bean.setDescription(jo.optString("description"));
							bean.setModelid(jo.optString("modelid"));
							if (modelid.equals("35")) {
								bean.setJg(jo.optString("jg"));
							}
							mList.add(bean);
						}
						if (!modelid.equals("35")) {
							mListViewAdapter.notifyDataSetChanged();
						} else {
							mNewsAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// The page counter is rolled back after a parse error, so the next
						// load-more asks for the same page again.
						page--;
					}
				} else {
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
					lv.onLoadMoreComplete();

					if (!modelid.equals("35")) {
						mListViewAdapter.notifyDataSetChanged();
					} else {
						mNewsAdapter.notifyDataSetChanged();
					}
				}
				// Runs in both branches, so the footer is always reset after a successful "more"
				// response.
				lv.onLoadMoreComplete();
			}
			// Turns the request dialog back on after any successful response, undoing what
			// refreshList and loadMoreList turned off.
			is_alert_request_dialog = true;
		} else if ("list".equals(threadName)) {
			// A failed refresh also turns off load-more, and a failed load-more lowers the page
			// number so it can be retried.
			lv.setCanLoadMore(false);// 刷新失败:列表不是第1页了,不接着加载
			lv.onRefreshComplete();
		} else if ("more".equals(threadName)) {
			page--;
			lv.onLoadMoreComplete();
		}

	}

	private void appendDot() {
		// The four dot buttons are fixed layout views, cleared and fetched again on each banner
		// rebuild.
		dots.clear();
		dots.add((Button) findViewById(res.getViewId("dot_0")));
		dots.add((Button) findViewById(res.getViewId("dot_1")));
		dots.add((Button) findViewById(res.getViewId("dot_2")));
		dots.add((Button) findViewById(res.getViewId("dot_3")));
	}

	private void appendImg() {
		ImageView iv0 = new ImageView(this);
		ImageView iv1 = new ImageView(this);
		ImageView iv2 = new ImageView(this);
		ImageView iv3 = new ImageView(this);
		ImageView[] iv = { iv0, iv1, iv2, iv3 };
		imageViews.clear();
		// Creates at most four pages, matching the four dots, and stops early if fewer slides
		// arrived; for example, two slides give two pages.
		for (int i = 0; i < iv.length && i < mSiteiList.size(); i++) {
			imageLoar.displayImage(mSiteiList.get(i).getPicurl(), iv[i], options);
			imageViews.add(iv[i]);
		}
	}

	/**
	 * 广告轮播
	 */
	private void bannerDisplay() {
		appendDot();
		appendImg();
		adapter = new MyPagerAdapter(this, imageViews, mSiteiList);
		viewPager.setAdapter(adapter);
		// Highlights the new dot and resets the previous one, then records the index in
		// currentItem for the timer and in oldPosition for the next change.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				dots.get(index).setBackgroundResource(
						res.getDrawableId("ymhpass"));
				dots.get(index).setTextColor(Color.parseColor("#02CBFD"));

				dots.get(oldPosition).setBackgroundResource(
						res.getDrawableId("ymhunpass"));
				dots.get(oldPosition).setTextColor(Color.parseColor("#FFFFFF"));

				synchronized (MainpageActivity.this) {
					currentItem = index;
				}
				oldPosition = index;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Each banner rebuild creates a new single-thread executor that first runs after 2 seconds
		// and then 2 seconds after each run ends.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutor.scheduleWithFixedDelay(new ViewPagerTask(), 2, 2,
				TimeUnit.SECONDS);
	}

	private class ViewPagerTask implements Runnable {

		public void run() {
			synchronized (MainpageActivity.this) {
				// Wraps around the page count: with three images, index 2 becomes 0.
				currentItem = (currentItem + 1) % imageViews.size();
			}
			// The empty message only wakes the handler on the main thread, which then reads
			// currentItem.
			handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStart requests the slides again, and their response builds a new executor through
		// bannerDisplay.
		if (scheduledExecutor != null)
			scheduledExecutor.shutdown();
	}

	/**
	 * 清除广告
	 * 
	 * @param v
	 */
	public void clearAd(View v) {
		// Hides the same ad frame that the "ad1" response shows.
		findViewById(res.getViewId("fl_ad")).setVisibility(View.GONE);
	}

	/**
	 * 好茶展示
	 * 
	 * @param v
	 */
	public void goProductList(View v) {
		Intent intent = new Intent();
		// Sets the static flag to false before starting ProductActivity from this screen.
		Constant.fromTab = false;
		intent.setClass(this, ProductActivity.class);
		startActivity(intent);
	}

	/**
	 * 查看所有专区
	 * 
	 * @param v
	 */
	public void displayAllSite(View v) {
		Intent intent = new Intent();
		intent.setClass(this, AreaListActivity.class);
		startActivity(intent);
	}
}

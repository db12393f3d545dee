/*
 * Shows server photos in a two-column waterfall of FlowView items and reloads or recycles their
 * bitmaps as the scroll view moves. processLogic asks for the first page, and onFinish parses the
 * JSON array into beans. Beans with a thumb go into mFlowList, and AddItemToContainer places them
 * round-robin into the column layouts. Each FlowView reports its height back through the handler,
 * which records it in column_height, pins and iviews. Reaching the bottom requests the next page
 * only while mark is true.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LazyScrollView;
import com.dodowaterfall.widget.FlowTag;
import com.dodowaterfall.widget.FlowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoLibsActivity extends BaseActivity{
	private LazyScrollView waterfall_scroll;
	private LinearLayout waterfall_container;
	private ArrayList<LinearLayout> waterfall_items;
	private Display display;
	private Handler handler;
	private int item_width;
	private final String image_path = "images";
	private AssetManager asset_manager;
	
	/**
	 * Server page number sent with each request: it starts at 1, is raised before each "more"
	 * request and lowered again if that request fails.
	 */
	private int page = 1;
	private int column_count = 2;
	private int page_count = 15;
	/**
	 * Count of pages already placed in the columns, from 0; AddItemToContainer fills mFlowList
	 * items up to (current_page + 1) * page_count.
	 */
	private int current_page = 0;
	/**
	 * Number of mFlowList beans already added as views; view ids run from 1 to this value, so it
	 * also bounds the iviews scan in onAutoScroll.
	 */
	private int loaded_count = 0;
	/**
	 * Sum of the item heights the handler has received for each column, indexed by column.
	 */
	private int[] column_height;
	private int[] topIndex,bottomIndex;
	
	private HashMap<Integer, String> pins = null;
	/**
	 * Views keyed by id, filled only when the handler receives a view's height, so an id may be
	 * missing until then.
	 */
	private HashMap<Integer,FlowView> iviews;
	private HashMap<Integer,Integer>[] pin_mark = null;
	private Context context;
    private List<CommonListBean> mList;
	private MCResource res;
	private List<CommonListBean> mFlowList = new ArrayList<CommonListBean>();
	/**
	 * Allows onBottom to request another page; only a first page of more than nine beans sets it
	 * true.
	 */
	private boolean mark = false;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_photolibs"));
	}

	@Override
	protected void initView() {
		display = getWindowManager().getDefaultDisplay();
		// For example, a 1080-pixel-wide display with 2 columns gives 540-pixel items.
		item_width = display.getWidth() / column_count;					//根据列数 /屏幕宽度 得到 元素的宽度
		asset_manager = getAssets();
		topIndex = new int[column_count];
		bottomIndex = new int[column_count];
		column_height = new int[column_count];
		context = getApplicationContext();
		iviews = new HashMap<Integer, FlowView>();
		pins = new HashMap<Integer, String>();
		pin_mark = new HashMap[column_count];
		
		InitLayout();
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getPhotoLibs(this, this, "", page+"", page_count+"", "list");
		request.setDebug(true);
	}
	
	private void loadListNext() {
		request = HttpFactory.getPhotoLibs(this, this, "", page+"", page_count+"", "more");
		request.setDebug(true);
	}

	private void InitLayout(){
		waterfall_scroll = (LazyScrollView) findViewById(res.getViewId("waterfall_scroll"));
		waterfall_scroll.getView();
		waterfall_scroll.setOnScrollListener(new LazyScrollView.OnScrollListener() {

			@Override
			public void onTop() {
				Log.d("LazyScroll", "Scroll to top");
			}

			@Override
			public void onScroll() {
			}

			@Override
			public void onBottom() {
				// Without this check, scrolling to the bottom after a short or empty first page
				// would keep raising page and sending requests.
				if(mark)
				{
					page++;
					loadListNext();
				}
			}

			@Override
			public void onAutoScroll() {
				Rect bound = new Rect();

				// Visible area in scroll coordinates, e.g. scrollY 800 with height 1200 spans y
				// 800 to 2000.
				Rect screen = new Rect(waterfall_scroll.getScrollX(), waterfall_scroll.getScrollY(), waterfall_scroll.getScrollX() + waterfall_scroll.getWidth(),
						waterfall_scroll.getScrollY() + waterfall_scroll.getHeight());

				// 可见的图片重新加载，不可见的回收
				boolean bvisible = false;
				// Views that are visible and have no bitmap are reloaded; views outside the
				// visible area free their bitmap.
				for (int i = 1; i <= loaded_count; i++) {
					FlowView v = iviews.get(i);
					if (v != null) {
						v.getHitRect(bound);
						bvisible = Rect.intersects(screen, bound);
						if (bvisible) {
							if (v.bitmap == null) v.Reload();
						} else {
							v.recycle();
						}
					}
				}
			}

		});
		waterfall_container = (LinearLayout) findViewById(res.getViewId("waterfall_container"));
		handler = new Handler() {
			
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				return super.sendMessageAtTime(msg, uptimeMillis);
			}

			@Override
			public void dispatchMessage(Message msg) {

				super.dispatchMessage(msg);
			}
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					FlowView v = (FlowView) msg.obj;
					// What 1 carries the view in obj and its measured height in arg2.
					int h = msg.arg2;

					Log.d("MainActivity",String.format("获取实际View高度:%d,ID：%d,columnIndex:%d,rowIndex:%d,filename:%s",v.getHeight(),v.getId(),v.getColumnIndex(),v.getRowIndex(),v.getFlowTag().getFileName()));
					String f = v.getFlowTag().getFileName();
					// Picks the shortest column so far and adds this item's height to it. The view
					// itself stays in the layout it was added to in AddImage.
					int columnIndex = GetMinValue(column_height);
					v.setColumnIndex(columnIndex);
					column_height[columnIndex] += h;
					pins.put(v.getId(), f);
					iviews.put(v.getId(), v);
					break;

				}
			}
		};
		waterfall_items = new ArrayList<LinearLayout>();
		// One vertical layout per column, each item_width wide, added to the container left to
		// right.
		for (int i = 0; i < column_count; i++) {

			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(2, 2, 2, 2);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);
			waterfall_items.add(itemLayout);
			waterfall_container.addView(itemLayout);
		}
	}
	
	/**
	 * Appends beans from mFlowList, starting at loaded_count and stopping at (pageindex + 1) *
	 * pagecount or at the list end. For example, with 15 per page and 12 beans on page 0, ids 1 to
	 * 12 are added; page 1 then resumes at index 12.
	 */
	private void AddItemToContainer(int pageindex,int pagecount) {
		int currentIndex=loaded_count;
		int j = currentIndex%column_count;
		int imagecount=mFlowList.size();
		for (int i = currentIndex; i < (pageindex + 1) * pagecount && i < imagecount; i++) {
		     loaded_count++;
			
			// Wraps the column counter back to the first column after the last.
			if(j>=column_count)j=0;
			CommonListBean bean = mFlowList.get(i);
			// Row is loaded_count / column_count rounded up: id 1 goes to row 1, id 2 to row 1, id
			// 3 to row 2.
			AddImage(bean,j++,(int)(Math.ceil((double)loaded_count/(double)column_count)),loaded_count);
		}
	}
	
	private void AddImage(CommonListBean bean,final int columnIndex,final int rowIndex,final int id) {
		
		// Builds one item, tags it with its bean, width and asset manager, and starts its image
		// load. The view's height reaches the handler later through setViewHandler.
		FlowView item = (FlowView) LayoutInflater.from(this).inflate(res.getLayoutId("waterfallitem"), null);
		item.setColumnIndex(columnIndex);
		item.setRowIndex(rowIndex);
		item.setId(id);
		item.setViewHandler(handler);
		FlowTag param=new FlowTag();
		param.setFlowId(id);
		param.setAssetManager(asset_manager);
		param.setFileName(bean.getThumb());
		System.out.println("========="+bean.getThumb());
		param.setItemWidth(item_width);
		param.setComonListBean(bean);
		item.setFlowTag(param);
		item.LoadImage();
		
		waterfall_items.get(columnIndex).addView(item);
		
	}
	
	/**
	 * Returns the first index of the smallest value, so ties go to the lower index: {120, 80, 80}
	 * gives 1.
	 */
	private int GetMinValue(int[] array) {
		int m = 0;
		for (int i = 0, length = array.length; i < length; i++) {
			if (array[i] < array[m]) m = i;
		}
		return m;
	}
	
	
	public void goBack(View v){
		finish();
	}
	@Override
	public void onFinish(boolean success, String respond,String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if(threadName.equals("list")){
				mList = new ArrayList<CommonListBean>();
				// A response of six characters or fewer is treated as no data.
				if(respond.length() > 6){
					try{
						JSONArray jsonArray = new JSONArray(respond);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jo = (JSONObject) jsonArray.get(i);
							CommonListBean bean = new CommonListBean();
							String imageUrl=jo.getString("thumb");
							bean.setId(jo.getString("id"));
							bean.setThumb(imageUrl);
							bean.setTitle(jo.getString("title"));
							bean.setDescription(jo.getString("description"));
							bean.setModelid(jo.getString("modelid"));
							// Beans with an empty thumb are kept in mList but never reach
							// mFlowList, so they are not shown.
							if(!TextUtils.isEmpty(imageUrl)){
								mFlowList.add(bean);
							}
							mList.add(bean);
						}
						// A first page of more than nine beans turns on loading more on scroll.
						if(mList.size() > 9){
							mark = true;
						}else{
							mark = false;
						}
						// current_page is 0 here, so up to page_count beans are placed.
						AddItemToContainer(current_page,page_count);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else{
					mark = false;
					alertToast("没有数据");
				}
			}else if("more".equals(threadName)){
				if(respond.length() > 6){
					try {
						JSONArray jsonArray = new JSONArray(respond);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jo = (JSONObject) jsonArray.get(i);
							CommonListBean bean = new CommonListBean();
							String imageUrl=jo.getString("thumb");
							bean.setId(jo.getString("id"));
							bean.setThumb(imageUrl);
							bean.setTitle(jo.getString("title"));
							bean.setDescription(jo.getString("description"));
							bean.setModelid(jo.getString("modelid"));
							if(!TextUtils.isEmpty(imageUrl)){
								mFlowList.add(bean);
							}
							mList.add(bean);
							
						}
						// Raises current_page first, so the cap grows by page_count and placing
						// continues from loaded_count.
						AddItemToContainer(++current_page,page_count);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					mark = false;
					alertToast("没有更多数据");
				}
			}
		}else if("more".equals(threadName)){
			// Undoes the increment from onBottom so the same page is asked for again next time.
			page--;
		}
	}
}

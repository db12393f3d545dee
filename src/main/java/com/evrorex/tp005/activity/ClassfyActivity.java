/*
 * Builds a two-level category browser. processLogic asks for the top categories with thread name
 * "list". When they arrive, onFinish fills the left list, takes the first item as the parent and
 * asks for its children with "next". The right list shows those children below a header row.
 * Tapping a top item changes the parent and reloads the children. Tapping a header or child row
 * opens ProductActivity. pid, allTitle, selectedPosition and twoList are shared between the
 * adapters, the listeners and onFinish.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassfyTwoAdapter;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;
import com.prinovel.templte.R;

import java.util.ArrayList;
import java.util.List;

public class ClassfyActivity extends BaseActivity{
	
	private View view;
 	private ListView one_lv,two_lv;
	private List<ProductClassfyBean> mList,twoList;
	private ClassfyTwoAdapter adapter;
	private ClassfyAdapter mTOPAdapter;
	private MCResource res;
	/**
	 * Holds the linkage id of the current top category, and stays empty until the first list
	 * arrives.
	 */
	private String pid="";
	/**
	 * The index in mList of the highlighted row. It starts at 0, matching the first item, whose
	 * children load first.
	 */
	private int selectedPosition=0;
	private String catid;
	protected String title;
	protected String allTitle;
	
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_arealist"));
		
	}

	@Override
	protected void initView() {
		one_lv=(ListView) findViewById(res.getViewId("one_lv"));
		two_lv=(ListView) findViewById(res.getViewId("two_lv"));
		view=LayoutInflater.from(this).inflate(res.getLayoutId("item_classfy_top"), null);
		// The header takes position 0 of two_lv, so child rows start at position 1.
		two_lv.addHeaderView(view);

	}

	@Override
	protected void setOnClickListener() {
		two_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			private String num;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the header: it opens the whole parent, using pid, allTitle and num
				// "all". Any other row maps to twoList at index arg2-1; for example, arg2 3 opens
				// twoList entry 2 with num null.
				if(arg2==0){
					catid=pid;
					title=allTitle;
					num="all";
				}else{
					ProductClassfyBean mBean=twoList.get(arg2-1);
					catid=mBean.getLinkageid();
					title=mBean.getName();
					num=null;
				}
				Intent mIntent=new Intent(ClassfyActivity.this,ProductActivity.class);
				mIntent.putExtra("catid", catid);
				mIntent.putExtra("title", title);
				mIntent.putExtra("num", num);
				startActivity(mIntent);
				
			}
		});
		
	}
	private void nextLevel(){
		request = HttpFactory.getProductClassitemsNext(this, this, "product_class", pid, "next");
		request.setDebug(true);
	}
	@Override
	protected void processLogic() {
		request = HttpFactory.getProductClassitems(this, this, "product_class", "list");
		request.setDebug(true);
	}
	public void goBack(View v) {
       this.finish();
	}
	
	@Override
	public void onFinish(boolean isSuccess, String resultString, String threadName) {
		super.onFinish(isSuccess, resultString, threadName);
		if(isSuccess){
			if(threadName.equals("next")){
				is_alert_request_dialog = true;
				twoList=new ArrayList<ProductClassfyBean>();
				// A reply of six characters or fewer is treated as no children, leaving the empty
				// list in place.
				if(resultString.length()>6){
					twoList=JSON.parseArray(resultString,ProductClassfyBean.class);
				}
				adapter=new ClassfyTwoAdapter(twoList,ClassfyActivity.this);
				two_lv.setAdapter(adapter);
				
			}else if(threadName.equals("list")){
				mList=new ArrayList<ProductClassfyBean>();
				// The top list uses the same length rule, so a short reply gives zero categories.
				if(resultString.length()>6){
				mList=JSON.parseArray(resultString,ProductClassfyBean.class);
				}
				mTOPAdapter=new ClassfyAdapter(mList,ClassfyActivity.this);
				one_lv.setAdapter(mTOPAdapter);
				// When there are no top categories, no child request is made and two_lv keeps
				// whatever adapter it had.
				if(mList.size()>0){
				pid=mList.get(0).getLinkageid();
				allTitle=mList.get(0).getName();
				nextLevel();
				}
			}
		}
	}
	public class ClassfyAdapter extends BaseAdapter {
		private Context context;
		private List<ProductClassfyBean> list;
		private ProductClassfyBean bean;
		private boolean isclick=false;
		private LayoutInflater inflater;
		public ClassfyAdapter(List<ProductClassfyBean> list,Context context) {
			super();
			this.list = list;
			this.context=context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// A null list shows zero rows instead of throwing.
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View view = inflater.inflate(R.layout.companyitem, null);
			TextView tv = (TextView) view.findViewById(R.id.name);
			LinearLayout lin=(LinearLayout)view.findViewById(R.id.lin);
			bean= list.get(position);// 调用模型获得数据
			tv.setText(bean.getName());
			// The background is cleared first, so only the selected row gets the highlight
			// drawable.
			lin.setBackgroundDrawable(null);
			if(selectedPosition==position){
				lin.setBackgroundResource(res.getDrawableId("classfy_item_yes"));
				tv.setTextColor(Color.parseColor("#7e7204"));
			}else{
				tv.setTextColor(Color.parseColor("#4d4d4d"));
			}
			view.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// selectedPosition is set before notifyDataSetChanged, so the redraw
					// highlights the tapped row.
					selectedPosition=position;
					ProductClassfyBean pcb = list.get(position);
					mTOPAdapter.notifyDataSetChanged();
					// pid and allTitle are updated before nextLevel, so the request and the later
					// header row both refer to the tapped category.
					pid = pcb.getLinkageid();
					catid=pcb.getLinkageid();
					allTitle=pcb.getName();
					ClassfyActivity.this.nextLevel();
					
					
				}
			});
			return view;		}
	}
}

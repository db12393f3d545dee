/*
 * Shows products two per row. Each list entry is a pair of items drawn side by side with title and
 * thumbnail, and tapping either half opens the detail screen for that item. Images load through
 * the application's shared imageLoader, using one set of display options held by the adapter.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.activity.GoodsDetailsActivity;
import com.evrorex.tp005.bean.CommonListBean;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    
	/**
	 * Each inner list must hold at least two items, because getView reads indices 0 and 1
	 * unconditionally.
	 */
	private List<List<CommonListBean>> list;
	private Context context;
	private LayoutInflater inflater;
	private CommonListBean bean1,bean2;
	private DisplayImageOptions options =new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.load)
	.showImageOnFail(R.drawable.load)
	.imageScaleType(ImageScaleType.EXACTLY)
	.showImageForEmptyUri(R.drawable.load)
	.cacheInMemory(true) // 是否緩存都內存中
	.cacheOnDisc(true) // 是否緩存到sd卡上
	.displayer(new FadeInBitmapDisplayer(300))
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	public CategoryListAdapter(List<List<CommonListBean>> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the pair of items at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.item_category_list, null);
		TextView tv1=(TextView)view.findViewById(R.id.tv1);
		TextView tv2=(TextView)view.findViewById(R.id.tv2);
		ImageView iv1=(ImageView)view.findViewById(R.id.iv1);
		ImageView iv2=(ImageView)view.findViewById(R.id.iv2);
		LinearLayout lin1=(LinearLayout)view.findViewById(R.id.lin1);
		LinearLayout lin2=(LinearLayout)view.findViewById(R.id.lin2);
		bean1=list.get(position).get(0);
		bean2=list.get(position).get(1);
		tv1.setText(bean1.getTitle());
		tv2.setText(bean2.getTitle());
		String image1=bean1.getThumb();
		String image2=bean2.getThumb();
		// An empty thumbnail skips loading, leaving whatever image the layout declares.
		if(!TextUtils.isEmpty(image1)){
			IApplication.getInstance().imageLoader.displayImage(image1, iv1, options);
		}
		if(!TextUtils.isEmpty(image2)){
			IApplication.getInstance().imageLoader.displayImage(image2, iv2, options);
		}
		lin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The item is re-read at click time using the captured position, because the
			    // shared bean1 field is overwritten by later rows. For example, after rows 0 to 3
			    // render, bean1 holds row 3's item, yet a tap on row 0 still opens row 0's left
			    // item.
			    bean1=list.get(position).get(0);
			    Intent intent = new Intent(context, GoodsDetailsActivity.class);
			    intent.putExtra("news", bean1);
				context.startActivity(intent);
			}
		});
		lin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    bean2=list.get(position).get(1);
			    Intent intent = new Intent(context, GoodsDetailsActivity.class);
			    intent.putExtra("news", bean2);
				context.startActivity(intent);
			}
		});
		return view;
	}

}

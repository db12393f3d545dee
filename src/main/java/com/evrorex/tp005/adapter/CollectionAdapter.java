/*
 * Shows the user's favourite items with title, description, price and thumbnail. Each row has a
 * delete link that passes its position to the static CollectionActivity.delete. The adapter never
 * changes its own list; removal and refresh are left to that method. The constructor initialises
 * the ImageLoader singleton and builds the display options used for every thumbnail.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.activity.CollectionActivity;
import com.evrorex.tp005.bean.CommonListBean;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    private CommonListBean bean;
	private List<CommonListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoar; 
	private DisplayImageOptions options;
	
	public CollectionAdapter(List<CommonListBean> list,Context context) {
		this.list=list;
	    this.context=context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
		imageLoar = ImageLoader.getInstance();
		imageLoar.init(config);
		options=new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.load)
				.showImageOnFail(R.drawable.load)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.load)
				.cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	public int getCount() {
		return (list==null)?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position rather than the item at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new Holder and a fresh row are made on every call. The holder is only a local grouping
		// of the views, and no row is recycled.
		Holder holder=new Holder();
		View view=inflater.inflate(R.layout.collectitem, null);
		holder.title=(TextView)view.findViewById(R.id.title);
		holder.count=(TextView)view.findViewById(R.id.count);
		holder.price=(TextView)view.findViewById(R.id.price);
		holder.imgv=(ImageView)view.findViewById(R.id.imgv);
		holder.delete_tv=(TextView)view.findViewById(R.id.delete_tv);
		bean=list.get(position);
		holder.title.setText(bean.getTitle());
		holder.count.setText(bean.getDescription());
		String danwei=bean.getDanwei();
		// The price is formatted as the currency sign plus getJg, with "/unit" only when a unit is
		// set. For example, jg 30 with no unit gives ￥30.
		if(TextUtils.isEmpty(danwei)){
			holder.price.setText("￥"+bean.getJg());
		}else{
			holder.price.setText("￥"+bean.getJg()+"/"+danwei);	
		}
		String image=bean.getThumb();
		// An empty thumbnail hides the image view instead of showing the placeholder.
		if(!TextUtils.isEmpty(image)){
			holder.imgv.setBackgroundDrawable(null);
			imageLoar.displayImage(image, holder.imgv, options);
			holder.imgv.setVisibility(View.VISIBLE);
		}else{
			holder.imgv.setVisibility(View.GONE);
		}
		holder.delete_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the position is passed, so CollectionActivity.delete must resolve it
				// against the same list this adapter shows.
				CollectionActivity.delete(position);
			}
		});
		return view;
	}
	class Holder{
		public  TextView title,count,price,delete_tv;
		public  ImageView imgv;
	}
}

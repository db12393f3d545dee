/*
 * Shows brand logos as image-only rows, loading each logo through Universal Image Loader. A
 * placeholder drawable covers loading, failure and empty URLs, and a row's image is hidden when
 * the brand has no logo. The constructor initialises the shared ImageLoader singleton with a
 * default configuration. setList must supply the data before the adapter is used, because getCount
 * reads list directly.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrorex.tp005.bean.SearchHistoryBean;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private List<SearchHistoryBean> list;
	private Context context;
	private LayoutInflater inflater;
	private SearchHistoryBean bean;
	private ImageLoader imageLoar; 
	private DisplayImageOptions options;
		public BrandAdapter(Context context) {
			this.context=context;
			this.list = list;
			inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			// ImageLoader.getInstance returns a process-wide singleton, and init is called on it
			// with a default configuration each time an adapter is built.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
			imageLoar = ImageLoader.getInstance();
			imageLoar.init(config);
			// The load drawable is used for the stub, failure and empty-URI cases. Images are
			// cached in memory and on disk and fade in over 300 ms.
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
	
		public void setList(List<SearchHistoryBean> list) {
			this.list = list;
		}
	
		@Override
		public int getCount() {
			return list.size();
		}
	
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
		
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=inflater.inflate(R.layout.brand_item, null);
			ImageView im_item=(ImageView) view.findViewById(R.id.im_item);
			
			bean=list.get(position);
			String image=bean.getLogo();
			System.out.println("image===="+image);
			// A null or empty logo hides the image view entirely, so the row collapses instead of
			// showing the placeholder.
			if(image!=null&&!image.equals("")){
				// Any background from the layout is cleared so that only the loaded bitmap shows.
				im_item.setBackgroundDrawable(null);
				imageLoar.displayImage(image, im_item, options);
				im_item.setVisibility(View.VISIBLE);
			}else{
				im_item.setVisibility(View.GONE);
			}
			return view;
		}
}

/*
 * Shows up to six product thumbnails with a price under each, reading CommonListBean entries from
 * the list given to the constructor. getView recycles rows through a Holder stored as the view
 * tag, so the image and price views are looked up once per inflated row. getItem and getItemId
 * both return the position, not the bean.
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

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.bean.CommonListBean;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ProductPhotoAdapter extends BaseAdapter {

	private Context context;
	private List<CommonListBean> list;

	private CommonListBean bean;
	private LayoutInflater inflater;

	private DisplayImageOptions options;

	public ProductPhotoAdapter(List<CommonListBean> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.load)
				.showImageOnFail(R.drawable.load)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.load).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		// With 10 entries the view shows 6; with 4 entries it shows 4.
		return list.size() > 6 ? 6 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		public ImageView imgv;
		public TextView priceTV;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new Holder is made on every call, but the tagged one replaces it when a row is
		// recycled.
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product_photo,
					null);
			holder.imgv = (ImageView) convertView.findViewById(R.id.imgv);
			holder.priceTV = (TextView) convertView
					.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else
			holder =(Holder) convertView.getTag();

		bean = list.get(position);
		// Any exception while filling the row, such as from a null entry, is printed, and the row
		// is returned with whatever a recycled view last showed.
		try {
			String image = bean.getThumb();
			System.out.println("image=="+image);
			
			if (!TextUtils.isEmpty(image)) {
				// A non-empty address clears the view's background drawable before loading; with
				// an empty one the background is left as it is.
				holder.imgv.setBackgroundDrawable(null);
			}
			IApplication.getInstance().imageLoader.displayImage(image, holder.imgv, options); // 空地址也要调用:显示占位图,取消旧行的加载
			// A null price prints as "null" after the prefix character.
			holder.priceTV.setText("\uffe5"+bean.getJg());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}

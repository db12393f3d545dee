/*
 * Lists recommended apps, each row with an icon, a name, a description and a download image.
 * Layout, view and drawable ids are looked up by name through MCResource rather than the generated
 * R class, so those names must exist in the packaged resources. Tapping the download image opens
 * the entry's Android download address with an ACTION_VIEW intent and leaves the choice of handler
 * to the system.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.RecommendBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 应用推荐
 */
public class RecommendAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendBean> mList;
	/**
	 * getView overwrites this on every call; the click listener does not read it.
	 */
	private RecommendBean bean;
	private MCResource res;
	private LayoutInflater inflater;

	private DisplayImageOptions options;
	public RecommendAdapter(Context context, List<RecommendBean> list) {

		this.context = context;
		mList = list;
		res = MCResource.getInstance(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same drawable named load serves as the stub, failure and empty-address image.
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("load"))
				.showImageOnFail(res.getDrawableId("load"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("load")).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		convertView = inflater.inflate(res.getLayoutId("recommenditem"), null);
		ImageView img = (ImageView) convertView.findViewById(res.getViewId("img"));
		ImageView download = (ImageView) convertView
				.findViewById(res.getViewId("download"));
		TextView name = (TextView) convertView.findViewById(res.getViewId("name"));
		TextView des = (TextView) convertView.findViewById(res.getViewId("des"));
		
		bean = mList.get(position);
		name.setText(bean.getTitle());
		des.setText(bean.getDescription());
		// The thumbnail address is passed even when empty, so the loader shows the load drawable
		// for it.
		IApplication.getInstance().imageLoader.displayImage(bean.getThumb(), img, options);
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The address is read from the list by position at click time; if no installed app
				// can handle the URI, startActivity throws ActivityNotFoundException.
				Uri content_url = Uri.parse(mList.get(position)
						.getAndroid_downurl());
				intent.setData(content_url);
				context.startActivity(intent);

			}
		});
		return convertView;
	}
}

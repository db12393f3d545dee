/* Stand-in for dodowaterfall's FlowView (outside library, not served by any registry): one waterfall image.
 * LoadImage() loads FlowTag's URL through the app's ImageLoader, keeps it in `bitmap` and tells the view
 * handler (what=1, obj=this view, arg2=height at the column width). A click opens PhotoDetailActivity. */
package com.dodowaterfall.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.activity.PhotoDetailActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FlowView extends ImageView implements View.OnClickListener {

	public Bitmap bitmap;
	private int columnIndex;
	private int rowIndex;
	private Handler viewHandler;
	private FlowTag flowTag;

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
	}

	public FlowTag getFlowTag() {
		return flowTag;
	}

	public void setFlowTag(FlowTag flowTag) {
		this.flowTag = flowTag;
	}

	/** 加载图片,加载完成后通知viewHandler */
	public void LoadImage() {
		load(true);
	}

	/** 重新加载被回收的图片,位置已排好,不再通知 */
	public void Reload() {
		if (bitmap == null) {
			load(false);
		}
	}

	private void load(final boolean notify) {
		IApplication.getInstance().imageLoader.loadImage(flowTag.getFileName(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				bitmap = loadedImage;
				setImageBitmap(loadedImage);
				if (notify) {
					int height = loadedImage.getHeight() * flowTag.getItemWidth() / loadedImage.getWidth();
					setLayoutParams(new LinearLayout.LayoutParams(flowTag.getItemWidth(), height));
					viewHandler.sendMessage(viewHandler.obtainMessage(1, loadedImage.getWidth(), height, FlowView.this));
				}
			}
		});
	}

	/** 不可见时释放图片(图片可能还在ImageLoader的缓存里,所以不调用bitmap.recycle()) */
	public void recycle() {
		setImageBitmap(null);
		bitmap = null;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
		intent.putExtra("bean", flowTag.getComonListBean());
		getContext().startActivity(intent);
	}
}

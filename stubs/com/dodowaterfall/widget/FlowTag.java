/* Stand-in for dodowaterfall's FlowTag (outside library, not served by any registry): what one waterfall
 * item shows — the image URL, the column width and the app's CommonListBean (the app's own addition). */
package com.dodowaterfall.widget;

import android.content.res.AssetManager;

import com.evrorex.tp005.bean.CommonListBean;

public class FlowTag {

	private int flowId;
	private AssetManager assetManager;
	private String fileName;
	private int itemWidth;
	private CommonListBean comonListBean;

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public CommonListBean getComonListBean() {
		return comonListBean;
	}

	public void setComonListBean(CommonListBean comonListBean) {
		this.comonListBean = comonListBean;
	}
}

/*
 * Records a browsed item by appending it to the list stored under the history key. It reuses the
 * collection's dedupe-and-save routine, so history and favourites share one stored format.
 */
package com.evrorex.tp005.util;

import android.content.Context;

import com.evrorex.tp005.bean.CommonListBean;

/**
 * 浏览历史,保存在history中(与收藏同一格式)
 */
public class AddHistory {
	private static AddHistory instance = new AddHistory();

	public static AddHistory getInstance() {
		return instance;
	}

	public void add(Context context, CommonListBean bean) {
		// A duplicate id is ignored, so revisiting an item neither adds it again nor moves it.
		AddToCollection.add("history", bean);
	}
}

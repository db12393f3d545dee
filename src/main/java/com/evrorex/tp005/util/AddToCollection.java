/*
 * Saves an item into a string-serialized list that the application keeps under a key, using
 * CollectionActivity's conversions to read and write it. The public add targets the favourites
 * key, while the package-level add serves any key, including history.
 */
package com.evrorex.tp005.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.activity.CollectionActivity;
import com.evrorex.tp005.bean.CommonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏,保存在collectlist中
 */
public class AddToCollection {
	private static AddToCollection instance = new AddToCollection();

	public static AddToCollection getInstance() {
		return instance;
	}

	public void add(Context context, CommonListBean bean) {
		add("collectlist", bean);
	}

	/** 加入key对应的列表,同一商品只保存一次 */
	static void add(String key, CommonListBean bean) {
		IApplication app = IApplication.getInstance();
		try {
			List<CommonListBean> list = new ArrayList<CommonListBean>();
			// A missing key starts from an empty list; otherwise the stored text is parsed back
			// into items.
			if (app.getStrValue(key) != null) {
				list = CollectionActivity.string2List(app.getStrValue(key));
			}
			for (CommonListBean b : list) {
				// TextUtils.equals treats two null ids as equal. A match returns before any write,
				// so the stored text stays untouched.
				if (TextUtils.equals(b.getId(), bean.getId())) {
					return;
				}
			}
			list.add(bean);
			app.saveValue(key, CollectionActivity.list2String(list));
		} catch (Exception e) {
			// A parse or save error is only printed, and the caller gets no signal of failure.
			e.printStackTrace();
		}
	}
}

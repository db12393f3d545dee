/*
 * Merges an item into the cart list stored under the shopcarlist key, converting it through
 * ShopCar's string helpers. A new id is appended and a known id has its quantity increased, then
 * the whole list is written back and a status code is returned.
 */
package com.evrorex.tp005.util;

import android.content.Context;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.activity.ShopCar;
import com.evrorex.tp005.bean.ShopcarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车,保存在shopcarlist中
 */
public class AddToShopcar {
	private static AddToShopcar instance = new AddToShopcar();

	public static AddToShopcar getInstance() {
		return instance;
	}

	/** 返回1:新加入; -1:已在购物车中,数量累加; 0:失败 */
	public int add(Context context, ShopcarBean bean) {
		IApplication app = IApplication.getInstance();
		try {
			List<ShopcarBean> list = new ArrayList<ShopcarBean>();
			if (app.getStrValue("shopcarlist") != null) {
				list = ShopCar.string2List(app.getStrValue("shopcarlist"));
			}
			int result = 1;
			// Example: a stored num of 2 and an incoming num of 3 for the same id give 5 and a
			// result of -1. The loop doesn't break, so every stored entry with that id is
			// incremented.
			for (ShopcarBean b : list) {
				if (b.getId().equals(bean.getId())) {
					b.setNum(Integer.parseInt(b.getNum()) + Integer.parseInt(bean.getNum()) + "");
					result = -1;
				}
			}
			if (result == 1) {
				list.add(bean);
			}
			app.saveValue("shopcarlist", ShopCar.list2String(list));
			return result;
		} catch (Exception e) {
			// A non-numeric num or a stored null id throws inside the loop, before the save, and
			// yields 0.
			e.printStackTrace();
			return 0;
		}
	}
}

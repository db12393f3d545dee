/*
 * Behaves exactly like ClassAdapter; the constructor passes the list and context through
 * unchanged.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;

import com.evrorex.tp005.bean.ClassBean;

import java.util.List;

/**
 * 一级分类(与ClassAdapter相同)
 */
public class ClassfyAdapter1 extends ClassAdapter {

	public ClassfyAdapter1(List<ClassBean> list, Context context) {
		super(list, context);
	}
}

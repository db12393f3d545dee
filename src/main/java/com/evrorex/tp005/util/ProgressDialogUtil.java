/*
 * Builds a cancelable ProgressDialog from a title and a message and returns it without displaying
 * it.
 */
package com.evrorex.tp005.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的等待对话框
 */
public class ProgressDialogUtil {

	/** 创建对话框,由调用者show/dismiss */
	public static ProgressDialog show(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// Cancelable means the back key can close it while a request is still running, so the
		// dialog may be gone before the caller dismisses it.
		dialog.setCancelable(true);
		return dialog;
	}
}

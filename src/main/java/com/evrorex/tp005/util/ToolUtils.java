/*
 * Offers a static helper that builds and immediately displays a two-button alert dialog.
 */
package com.evrorex.tp005.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 工具类
 */
public class ToolUtils {

	/** 两个按钮的提示对话框 */
	public static AlertDialog showInfoDialog(Context context, String message, String title, String positive,
			DialogInterface.OnClickListener positiveListener, String negative, DialogInterface.OnClickListener negativeListener) {
		// The dialog is already showing when it is returned, and the parameters take message
		// before title. A null listener leaves the button simply closing the dialog.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, negativeListener).show();
	}
}

/* Stand-in for the zxing demo's CaptureActivity (outside library, not served by any registry): the camera
 * QR scanner is a device, so this screen only says so. handleDecode(result) returns a scan to the caller as
 * RESULT_OK with the "result" extra; leaving without a scan gives RESULT_CANCELED. */
package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("没有摄像头,无法扫描二维码");
		setContentView(tv);
		setResult(RESULT_CANCELED);
	}

	/** 扫描到结果 */
	public void handleDecode(String result) {
		Intent intent = new Intent();
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
	}
}

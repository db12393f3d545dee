/* Stand-in for ShareSDK's OnekeyShare (outside library, not served by any registry): sharing is an outside
 * service, so show() only keeps what it was given, lets the customize callback edit it, toasts "分享成功"
 * and remembers it in lastShared. Nothing leaves the machine. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	/** 最后一次分享的内容 */
	public static Platform.ShareParams lastShared;

	private String title;
	private String text;
	private String imageUrl;
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void setNotification(int icon, String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** 没有平台选择界面,静默与否都直接分享 */
	public void setSilent(boolean silent) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setImageUrl(imageUrl);
		if (callback != null) {
			callback.onShare(new Platform(platform), params);
		}
		lastShared = params;
		Toast.makeText(context, params.getText() == null ? "分享成功" : "分享成功: " + params.getText(),
				Toast.LENGTH_SHORT).show();
	}
}

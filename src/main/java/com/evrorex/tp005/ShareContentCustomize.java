/*
 * Share-content hook whose onShare leaves the platform's share parameters unchanged.
 */
package com.evrorex.tp005;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 自定义内容分享
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}
}

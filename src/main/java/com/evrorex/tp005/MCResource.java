/*
 * Resolves resource ids from their names at run time through Resources.getIdentifier, scoped to
 * the context's own package; each typed method only fixes the resource type.
 */
package com.evrorex.tp005;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名称查找资源id
 */
public class MCResource {
	private Resources resources;
	private String packageName;

	private MCResource(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public static MCResource getInstance(Context context) {
		return new MCResource(context);
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
		// rather than an exception.
		return resources.getIdentifier(name, type, packageName);
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getStringId(String name) {
		return getId(name, "string");
	}

	public int getAnimId(String name) {
		return getId(name, "anim");
	}
}

/*
 * Activity shell whose four lifecycle hooks are all empty, so it sets no layout and does nothing.
 */
package com.evrorex.tp005.activity;

import com.evrorex.tp005.BaseActivity;

public class PayActiviity extends BaseActivity {

	@Override
	protected void setContentView() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	protected void processLogic() {
		
	}
}

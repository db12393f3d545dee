/*
 * Shows the usercenter layout and only wires its back button, which closes the screen.
 */
package com.evrorex.tp005.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrorex.tp005.MCResource;

public class ChangeUserImageActivity extends Activity implements android.view.View.OnClickListener{
	
	private Button back1;
	private MCResource res;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("usercenter"));
		initView();
	}
	
	private void initView(){//返回
		back1=(Button)this.findViewById(res.getViewId("back"));
		// The button gets its own anonymous listener, so the activity's empty onClick is never
		// reached through it.
		back1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {	
	}
	
}

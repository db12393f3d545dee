/*
 * Shows the "registerphone1" layout with only its back button wired. Unlike the other screens it
 * extends Activity directly, so onCreate itself sets the layout and then calls initView.
 */
package com.evrorex.tp005.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrorex.tp005.MCResource;

public class RegisterPhoneTwoActivity extends Activity implements View.OnClickListener {

       private Button back1;
       private MCResource res;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res=MCResource.getInstance(this);
        setContentView(res.getLayoutId("registerphone1"));
        initView();
    }

    private void initView() {
        // res is set in onCreate before this lookup runs.
        back1 = (Button) findViewById(res.getViewId("back"));
        back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                RegisterPhoneTwoActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}

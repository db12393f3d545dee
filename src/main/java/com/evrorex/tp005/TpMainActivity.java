/*
 * Hosts four tabs, each running its own activity inside a TabHost through a LocalActivityManager,
 * with layout, view and drawable ids looked up by name through MCResource. onCreate builds the
 * manager, attaches it, creates the intents, then adds the tabs; the display methods switch tabs
 * by tag.
 */
package com.evrorex.tp005;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.evrorex.tp005.activity.ClassfyActivity;
import com.evrorex.tp005.activity.MainActivity;
import com.evrorex.tp005.activity.NearByActivity;
import com.evrorex.tp005.activity.SearchActivity;

@SuppressWarnings("deprecation")
public class TpMainActivity extends Activity{

	private TabHost tabHost;
	private Intent mainIntent,searchIntent,classfyIntent,nearbyIntent;
	private MCResource res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("tpmain"));
		tabHost = (TabHost) findViewById(res.getViewId("my_tabhost"));
		// Passing false lets the manager host several activities at once, one per tab.
		LocalActivityManager groupActivity = new LocalActivityManager(TpMainActivity.this, false);
		// The manager gets the saved state before setup, so embedded activities can restore from
		// it; setup with a manager is what lets a tab take an Intent as content.
		groupActivity.dispatchCreate(savedInstanceState);
		tabHost.setup(groupActivity);
		// The intents must exist before addSpec, which passes each one as tab content.
		initIntent();
		addSpec();
	}
	
	private void initIntent(){
		mainIntent = new Intent(this,MainActivity.class);
		searchIntent = new Intent(this,SearchActivity.class);
		classfyIntent = new Intent(this, ClassfyActivity.class);
		nearbyIntent = new Intent(this, NearByActivity.class);
		
	}
	
	private void addSpec(){
		tabHost.addTab(buildTagSpec("tab_main", "主页", res.getDrawableId("ymhmainpress"), mainIntent));
		tabHost.addTab(buildTagSpec("tab_search", "搜索", res.getDrawableId("ymhsearchpress"), searchIntent));		
		tabHost.addTab(buildTagSpec("tab_classfy", "分类", res.getDrawableId("ymhclassfypress"), classfyIntent));		
		tabHost.addTab(buildTagSpec("tab_nearby", "附近", res.getDrawableId("ymhnearbypress"), nearbyIntent));		
		
	}
	
	/**
	 * The tag given here must match the string each display method passes to setCurrentTabByTag,
	 * or that switch finds no tab.
	 */
	private TabHost.TabSpec buildTagSpec(String tagName,String tagLable,int icon,Intent content){
		
		// getDrawable(int) is deprecated, which the class-level warning suppression covers.
		return tabHost.newTabSpec(tagName).setIndicator(tagLable,getResources().getDrawable(icon)).setContent(content);
	}
	
	/**
	 * The single View argument fits the signature a layout onClick attribute needs; the view
	 * itself is not read.
	 */
	public void displayMain(View v){
		tabHost.setCurrentTabByTag("tab_main");
	}
	public void displaySearch(View v){
		tabHost.setCurrentTabByTag("tab_search");
	}
	public void displayClassfy(View v){
		tabHost.setCurrentTabByTag("tab_classfy");
		
	}
	public void displayNearby(View v){
		tabHost.setCurrentTabByTag("tab_nearby");
		
	}
	
}

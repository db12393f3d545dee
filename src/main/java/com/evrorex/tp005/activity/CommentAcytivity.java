/*
 * Shows the comments for one goods item page by page and posts new comments. goodsid comes from
 * the intent. processLogic fetches page number page of pagesize comments with the tag "list",
 * loadMoreList fetches the next page with the tag "more", and submit posts the edit text with the
 * tag "set". onFinish routes each reply by its tag: "list" builds a new adapter, "more" appends
 * parsed rows to mList, and a successful "set" reloads from page 1. Posting requires the isLogion
 * flag; without it, a dialog offers LoginActivity.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CommentAdapter;
import com.evrorex.tp005.bean.CommentBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAcytivity extends BaseActivity {
	private MCResource res;
	private LikeNeteasePull2RefreshListView lv;
	private TextView comment_ibt;
	private EditText editText;
	private List<CommentBean> mList;
	private CommentAdapter mCommentAdapter;
	/**
	 * One-based page number shared by refresh, load-more and submit, and sent to the server as
	 * text.
	 */
	private int page = 1;
	private int pagesize = 10;
	private String goodsid = "";
	private String userid = "";
	private String username = "";
	private String mEditText = "";
	private static String TAG = "CommentAcytivity";

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_comment"));
	}

	@Override
	protected void initView() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			goodsid = b.getString("goodsid");
		}
		comment_ibt = (TextView) findViewById(res.getViewId("comment_ibt"));
		editText = (EditText) findViewById(res.getViewId("editText"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				processLogic();
				// Load-more stays off until the "list" reply shows a full page.
				lv.setCanLoadMore(false);
			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Incremented before the request so loadMoreList asks for the next page. A failed
				// "more" reply steps it back.
				page += 1;
				loadMoreList();

			}
		});
	}

	@Override
	protected void setOnClickListener() {
		comment_ibt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				if (IApplication.getInstance().getBooleanValue("isLogion")) {
					mEditText = editText.getText().toString().trim();
					if (TextUtils.isEmpty(mEditText)) {
						Toast.makeText(CommentAcytivity.this, "请输入品论内容", Toast.LENGTH_LONG).show();
					} else {
						// Reset here so the reload after a successful post starts from the first
						// page.
						page = 1;
						submit();
					}
				} else { 
					ToolUtils.showInfoDialog(CommentAcytivity.this,
							"尚未登录,请先登录", "提示", "是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									startActivity(new Intent(CommentAcytivity.this, LoginActivity.class));
								}
							},"否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});				
				}

			}
		});

	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getCommentList(this, this, "goods_comment_list",
				goodsid, page + "", pagesize + "", "list");
		request.setDebug(true);

	}

	private void loadMoreList() {
		request = HttpFactory.getCommentList(this, this, "goods_comment_list",
				goodsid, page + "", pagesize + "", "more");
		request.setDebug(true);
	}

	private void submit() {
		userid = IApplication.getInstance().getStrValue("userid");
		username = IApplication.getInstance().getStrValue("email");
		Log.d("HTTP", "catid = " + goodsid + "--mEditText = "+mEditText+"--userid = "+userid+"--username = "+username);
		request = HttpFactory.setComment(this, this, "goods_comment_add",
				goodsid, mEditText, userid,username, "set");
		request.setDebug(true);
	}

	public void goBack(View v) {
		finish();

	}


	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		// This branch also runs when success is false. In that case the reply is only checked for
		// null, the text "null" and an empty string.
		if ("list".equals(threadName)) {
			if (respond != null && !respond.equals("null")
					&& !respond.equals("")) {
				
				mList = JSON.parseArray(respond, CommentBean.class);
				if (mList.size() > 0) {
					mCommentAdapter = new CommentAdapter(mList, this);
					lv.setAdapter(mCommentAdapter);
				}
				// More than nine rows means a full page of 10, so another page may exist. For
				// example, 10 rows turns load-more on and 7 rows turns it off.
				if (mList.size() > 9) {
					lv.setCanLoadMore(true);
				} else {
					lv.setCanLoadMore(false);
				}

			} else {
				Toast.makeText(CommentAcytivity.this, "没有数据",
						Toast.LENGTH_SHORT).show();
			}
			// Ends the refresh indicator on every "list" reply, with or without data.
			lv.onRefreshComplete();
		} else if ("set".equals(threadName) && success) {
			// The server answers with a numeric status code
			int code = Integer.parseInt(respond);
			// Any code of 1 or more counts as success. The codes -3, -2 and 0 each show their own
			// message, and any other value below 1 shows nothing.
			if (code < 1) {
				switch (code) {
				case -3:
					alertToast("内容为空");
					break;
					
				case -2:
					alertToast("商品不存在");
					break;
					
				case 0:
					alertToast("未登录");
					break;

				default:
					break;
				}
			} else {
				Log.d("respond", respond);
				alertToast("评论成功");
				editText.setText("");
				processLogic();
			}

		} else if ("more".equals(threadName)) {
			if (!success) {
				page--;
			} else if (respond.length() > 6) {
				JSONArray array = null;
				try {
					array = new JSONArray(respond);
					CommentBean bean = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = (JSONObject) array.get(i);
						bean = new CommentBean();
						bean.setId(jo.getString("id"));
						bean.setUsername(jo.getString("username"));
						bean.setUserid(jo.getString("userid"));
						bean.setCreat_at(jo.getString("creat_at"));
						bean.setContent(jo.getString("content"));
						// Appends to the same list the adapter was built on, so
						// notifyDataSetChanged shows the new rows without creating a new adapter.
						mList.add(bean);
					}
					mCommentAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				alertToast("没有更多数据");
				lv.setCanLoadMore(false);
				lv.onLoadMoreComplete();
			}
			// Ends the load-more state on every "more" reply, including failed ones.
			lv.onLoadMoreComplete();
		}

	}
}

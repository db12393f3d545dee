/*
 * Lists the user's saved items, stored as one string under the "collectlist" key through
 * IApplication. That string is the Base64 form of a Java-serialized List<CommonListBean>;
 * list2String writes it and string2List reads it back. processLogic decodes the stored list and
 * shows it in a QQListView, or switches to the empty-state layout when nothing is stored or the
 * list is empty. The delete button removes a row, rewrites the stored string and refreshes the
 * adapter. clearAll stores an empty list. Tapping a row opens GoodsDetailsActivity with the bean
 * as the "news" extra.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CollectionAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.view.QQListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {
	private MCResource res;
	/**
	 * These fields are static so the static delete method can reach them. They hold the objects of
	 * the latest instance that ran initView and processLogic.
	 */
	private static QQListView lv;
	private static LinearLayout lin;
	private static List<CommonListBean> mCollectList;
	private static CollectionAdapter mAdapter;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_collection"));
	}

	@Override
	protected void initView() {
		lv = (QQListView) findViewById(res.getViewId("lv"));
		lin = (LinearLayout) findViewById(res.getViewId("lin"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setDelButtonClickListener(new QQListView.DelButtonClickListener() {
			@Override
			public void clickHappend(int position) {
				delete(position);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonListBean news = mCollectList.get(position);
				Intent intent = new Intent(CollectionActivity.this,
						GoodsDetailsActivity.class);
				intent.putExtra("news", news);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void processLogic() {
		// A null value means nothing has been saved. Decode errors are only printed, and the views
		// keep the visibility the layout gave them.
		if (IApplication.getInstance().getStrValue("collectlist") != null) {
			try {
				mCollectList = string2List(IApplication.getInstance()
						.getStrValue("collectlist"));
				if (mCollectList.size() > 0) {
					mAdapter = new CollectionAdapter(mCollectList, this);
					lv.setAdapter(mAdapter);
					lv.setVisibility(View.VISIBLE);
					lin.setVisibility(View.GONE);
				} else {
					lv.setVisibility(View.GONE);
					lin.setVisibility(View.VISIBLE);
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			lv.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
		}
	}

	public void goBack(View v) {
		this.finish();

	}

	public void clearAll(View v) {
		// Does nothing when no list was loaded or the list is empty. Only the stored string and
		// the view visibility change here; mCollectList keeps its rows.
		if (mCollectList != null && mCollectList.size() >= 1) {
			try {
				IApplication.getInstance().saveValue(
						"collectlist",
						CollectionActivity
								.list2String(new ArrayList<CommonListBean>()));
				alertToast("清空成功");
				lv.setVisibility(View.GONE);
				lin.setVisibility(View.VISIBLE);

			} catch (IOException e) {
				alertToast("清空失败");
				e.printStackTrace();
			}
		}

	}

	/**
	 * Removes by list position, so i must be a valid index into mCollectList. The removal stays in
	 * memory even when saving the new string throws, and the adapter built on that list then
	 * redraws.
	 */
	public static void delete(int i) {
		mCollectList.remove(i);
		try {
			IApplication.getInstance().saveValue("collectlist",
					list2String(mCollectList));
		} catch (IOException e) {
			e.printStackTrace();
		}
		mAdapter.notifyDataSetChanged();
		if (mCollectList.size() < 1) {
			lv.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Writes the whole list with ObjectOutputStream, so every element must be Serializable.
	 * Base64.DEFAULT inserts line breaks, which Base64.decode in string2List accepts.
	 */
	public static String list2String(List<CommonListBean> collectList)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(collectList);
		String listString = new String(Base64.encode(baos.toByteArray(),
				Base64.DEFAULT));
		oos.close();
		return listString;
	}

	/**
	 * Reverses list2String: it Base64-decodes the text, reads one object, and casts it to the list
	 * type without checking the element types.
	 */
	public static List<CommonListBean> string2List(String data)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		byte[] bytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ObjectInputStream ois = new ObjectInputStream(bais);
		List<CommonListBean> stringList = (List<CommonListBean>) ois
				.readObject();
		return stringList;
	}

}

/*
 * Shows the browsing history saved under the "history" key as Base64 text. string2List turns that
 * text back into a list, which is shown in the ListView; when there are no entries, the lin layout
 * is shown instead. Tapping an entry reopens GoodsDetailsActivity with that bean under "news".
 * clearAll overwrites the key with an encoded empty list. list2String and string2List are
 * inverses: Java object serialization followed by Base64.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.bean.CommonListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

//浏览历史
public class HistoryActivity extends BaseActivity{
	private ListView lv;
	private LinearLayout lin;
	private ListViewAdapter mAdapter;
	private MCResource res;
	/**
	 * Backs the adapter; the item click indexes it by position, so it must hold the same entries
	 * the adapter shows.
	 */
	private List<CommonListBean> mCollectList;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_history"));
	}

	@Override
	protected void initView() {
		lv=(ListView) findViewById(res.getViewId("lv"));
		lin=(LinearLayout) findViewById(res.getViewId("lin"));
	}

	@Override
	protected void setOnClickListener() {

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonListBean bean = mCollectList.get(position);
				Intent intent = new Intent(HistoryActivity.this,
						GoodsDetailsActivity.class);
				intent.putExtra("news", bean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// With no saved value the empty layout is shown; if decoding throws, the stack trace is
		// printed and neither view's visibility is changed.
		if (IApplication.getInstance().getStrValue("history") != null) {
			try {
				mCollectList =string2List(IApplication.getInstance().getStrValue("history"));
				
				// An entry that decodes to an empty list takes the same empty-state path as a
				// missing key.
				if (mCollectList.size() > 0) {
					mAdapter = new ListViewAdapter(mCollectList,this);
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
		}else {
			lv.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
		}
	}
	public void goBack(View v){//返回
		finish();
	}

	/**
	 * 清空
	 * @param v
	 */
	public void clearAll(View v) {
		// Returns without a toast when nothing was loaded or the list is already empty.
		if (mCollectList == null || mCollectList.size() < 1) {
			return;
		}
		try {
			// Writes an encoded empty ArrayList instead of removing the key, so the next load
			// takes the size() == 0 branch.
			IApplication.getInstance().saveValue("history",list2String(new ArrayList<CommonListBean>()));
			alertToast("清空成功");
			lv.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			alertToast("清空失败");
			e.printStackTrace();
		}

	}
	///将List<CommonListBean>转成String字符串
	public static String list2String(ArrayList<CommonListBean> arrayList)
			throws IOException {
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 然后将字节流包装到ObjectOutputStream
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
		oos.writeObject(arrayList);
		// 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
		String listString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		// 关闭objectOutputStream
		oos.close();
		// This is the format expected under the "history" key; Base64.DEFAULT may wrap lines, and
		// decoding with the same flag accepts them.
		return listString;
	}

	// 将String字符串还原成List<CommonListBean>
	public static List<CommonListBean> string2List(String str)
			throws StreamCorruptedException, IOException, ClassNotFoundException {
		// 读取字节
		byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
		// 封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		// 再次封装
		ObjectInputStream ois = new ObjectInputStream(bais);
		// 读取对象
		List<CommonListBean> stringList = (List<CommonListBean>) ois.readObject();
		// The cast is unchecked, so the element type of the stored list is not verified here.
		return stringList;
	}

}

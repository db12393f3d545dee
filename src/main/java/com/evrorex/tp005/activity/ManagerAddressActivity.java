/*
 * Loads the user's delivery addresses from the server each time the screen resumes and shows them
 * in two tabs: a form filled from the address flagged as default, and a list of all addresses.
 * Replies come back through onFinish, told apart by the thread name given to HttpFactory:
 * "alladdress" for the list and "del" for a delete. The mBean field is shared between the list
 * reply, the item click and the delete button, and decides which id deleteAddress sends. Edit mode
 * for the list is kept in isEdit and the adapter, and both are reset on every resume.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.AddressAdapter;
import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.MyListView;

import java.util.List;

/**
 * 管理收货地址
 * 
 */
public class ManagerAddressActivity extends BaseActivity{

	private MyListView mListView;
	private List<AddressBean> mList;
	/**
	 * Address the delete button acts on: the default entry found in the latest list reply, the
	 * entry last tapped in the list, or a fresh empty bean whose missing id makes deleteAddress
	 * send nothing.
	 */
	private AddressBean mBean = new AddressBean();
	private AddressAdapter mAdapter;
	/**
	 * Tracks whether the list adapter is in edit mode; delAddrItem flips it and onResume forces it
	 * back to false.
	 */
	private boolean isEdit;
	private Button mDelDefault;
	private LinearLayout mLaydefault;
	private EditText mConsignee,mTel,mAddr,mZipcode;// 默认收货人，电话，地址，邮编
	private MCResource res;
	private ImageView mDefaultAddr,mOtherAddr,mAddNewAddr;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_address"));
	}

	@Override
	protected void initView() {
		mDefaultAddr = (ImageView) findViewById(res.getViewId("iv_default_addr"));
		mOtherAddr = (ImageView) findViewById(res.getViewId("iv_other_addr"));// 其他地址
		mAddNewAddr = (ImageView) findViewById(res.getViewId("iv_new_addr"));// 添加新地址
		mConsignee = (EditText) findViewById(res.getViewId("et_default_consignee"));
		mTel = (EditText) findViewById(res.getViewId("et_default_tel"));
		mAddr = (EditText) findViewById(res.getViewId("et_default_addr"));
		mZipcode = (EditText) findViewById(res.getViewId("et_default_zipcode"));
		mListView = (MyListView) findViewById(res.getViewId("otheraddress_lv"));
		mDelDefault = (Button) findViewById(res.getViewId("btn_del_default"));
		mLaydefault = (LinearLayout) findViewById(res.getViewId("ll_default"));
	}

	@Override
	protected void setOnClickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mBean now points at the tapped entry; it is sent as the "address" extra, and the
				// list is fetched again in onResume when this screen comes back.
				mBean = mList.get(position);
				Intent intent = new Intent(ManagerAddressActivity.this,ChangeAddress.class);
				intent.putExtra("address", mBean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so edits made in ChangeAddress or AddAddress show
		// up here; the reply arrives in onFinish under the tag "alladdress".
		request = HttpFactory.getAllAddress(this, this, "address_list",IApplication.getInstance().getStrValue("userid"), "alladdress");
		request.setDebug(true);

		// Resets to the default-address tab and leaves edit mode, so each visit starts the same
		// way whatever tab was open before.
		mDefaultAddr.setBackgroundResource(res.getDrawableId("ymhselected"));
		mOtherAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mAddNewAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mListView.setVisibility(View.GONE);
		mDelDefault.setVisibility(View.GONE);
		mLaydefault.setVisibility(View.VISIBLE);
		isEdit = false;
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("del".equals(threadName)) {
				// The delete reply is read as a number: 1 means deleted and 0 failed; other values
				// are ignored.
				switch (Integer.parseInt(respond)) {
				case 0:
					alertToast("删除失败");
					break;
				case 1:
					alertToast("删除成功");
					Constant.AddressBean = null;// 订单页重新取默认地址
					// The default block is hidden and the entry is dropped from the local list
					// without a refetch; mBean is then reset so a second tap on delete has no id
					// to send.
					mLaydefault.setVisibility(View.GONE);
					mList.remove(mBean);
					mAdapter.notifyDataSetChanged();
					mBean = new AddressBean();
					break;

				default:
					break;
				}

			} else if ("alladdress".equals(threadName)) {// 获取全部地址
				if (!TextUtils.isEmpty(respond)) {
					mList = JSON.parseArray(respond, AddressBean.class);
					mBean = new AddressBean();// 没有默认地址时不删别的地址
					// Only the first entry with isdefault "1" fills the form. With no flagged
					// entry, setText is never called and the fields keep whatever text they held
					// before.
					for (int i = 0; i < mList.size(); i++) {
						if ("1".equals(mList.get(i).getIsdefault())) {
							mBean = mList.get(i);
							mConsignee.setText(mBean.getTruename());
							mTel.setText(mBean.getTelephone());
							mAddr.setText(mBean.getAddress());
							mZipcode.setText(mBean.getCode());
							break;
						}
					}
					// A new adapter is built on each reply, so any edit mode set on the old
					// adapter is gone.
					mAdapter = new AddressAdapter(this);
					mAdapter.setList(mList);
					mListView.setAdapter(mAdapter);
				} else {
					alertToast("暂无收货地址");
				}
			}
		}

	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void goBack(View v) {
		finish();
	}

	/**
	 * 删除默认地址
	 * 
	 * @param v
	 */
	public void deleteAddress(View v) {
		// The id check means nothing is sent while mBean is the empty placeholder; the reply comes
		// back to onFinish tagged "del".
		if (!TextUtils.isEmpty(mBean.getId())) {
			request = HttpFactory.delAddress(this, this, "address_del", IApplication.getInstance().getStrValue("userid"), mBean.getId(), "del");
			request.setDebug(true);
		}
	}

	/**
	 * 删除其他地址条目
	 * 
	 * @param v
	 */
	public void delAddrItem(View v) {
		if (mAdapter == null) {// 还没有地址
			return;
		}
		// Toggles edit mode. From false it shows mDelDefault and calls setEdit(true); from true it
		// hides the button and calls setEdit(false). notifyDataSetChanged then redraws the rows in
		// the new mode.
		if (!isEdit) {
			mDelDefault.setVisibility(View.VISIBLE);
			mAdapter.setEdit(!isEdit);
			isEdit = true;
		} else {
			mDelDefault.setVisibility(View.GONE);
			mAdapter.setEdit(!isEdit);
			isEdit = false;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择默认地址
	 * 
	 * @param v
	 */
	public void chooseDefaultAddress(View v) {
		// Only one of the three tab icons is drawn as selected. This tab shows the default block
		// and hides the list, and chooseOtherAddress does the reverse.
		mDefaultAddr.setBackgroundResource(res.getDrawableId("ymhselected"));
		mOtherAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mAddNewAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mListView.setVisibility(View.GONE);
		mLaydefault.setVisibility(View.VISIBLE);
	}

	/**
	 * 选择其他地址
	 * 
	 * @param v
	 */
	public void chooseOtherAddress(View v) {
		mDefaultAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mOtherAddr.setBackgroundResource(res.getDrawableId("ymhselected"));
		mAddNewAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mListView.setVisibility(View.VISIBLE);
		mLaydefault.setVisibility(View.GONE);
	}

	/**
	 * 添加新收货地址
	 * 
	 * @param v
	 */
	public void addNewAddress(View v) {
		// No result is awaited; the new address appears because onResume fetches the list again.
		startActivity(new Intent(this, AddAddress.class));
	}
}

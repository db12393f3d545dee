/*
 * Feeds list rows from a shared list of CommonListBean, and the comform mode given to the
 * constructor picks both the row layout and the row count. getCount decides how many entries to
 * show. getView maps a row position to a list index and inflates a new view each time. It fills
 * either a title-and-time row or a product row with an image, a price and an add-to-cart button.
 * In mode 1 with direction false, rows are shifted two places, so row 0 shows list entry 2. A
 * button click rereads the list at click time, builds a cart entry and reports the result of
 * AddToShopcar.add in a toast.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.util.AddToShopcar;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 商品目录/最新更新/搜索/收藏/
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;

	private List<CommonListBean> list;

	/**
	 * Scratch reference that each getView call overwrites; once the call returns it does not
	 * belong to any particular row.
	 */
	private CommonListBean bean;
	private LayoutInflater inflater;
	/**
	 * In mode 1, true maps rows straight to entries and false applies the two-place offset; modes
	 * 2 and 3 ignore it.
	 */
	private boolean direction;
	/**
	 * Holds the last result of getCount; for a mode other than 1, 2 or 3 it keeps its previous
	 * value, starting at 0.
	 */
	private int count;
	private int comform;
	/** 标记从哪里来 1、最近更新 2、商品目录 3:商品查询 **/

	private DisplayImageOptions options;

	public NewsAdapter(Context context, List<CommonListBean> list,
			boolean direction, int comfrom) {
		this.context = context;
		this.list = list;
		this.direction = direction;
		this.comform = comfrom;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.load)
				.showImageOnFail(R.drawable.load)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.load).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Mode 1: a list of 6 shows 6 rows and a list of 7 shows 5. With direction false, a list
		// of 4 shows 2 rows (entries 2 and 3) and a list of 1 or 0 shows none, which keeps
		// position + 2 in getView inside the list.
		if (comform == 1) {
			if (this.direction) {
				if (list.size() > 6) {
					count = 5;
				} else {
					count = list.size();
				}
			} else {
				if (list.size() > 6) {
					count = 5;

				} else if (list.size() > 1) {
					count = list.size() - 2;
				} else {
					count = 0;
				}

			}
		} else if (comform == 2) {
			// Mode 2 shows at most two entries: 5 entries give 2 rows and 1 entry gives 1.
			count = Math.min(list.size(), 2);
		}else if(comform == 3){
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry at the raw position, without the two-place offset that getView applies
		// in mode 1 with direction false.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (comform == 1) {

			// convertView is never reused; each call inflates a new row with no parent.
			convertView = inflater.inflate(R.layout.newsitem, null);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView time = (TextView) convertView.findViewById(R.id.time);

			if (this.direction) {

				bean = list.get(position);

				if (bean != null) {
					title.setText(bean.getTitle());
					time.setText(bean.getInputtime());
				}
			} else {

				// The offset of two pairs with the size - 2 count: with 4 entries, rows 0 and 1
				// read entries 2 and 3.
				bean = list.get(position + 2);
				if (bean != null) {

					title.setText(bean.getTitle());

					// When the price is empty the text is left unset, so the time view keeps
					// whatever the inflated layout holds.
					if (!TextUtils.isEmpty(bean.getJg())) {
						time.setText("\uffe5" + bean.getJg());
					}
				}
			}
		} else if (comform == 2||comform == 3) {
			convertView = inflater.inflate(R.layout.productitem, null);

			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			TextView des = (TextView) convertView.findViewById(R.id.des);
			TextView num = (TextView) convertView.findViewById(R.id.num);
			Button add_shopping_car = (Button) convertView
					.findViewById(R.id.add_shopping_car);
			bean = list.get(position);

			if (bean != null) {
				String image = bean.getThumb();

				if (!TextUtils.isEmpty(image)) {

					
					// Loads through the application-wide image loader, using the stub, failure and
					// empty-address images set in the constructor.
					IApplication.getInstance().imageLoader.displayImage(image, img, options);
					img.setVisibility(View.VISIBLE);
				} else {
					img.setVisibility(View.GONE);
				}

				String jg = bean.getJg();
				if (!TextUtils.isEmpty(jg)) {
					num.setText("\uffe5" + jg);

				}
				des.setText(bean.getTitle());

				add_shopping_car
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Looks the entry up again by position when clicked, so the cart
								// gets what the list holds at that moment rather than the shared
								// bean field.
								CommonListBean bean = list.get(position);
								ShopcarBean testBean1 = new ShopcarBean();

								// String concatenation turns a null id or price into the text
								// "null" rather than throwing.
								testBean1.setId("" + bean.getId());
								testBean1.setDes(bean.getDescription());
								testBean1.setName(bean.getTitle());

								// Each click adds a quantity of one.
								testBean1.setNum("1");
								testBean1.setPrice("" + bean.getJg());

								testBean1.setUrl(bean.getThumb());
								testBean1.setModelid(bean.getModelid());

								AddToShopcar ats = AddToShopcar.getInstance();
								int ret = ats.add(context, testBean1);
								// Results -1 and 1 show the same message, 0 shows a different one,
								// and any other value shows nothing.
								switch (ret) {
								case -1:
									Toast.makeText(
											context,
											"\u6210\u529f\u52a0\u5165\u8d2d\u7269\u8f66",
											Toast.LENGTH_LONG).show();
									break;
								case 0:
									Toast.makeText(
											context,
											"\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25",
											Toast.LENGTH_LONG).show();
									break;
								case 1:
									Toast.makeText(
											context,
											"\u6210\u529f\u52a0\u5165\u8d2d\u7269\u8f66",
											Toast.LENGTH_LONG).show();
									break;
								default:
									break;
								}

							}
						});
			}

		}
		// In a mode other than 1, 2 or 3, the convertView passed in is returned unchanged.
		return convertView;
	}
}

/*
 * One adapter serves three kinds of single-name rows: areas, categories or companies, depending on
 * which constructor is used. The come field selects the source: 1 reads aList, 2 reads cList, and
 * any other value reads list. The company constructor leaves come at 0. getCount and getView both
 * switch on come in the same way.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.bean.AreaBean;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CompanyBean;
import com.prinovel.templte.R;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyBean> list;
    private LayoutInflater inflater;
    /**
     * This is a boxed Boolean, and only the company constructor sets it.
     */
    private Boolean mark;
    private List<AreaBean> aList;
	private List<ClassBean> cList;
	private int come=0;
	public CompanyAdapter(Context context,int i,List<AreaBean> list) {
		this.context=context;
		this.aList=list;
		this.come=i;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	public CompanyAdapter(Context context,List<ClassBean> list,int come) {
		this.context=context;
		this.cList=list;
		this.come=come;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	public CompanyAdapter(Context context, List<CompanyBean> list,boolean mark) {
		this.context=context;
		this.list=list;
		this.mark=mark;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// For companies with mark true, the count is capped at 3; in every other case the full
		// size is used. For example, 7 companies show 3 rows with mark true and 7 rows with mark
		// false.
		return (come==1)?aList.size():(come==2)?cList.size():(list!=null && mark && list.size()>=3)?3:(list!=null && list.size()>0 && list.size()<3)?list.size():list.size();
	}

	@Override
	public Object getItem(int position) {
		// This always reads list, the company list, whatever the value of come.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.companyitem, null);
		TextView name=(TextView)view.findViewById(R.id.name);
		if(come==1){
			name.setText(aList.get(position).getArea());
		}else if(come==2){
			name.setText(cList.get(position).getCatname());
		}else{
			name.setText(list.get(position).getC_name());
		}
		return view;
	}

}

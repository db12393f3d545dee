/*
 * Holds result codes used across screens and mutable static state shared between them: the order
 * list, top categories, product and company lists, and the current address and order.
 */
package com.evrorex.tp005;

import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.CompanyBean;
import com.evrorex.tp005.bean.MyOrderBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.prinovel.templte.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共常量与共享数据
 */
public class Constant {
	/**
	 * Negative codes are form errors, 0 and 1 are failure and success, 2 is the email sent; 198 to
	 * 202 do not clash with any of them.
	 */
	public static final int USERNAME_EXIST=-1;//用户名已存在
	public static final int PASSWORD_NOT_SAME=-2;//密码不相同
	public static final int EMAIL_ERROR=-3;//邮箱格式不正确
	public static final int NULL_USERNAME=-4;//未填写用户名
	
	public static final int SEND_EMAIL_SUCCESS=2;//已发送邮件
	public static final int WRITE_ORDER_SHOPCAR_MY = 202;
	public static final int WRITE_ORDER_SHOPCAR_MAIN = 201;
	public static final int SHOPCAR_WRITE_ORDER = 200;
	public static final int DETAIL_SHOPCAR=199;
	public static final int SHOPCAR_DETAIL = 198;
	
	public static final int SUCCESS = 1;//处理程序成功的状态
	public static final int FAILED = 0;//处理程序失败的状态
	public static final int EMAIL_EXIST = -5;//注册邮箱已存在
	
	public static String tel;
	/**
	 * Each list is one shared instance; clearing or filling it is seen by every screen that reads
	 * it.
	 */
	public static List<ShopcarBean > orderList = new ArrayList<ShopcarBean>();
	public static boolean fromTab;
	public static String adimgurl;
	public static String adimgurl2;
	/**
	 * Read once when the class is first initialised, so IApplication.getInstance() must already
	 * return the app by then; reading the int constants alone does not trigger this, as they are
	 * compile-time constants.
	 */
	public static String appName = IApplication.getInstance().getApplicationContext().getString(R.string.app_name);
	public static List<ClassBean> mTopList = new ArrayList<ClassBean>();
   	public static List<CommonListBean> productList =new ArrayList<CommonListBean>();
   	public static List<CompanyBean> companyList =new ArrayList<CompanyBean>();
   	
   
   	public static  AddressBean AddressBean;
   	public static  MyOrderBean mOrderBean;
	
}

/*
 * Builds every server request the app makes by turning named arguments into an ordered parameter
 * map. It hands that map, with the callback and thread name, to a new HttpRequest, whose
 * construction starts the POST at once. All requests go to one endpoint, SERVER plus API, and
 * differ only in the act value and the extra fields. Most methods take the act from the caller's
 * action argument, while a few fix it themselves. The returned object's only public method is
 * setDebug.
 */
package com.evrorex.tp005.network;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有接口请求的入口,每个方法对应服务器的一个act
 */
public class HttpFactory {

	/** 服务器地址,默认为商城地址;可用系统属性tp005.server指向别的服务器 */
	public static String SERVER = System.getProperty("tp005.server", "https://www.shop.example/");

	/**
	 * This is joined to SERVER with no separator, so SERVER must end with a slash. SERVER is read
	 * each time a request is built, so changing it affects later requests only.
	 */
	private static final String API = "api/teaapi.php";

	/** keyValues依次为参数名与参数值 */
	private static HttpRequest request(Context context, HttpCallback callback, String threadName, String act, String... keyValues) {
		// LinkedHashMap keeps insertion order, so the POST body lists act first and then the
		// fields in argument order.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("act", act);
		// Walks the arguments as name/value pairs. With an odd count the last unpaired name is
		// dropped, and a repeated name keeps its first position but takes its last value.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// Null values are allowed here, and HttpRequest sends them as empty strings.
			params.put(keyValues[i], keyValues[i + 1]);
		}
		// Creating the HttpRequest starts the network thread and calls onStartRequest before this
		// returns.
		return new HttpRequest(SERVER + API, params, callback, threadName);
	}

	// 支付宝参数
	public static HttpRequest getPayInfo(Context context, HttpCallback callback, String action, String threadName) {
		// The body is only act, taken from action, and no other field is sent.
		return request(context, callback, threadName, action);
	}

	// 首页顶部菜单
	public static HttpRequest getIndexClassitems(Context context, HttpCallback callback, String action, String threadName) {
		// Only the act from action is sent.
		return request(context, callback, threadName, action);
	}

	// 下级菜单
	public static HttpRequest getClassifyitems(Context context, HttpCallback callback, String action, String catid, String threadName) {
		// Adds catid after act, and a null catid goes out as an empty value.
		return request(context, callback, threadName, action, "catid", catid);
	}

	// 茶文化菜单
	public static HttpRequest getTeaMenu(Context context, HttpCallback callback, String action, String catid, String page, String pagesize, String threadName) {
		// page and pagesize are passed through as strings, with no default or range check here.
		return request(context, callback, threadName, action, "catid", catid, "page", page, "pagesize", pagesize);
	}

	// 茶文化文章列表
	public static HttpRequest getTeaCulture(Context context, HttpCallback callback, String action, String catid, String modelid, String page, String pagesize, String threadName) {
		// Same as getTeaMenu, but with modelid between catid and page.
		return request(context, callback, threadName, action, "catid", catid, "modelid", modelid, "page", page, "pagesize", pagesize);
	}

	// 首页幻灯片
	public static HttpRequest getSlide(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 广告
	public static HttpRequest getAd(Context context, HttpCallback callback, String action, String aid, String threadName) {
		// aid is the only field after act.
		return request(context, callback, threadName, action, "aid", aid);
	}

	// 资讯列表
	public static HttpRequest getNewList(Context context, HttpCallback callback, String action, String catid, String page, String pagesize, String threadName) {
		// Same fields and order as getTeaMenu, so only action tells the two bodies apart.
		return request(context, callback, threadName, action, "catid", catid, "page", page, "pagesize", pagesize);
	}

	// 商品列表
	public static HttpRequest getProductList(Context context, HttpCallback callback, String action, String catid, String page, String pagesize, String threadName) {
		// The body matches getNewList field for field, so the act value alone tells them apart.
		return request(context, callback, threadName, action, "catid", catid, "page", page, "pagesize", pagesize);
	}

	// 会员企业
	public static HttpRequest getCompanyList(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 地区
	public static HttpRequest getAreaJoin(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 企业详情
	public static HttpRequest getAreaJoinInfo(Context context, HttpCallback callback, String action, String userid, String threadName) {
		// userid is the only field after act.
		return request(context, callback, threadName, action, "userid", userid);
	}

	// 分类商品列表, sort: inputtime_desc / jg_asc
	public static HttpRequest getList(Context context, HttpCallback callback, String action, String catid, String sort, String page, String pagesize, String threadName) {
		// sort goes out as given, and the two values noted above are not enforced here.
		return request(context, callback, threadName, action, "catid", catid, "sort", sort, "page", page, "pagesize", pagesize);
	}

	// 商品详情
	public static HttpRequest getListDetails(Context context, HttpCallback callback, String action, String id, String threadName) {
		// id is the only field after act.
		return request(context, callback, threadName, action, "id", id);
	}

	// 商品分类
	public static HttpRequest getProductClassitems(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 商品下级分类
	public static HttpRequest getProductClassitemsNext(Context context, HttpCallback callback, String action, String pid, String threadName) {
		// pid is the only field after act.
		return request(context, callback, threadName, action, "pid", pid);
	}

	// 分类下的商品, num为all时含下级分类
	public static HttpRequest getProductClassitemsNextList(Context context, HttpCallback callback, String action, String catid, String num, String sort, String page, String pagesize, String threadName) {
		// Fields follow act in the order catid, num, sort, page, pagesize, and num is forwarded
		// unchecked.
		return request(context, callback, threadName, action, "catid", catid, "num", num, "sort", sort, "page", page, "pagesize", pagesize);
	}

	// 按模型取分类
	public static HttpRequest getCategoryByModel(Context context, HttpCallback callback, String action, String modelid, String threadName) {
		// modelid is the only field after act.
		return request(context, callback, threadName, action, "modelid", modelid);
	}

	// 品牌
	public static HttpRequest getBrand(Context context, HttpCallback callback, String action, String parentid, String threadName) {
		// parentid is the only field after act.
		return request(context, callback, threadName, action, "parentid", parentid);
	}

	// 搜索
	public static HttpRequest getSearch(Context context, HttpCallback callback, String action, String keyword, String page, String pagesize, String threadName) {
		// keyword is URL-encoded as UTF-8 when sent, so spaces and non-ASCII text keep their
		// value.
		return request(context, callback, threadName, action, "keyword", keyword, "page", page, "pagesize", pagesize);
	}

	// 推荐应用
	public static HttpRequest getRecommend(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 客服电话
	public static HttpRequest getTel(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 版本检查
	public static HttpRequest getNewVersion(Context context, HttpCallback callback, String version, String threadName) {
		// act is fixed to version, and version is also the field name, giving
		// act=version&version=<value>.
		return request(context, callback, threadName, "version", "version", version);
	}

	// 摇一摇
	public static HttpRequest yaoyiyao(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 图库
	public static HttpRequest getPhotoLibs(Context context, HttpCallback callback, String catid, String page, String pagesize, String threadName) {
		// act is fixed to photo_list, so callers pass no action.
		return request(context, callback, threadName, "photo_list", "catid", catid, "page", page, "pagesize", pagesize);
	}

	// 商品评论
	public static HttpRequest getCommentList(Context context, HttpCallback callback, String action, String goodsid, String page, String pagesize, String threadName) {
		// goodsid comes first, then page and pagesize.
		return request(context, callback, threadName, action, "goodsid", goodsid, "page", page, "pagesize", pagesize);
	}

	// 发表评论
	public static HttpRequest setComment(Context context, HttpCallback callback, String action, String goodsid, String content, String userid, String username, String threadName) {
		// Free-text content is encoded, so an & or = inside it cannot split the form into extra
		// fields.
		return request(context, callback, threadName, action, "goodsid", goodsid, "content", content, "userid", userid, "username", username);
	}

	// 收货地址
	public static HttpRequest getAllAddress(Context context, HttpCallback callback, String action, String userid, String threadName) {
		// userid is the only field after act.
		return request(context, callback, threadName, action, "userid", userid);
	}

	// 添加收货地址
	public static HttpRequest addAddress(Context context, HttpCallback callback, String userid, String truename, String address, String mobile, String telephone, String email, String code, String threadName) {
		// act is fixed to address_add, while editAddress and delAddress take theirs from the
		// caller.
		return request(context, callback, threadName, "address_add", "userid", userid, "truename", truename, "address", address, "mobile", mobile, "telephone", telephone, "email", email, "code", code);
	}

	// 修改收货地址
	public static HttpRequest editAddress(Context context, HttpCallback callback, String action, String userid, String id, String truename, String address, String mobile, String telephone, String email, String code, String threadName) {
		// Same fields as addAddress, with id inserted after userid and the act supplied by the
		// caller.
		return request(context, callback, threadName, action, "userid", userid, "id", id, "truename", truename, "address", address, "mobile", mobile, "telephone", telephone, "email", email, "code", code);
	}

	// 删除收货地址
	public static HttpRequest delAddress(Context context, HttpCallback callback, String action, String userid, String id, String threadName) {
		// userid comes first, then id.
		return request(context, callback, threadName, action, "userid", userid, "id", id);
	}

	// 提交订单:购物车下单带addressid/payment/delivery,填写订单带truename/mobile/usernote
	public static HttpRequest submintOrder(Context context, HttpCallback callback, String action, String userid, String productid, String addressid, String money, String quantity, String payment, String delivery, String truename, String mobile, String usernote, String threadName) {
		// All ten fields after act are always sent, and a field that a flow does not use can be
		// null and then goes out empty.
		return request(context, callback, threadName, action, "userid", userid, "productid", productid, "addressid", addressid, "money", money, "quantity", quantity, "payment", payment, "delivery", delivery, "truename", truename, "mobile", mobile, "usernote", usernote);
	}

	// 订单列表, status: 0未付款 1已付款
	public static HttpRequest getOrderlist(Context context, HttpCallback callback, String action, String status, String userid, String page, String pagesize, String keyword, String threadName) {
		// status is forwarded unchecked, and keyword is sent last; a null keyword goes out empty.
		return request(context, callback, threadName, action, "status", status, "userid", userid, "page", page, "pagesize", pagesize, "keyword", keyword);
	}

	// 撤销订单
	public static HttpRequest deleteOrder(Context context, HttpCallback callback, String action, String orderid, String userid, String threadName) {
		// orderid comes first, then userid.
		return request(context, callback, threadName, action, "orderid", orderid, "userid", userid);
	}

	// 配送方式
	public static HttpRequest getDeleiverWays(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 支付方式
	public static HttpRequest getPayWays(Context context, HttpCallback callback, String action, String threadName) {
		// Only act is sent.
		return request(context, callback, threadName, action);
	}

	// 邮箱注册
	public static HttpRequest Register(Context context, HttpCallback callback, String email, String password, String repassword, String threadName) {
		// act is fixed to register, and password and repassword are both sent without being
		// compared here.
		return request(context, callback, threadName, "register", "email", email, "password", password, "repassword", repassword);
	}

	// 手机注册
	public static HttpRequest RegisterPhone(Context context, HttpCallback callback, String tel, String password, String repassword, String authcode, String threadName) {
		// act is fixed to register_phone, and the four fields go out in argument order.
		return request(context, callback, threadName, "register_phone", "tel", tel, "password", password, "repassword", repassword, "authcode", authcode);
	}

	// 短信验证码
	public static HttpRequest getAuthCode(Context context, HttpCallback callback, String action, String tel, String threadName) {
		// tel is the only field after act, and the act comes from the caller.
		return request(context, callback, threadName, action, "tel", tel);
	}

	// 登录
	public static HttpRequest login(Context context, HttpCallback callback, String username, String password, String threadName) {
		// act is fixed to login, and the credentials travel in the POST body rather than the URL.
		return request(context, callback, threadName, "login", "username", username, "password", password);
	}

	// 找回密码
	public static HttpRequest forgetPassword(Context context, HttpCallback callback, String email, String threadName) {
		// act is fixed to forget_password, and email is the only field.
		return request(context, callback, threadName, "forget_password", "email", email);
	}

	// 修改密码
	public static HttpRequest changePassword(Context context, HttpCallback callback, String userid, String password, String newpassword, String newpasswordconfirm, String threadName) {
		// act is fixed to change_password, and the three password fields are sent as given, with
		// no comparison here.
		return request(context, callback, threadName, "change_password", "userid", userid, "password", password, "newpassword", newpassword, "newpasswordconfirm", newpasswordconfirm);
	}

	// 修改邮箱
	public static HttpRequest changeEmail(Context context, HttpCallback callback, String userid, String email, String threadName) {
		// act is fixed to change_email, followed by userid and then email.
		return request(context, callback, threadName, "change_email", "userid", userid, "email", email);
	}

	// 修改昵称
	public static HttpRequest changeNickName(Context context, HttpCallback callback, String userid, String nickname, String threadName) {
		// act is fixed to change_nickname, followed by userid and then nickname.
		return request(context, callback, threadName, "change_nickname", "userid", userid, "nickname", nickname);
	}

	// 意见反馈
	public static HttpRequest feedback(Context context, HttpCallback callback, String content, String qq, String email, String phone, String threadName) {
		// act is fixed to feedback, and any of the four fields may be null and is then sent empty.
		return request(context, callback, threadName, "feedback", "content", content, "qq", qq, "email", email, "phone", phone);
	}

	// 分店
	public static HttpRequest getFilialeManage(Context context, HttpCallback callback, String page, String pagesize, String threadName) {
		// act is fixed to filiale_list, with only paging fields.
		return request(context, callback, threadName, "filiale_list", "page", page, "pagesize", pagesize);
	}
}

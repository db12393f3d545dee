/*
 * Drives the account screens (login, email and phone registration, forgotten password, user centre
 * and the pages that change account details) through ShopTestBase helpers. Each test types into
 * views looked up by id name, then clicks buttons or calls their handlers directly. Each reply is
 * checked through the toast it raises. toast() waits until the shown-toast count passes the count
 * already matched, records the new count in seen and compares the latest text, so expected toasts
 * must be awaited in the order they appear. Stored results are read back from IApplication, such
 * as the login flag, user id, email and user name.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.evrorex.tp005.activity.ChangeEmailActivity;
import com.evrorex.tp005.activity.ChangePasswordActivity;
import com.evrorex.tp005.activity.ChangePhoneActivity;
import com.evrorex.tp005.activity.ChangeUserImageActivity;
import com.evrorex.tp005.activity.ChangeUserNameActivity;
import com.evrorex.tp005.activity.ForgetpasswordActivity;
import com.evrorex.tp005.activity.LoginActivity;
import com.evrorex.tp005.activity.RegisterActivity;
import com.evrorex.tp005.activity.RegisterEmailActivity;
import com.evrorex.tp005.activity.RegisterPhoneActivity;
import com.evrorex.tp005.activity.RegisterPhoneTwoActivity;
import com.evrorex.tp005.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class AccountTest extends ShopTestBase {
	/**
	 * Number of toasts already matched by toast(). JUnit builds a new instance for each test, so
	 * it starts at zero every time, and a toast only counts as new once ShadowToast's count rises
	 * above it.
	 */
	private int seen;

	/** 等下一条提示并核对 */
	private void toast(String text) throws Exception {
		// Polls on the count rather than on the text, so a repeat of the same message still counts
		// as a new answer. An example is a second "code sent" toast after requesting the code
		// again.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > seen;
			}
		});
		// The mark moves to the current count before the comparison. If several toasts arrived at
		// once, only the latest text is checked and the earlier ones are skipped.
		seen = ShadowToast.shownToastCount();
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each call opens a fresh login screen and returns it, so callers can check whether it
	 * finished.
	 */
	private LoginActivity logIn(String user, String pswd, String answer) throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, "et_login_username", user);
		type(login, "et_login_pswd", pswd);
		click(login, "btn_login");
		toast(answer);
		return login;
	}

	private static String pref(String key) {
		// Login and registration leave the current user's fields here, as the tests below read
		// them back after each step.
		return IApplication.getInstance().getStrValue(key);
	}

	private void registerEmail(RegisterEmailActivity reg, String email, String pswd, String repswd, String answer) throws Exception {
		type(reg, "et_register_email", email);
		type(reg, "et_register_pswd", pswd);
		type(reg, "et_register_repswd", repswd);
		// The handler is called with null for the clicked view. This only works while the handler
		// ignores that argument. The same screen is reused across attempts, with all three fields
		// retyped each time.
		reg.register(null);
		toast(answer);
	}

	/**
	 * Clicks the register button by id name. The code is typed as given, so an empty or wrong
	 * value exercises the code checks.
	 */
	private void registerPhone(RegisterPhoneActivity reg, String tel, String code, String pswd, String repswd, String answer) throws Exception {
		type(reg, "telET", tel);
		type(reg, "authCodeET", code);
		type(reg, "passwordET", pswd);
		type(reg, "repeatPasswordET", repswd);
		click(reg, "registerBT");
		toast(answer);
	}

	@Test
	public void loginKeepsUserAndState() throws Exception {
		LoginActivity login = logIn("test@shop.example", "123456", "登录成功");
		// A successful login closes the login screen and stores the flag, user id 1 for the test
		// account, and its email.
		assertTrue(login.isFinishing());
		assertTrue(IApplication.getInstance().getBooleanValue("isLogion"));
		assertEquals("1", pref("userid"));
		assertEquals("test@shop.example", pref("email"));
	}

	@Test
	public void loginRefusesEmptyUnknownAndWrongPassword() throws Exception {
		// Three refusals in order: empty fields, unknown user, wrong password. After the last one
		// the screen stays open and the flag stays false.
		logIn("", "", "用户名和密码不能为空");
		logIn("nobody@shop.example", "123456", "用户名不存在");
		LoginActivity login = logIn("test@shop.example", "654321", "密码错误");
		assertFalse(login.isFinishing());
		assertFalse(IApplication.getInstance().getBooleanValue("isLogion"));
	}

	@Test
	public void registerByEmailFromLoginThenLogIn() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, "btn_register");
		final RegisterActivity choose = next(login, RegisterActivity.class);
		// The chooser loads its advert image asynchronously, so the test waits for the image URL
		// before comparing it with the test server's path.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return webUrl(choose, "iv_ad") != null;
			}
		});
		assertEquals(server.url() + "uploadfile/ad/1.jpg", webUrl(choose, "iv_ad"));
		click(choose, "registeremail");
		RegisterEmailActivity reg = next(choose, RegisterEmailActivity.class);
		// Registering finishes the screen, and logging in afterwards with the new address proves
		// the account was stored.
		registerEmail(reg, "new@shop.example", "abc123", "abc123", "注册成功");
		assertTrue(reg.isFinishing());
		logIn("new@shop.example", "abc123", "登录成功");
		assertEquals("new@shop.example", pref("email"));
	}

	@Test
	public void emailRegistrationAnswers() throws Exception {
		RegisterEmailActivity reg = start(RegisterEmailActivity.class);
		// One screen answers four refusals in order. The last uses an existing address in
		// capitals, so the duplicate check must ignore letter case.
		registerEmail(reg, "", "abc123", "abc123", "用户名为空");
		registerEmail(reg, "a@shop.example", "abc123", "abc124", "两次输入密码不一致");
		registerEmail(reg, "a@shop", "abc123", "abc123", "邮箱错误");
		registerEmail(reg, "TEST@shop.example", "abc123", "abc123", "邮箱已存在");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void registerByPhoneWithSmsCode() throws Exception {
		RegisterActivity choose = start(RegisterActivity.class);
		click(choose, "registerphone");
		RegisterPhoneActivity reg = next(choose, RegisterPhoneActivity.class);
		type(reg, "telET", "13900000002");
		// A code is requested first. The code typed below is the one the test server issued for
		// this number.
		click(reg, "getphone");
		toast("验证码已发送...");
		registerPhone(reg, "13900000002", server.smsCode("13900000002"), "abcde", "abcde", "注册成功");
		assertTrue(reg.isFinishing());
		logIn("13900000002", "abcde", "登录成功");
		// A phone registration stores the number as the user name.
		assertEquals("13900000002", pref("username"));
	}

	@Test
	public void phoneRegistrationChecksAndAnswers() throws Exception {
		RegisterPhoneActivity reg = start(RegisterPhoneActivity.class);
		// A seven-digit number is refused before any code is sent.
		type(reg, "telET", "1390000");
		click(reg, "getphone");
		toast("手机号码格式不正确");
		// Checks run in this order: missing code, password too short (four characters refused,
		// five accepted), mismatched repeat, then the code. No code has been requested yet, so
		// even a filled-in code is reported as expired.
		registerPhone(reg, "13900000003", "", "abcde", "abcde", "请输入验证码");
		registerPhone(reg, "13900000003", "1", "abcd", "abcd", "请正确输入密码");
		registerPhone(reg, "13900000003", "1", "abcde", "abcdf", "两次输入密码不一致");
		registerPhone(reg, "13900000003", "1", "abcde", "abcde", "验证码已过期");
		click(reg, "getphone");
		toast("验证码已发送...");
		// After a fresh request, a code that does not match is reported as wrong rather than
		// expired.
		registerPhone(reg, "13900000003", "x", "abcde", "abcde", "验证码错误");
		type(reg, "telET", "13800000001");
		click(reg, "getphone");
		toast("验证码已发送...");
		// The correct code for an already registered number still fails, this time on the number.
		registerPhone(reg, "13800000001", server.smsCode("13800000001"), "abcde", "abcde", "手机号已注册");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void forgottenPasswordIsMailedAndWorks() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, "tv_login_forget_password");
		ForgetpasswordActivity forget = next(login, ForgetpasswordActivity.class);
		type(forget, "et_forgetpswd_email", "nobody@shop.example");
		forget.submit(null);
		toast("用户名不存在");
		type(forget, "et_forgetpswd_email", "test");
		forget.submit(null);
		toast("邮箱错误");
		type(forget, "et_forgetpswd_email", "test@shop.example");
		forget.submit(null);
		toast("发送成功,注意查收");
		assertTrue(forget.isFinishing());
		// All non-digits are stripped from the mail, so the new password is taken to be the digits
		// it contains. The old password fails afterwards and the mailed one works.
		String pswd = server.lastMail("test@shop.example").replaceAll("\\D", "");
		logIn("test@shop.example", "123456", "密码错误");
		logIn("test@shop.example", pswd, "登录成功");
	}

	@Test
	public void userCenterSendsGuestToLoginShowsAccountAndLogsOut() throws Exception {
		UserCenterActivity center = start(UserCenterActivity.class);
		assertEquals("登录", text(center, "login_bt"));
		assertEquals(View.VISIBLE, view(center, "register_bt").getVisibility());
		// As a guest, changing the password shows a dialog instead of the change screen. Its
		// positive button then starts the login screen.
		center.changePswd(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("尚未登录,请先登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LoginActivity login = next(waitStarted(center), LoginActivity.class);
		type(login, "et_login_username", "test@shop.example");
		type(login, "et_login_pswd", "123456");
		click(login, "btn_login");
		toast("登录成功");
		// The user centre, still open underneath, shows the logged-in account after the login.
		assertEquals("退出登录", text(center, "login_bt"));
		assertEquals("账号: test@shop.example", text(center, "username_tv"));
		center.update(null);
		toast("已是最新版本");
		// The update answer depends on the installed version name. Lowering it to 0.9 in the
		// shadow package manager turns the same check into a new-version toast for 1.0.
		shadowOf(center.getPackageManager()).getInternalMutablePackageInfo(center.getPackageName()).versionName = "0.9";
		center.update(null);
		toast("发现新版本1.0");
		// While logged in, the same button logs out: the flag is cleared, the user id becomes
		// empty and the label returns to the login text. A second click then starts the login
		// screen.
		click(center, "login_bt");
		assertFalse(IApplication.getInstance().getBooleanValue("isLogion"));
		assertEquals("", pref("userid"));
		assertEquals("登录", text(center, "login_bt"));
		click(center, "login_bt");
		assertStarts(LoginActivity.class, nextStarted(center));
	}

	@Test
	public void changePasswordThenLogInWithIt() throws Exception {
		logIn("test@shop.example", "123456", "登录成功");
		UserCenterActivity center = start(UserCenterActivity.class);
		center.changePswd(null);
		ChangePasswordActivity change = next(center, ChangePasswordActivity.class);
		type(change, "et_changepswd_oldpswd", "123456");
		type(change, "et_changepswd_newpswd", "654321");
		type(change, "et_changepswd_repswd", "654321");
		// A successful change finishes the screen, and the new password works for the next login.
		change.changePswd(null);
		toast("修改成功");
		assertTrue(change.isFinishing());
		logIn("test@shop.example", "654321", "登录成功");
	}

	@Test
	public void changedEmailAndNameAreKept() throws Exception {
		logIn("test@shop.example", "123456", "登录成功");
		UserCenterActivity center = start(UserCenterActivity.class);
		center.changeEmail(null);
		ChangeEmailActivity email = next(center, ChangeEmailActivity.class);
		assertEquals("test@shop.example", text(email, "et_changemail_old"));
		type(email, "et_changemail", "tea@shop.example");
		// The email screen stays open, and both its current-address field and the centre's account
		// line show the new address.
		email.changeEmail(null);
		toast("修改成功");
		assertEquals("tea@shop.example", text(email, "et_changemail_old"));
		assertEquals("账号: tea@shop.example", text(center, "username_tv"));
		center.changeUserName(null);
		ChangeUserNameActivity name = next(center, ChangeUserNameActivity.class);
		type(name, "et_changeusername_name", "茶友");
		// The new name is stored and can be used to log in, and that login brings back the changed
		// email.
		name.changeUserName(null);
		toast("修改成功");
		assertTrue(name.isFinishing());
		assertEquals("茶友", pref("username"));
		logIn("茶友", "123456", "登录成功");
		assertEquals("tea@shop.example", pref("email"));
	}

	@Test
	public void accountPagesRefuseBadInput() throws Exception {
		// Uses a newly registered account, so the shared test account is untouched by these
		// attempts.
		registerEmail(start(RegisterEmailActivity.class), "b@shop.example", "abc123", "abc123", "注册成功");
		logIn("b@shop.example", "abc123", "登录成功");
		ChangePasswordActivity pswd = start(ChangePasswordActivity.class);
		// Each row holds the old password, new password, repeat and expected toast. Empty new
		// passwords pass the earlier checks and are only refused as a failed change.
		String[][] cases = { { "abc124", "x1", "x1", "原密码输入错误" }, { "abc123", "x1", "x2", "两次密码输入不一致" },
				{ "abc123", "", "", "修改密码失败" } };
		for (String[] c : cases) {
			type(pswd, "et_changepswd_oldpswd", c[0]);
			type(pswd, "et_changepswd_newpswd", c[1]);
			type(pswd, "et_changepswd_repswd", c[2]);
			pswd.changePswd(null);
			toast(c[3]);
		}
		ChangeEmailActivity email = start(ChangeEmailActivity.class);
		type(email, "et_changemail", "b@shop");
		email.changeEmail(null);
		toast("邮箱格式错误");
		// An address that another account already uses is refused, and the stored email stays
		// unchanged.
		type(email, "et_changemail", "test@shop.example");
		email.changeEmail(null);
		toast("邮箱已存在");
		assertEquals("b@shop.example", pref("email"));
		ChangeUserNameActivity name = start(ChangeUserNameActivity.class);
		// An empty name fails, which leaves the user name that email registration set to the
		// address.
		name.changeUserName(null);
		toast("修改失败");
		assertEquals("b@shop.example", pref("username"));
		assertFalse(pswd.isFinishing() || name.isFinishing());
	}

	@Test
	public void accountPagesStayWhenTheRequestFails() throws Exception {
		// With requests failing, none of the four screens gets an answer, so none finishes.
		// settle() lets the requests end before the check, and online() restores the connection.
		offline();
		ForgetpasswordActivity forget = start(ForgetpasswordActivity.class);
		type(forget, "et_forgetpswd_email", "test@shop.example");
		forget.submit(null);
		ChangeEmailActivity email = start(ChangeEmailActivity.class);
		type(email, "et_changemail", "tea@shop.example");
		email.changeEmail(null);
		ChangePasswordActivity pswd = start(ChangePasswordActivity.class);
		// The password screen is submitted with every field empty.
		pswd.changePswd(null);
		ChangeUserNameActivity name = start(ChangeUserNameActivity.class);
		type(name, "et_changeusername_name", "茶友");
		name.changeUserName(null);
		settle();
		assertFalse(forget.isFinishing() || email.isFinishing() || pswd.isFinishing() || name.isFinishing());
		online();
	}

	@Test
	public void placeholderPagesGoBack() throws Exception {
		Activity[] pages = { start(RegisterPhoneTwoActivity.class), start(ChangePhoneActivity.class),
				start(ChangeUserImageActivity.class) };
		// Each of these screens has a back control that finishes it.
		for (Activity page : pages) {
			click(page, "back");
			assertTrue(page.isFinishing());
		}
	}
}

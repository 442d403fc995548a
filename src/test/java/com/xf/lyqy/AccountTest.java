/*
 * Drives the account screens end to end under Robolectric, through the real activities and the
 * backend service the runner starts: registering a company, sending or self-authenticating its
 * certificates, recovering and changing passwords, verifying a phone, and the message, version,
 * about and feedback settings. The private helpers chain together: fillRegistration fills every
 * field of the register screen, register submits it and returns the certificate screen, and
 * account reads the issued user and password from that screen's intent. logsIn reports whether a
 * login is accepted. Each test registers its own company with a distinct name, licence number and
 * phone, so the tests do not collide on the one shared server.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.tencent.android.tpush.XGPushManager;
import com.xf.lyqy.activity.*;
import com.xf.lyqy.activity.R;

import adservice.ADService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Register, certificates and self-authentication, passwords, the verified phone, the settings. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {
	private static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** The register screen, opened from the login screen, with every field filled and chosen. */
	private static RegisterActivity fillRegistration(String name, String licence, String phone) {
		LoginActivity login = loginScreen();
		click(login, R.id.register_text);
		RegisterActivity r = follow(login, RegisterActivity.class);
		type(r, R.id.edit_company_name, name);
		type(r, R.id.edit_phone_number, phone);
		// Each pick clicks the row, follows the picker, taps the row with that text, and hands the
		// picker's result back to the register screen.
		pick(r, R.id.property_layout, SelectCharacterActivity.class, "民营企业");
		pick(r, R.id.industry_name_layout, SelectIndustryActivity.class, "制造业");
		// The area takes two pickers: the city tree, and then a county list that the city picker
		// itself opens for a result once a city is tapped.
		pick(r, R.id.edit_company_layout, SelectCityActivity.class, p -> {
			AdapterView<?> tree = p.findViewById(R.id.expandableListView);
			tap(tree, "河南省");
			// another province opened as well: the city keeps its own province
			tap(tree, "陕西省");
			tap(tree, "洛阳市");
			forResult(p, SelectCityOneActivity.class, county -> tap(county.findViewById(R.id.listview), "涧西区"));
		});
		assertEquals("河南省 洛阳市 涧西区", text(r, R.id.edit_company_address));
		pick(r, R.id.company_size_layout, SelectScopeActivity.class, "20-99人");
		type(r, R.id.et_main_scope, "包装材料生产销售");
		type(r, R.id.legal_person, "李明");
		type(r, R.id.agent, "张华");
		type(r, R.id.agent_card, "41031119880620452X");
		type(r, R.id.contact, "张华");
		type(r, R.id.contact_phone, phone);
		type(r, R.id.contact_address, "洛阳市涧西区南昌路8号");
		// the suggestions come from the server's list (@sina.com is not among the screen's own), asked for when the
		// screen opened: typed again until it has come
		AdapterView<?> emails = r.findViewById(R.id.lv_email);
		// Each round types the prefix again, so the suggestions are filtered against whatever list
		// has arrived by then; rows are built through the adapter rather than read from the list's
		// children.
		waitFor(() -> {
			type(r, R.id.et_email, "hr");
			for (int i = 0; i < emails.getCount(); i++) {
				if (shown(emails.getAdapter().getView(i, null, emails)).contains("[hr@sina.com]")) {
					return true;
				}
			}
			return false;
		});
		tap(emails, "hr@sina.com");
		pick(r, R.id.select_map_layout, MarkCLocationActivity.class, m -> {
			MapView map = m.findViewById(R.id.bmapView);
			// A first tap, with down and up at the same point (200, 150), comes before the drag.
			map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 150, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200, 150, 0));
			// the marker dragged 60 px to the right: its new point is returned
			map.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_DOWN, 200, 150, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_MOVE, 230, 150, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 260, 150, 0));
			click(m, R.id.finish_btn);
			MapStatus s = map.getMap().getMapStatus();
			// Pixels per degree of longitude: a world 256·2^zoom units wide spans 360 degrees,
			// times density. At zoom 15 and density 2 this is 256·32768/360·2 ≈ 46603.
			double scale = 256 * Math.pow(2, s.zoom) / 360 * m.getResources().getDisplayMetrics().density;
			// Expected longitude: the map centre plus the drop point's offset from the view's
			// horizontal centre, turned into degrees. With a width of 400 the offset is 260 − 200
			// = 60 px, about 0.00129° at the scale above.
			assertEquals(s.target.longitude + (260 - map.getWidth() / 2f) / scale,
					Double.parseDouble(shadowOf(m).getResultIntent().getStringExtra("lng")), 1e-6);
		});
		assertEquals("已标记", text(r, R.id.map_txt));
		type(r, R.id.company_info, "专业生产纸箱、包装材料的企业。");
		pick(r, R.id.rel_license_type, SelectUctTypeActivity.class, "统一社会信用代码证书");
		type(r, R.id.edit_license_number, licence);
		// business term: from today (the dialog's first date) to twenty years on
		click(r, R.id.rel_start_time);
		DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming takes effect through the looper, so the field is polled until it fills.
		waitFor(() -> !text(r, R.id.register_start_time).isEmpty());
		click(r, R.id.rel_end_time);
		// Month 0 is January in DatePicker, so the end date is 1 January twenty years after the
		// year shown, and the field ends in -1-1 without padding.
		dates.updateDate(dates.getDatePicker().getYear() + 20, 0, 1);
		dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(r, R.id.register_end_time).endsWith("-1-1"));
		return r;
	}

	/** Registers on the register screen; returns the certificate screen it opens. */
	private static UploadCardActivity register(String name, String licence, String phone) {
		RegisterActivity r = fillRegistration(name, licence, phone);
		// Ticks the agreement box; without it the button only shows a toast, as the validation
		// test checks.
		click(r, R.id.register_select_chk);
		click(r, R.id.register_button);
		// The register screen finishes only after the server accepts, and the certificate screen
		// it starts carries the new account.
		waitFor(() -> r.isFinishing());
		return follow(r, UploadCardActivity.class);
	}

	/** A company registered on the register screen: {user, password}. */
	private static String[] account(String name, String licence, String phone) {
		Intent issued = register(name, licence, phone).getIntent();
		// The issued account arrives as the extras name and password of the certificate screen's
		// intent.
		return new String[] { issued.getStringExtra("name"), issued.getStringExtra("password") };
	}

	/** Logs in on the login screen; true when it let the user in. */
	private static boolean logsIn(String user, String password) {
		LoginActivity login = loginScreen();
		// the toast of an earlier refusal is still the latest: only this login's reply may end the wait
		ShadowToast.reset();
		signIn(login, user, password);
		// Ends on either outcome: success finishes the login screen, and refusal shows the error
		// toast.
		waitFor(() -> login.isFinishing() || toast().equals("用户名或密码错误"));
		return login.isFinishing();
	}

	private static ActivityController<SettingActivity> settings(MainActivity main) {
		click(main, R.id.more_but);
		MoreActivity more = follow(main, MoreActivity.class);
		click(more, R.id.relative_more_item_sz);
		// Built from the intent that More started and returned as a controller, so a test can
		// drive its lifecycle.
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(more).getNextStartedActivity()).setup();
	}

	@Test
	public void registerACompanyAndLogInWithTheIssuedAccount() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.register_text);
		RegisterActivity r = follow(login, RegisterActivity.class);
		click(r, R.id.register_notice);
		WebView notice = (WebView) follow(r, RegisterNoticeActivity.class).findViewById(R.id.register_notice);
		// The notice screen loads a fixed page; the WebView's last loaded URL shows it was asked
		// for.
		waitFor(() -> "http://pic.jobsite.example/webdav/html/grzcxz.html".equals(shadowOf(notice).getLastLoadedUrl()));

		String[] account = account("洛阳瑞丰包装材料有限公司", "91410305MA4RF0011A", "13803790011");
		MainActivity main = login(account[0], account[1]);
		// Logging in stores the company's name under AAB004 and its code under aab001 in the
		// denglu preferences.
		assertEquals("洛阳瑞丰包装材料有限公司", main.getSharedPreferences("denglu", 0).getString("AAB004", ""));
		// the contact address typed, not the area picked, is the company's address
		String aab001 = main.getSharedPreferences("denglu", 0).getString("aab001", "");
		// The server is asked directly for the saved record, so this checks what was sent and not
		// what the screen shows.
		assertEquals("洛阳市涧西区南昌路8号", call("GetCompanyDatum", "baseid", aab001).getString("AAB040"));
	}

	@Test
	public void registrationChecksTheFormAndRefusesARepeatedNameOrNumber() {
		// the seeded company's name, then its number
		RegisterActivity r = fillRegistration("洛阳宏泰精密机械有限公司", "91410305MA4RX0099Z", "13803790022");
		// The checks run in order: the agreement box first, then the company description (a single
		// space counts as empty), and only then the server's duplicate checks, name before number.
		click(r, R.id.register_button);
		assertEquals("勾选同意后才能注册哦", toast());
		click(r, R.id.register_select_chk);
		type(r, R.id.company_info, " ");
		click(r, R.id.register_button);
		// Both local refusals show at once, with no wait, before any request is made.
		assertEquals("请输入公司简介", toast());
		type(r, R.id.company_info, "商贸");
		click(r, R.id.register_button);
		waitFor(() -> toast().equals("单位名称重复！"));
		// A new name with the seeded number is refused as already registered.
		type(r, R.id.edit_company_name, "洛阳瑞祥商贸有限公司");
		type(r, R.id.edit_license_number, "91410302MA46B3KX2R");
		click(r, R.id.register_button);
		waitFor(() -> toast().equals("此单位已经被注册！"));
		// No refusal closes the register screen.
		assertFalse(r.isFinishing());
	}

	/** Takes the licence and ID photos from the gallery (the pick's result is a JPEG file). */
	private static void pickPhotos(UploadCardActivity upload) throws Exception {
		File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
		// A 400×300 bitmap in one solid colour is enough to give the screen a readable image file.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366AA);
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Authentication stays disabled until both photos are set.
		assertFalse(upload.findViewById(R.id.btn_authentication).isEnabled());
		for (int id : new int[] { R.id.iv_license, R.id.iv_card }) {
			click(upload, id);
			// The chooser's first item is the gallery, which the ACTION_PICK check confirms; the
			// file URI is handed straight back as the pick's result.
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
			Intent request = shadowOf(upload).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, request.getAction());
			shadowOf(upload).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		}
		assertTrue(upload.findViewById(R.id.btn_authentication).isEnabled());
	}

	@Test
	public void selfAuthenticationWithTheRegistryThenLogIn() throws Exception {
		// a name with spaces, as the registry holds it
		UploadCardActivity upload = register("洛阳恒达 HD 建设工程有限公司", "91410303MA40KQ8D5J", "13803790033");
		pickPhotos(upload);
		click(upload, R.id.btn_authentication);
		DialogActivity dialog = follow(upload, DialogActivity.class);
		// On success a dialog screen opens; its OK closes the certificate screen and opens login
		// with the new user filled in.
		assertTrue(text(dialog, R.id.hint_text).startsWith("自主认证成功"));
		click(dialog, R.id.but_ok);
		assertTrue(upload.isFinishing());
		LoginActivity login = follow(dialog, LoginActivity.class);
		assertEquals(upload.getIntent().getStringExtra("name"), text(login, R.id.login_user_edit));
		click(login, R.id.login_btn);
		waitFor(() -> login.isFinishing());
		// the service now holds the company as authenticated
		assertEquals("1", login.getSharedPreferences("denglu", 0).getString("CAOA07", ""));
	}

	@Test
	public void aNumberTheRegistryDoesNotKnowIsRefusedButTheCertificatesCanBeSent() throws Exception {
		UploadCardActivity upload = register("洛阳天成物流有限公司", "91410305MA45R2TN9Z", "13803790044");
		pickPhotos(upload);
		click(upload, R.id.btn_authentication);
		// The registry does not know this licence number, so self-authentication is refused with a
		// toast, yet sending the certificates still succeeds.
		waitFor(() -> toast().equals("企业名称与工商注册号不一致"));
		click(upload, R.id.btn_upload);
		assertTrue(text(follow(upload, DialogActivity.class), R.id.hint_text).startsWith("注册成功，请携带营业执照"));
	}

	@Test
	public void retrieveAPasswordWithTheRegisteredPhone() {
		String[] account = account("洛阳瑞安保洁服务有限公司", "91410305MA4RA0055C", "13803790055");
		LoginActivity login = loginScreen();
		click(login, R.id.forget_password_text);
		MobileVerificationActivity verify = follow(login, MobileVerificationActivity.class);
		assertEquals("找回密码", text(verify, R.id.top_text));
		// A phone that belongs to no account is refused before any code is sent.
		type(verify, R.id.back_password_edit_phone_number, "13803790056");
		click(verify, R.id.get_identifyingde_text);
		waitFor(() -> toast().equals("信息有误"));
		type(verify, R.id.back_password_edit_phone_number, "13803790055");
		click(verify, R.id.get_identifyingde_text);
		// The button counting down from 60 seconds shows that a code was sent.
		waitFor(() -> text(verify, R.id.get_identifyingde_text).equals("60秒"));
		type(verify, R.id.back_password_identifying_code, "000000");
		click(verify, R.id.next_button);
		// A wrong code is refused at once, with no wait.
		assertEquals("手机验证码错误", toast());
		// ADService.sentCode gives the code the service texted to that phone.
		type(verify, R.id.back_password_identifying_code, ADService.sentCode("13803790055"));
		// the code was texted to this phone, not to another registered one typed in afterwards
		type(verify, R.id.back_password_edit_phone_number, "13937975521");
		click(verify, R.id.next_button);
		// No next screen opens, so the code is refused for the other phone.
		assertNull(shadowOf(verify).getNextStartedActivity());
		type(verify, R.id.back_password_edit_phone_number, "13803790055");
		click(verify, R.id.next_button);
		ChangePasswordActivity reset = follow(verify, ChangePasswordActivity.class);
		assertEquals("重置密码", text(reset, R.id.top_text));
		type(reset, R.id.text_new_password, "ra654321");
		type(reset, R.id.text_ensure_password, "ra654321");
		click(reset, R.id.finsh_btn);
		waitFor(() -> reset.isFinishing());
		assertEquals("密码更改成功，请牢记新密码", toast());
		// The old password stops working and the new one is accepted.
		assertFalse(logsIn(account[0], account[1]));
		assertTrue(logsIn(account[0], "ra654321"));
	}

	@Test
	public void changeThePasswordInTheSettings() {
		String[] account = account("洛阳瑞通电子有限公司", "91410305MA4RT0066D", "13803790066");
		SettingActivity settings = settings(login(account[0], account[1])).get();
		click(settings, R.id.setting_revisepassword);
		ChangePasswordActivity change = follow(settings, ChangePasswordActivity.class);
		type(change, R.id.text_old_password, "wrong1");
		type(change, R.id.text_new_password, "rt654321");
		// A confirmation that differs is caught before any request; a wrong old password is caught
		// by the server, hence the wait that follows.
		type(change, R.id.text_ensure_password, "rt654320");
		click(change, R.id.finsh_btn);
		assertEquals("新密码和确认密码不一致", toast());
		type(change, R.id.text_ensure_password, "rt654321");
		click(change, R.id.finsh_btn);
		waitFor(() -> toast().equals("请确认旧密码是否正确"));
		type(change, R.id.text_old_password, account[1]);
		click(change, R.id.finsh_btn);
		waitFor(() -> change.isFinishing());
		// The new password is also saved in the remember_login preferences.
		assertEquals("rt654321", change.getSharedPreferences("remember_login", 0).getString("password", ""));
		assertFalse(logsIn(account[0], account[1]));
		assertTrue(logsIn(account[0], "rt654321"));
	}

	@Test
	public void verifyThePhoneAndSeeItMaskedInTheSettings() {
		String[] account = account("洛阳瑞达机电有限公司", "91410305MA4RD0077E", "13803790077");
		ActivityController<SettingActivity> settings = settings(login(account[0], account[1]));
		// The phone shows as not verified until one is.
		assertEquals("未认证", text(settings.get(), R.id.rz_phone));
		click(settings.get(), R.id.setting_binding);
		MobileVerificationActivity verify = follow(settings.get(), MobileVerificationActivity.class);
		assertEquals("手机认证", text(verify, R.id.top_text));
		// the seeded company's phone
		type(verify, R.id.back_password_edit_phone_number, "13937975521");
		click(verify, R.id.get_identifyingde_text);
		// A phone already used by another account is refused before a code is sent.
		waitFor(() -> toast().equals("该手机号已被其它账号使用！"));
		type(verify, R.id.back_password_edit_phone_number, "13903795678");
		click(verify, R.id.get_identifyingde_text);
		waitFor(() -> text(verify, R.id.get_identifyingde_text).equals("60秒"));
		type(verify, R.id.back_password_identifying_code, ADService.sentCode("13903795678"));
		click(verify, R.id.next_button);
		waitFor(() -> verify.isFinishing());
		assertEquals("认证成功！", toast());
		// Pausing, stopping and bringing the settings back makes it show the phone again: the
		// first three and last four digits, with the middle four masked.
		settings.pause().stop().restart().start().resume();
		assertEquals("139****5678", text(settings.get(), R.id.rz_phone));
	}

	@Test
	public void messageSettingsTakeEffectOnPushedMessages() {
		MainActivity main = login(USER, PASSWORD);
		SettingActivity settings = settings(main).get();
		click(settings, R.id.setting_message);
		MessageSettingActivity messages = follow(settings, MessageSettingActivity.class);
		click(messages, R.id.push_chk);
		click(messages, R.id.shake_chk);
		// A newly built screen shows both boxes off, so the choice is stored and not only held in
		// the views.
		messages = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertFalse(((CheckBox) messages.findViewById(R.id.push_chk)).isChecked());
		assertFalse(((CheckBox) messages.findViewById(R.id.shake_chk)).isChecked());
		ShadowNotificationManager notes = shadowOf(main.getSystemService(NotificationManager.class));
		XGPushManager.pushTextMessage(main, "招聘会", "{\"zph\":\"专场招聘会\"}");
		// Running the main looper lets the push be handled before the notifications are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// With push off, no notification is posted.
		assertEquals(0, notes.size());
		click(messages, R.id.push_chk);
		XGPushManager.pushTextMessage(main, "招聘会", "{\"zph\":\"专场招聘会\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// With push back on but shake still off, the notification's defaults lack DEFAULT_VIBRATE.
		assertEquals(0, notes.getNotification(0).defaults & Notification.DEFAULT_VIBRATE);
	}

	@Test
	public void settingsVersionAboutAndFeedback() {
		MainActivity main = login(USER, PASSWORD);
		Intent downloaded = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Receivers are counted before the settings open, so the count after destroy shows that
		// the screen's own download receiver was unregistered.
		int receivers = shadowOf(main.getApplication()).getReceiversForIntent(downloaded).size();
		ActivityController<SettingActivity> screen = settings(main);
		SettingActivity settings = screen.get();
		click(settings, R.id.setting_versiondetected);
		// The version check answers with a toast once the server replies.
		waitFor(() -> toast().equals("已是最新版本"));

		click(settings, R.id.setting_about);
		WebView about = (WebView) follow(settings, AboutUsActivity.class).findViewById(R.id.about_ours);
		waitFor(() -> "http://pic.jobsite.example/webdav/html/gywm.html".equals(shadowOf(about).getLastLoadedUrl()));
		// leaving the settings lets go of its download receiver
		screen.pause().stop().destroy();
		assertEquals(receivers, shadowOf(main.getApplication()).getReceiversForIntent(downloaded).size());

		click(main, R.id.more_but);
		MoreActivity more = follow(main, MoreActivity.class);
		click(more, R.id.relative_more_item_yjfk);
		FeedbackActivity feedback = follow(more, FeedbackActivity.class);
		type(feedback, R.id.yijian_edit, "希望增加按学历筛选");
		click(feedback, R.id.finsh_btn);
		// Without a subject the feedback is refused at once; with both fields filled it is sent
		// and the screen closes.
		assertEquals("请输入意见主题", toast());
		type(feedback, R.id.zhuti_edit, "人才搜索");
		click(feedback, R.id.finsh_btn);
		waitFor(() -> feedback.isFinishing());
		assertEquals("上传反馈成功", toast());
	}
}

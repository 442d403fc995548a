/*
 * Drives the login screen end to end under Robolectric. A successful sign-in must leave the
 * account in the remember_login preferences, the company's identifiers in denglu, and one
 * tab_cmjob row for each job in the server's AppLogin reply. Refused and blank sign-ins must leave
 * the screen open with nothing stored. Username and password extras must prefill the fields.
 * Logout through the more screen's dialog must empty both preference files and lead to a login
 * screen that can sign in again.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.xf.lyqy.activity.DialogActivity;
import com.xf.lyqy.activity.LoginActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.MoreActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Log in from the login screen, a refused or blank login, log out and in again. */
@RunWith(AppRunner.class)
public class LoginTest extends AppTest {
	/**
	 * Mode 0 is MODE_PRIVATE. The files are read back by name, so these names must match the ones
	 * the activities write.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	@Test
	public void loginStoresTheAccountAndItsJobs() throws Exception {
		MainActivity main = login(USER, PASSWORD);
		assertEquals(USER, prefs("remember_login").getString("username", ""));
		assertEquals(PASSWORD, prefs("remember_login").getString("password", ""));
		SharedPreferences denglu = prefs("denglu");
		// The expected identifiers belong to the seed account USER; MainScreenTest's direct server
		// call uses the same mid and baseid values.
		assertEquals("30000128", denglu.getString("CCMU01", ""));
		assertEquals("410302000128", denglu.getString("aab001", ""));
		assertEquals("洛阳宏泰精密机械有限公司", denglu.getString("AAB004", ""));
		long jobs = DatabaseUtils.queryNumEntries(new DatabaseHelper(main).getReadableDatabase(), "tab_cmjob",
				"aab001 = ?", new String[] { "410302000128" });
		// The stored job count is compared with a fresh AppLogin reply rather than a fixed number.
		// The assertion that follows keeps the comparison from passing as zero equals zero.
		assertEquals(call("AppLogin", "user", USER, "password", PASSWORD).getJSONArray("joblist").length(),
				jobs);
		assertTrue(jobs > 0);
	}

	@Test
	public void refusedAndBlankLoginsStayOnTheLoginScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The blank-username and blank-password toasts are read at once with no wait, so both
		// refusals happen before any server request. A password of one space counts as blank.
		signIn(login, "", PASSWORD);
		assertEquals("请输入用户名", toast());
		signIn(login, USER, " ");
		assertEquals("请输入密码", toast());
		signIn(login, USER, "wrong-password");
		// Only the wrong password needs the server's reply, hence the wait here.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// An empty stored username shows that none of the three refused attempts was remembered.
		assertEquals("", prefs("remember_login").getString("username", ""));

		// 注册成功后 DialogActivity 带回的账号密码
		Intent back = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("username", "ly900001").putExtra("password", "123456");
		// A login screen started with username and password extras shows them in its two fields.
		LoginActivity filled = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertEquals("ly900001", text(filled, R.id.login_user_edit));
		assertEquals("123456", text(filled, R.id.login_password_edit));
	}

	@Test
	public void logoutClearsTheLoginAndOneCanLogInAgain() {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.more_but);
		MoreActivity more = follow(main, MoreActivity.class);
		click(more, R.id.relative_more_item_dl);
		DialogActivity dialog = follow(more, DialogActivity.class);
		assertEquals("确定要注销登录吗？", text(dialog, R.id.hint_text));
		click(dialog, R.id.but_ok);
		assertTrue(main.isFinishing());
		// Both preference files must be wholly empty, not merely missing the account keys.
		assertTrue(prefs("remember_login").getAll().isEmpty());
		assertTrue(prefs("denglu").getAll().isEmpty());

		LoginActivity login = follow(dialog, LoginActivity.class);
		signIn(login, USER, PASSWORD);
		// The login screen finishes only once the server replies, so the wait must come before
		// following to the main screen.
		waitFor(() -> login.isFinishing());
		follow(login, MainActivity.class);
		assertEquals("30000128", prefs("denglu").getString("CCMU01", ""));
	}
}

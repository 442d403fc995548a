/*
 * Exercises the job management tab: posting through pickers and the date popup, the fee check,
 * editing, refreshing, pausing and reopening, deleting, and reloading the list after its local
 * table is cleared. Each test starts from jobsTab, which logs in and switches to the tab. row
 * finds a job by its title in the tab's list. setStatus wraps a row's setting screen, and
 * pickDeadline wraps the form's date popup. Deadlines are compared as DateUtil.getDate strings,
 * which pickDeadline splits as year-month-day.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import adservice.ADService;

import com.xf.lyqy.activity.AddJobActivity;
import com.xf.lyqy.activity.DialogActivity;
import com.xf.lyqy.activity.LoginActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.MoreActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ResumeSettingActivity;
import com.xf.lyqy.activity.SelectCraftActivity;
import com.xf.lyqy.activity.SelectCraftOneActivity;
import com.xf.lyqy.activity.SelectEducationActivity;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The company's jobs (job management tab): post, edit, the list, refresh, open or pause, delete. */
@RunWith(AppRunner.class)
public class JobsTest extends AppTest {
	@Test
	public void postJobStopsUnpaidThenPublishes() {
		MainActivity main = jobsTab();
		click(main, R.id.add_jobs_btn);
		AddJobActivity add = follow(main, AddJobActivity.class);
		waitFor(() -> text(add, R.id.text_connect_phone).length() > 0); // GetCompanyDatum
		// The contact details are filled from the company's profile.
		assertEquals("洛阳市涧西区工业园区纬四路16号", text(add, R.id.text_connect_address));

		// category: 生产/制造 > 技工 > 电工, the three levels of craft_as
		pick(add, R.id.relative_job_category, SelectCraftActivity.class, craft -> {
			ExpandableListView groups = (ExpandableListView) craft.findViewById(R.id.expandableListView);
			// Group 1 is expanded so its children are laid out and can be tapped.
			groups.expandGroup(1);
			tap(groups, "技工");
			// The second level opens a further picker whose result carries back to the form.
			forResult(craft, SelectCraftOneActivity.class, one -> tap(one.findViewById(R.id.listview), "电工"));
		});
		// The chosen craft also fills the title, which the test then overrides.
		assertEquals("电工", text(add, R.id.text_position_name));
		type(add, R.id.text_position_name, "设备维修电工");

		// education "不限" (sent empty); the others as the pickers answer
		pick(add, R.id.relative_degree_required, SelectEducationActivity.class, "不限");
		picked(add, R.id.relative_salary_benefits, "5000-8000元", "06");
		picked(add, R.id.relative_work_experience, "1-3年", "03");
		// The deadline is set 20 days out, inside the allowed month.
		String deadline = pickDeadline(add, 20);
		assertEquals(deadline, text(add, R.id.text_end_tim));
		type(add, R.id.text_employ_num, "2");
		type(add, R.id.et_min_age, "22");
		type(add, R.id.et_max_age, "45");
		type(add, R.id.text_job_description, "持电工证，负责车间设备的日常维修保养。");

		// unpaid: the purchase check stops it
		click(add, R.id.finish_btn);
		answer("套餐余额不足", "返回");
		assertFalse(add.isFinishing());

		// A balance of 1 is enough for one posting.
		ADService.setFeeBalance(AAB001, 1);
		click(add, R.id.finish_btn);
		answer("此项操作需消耗套餐次数1次，当前剩余1次", "确定");
		waitFor(() -> add.isFinishing());
		assertEquals("职位发布成功！", toast());
		View row = row(main, "设备维修电工");
		assertEquals("已审核", text(row, R.id.resume_state_tv));
		// A new job carries today's date.
		assertEquals(DateUtil.getDate(0), text(row, R.id.resume_update_time_text));
	}

	@Test
	public void editJobLoadsAndSaves() {
		MainActivity main = jobsTab();
		// The row's edit area opens the form in edit mode.
		row(main, "质检员").findViewById(R.id.resume_relative_update).performClick();
		AddJobActivity edit = follow(main, AddJobActivity.class);
		waitFor(() -> text(edit, R.id.text_position_name).length() > 0); // GetQYJobInfo
		assertEquals("编辑职位", text(edit, R.id.top_text));
		assertEquals("质检员 2 大学专科 3000-4000元 1-3年 16-24岁",
				String.join(" ", text(edit, R.id.text_job_category), text(edit, R.id.text_employ_num),
						text(edit, R.id.text_degree_required), text(edit, R.id.text_salary_benefits),
						text(edit, R.id.text_work_experience), text(edit, R.id.tv_age)));
		type(edit, R.id.text_employ_num, "3");
		// Only the head count is changed before saving.
		click(edit, R.id.finish_btn); // no purchase check for an edit
		waitFor(() -> edit.isFinishing());
		assertEquals("职位发布成功！", toast());

		row(main, "质检员").findViewById(R.id.resume_relative_update).performClick();
		AddJobActivity again = follow(main, AddJobActivity.class);
		waitFor(() -> text(again, R.id.text_position_name).length() > 0);
		assertEquals("3", text(again, R.id.text_employ_num));
		assertEquals("大学专科", text(again, R.id.text_degree_required)); // codes kept from the loaded job
	}

	@Test
	public void pullingTheListDownShowsTheServersList() {
		MainActivity main = jobsTab();
		ListView list = (ListView) main.findViewById(R.id.job_list);
		row(main, "电焊工");
		// The count is taken once the list shows the job.
		int jobs = list.getCount();
		// the local copy (tab_cmjob) is lost: a pull logs in again and shows the server's list
		new DatabaseHelper(main).getWritableDatabase().delete("tab_cmjob", null, null);
		pullDown(main); // "datachanges" after MainActivity's login
		// After the local table is emptied, the pull restores the same number of jobs.
		assertEquals(jobs, list.getCount());
		assertTrue(withText(list, "电焊工") != null);
	}

	@Test
	public void aLeftMainScreensJobListNoLongerReloads() {
		// The login screen is built by hand so its started main screen can be set up and later
		// destroyed.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		signIn(login, USER, PASSWORD);
		waitFor(() -> login.isFinishing());
		// the first main screen's list shows the jobs once its own login has answered ("datachanges")
		new DatabaseHelper(login).getWritableDatabase().delete("tab_cmjob", null, null);
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		click(first.get(), R.id.id_tab_contacts_ll);
		// The first main screen shows the jobs.
		row(first.get(), "电焊工");
		click(first.get(), R.id.more_but);
		MoreActivity more = follow(first.get(), MoreActivity.class);
		click(more, R.id.relative_more_item_dl);
		DialogActivity dialog = follow(more, DialogActivity.class);
		click(dialog, R.id.but_ok); // logout: its "datachanges" reaches the open screens, the main screen closes
		waitFor(() -> true);
		// The first main screen is destroyed so that only the new one is left to react.
		first.pause().stop().destroy();

		LoginActivity again = follow(dialog, LoginActivity.class);
		signIn(again, USER, PASSWORD);
		waitFor(() -> again.isFinishing());
		// The second login's main screen is the one whose list must reload.
		MainActivity main = follow(again, MainActivity.class);
		click(main, R.id.id_tab_contacts_ll);
		row(main, "电焊工");
		pullDown(main); // "datachanges": only this main screen's job list reloads
		assertTrue(withText(main.findViewById(R.id.job_list), "电焊工") != null);
	}

	@Test
	public void refreshJobDatesItToday() {
		ADService.setFeeBalance(AAB001, 1);
		MainActivity main = jobsTab();
		View row = row(main, "数控车床操作工");
		// The job starts with a date other than today.
		assertFalse(DateUtil.getDate(0).equals(text(row, R.id.resume_update_time_text)));
		row.findViewById(R.id.relative_update).performClick();
		// Confirms the fee dialog, which quotes the balance of 1.
		answer("当前剩余1次", "确定");
		waitFor(() -> "刷新成功！".equals(toast()));
		// The row is looked up again, because the list is rebuilt after the refresh.
		waitFor(() -> DateUtil.getDate(0).equals(text(row(main, "数控车床操作工"), R.id.resume_update_time_text)));
	}

	@Test
	public void pauseThenOpenAJob() {
		MainActivity main = jobsTab();
		// A running job has no lapse mark.
		assertEquals(View.GONE, row(main, "电焊工").findViewById(R.id.iv_lapse).getVisibility());
		setStatus(main, "电焊工", R.id.secrecy_button);
		// Pausing shows the lapse mark, and reopening hides it again.
		waitFor(() -> row(main, "电焊工").findViewById(R.id.iv_lapse).getVisibility() == View.VISIBLE);
		setStatus(main, "电焊工", R.id.open_button);
		waitFor(() -> row(main, "电焊工").findViewById(R.id.iv_lapse).getVisibility() == View.GONE);
	}

	@Test
	public void deleteAJob() {
		MainActivity main = jobsTab();
		row(main, "销售代表").findViewById(R.id.resume_relative_delete).performClick();
		DialogActivity dialog = follow(main, DialogActivity.class);
		assertEquals("确定删除该职位吗？", text(dialog, R.id.hint_text));
		// Confirms the delete and returns to the main screen.
		click(dialog, R.id.but_ok);
		back(main, dialog);
		ListView list = (ListView) main.findViewById(R.id.job_list);
		waitFor(() -> withText(list, "销售代表") == null);
		// The other jobs stay.
		assertTrue(withText(list, "电焊工") != null);
	}

	@Test
	public void deadlineMustBeWithinTheComingMonth() {
		MainActivity main = jobsTab();
		click(main, R.id.add_jobs_btn);
		AddJobActivity add = follow(main, AddJobActivity.class);
		// A new form defaults to a deadline 30 days ahead.
		String defaultDeadline = DateUtil.getDate(30);
		assertEquals(defaultDeadline, text(add, R.id.text_end_tim));
		// Yesterday and 31 days out are both refused and leave the default in place.
		pickDeadline(add, -1);
		assertEquals("截止日期要大于当前日期", toast());
		pickDeadline(add, 31);
		assertEquals("日期超过一个月", toast());
		assertEquals(defaultDeadline, text(add, R.id.text_end_tim));
		// Today is accepted.
		assertEquals(DateUtil.getDate(0), pickDeadline(add, 0));
		assertEquals(DateUtil.getDate(0), text(add, R.id.text_end_tim));
	}

	// helpers

	/** Logs in and opens the job management tab. */
	private static MainActivity jobsTab() {
		MainActivity main = login(USER, PASSWORD);
		// Switches to the job management tab.
		click(main, R.id.id_tab_contacts_ll);
		waitFor(() -> true);
		return main;
	}

	/** The job list's row that shows this job title. */
	private static View row(MainActivity main, String title) {
		return row((ListView) main.findViewById(R.id.job_list), title);
	}

	/** Picks the deadline days from today in the form's date popup; returns it as yyyy-MM-dd. */
	private static String pickDeadline(AddJobActivity add, int days) {
		click(add, R.id.relative_end_tim);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		String date = DateUtil.getDate(days);
		String[] ymd = date.split("-");
		ViewGroup content = (ViewGroup) popup.getContentView();
		// The DatePicker may be the popup's first or second child, so the code takes whichever it
		// is.
		DatePicker picker = (DatePicker) content.getChildAt(content.getChildAt(0) instanceof DatePicker ? 0 : 1);
		// DatePicker months start at 0, so a month of "03" is passed as 2.
		picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		// The popup's confirm button applies the date to the form.
		withText(popup.getContentView(), "确定").performClick();
		return date;
	}

	/** Opens or pauses a job: its row's setting button, then the setting screen's choice. */
	private static void setStatus(MainActivity main, String title, int button) {
		// The row's setting area opens the status screen.
		row(main, title).findViewById(R.id.resume_relative_setting).performClick();
		ResumeSettingActivity setting = follow(main, ResumeSettingActivity.class);
		click(setting, button);
		// Choosing a status leads back to the main screen.
		back(main, setting);
	}
}

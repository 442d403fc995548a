/*
 * Walks the job fair flows through the UI: the fair list and a fair's details, booking a booth by
 * page, day and venue, putting jobs on a booked booth, and cancelling booked booths. Small helpers
 * chain the screens in the order the app needs them: fairs loads the list from the main grid,
 * booking goes from a fair's details to its booth grid and waits for booths, and bookFirstFree
 * filters to free booths and confirms the fee. Server state is set up and checked through call,
 * using the service's method names and field codes, and through ADService for the fee balance. The
 * test that withdraws fairs resets ADService in finally, so other tests see the fairs again.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import adservice.ADService;

import com.xf.lyqy.activity.ActivitySceneJob;
import com.xf.lyqy.activity.AddSceneJobActivity;
import com.xf.lyqy.activity.BookingRecruitmentActivity;
import com.xf.lyqy.activity.DialogActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.RecruitmentActivity;
import com.xf.lyqy.activity.RecruitmentDetailsActivity;
import com.xf.lyqy.activity.ScheduledJobListActivity;
import com.xf.lyqy.activity.ScheduledRecruitmentActivity;
import com.xf.lyqy.activity.SelectEducationActivity;
import com.xf.lyqy.view.RefreshLayout;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job fairs: the list and a fair's details, booking a booth, putting jobs on it, the booked booths. */
@RunWith(AppRunner.class)
public class FairsTest extends AppTest {
	/**
	 * Part of one fair's title, used to find that fair in the list and to open it.
	 */
	private static final String SPRING = "春风行动";

	/** The booth's jobs the stand-in holds (xczwlist). */
	private static String boothJobs(String booth) throws Exception {
		// Only page 1 of the booked list is read.
		JSONArray jobs = call("GetBookedJobfairlist", "baseid", AAB001, "page", "1").getJSONArray("xczwlist");
		String names = "";
		for (int i = 0; i < jobs.length(); i++) {
			// Joins the BCA112 titles of entries whose ACE200 equals the booth, each followed by a
			// space: two jobs give "钳工 X ", none give "".
			names += booth.equals(jobs.getJSONObject(i).getString("ACE200")) ? jobs.getJSONObject(i).getString("BCA112") + " " : "";
		}
		return names;
	}

	private static View row(AdapterView<?> list, int i) {
		// Asks the adapter for row i with no view to reuse, so rows off screen can be read and
		// clicked as well.
		return list.getAdapter().getView(i, null, list);
	}

	private static int indexOf(AdapterView<?> list, String text) {
		// Returns the first row whose shown text contains the given text, or -1; the tests use it
		// both to look a row up and to check that a row is gone.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shown(row(list, i)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	private static void click(AdapterView<?> list, int i) {
		// The row index is passed as the item id too.
		list.performItemClick(row(list, i), i, i);
	}

	private static RecruitmentActivity fairs(MainActivity main) {
		// Cell 1 of the main grid opens the fair list; returning only once the list has rows lets
		// callers tap a fair at once.
		RecruitmentActivity fairs = fromGrid(main, 1, RecruitmentActivity.class);
		waitFor(() -> ((ListView) fairs.findViewById(R.id.recruitment_listview)).getAdapter().getCount() > 0);
		return fairs;
	}

	private static BookingRecruitmentActivity booking(RecruitmentActivity fairs, String fair) {
		tap((ListView) fairs.findViewById(R.id.recruitment_listview), fair);
		RecruitmentDetailsActivity details = follow(fairs, RecruitmentDetailsActivity.class);
		// The booking button leads from the fair's details to its booth grid.
		click(details, R.id.booking_btn);
		BookingRecruitmentActivity booking = follow(details, BookingRecruitmentActivity.class);
		// The grid must hold booths before callers click one.
		waitFor(() -> booths(booking).getAdapter().getCount() > 0);
		return booking;
	}

	private static AdapterView<?> booths(Activity booking) {
		return (AdapterView<?>) booking.findViewById(R.id.booth_gridView);
	}

	/** Books the first free booth, confirming the purchase check. */
	private static ActivitySceneJob bookFirstFree(BookingRecruitmentActivity booking) {
		// relat_collect toggles a free-only filter, so after it row 0 is the first free booth.
		click(booking, R.id.relat_collect);
		click(booths(booking), 0);
		// Confirms the fee dialog that booking raises.
		withText(dialog(), "确定").performClick();
		ActivitySceneJob scene = follow(booking, ActivitySceneJob.class);
		// The booked-booth screen is ready once the list of the company's jobs has loaded.
		waitFor(() -> ((ListView) scene.findViewById(R.id.read_list)).getAdapter().getCount() > 0);
		return scene;
	}

	/** Picks row i of the venue or date popup; gives its text. */
	private static String choose(Activity booking, int relat, int i) {
		// The venue and date popups share the date_list layout, so one lookup serves both.
		click(booking, relat);
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.date_list);
		click(rows, i);
		// The chosen row's text is returned so callers can check which venue or day was picked.
		return shown(row(rows, i));
	}

	/** The second day at the second venue, where B01 is taken. */
	private static AdapterView<?> secondDayUpstairs(BookingRecruitmentActivity booking) {
		AdapterView<?> grid = booths(booking);
		// The day is chosen first and loaded before the venue changes; A02 showing as bookable
		// marks the second day's grid.
		choose(booking, R.id.relat_date, 1);
		waitFor(() -> shown(row(grid, 1)).contains("可预定")); // A02 is free on the second day
		assertEquals("[二楼B区] ", choose(booking, R.id.relat_address, 1));
		// Row 0 showing the company that holds B01 marks the second venue's grid as loaded.
		waitFor(() -> shown(row(grid, 0)).contains("洛阳恒达建设工程有限公司"));
		return grid;
	}

	/** Fills a booth job's form (education in the real picker) and saves it. */
	private static void fillAndSave(AddSceneJobActivity add, String education, String minAge) {
		// Category, salary and experience are set as text and code pairs; only education goes
		// through its picker screen.
		picked(add, R.id.relative_job_category, "钳工", "20203");
		pick(add, R.id.relative_degree_required, SelectEducationActivity.class, education);
		picked(add, R.id.relative_salary_benefits, "4000-5000元", "05");
		picked(add, R.id.relative_work_experience, "1-3年", "03");
		type(add, R.id.text_employ_num, "3");
		type(add, R.id.et_min_age, minAge);
		type(add, R.id.et_max_age, "45");
		type(add, R.id.text_job_description, "负责设备装配与调试。");
		click(add, R.id.finish_btn);
	}

	@Test
	public void fairListRefreshesAndOpensAFair() {
		RecruitmentActivity fairs = fairs(login(USER, PASSWORD));
		ListView list = (ListView) fairs.findViewById(R.id.recruitment_listview);
		// Four fairs are on offer.
		assertEquals(4, list.getAdapter().getCount());
		View spring = row(list, indexOf(list, SPRING));
		assertTrue(shown(spring), shown(spring).contains("主题：洛阳市“春风行动”") && shown(spring).contains("综合类"));
		// The spring fair's row shows its label.
		assertEquals(View.VISIBLE, spring.findViewById(R.id.label).getVisibility());

		RefreshLayout pull = (RefreshLayout) fairs.findViewById(R.id.refreshlayout);
		// Setting the spinner and calling onRefresh by hand stands for a pull; the spinner going
		// off marks the end of the reload.
		pull.setRefreshing(true);
		fairs.onRefresh();
		waitFor(() -> !pull.isRefreshing());
		assertEquals(4, list.getAdapter().getCount());

		tap(list, SPRING);
		RecruitmentDetailsActivity details = follow(fairs, RecruitmentDetailsActivity.class);
		String text = shown(details.getWindow().getDecorView());
		assertTrue(text, text.contains("洛阳市公共就业服务中心") && text.contains("0379-65900123") && text.contains("K1路"));
		assertTrue(details.findViewById(R.id.booking_btn).isEnabled());
		tap(list, "装备制造业"); // over
		assertFalse(follow(fairs, RecruitmentDetailsActivity.class).findViewById(R.id.booking_btn).isEnabled());

		ADService.withdrawFairs(); // the next refresh finds no fair: none is left to tap
		try {
			pull.setRefreshing(true);
			fairs.onRefresh();
			waitFor(() -> !pull.isRefreshing());
			assertEquals("暂时没有招聘会，敬请保持关注哦！", toast());
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			// Restores the fairs, even if an assertion above failed.
			ADService.reset();
		}
	}

	@Test
	public void bookABoothPagedFilteredOnAnotherDayAndVenue() {
		// A balance of 5 lets the booking through, and the fee dialog quotes it.
		ADService.setFeeBalance(AAB001, 5);
		RecruitmentActivity fairs = fairs(login(USER, PASSWORD));
		BookingRecruitmentActivity booking = booking(fairs, SPRING);
		AdapterView<?> grid = booths(booking);
		// The first page holds 30 booths, and the next page holds 6, so there are 36 booths in
		// all.
		assertEquals(30, grid.getAdapter().getCount());
		click(booking, R.id.relat_collect); // the free booths fit on one page (the organiser keeps A33-A36)
		assertTrue(grid.getAdapter().getCount() < 30);
		click(booking, R.id.relat_collect); // all booths again
		click(booking, R.id.relat_next);
		assertEquals(6, grid.getAdapter().getCount());
		assertTrue(shown(row(grid, 0)).contains("A31"));
		click(booking, R.id.relat_up);
		// Going back a page returns to A01 at the top.
		assertTrue(shown(row(grid, 0)).contains("A01"));

		secondDayUpstairs(booking);
		click(booking, R.id.relat_collect);
		// The booth's label is the text between the opening character and the first ']'.
		String booth = shown(row(grid, 0)), label = booth.substring(1, booth.indexOf(']'));
		assertTrue(booth, booth.contains("可预定") && !label.equals("B01"));
		click(grid, 0);
		// Confirms the fee dialog; the quoted balance is the 5 set above.
		answer("此项操作需消耗套餐次数1次，当前剩余5次", "确定");
		ActivitySceneJob scene = follow(booking, ActivitySceneJob.class);

		// the next look shows the booth taken by the company, and not among the free ones
		BookingRecruitmentActivity again = booking(fairs, SPRING);
		AdapterView<?> look = secondDayUpstairs(again);
		assertTrue(shown(row(look, indexOf(look, label))).contains("洛阳宏泰精密机械有限公司"));
		click(again, R.id.relat_collect);
		// With the free-only filter on, the company's booth is no longer listed.
		assertEquals(-1, indexOf(look, label));

		click(scene, R.id.back_btn); // leaving without jobs lets the booth go
	}

	@Test
	public void putJobsOnTheBookedBooth() throws Exception {
		ADService.setFeeBalance(AAB001, 5);
		ActivitySceneJob scene = bookFirstFree(booking(fairs(login(USER, PASSWORD)), SPRING));
		// The booked booth's id reaches the scene screen in the "date" extra.
		String booth = scene.getIntent().getStringExtra("date");

		click(scene, R.id.add_jobs_btn);
		AddSceneJobActivity add = follow(scene, AddSceneJobActivity.class);
		// A middle-school education and a minimum age of 20 pass the form's checks.
		fillAndSave(add, "中等专科", "20");
		DialogActivity more = follow(add, DialogActivity.class);
		assertEquals("职位发布成功，需要继续新增职位吗！", text(more, R.id.hint_text));
		withText(more.findViewById(android.R.id.content), "继续新增").performClick();
		// Continuing opens a new form for the same booth, passed as "tanwei".
		assertEquals(booth, follow(more, AddSceneJobActivity.class).getIntent().getStringExtra("tanwei"));

		View mine = row((ListView) scene.findViewById(R.id.read_list), 0); // one of the company's jobs
		((CheckBox) mine.findViewById(R.id.select_chk)).performClick();
		// Submitting puts the checked job on the booth and closes the screen.
		click(scene, R.id.btn_submit);
		waitFor(() -> scene.isFinishing());
		assertEquals("摊位预定成功！", toast());
		// The booth then holds the new job followed by the checked one, each with a trailing
		// space.
		assertEquals("钳工 " + text(mine, R.id.jobs_name) + " ", boothJobs(booth));
	}

	@Test
	public void leavingAJobsFormKeepsTheBooth() throws Exception {
		ADService.setFeeBalance(AAB001, 5);
		ActivitySceneJob scene = bookFirstFree(booking(fairs(login(USER, PASSWORD)), SPRING));
		String booth = scene.getIntent().getStringExtra("date");
		// Clicking a job opens a form to look at it.
		click((ListView) scene.findViewById(R.id.read_list), 0); // one of the company's jobs, to look at
		ActivityController<AddSceneJobActivity> form = Robolectric
				.buildActivity(AddSceneJobActivity.class, shadowOf(scene).getNextStartedActivity()).setup();
		waitFor(() -> text(form.get(), R.id.text_position_name).length() > 0);
		click(form.get(), R.id.back_btn);
		// Leaving by back and destroying the form must not release the booth, since the scene
		// screen still holds it.
		form.pause().stop().destroy();

		long until = System.currentTimeMillis() + 1000; // time for a release to reach the server
		waitFor(() -> System.currentTimeMillis() > until);
		// Lists fair 5001's booths; holder gathers AAB004 of the booth whose CCZY01 matches, which
		// should still be the company.
		JSONArray look = call("BookingJobFair", "id", "5001", "pid", "", "riqi", "").getJSONArray("booth");
		String holder = "";
		for (int i = 0; i < look.length(); i++) {
			holder += booth.equals(look.getJSONObject(i).getString("CCZY01")) ? look.getJSONObject(i).getString("AAB004") : "";
		}
		assertEquals("洛阳宏泰精密机械有限公司", holder);
		click(scene, R.id.back_btn);
	}

	@Test
	public void bookedBoothsOpenEditAddAndCancel() throws Exception {
		// a booth of the company's with a job on it, tomorrow at the weekend fair
		JSONObject free = call("BookingJobFair", "id", "5004", "pid", "", "riqi", LocalDate.now().plusDays(1).toString())
				.getJSONArray("booth").getJSONObject(9);
		String booth = free.getString("CCZY01"), label = "摊位号：" + free.getString("ACE201");
		// Books the booth and puts one of the company's own jobs on it through the server,
		// bypassing the app; the result is the new job's id.
		call("BookingBoothSave", "baseid", AAB001, "id", booth);
		JSONObject own = call("GetQYJobeXtract", "baseid", AAB001, "type", "1").getJSONArray("joblist").getJSONObject(0);
		String title = own.getString("CCA113"), renamed = title + "（夜班）";
		String job = call("QuickQYXCRelease", "baseid", AAB001, "boothid", booth, "jid", own.getString("ACB210")).getString("result");

		MainActivity main = login(USER, PASSWORD);
		TextView booked = (TextView) main.findViewById(R.id.recruitment_num), collected = (TextView) main.findViewById(R.id.collection_num);
		// Both counters are read before cancelling, so only the booked count may change.
		String count = booked.getText().toString(), collections = collected.getText().toString();
		click(main, R.id.relative_scheduled_recruitment);
		ScheduledRecruitmentActivity mine = follow(main, ScheduledRecruitmentActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.read_list);
		waitFor(() -> indexOf(list, label) >= 0);

		tap(list, label);
		// The job list is built by hand so it can later be paused and resumed.
		ActivityController<ScheduledJobListActivity> opened = Robolectric
				.buildActivity(ScheduledJobListActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
		ScheduledJobListActivity jobs = opened.get();
		assertTrue(shown(jobs.findViewById(android.R.id.content)).contains(label));
		ListView jobList = (ListView) jobs.findViewById(R.id.lv_job_list);
		tap(jobList, title);
		AddSceneJobActivity edit = follow(jobs, AddSceneJobActivity.class);
		waitFor(() -> title.equals(text(edit, R.id.text_position_name)));
		type(edit, R.id.text_position_name, renamed);
		click(edit, R.id.finish_btn);
		waitFor(() -> edit.isFinishing());
		assertEquals("保存成功！", toast());
		// Cycling the list through stop and restart is what makes it reload on return.
		opened.pause().stop().restart().start().resume(); // back on the booth's jobs: they reload
		waitFor(() -> indexOf(jobList, renamed) >= 0);
		click(jobs, R.id.right_btn);
		// The add button passes the booth's job id as "result".
		assertEquals(job, follow(jobs, ActivitySceneJob.class).getIntent().getStringExtra("result"));

		((CheckBox) row(list, indexOf(list, label)).findViewById(R.id.select_chk)).performClick();
		click(mine, R.id.right_btn);
		waitFor(() -> "摊位退订成功".equals(toast()) && indexOf(list, label) < 0);
		// The booked count drops by one, for example "3条" becomes "2条".
		assertEquals(Integer.parseInt(count.replace("条", "")) - 1 + "条", booked.getText().toString());
		assertEquals(collections, collected.getText().toString());
		// Cancelling the booth also leaves no jobs on it.
		assertEquals("", boothJobs(booth));
		opened.pause().stop().restart().start().resume(); // back on the booth's jobs: none left, and 新增 still opens
		waitFor(() -> jobList.getAdapter().getCount() == 0);
		click(jobs, R.id.right_btn);
		// With no jobs left, the add screen is opened with an empty "result".
		assertEquals("", follow(jobs, ActivitySceneJob.class).getIntent().getStringExtra("result"));
	}

	@Test
	public void bookedBoothsAllCancelledThenBookedAndCancelledElsewhere() throws Exception {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.relative_scheduled_recruitment);
		ScheduledRecruitmentActivity mine = follow(main, ScheduledRecruitmentActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.read_list);
		RefreshLayout pull = (RefreshLayout) mine.findViewById(R.id.refreshlayout);
		View cancel = mine.findViewById(R.id.right_btn);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// Every booked booth's checkbox is ticked, so the cancel covers them all.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			((CheckBox) row(list, i).findViewById(R.id.select_chk)).performClick();
		}
		click(mine, R.id.right_btn);
		waitFor(() -> "暂无数据，请去招聘会中预定".equals(toast()));
		assertEquals(0, list.getAdapter().getCount());
		// With no rows left, the cancel button is hidden.
		assertEquals(View.GONE, cancel.getVisibility());

		// a booth booked on the website shows at the next refresh, and can be cancelled again
		String booth = call("BookingJobFair", "id", "5002", "pid", "", "riqi", "").getJSONArray("booth").getJSONObject(0)
				.getString("CCZY01");
		// Books a booth and releases a job on it through the server, as if done on the website.
		call("BookingBoothSave", "baseid", AAB001, "id", booth);
		String own = call("GetQYJobeXtract", "baseid", AAB001, "type", "1").getJSONArray("joblist").getJSONObject(0).getString("ACB210");
		call("QuickQYXCRelease", "baseid", AAB001, "boothid", booth, "jid", own);
		pull.setRefreshing(true);
		mine.onRefresh();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The cancel button comes back once there is a row.
		assertEquals(View.VISIBLE, cancel.getVisibility());

		// cancelled on another device: the next refresh ends with no rows
		call("BoothCancel", "baseid", AAB001, "ids", booth);
		pull.setRefreshing(true);
		mine.onRefresh();
		waitFor(() -> !pull.isRefreshing());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void bookingStopsUnpaidOnTakenBoothsAndOnTheDay() {
		// With a zero balance, the fee check refuses the booking.
		ADService.setFeeBalance(AAB001, 0);
		RecruitmentActivity fairs = fairs(login(USER, PASSWORD));
		BookingRecruitmentActivity booking = booking(fairs, SPRING);
		click(booking, R.id.relat_collect);
		String first = shown(row(booths(booking), 0));
		click(booths(booking), 0);
		answer("套餐余额不足", "返回");
		// No screen was started, so nothing was booked.
		assertNull(shadowOf(booking).getNextStartedActivity());
		BookingRecruitmentActivity look = booking(fairs, SPRING); // still free at the next look
		// A new look is taken with the free-only filter turned on.
		click(look, R.id.relat_collect);
		assertEquals(first, shown(row(booths(look), 0)));

		ADService.setFeeBalance(AAB001, 5);
		// Pressing the filter again turns the free-only view off, so the booth another company
		// holds is listed and can be clicked.
		click(look, R.id.relat_collect);
		click(booths(look), indexOf(booths(look), "洛阳天成物流有限公司"));
		withText(dialog(), "确定").performClick();
		waitFor(() -> "摊位已被预订".equals(toast()));

		BookingRecruitmentActivity today = booking(fairs, "周末常态化");
		// A fair held today refuses bookings before any dialog appears.
		click(booths(today), 0);
		assertEquals("不可预订当天招聘会", toast());
		assertNull(shadowOf(today).getNextStartedActivity());
	}

	@Test
	public void boothJobFormRefusesBadAgesAndDuplicatesAndTakesAnyEducation() throws Exception {
		ADService.setFeeBalance(AAB001, 5);
		ActivitySceneJob scene = bookFirstFree(booking(fairs(login(USER, PASSWORD)), "高校毕业生"));
		String booth = scene.getIntent().getStringExtra("date");
		// Submitting with no job checked is refused.
		click(scene, R.id.btn_submit);
		assertEquals("选择要发布的职位", toast());

		click(scene, R.id.add_jobs_btn);
		AddSceneJobActivity add = follow(scene, AddSceneJobActivity.class);
		fillAndSave(add, "不限", "15");
		// A minimum age of 15 is below the floor of 16, so the form stays open for the retry.
		assertEquals("最低年龄不能小于16岁", toast());
		type(add, R.id.et_min_age, "20");
		click(add, R.id.finish_btn);
		follow(add, DialogActivity.class);
		// The corrected form saves one job to the booth.
		assertEquals("钳工 ", boothJobs(booth));

		click(scene, R.id.add_jobs_btn);
		fillAndSave(follow(scene, AddSceneJobActivity.class), "大学本科", "20");
		// A second 钳工 on the same booth is refused as a duplicate, whatever its education.
		waitFor(() -> "不能发布重复职位！".equals(toast()));
	}
}

/*
 * Covers searching for job seekers and everything that follows from a result. That includes filter
 * and keyword searches, paging ten rows at a time by pull-up, refreshing by pull-down, a resume
 * with its photos, collecting and inviting against a fee balance, received resumes, calls, and the
 * collection and invitation records. Shared helpers tick rows by their shown text, read the
 * company centre's counters as numbers, and drive the pull-to-refresh layout. Collections,
 * invitations and deleted received resumes are checked against the matching main-screen counter.
 * Where a test adds records, it deletes them again so the counter returns to its starting value. A
 * second seed company starts with empty records, for empty lists and for records changed directly
 * on the server between refreshes.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.xf.lyqy.activity.*;

import adservice.ADService;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Finding job seekers, their resumes, collecting and inviting them, the records. */
@RunWith(AppRunner.class)
public class ResumesTest extends AppTest {
	/**
	 * Text of the dialog shown when the fee balance cannot cover an action; the tests dismiss it
	 * with the back answer.
	 */
	static final String UNPAID = "套餐余额不足，请登录网站（www.recruit-portal.example）";
	/**
	 * Toast shown when a request fails while ADService.setDown(true) is in force.
	 */
	static final String NO_SERVER = "连接服务器失败，请稍后重试";
	/** The seed's other company: no collections or invitations, one received resume (ACC220 400006). */
	static final String OTHER = "lyjiahe", OTHER_PASSWORD = "jh654321", OTHER_AAB001 = "410311000356", OTHER_MID = "30000356";

	/**
	 * Ticks the checkbox of the row showing each text. performClick toggles, so naming a row twice
	 * leaves it unticked.
	 */
	static void tick(ListView list, String... texts) {
		for (String text : texts) {
			((CheckBox) row(list, text).findViewById(R.id.select_chk)).performClick();
		}
	}

	/** The number a company-centre counter shows ("3条"; "无" is 0). */
	static int count(TextView counter) {
		// Non-digits are stripped and a 0 prefixed, so 无 gives "0", which is 0, and 3条 gives "03",
		// which is 3. A count past the int range would throw.
		return Integer.parseInt("0" + counter.getText().toString().replaceAll("\\D", ""));
	}

	static SelectResultActivity searchAll(MainActivity main) {
		click(main, R.id.search_button);
		SelectResultActivity result = follow(main, SelectResultActivity.class);
		// Ten rows is the first full page of the unfiltered search.
		waitFor(() -> rows(result).getAdapter().getCount() == 10);
		return result;
	}

	static ListView rows(Activity a) {
		return a.findViewById(R.id.read_list);
	}

	/** Scrolls the screen's list to its last row and pulls it up: the next page loads. */
	static void pullUp(Activity a) {
		ListView list = rows(a);
		// Selecting the last row and waiting until it is visible puts the list at its bottom,
		// where a pull-up asks for the next page.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// The negative distance drags the refresh layout upward by 300.
		drag(a.findViewById(R.id.refreshlayout), -300);
	}

	static ResumeDetailsActivity open(Activity from, String name) {
		tap(rows(from), name);
		ResumeDetailsActivity r = follow(from, ResumeDetailsActivity.class);
		// The resume loads after the screen opens; waiting for the name means later reads see the
		// loaded details.
		waitFor(() -> shown(r.findViewById(R.id.expandableListView)).contains("[" + name + "]"));
		return r;
	}

	@Test
	public void searchByFilters() {
		MainActivity main = login(USER, PASSWORD);
		// The picker's child row can only be tapped once its group is expanded; the right button
		// then confirms the choice.
		pick(main, R.id.relative_position_name, SelectCraftTwoActivity.class, p -> {
			((ExpandableListView) p.findViewById(R.id.expandableListView)).expandGroup(1);
			tap(p.findViewById(R.id.expandableListView), "技工");
			click(p, R.id.right_btn);
		});
		pick(main, R.id.relative_industry_name, SelectEducationActivity.class, "大学专科");
		pick(main, R.id.relative_salary_name, SelectUpdateTimeActivity.class, "近三个月");
		// The three chosen filters appear side by side on the main screen before the search
		// starts.
		assertTrue(shown(main.findViewById(R.id.gridView1).getRootView()).contains("[技工] [大学专科] [近三个月]"));
		click(main, R.id.search_button);
		SelectResultActivity result = follow(main, SelectResultActivity.class);
		waitFor(() -> shown(result.findViewById(R.id.top_text)).contains("共搜索到2份简历"));
		String shown = shown(rows(result));
		// Two seed resumes match all three filters.
		assertTrue(shown, shown.contains("[张伟]") && shown.contains("[马超] [") && shown.contains("[大学专科] [数控车床工]"));
		pullDown(result);
		// A pull-down reloads page one and must show exactly the same rows.
		assertEquals(shown, shown(rows(result)));
	}

	@Test
	public void resultsComeTenAPage() {
		SelectResultActivity result = searchAll(login(USER, PASSWORD));
		// Thirteen results make a first page of ten and a second page of three.
		assertTrue(shown(result.findViewById(R.id.top_text)).contains("共搜索到13份简历"));
		ListView list = rows(result);
		ADService.setDown(true); // 加载失败后仍能再上拉加载
		// The failed pull-up must leave paging usable; the loop below then pages as if it had
		// never happened.
		pullUp(result);
		waitFor(() -> NO_SERVER.equals(toast()));
		ADService.setDown(false);
		// The pull at row 10 loads the last three rows. The pull at row 13 loads nothing and shows
		// the end-of-results toast instead.
		for (int n : new int[] { 10, 13 }) {
			list.setSelection(n - 1);
			waitFor(() -> list.getLastVisiblePosition() == n - 1);
			drag(result.findViewById(R.id.refreshlayout), -300);
			waitFor(() -> list.getAdapter().getCount() == 13 && (n == 10 || "搜索结果已到最后".equals(toast())));
		}
		assertTrue(shown(list).contains("[马超]"));
		tick(list, "马超"); // 第二页的行：刷新回第一页后不再选中
		list.setSelection(0);
		waitFor(() -> !list.canScrollVertically(-1));
		pullDown(result);
		// The refresh drops page two, leaving ten rows, and the tick goes with it, so collecting
		// then finds nothing selected.
		assertEquals(10, list.getAdapter().getCount());
		click(result, R.id.imgebtn_collect);
		assertEquals("请选择要收藏的简历", toast());
	}

	@Test
	public void nothingFoundIsRefreshed() {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.btn_text);
		SelectByKeywordActivity search = follow(main, SelectByKeywordActivity.class);
		type(search, R.id.edit_search, "飞行员");
		click(search, R.id.shearch_job_btn);
		SelectResultActivity result = follow(search, SelectResultActivity.class);
		// A search with no results toasts instead of listing, and a refresh keeps the list empty.
		waitFor(() -> "未获取到数据".equals(toast()));
		pullDown(result);
		assertEquals(0, rows(result).getAdapter().getCount());
	}

	@Test
	public void searchByKeywordKeepsHistory() {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.btn_text);
		// The keyword screen is built from the started intent so its controller can take it
		// through pause and restart, where the history list is read again.
		ActivityController<SelectByKeywordActivity> c = Robolectric
				.buildActivity(SelectByKeywordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		SelectByKeywordActivity search = c.get();
		for (String kw : new String[] { "销售", "会计" }) {
			type(search, R.id.edit_search, kw);
			click(search, R.id.shearch_job_btn);
			SelectResultActivity result = follow(search, SelectResultActivity.class);
			waitFor(() -> rows(result).getAdapter().getCount() == 1);
			// Restarting after each search makes the screen reread its history.
			c.pause().stop().restart().resume();
		}
		waitFor(() -> rows(search).getChildCount() == 2);
		// History is listed newest first.
		assertEquals("[会计] [销售] ", shown(rows(search)));
		tap(rows(search), "销售");
		SelectResultActivity again = follow(search, SelectResultActivity.class);
		waitFor(() -> shown(rows(again)).contains("[杨帆]"));
		// Deleting the history hides its block at once. The restart that follows shows the stored
		// history is empty too.
		click(search, R.id.delete_note_btn);
		assertEquals(View.GONE, search.findViewById(R.id.delete_recorde_llay).getVisibility());
		c.pause().stop().restart().resume();
		assertEquals(0, rows(search).getAdapter().getCount());
	}

	@Test
	public void aResumeAndItsPhotos() {
		ResumeDetailsActivity r = open(searchAll(login(USER, PASSWORD)), "张伟");
		ListView list = r.findViewById(R.id.expandableListView);
		StringBuilder all = new StringBuilder();
		// Selecting each row in turn gathers the text of rows that one screen cannot show at once.
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			waitFor(() -> true);
			all.append(shown(list));
		}
		// A resume reached by search shows a masked ID number and no phone number, and its phone
		// row is hidden.
		for (String s : new String[] { "[41*************017]", "[吃苦耐劳   责任心强   持证上岗   ]", "[求职意向]", "[5000-8000元]",
				"[教育经历]", "[工作经历]", "[洛阳恒通机电设备有限公司]", "[技能证书]" }) {
			assertTrue(s, all.toString().contains(s));
		}
		assertTrue(!all.toString().contains("13837912045"));
		assertEquals(View.GONE, r.findViewById(R.id.relat_telephone).getVisibility());
		list.setSelection(0);
		// The photo button sits in the list's first row, so it exists only once that row is laid
		// out again.
		waitFor(() -> r.findViewById(R.id.resume_img) != null);
		click(r, R.id.resume_img);
		ResumeImgActivity photos = follow(r, ResumeImgActivity.class);
		GridView grid = photos.findViewById(R.id.resume_img_gv);
		waitFor(() -> grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Opening a photo dims the window to alpha 0.2, and tapping the enlarged photo restores it
		// to 1.
		assertEquals(0.2f, photos.getWindow().getAttributes().alpha, 0.01);
		// The enlarged photo is in the newest window; first children are descended until the
		// PhotoView is reached.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(photos.getWindowManager())).getViews();
		View photo = windows.get(windows.size() - 1);
		while (!(photo instanceof PhotoView)) {
			photo = ((ViewGroup) photo).getChildAt(0);
		}
		photo.performClick();
		assertEquals(1f, photos.getWindow().getAttributes().alpha, 0.01);
	}

	@Test
	public void collectResumes() {
		MainActivity main = login(USER, PASSWORD);
		TextView counter = main.findViewById(R.id.collection_num);
		// The counter is compared with its starting value because the seed data already sets it.
		int before = count(counter);
		SelectResultActivity result = searchAll(main);
		tick(rows(result), "张伟", "李娜");
		click(result, R.id.imgebtn_collect);
		// With no balance, collecting is refused before any cost is asked.
		answer(UNPAID, "返回");
		ADService.setFeeBalance(AAB001, 5);
		click(result, R.id.imgebtn_collect);
		// Two ticked resumes cost 2 of the 5 set, leaving 3, which the single collect below
		// reports.
		answer("此项操作需消耗套餐次数2次，当前剩余5次", "确定");
		waitFor(() -> "收藏成功2份简历,收藏失败0份".equals(toast()));
		ResumeDetailsActivity r = open(result, "王强");
		click(r, R.id.imgebtn_collect);
		answer("此项操作需消耗套餐次数1次，当前剩余3次", "确定");
		waitFor(() -> "收藏成功".equals(toast()));
		// Three collections in all raise the counter by three.
		waitFor(() -> count(counter) == before + 3);

		click(main, R.id.relative_collection_record);
		CollectRecordActivity records = follow(main, CollectRecordActivity.class);
		waitFor(() -> rows(records).getAdapter().getCount() == before + 3);
		// Deleting all three returns both the list and the counter to where they began.
		tick(rows(records), "张伟", "李娜", "王强");
		click(records, R.id.right_btn);
		waitFor(() -> "删除成功".equals(toast()) && rows(records).getAdapter().getCount() == before);
		waitFor(() -> count(counter) == before);
	}

	@Test
	public void collectIsRefusedBeyondTheBalanceAndTwice() {
		SelectResultActivity result = searchAll(login(USER, PASSWORD));
		// A balance of 1 cannot cover two resumes but does cover one.
		ADService.setFeeBalance(AAB001, 1);
		tick(rows(result), "张伟", "李娜");
		click(result, R.id.imgebtn_collect);
		answer(UNPAID, "返回");
		ResumeDetailsActivity r = open(result, "刘洋"); // 种子数据中已收藏
		click(r, R.id.imgebtn_collect);
		answer("此项操作需消耗套餐次数1次，当前剩余1次", "确定");
		// The charge is confirmed, yet the server refuses a resume already collected.
		waitFor(() -> "已加入人才库,不能重复加入".equals(toast()));
	}

	@Test
	public void inviteAJobSeeker() {
		MainActivity main = login(USER, PASSWORD);
		TextView counter = main.findViewById(R.id.apply_num);
		int before = count(counter);
		SelectResultActivity result = searchAll(main);
		tick(rows(result), "李娜");
		click(result, R.id.imgebtn_apply);
		answer(UNPAID, "返回");
		ADService.setFeeBalance(AAB001, 2);
		click(result, R.id.imgebtn_apply);
		answer("此项操作需消耗套餐次数1次，当前剩余2次", "确定");
		// A one-element array lets the lambda hand the first job's name out to the checks below.
		String[] job = new String[1];
		forResult(result, ApplyDialogActivity.class, d -> {
			ListView jobs = d.findViewById(R.id.fair_list);
			waitFor(() -> jobs.getChildCount() > 0);
			View first = jobs.getChildAt(0);
			job[0] = text(first, R.id.jobs_name);
			((CheckBox) first.findViewById(R.id.select_chk)).performClick();
			type(d, R.id.text_remark, "请周一上午来面试");
			click(d, R.id.but_ok);
		});
		// The invitation costs 1 of the 2 set and raises the counter by one.
		waitFor(() -> "邀请成功".equals(toast()) && count(counter) == before + 1);

		// Item 3 of the main screen's grid opens the invitation records.
		ApplyRecordActivity records = fromGrid(main, 3, ApplyRecordActivity.class);
		waitFor(() -> shown(rows(records)).contains("[李娜] [" + job[0] + "]"));
		tick(rows(records), "李娜");
		click(records, R.id.right_btn);
		waitFor(() -> "删除成功".equals(toast()) && !shown(rows(records)).contains("李娜"));
		// Deleting the invitation brings the counter back down.
		waitFor(() -> count(counter) == before);
	}

	@Test
	public void inviteChecks() {
		SelectResultActivity result = searchAll(login(USER, PASSWORD));
		// Both refusals come before any fee question: first none ticked, then more than one.
		click(result, R.id.imgebtn_apply);
		assertEquals("请选择要邀请的人", toast());
		tick(rows(result), "张伟", "李娜");
		click(result, R.id.imgebtn_apply);
		assertEquals("一次只能邀请一人", toast());
		// 王强已被邀请过电焊工（种子数据）：从简历再邀请被拒
		ADService.setFeeBalance(AAB001, 1);
		ResumeDetailsActivity r = open(result, "王强");
		click(r, R.id.imgebtn_apply);
		answer("此项操作需消耗套餐次数1次，当前剩余1次", "确定");
		forResult(r, ApplyDialogActivity.class, d -> {
			click(d, R.id.but_ok);
			assertEquals("请选择一个职位", toast());
			// The seed job's salary column is checked on its row before that row is ticked.
			assertEquals("5000-8000元", text(row(d.findViewById(R.id.fair_list), "电焊工"), R.id.zahopin_yuexin));
			tick(d.findViewById(R.id.fair_list), "电焊工");
			click(d, R.id.but_ok);
		});
		waitFor(() -> "已邀请过,重复邀请无效".equals(toast()));
		click(r, R.id.imgebtn_apply); // 连不上服务器：加载框关闭并提示
		answer("此项操作需消耗套餐次数1次，当前剩余1次", "确定");
		forResult(r, ApplyDialogActivity.class, d -> {
			tick(d.findViewById(R.id.fair_list), "电焊工");
			// The server goes down only after the dialog is filled, so the failure hits the
			// invitation request itself.
			ADService.setDown(true);
			click(d, R.id.but_ok);
		});
		waitFor(() -> NO_SERVER.equals(toast()));
		// After the failure the loading dialog must be closed, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void receivedResumesAndACall() {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.relative_received_resume);
		ResumeDetailsActivity r = open(follow(main, ReceivedResumeActivity.class), "张伟");
		// A received resume shows the phone row and the number, unlike one found by search.
		assertEquals(View.VISIBLE, r.findViewById(R.id.relat_telephone).getVisibility());
		assertTrue(shown(r.findViewById(R.id.expandableListView)).contains("[13837912045]"));
		// With CALL_PHONE granted, the button starts ACTION_CALL directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(r, R.id.imgebtn_telephone);
		Intent call = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13837912045", call.getDataString());
	}

	@Test
	public void receivedResumesAreDeleted() throws Exception {
		MainActivity main = login(USER, PASSWORD);
		TextView counter = main.findViewById(R.id.resume_num);
		int before = count(counter);
		click(main, R.id.relative_received_resume);
		ReceivedResumeActivity received = follow(main, ReceivedResumeActivity.class);
		waitFor(() -> rows(received).getAdapter().getCount() == before);
		tick(rows(received), "吴昊", "孙鹏");
		click(received, R.id.right_btn);
		waitFor(() -> "删除成功".equals(toast()) && rows(received).getAdapter().getCount() == before - 2);
		assertFalse(shown(rows(received)).contains("吴昊"));
		assertFalse(shown(rows(received)).contains("孙鹏"));
		waitFor(() -> count(counter) == before - 2);
		// The server's own ZWSQ count must drop by two, not just the screen's counter.
		assertEquals(before - 2, call("GetCompanySYBaseInfo", "mid", "30000128", "baseid", AAB001).getInt("ZWSQ"));
	}

	@Test
	public void receivedResumesGoneFromTheServerAreRefreshedAway() throws Exception {
		MainActivity main = login(OTHER, OTHER_PASSWORD);
		click(main, R.id.relative_received_resume);
		ReceivedResumeActivity received = follow(main, ReceivedResumeActivity.class);
		waitFor(() -> rows(received).getAdapter().getCount() == 1);
		call("DelRecvResume", "baseid", OTHER_AAB001, "ids", "400006"); // 在网站上删除
		pullDown(received);
		// With its only row gone from the server, the refresh shows the empty view.
		assertEquals(View.VISIBLE, received.findViewById(R.id.no_context).getVisibility());
	}

	/** A company's collected resumes: an empty list refreshed; pages after a delete and after a failed load. */
	@Test
	public void collectedResumesOfAnotherCompany() throws Exception {
		MainActivity main = login(OTHER, OTHER_PASSWORD);
		click(main, R.id.relative_collection_record);
		CollectRecordActivity records = follow(main, CollectRecordActivity.class);
		// The other company starts with no collections, so the empty view shows and a refresh
		// toasts.
		waitFor(() -> records.findViewById(R.id.no_context).getVisibility() == View.VISIBLE);
		pullDown(records);
		assertEquals("没有收藏的简历", toast());
		// Thirteen collections added on the server give a first page of ten and a second of three.
		call("QYResumeAdd", "mid", OTHER_MID, "down_id",
				"200001,200002,200003,200004,200005,200006,200007,200008,200009,200010,200011,200012,200013");
		pullDown(records);
		ListView list = rows(records);
		assertEquals(10, list.getAdapter().getCount());
		pullUp(records);
		waitFor(() -> list.getAdapter().getCount() == 13);
		tick(list, "张伟");
		click(records, R.id.right_btn);
		// After the delete the list reloads its first ten rows. Twelve remain, so the next
		// successful page adds two.
		waitFor(() -> "删除成功".equals(toast()) && list.getAdapter().getCount() == 10);
		ADService.setDown(true);
		pullUp(records);
		waitFor(() -> NO_SERVER.equals(toast()));
		ADService.setDown(false);
		pullUp(records);
		waitFor(() -> list.getAdapter().getCount() == 12);
	}

	/** A company's invitation records: pages after a delete and a failed load; all deleted; all gone on a refresh. */
	@Test
	public void invitationRecordsOfAnotherCompany() throws Exception {
		for (int id = 200001; id <= 200013; id++) {
			call("InvitedSend", "mid", OTHER_MID, "jid", "100201", "baseid", "" + id);
		}
		ApplyRecordActivity records = fromGrid(login(OTHER, OTHER_PASSWORD), 3, ApplyRecordActivity.class);
		ListView list = rows(records);
		waitFor(() -> list.getAdapter().getCount() == 10);
		pullUp(records);
		waitFor(() -> list.getAdapter().getCount() == 13);
		tick(list, "张伟");
		click(records, R.id.right_btn);
		waitFor(() -> "删除成功".equals(toast()) && list.getAdapter().getCount() == 10);
		ADService.setDown(true);
		pullUp(records);
		waitFor(() -> NO_SERVER.equals(toast()));
		// A failed page load keeps the rows already shown and does not show the empty view.
		assertEquals(View.GONE, records.findViewById(R.id.no_context).getVisibility());
		ADService.setDown(false);
		pullUp(records);
		waitFor(() -> list.getAdapter().getCount() == 12);

		list.setSelection(0);
		// Ticks all twelve remaining rows. Deleting them shows the no-records toast, and a second
		// delete with nothing ticked is refused.
		tick(list, "马超", "孙鹏", "徐丽", "吴昊", "周婷", "黄磊", "赵敏", "杨帆", "陈静", "刘洋", "王强", "李娜");
		click(records, R.id.right_btn);
		waitFor(() -> "暂时没有邀请记录".equals(toast()));
		click(records, R.id.right_btn);
		assertEquals("请选择要删除的项", toast());

		// One record is re-added on the server and ticked in the app, then deleted on the server.
		// The refresh drops both the row and its tick, so delete finds nothing selected.
		call("InvitedSend", "mid", OTHER_MID, "jid", "100201", "baseid", "200001");
		pullDown(records);
		tick(list, "张伟");
		// The ACC220 of the first listed invitation is the id the server delete takes.
		JSONArray shown = call("GetInvitedSendList", "baseid", OTHER_AAB001, "page", "1").getJSONArray("list");
		call("DelInvitedSend", "baseid", OTHER_AAB001, "ids", shown.getJSONObject(0).getString("ACC220")); // 在网站上删除
		pullDown(records);
		click(records, R.id.right_btn);
		assertEquals("请选择要删除的项", toast());
	}

	@Test
	public void noCallWithoutASimAndTheResumeStaysAfterACall() {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.relative_received_resume);
		ResumeDetailsActivity r = open(follow(main, ReceivedResumeActivity.class), "马超");
		TelephonyManager phone = r.getSystemService(TelephonyManager.class);
		// Without a SIM the call button only toasts and starts nothing. Once the SIM is ready, the
		// same button dials the resume's number.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		click(r, R.id.imgebtn_telephone);
		assertEquals("没有检测到SIM卡！", toast());
		assertNull(shadowOf(r).getNextStartedActivity());
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		click(r, R.id.imgebtn_telephone);
		assertEquals("tel:18703799124", shadowOf(r).getNextStartedActivity().getDataString());
		pullDown(r); // 打电话后刷新，仍是同一份简历
		assertTrue(shown(r.findViewById(R.id.expandableListView)).contains("[马超]"));
	}

	@Test
	public void keywordWithIllegalCharactersIsRefused() {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.btn_text);
		SelectByKeywordActivity search = follow(main, SelectByKeywordActivity.class);
		// A keyword containing a quote mark is refused with a toast, and no result screen is
		// started.
		type(search, R.id.edit_search, "会计'");
		click(search, R.id.shearch_job_btn);
		assertEquals("不能输入非法字符", toast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}

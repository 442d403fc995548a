/*
 * Exercises pushed messages and the screens they lead to. push() hands a typed message to the push
 * library, idles the main looper and returns the notification with id 0. Every push type is read
 * back under that id, so each call sees the newest notification. Talent and news pushes are also
 * stored in tab_talents and tab_else, which the message centre then lists. Other tests open hot
 * news from the main screen's grid and check its categories and item links. The QR scanner is fed
 * a synthetic camera frame to sign in at a fair or be refused.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.android.tpush.XGPushManager;
import com.xf.lyqy.activity.CaptureActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.MessageCenterActivity;
import com.xf.lyqy.activity.MoreModelActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ReceivedResumeActivity;
import com.xf.lyqy.activity.RecruitmentActivity;
import com.xf.lyqy.activity.ResumeDetailsActivity;
import com.xf.lyqy.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Push messages, the message centre, hot news and QR sign-in at a job fair, from the app's start. */
@RunWith(AppRunner.class)
public class MessagesTest extends AppTest {
	/**
	 * One pushed talent in the server's format. AAC001 and ACC200 are the values the message
	 * centre must pass on to the resume screen.
	 */
	private static final String TALENT = "{\"list\":[{\"AAC001\":\"200001\",\"ACC200\":\"300001\",\"AAC003\":\"张伟\","
			+ "\"AAC004N\":\"男性\",\"ACB223N\":\"29\",\"AAC011N\":\"大学专科\",\"BCC20C\":\"数控车床操作工\",\"CCPR03\":\"2025-05-06T09:00:00\"}]}";
	/**
	 * One pushed news item; its text and time are what the centre's row shows.
	 */
	private static final String NEWS = "{\"time\":\"2025-05-06\",\"text\":\"五一假期后首场招聘会摊位开放预订\"}";

	/** The push server sends a message; returns the notification the app then shows. */
	private static Notification push(String type, String data) {
		Context app = RuntimeEnvironment.getApplication();
		XGPushManager.pushTextMessage(app, type, data);
		// Idling the main looper runs the work the push posted, so the notification exists before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Every push is read back under id 0, so the app posts each message type under that one
		// id.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private static String opens(Notification n) {
		// The class that the notification's PendingIntent would start.
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	private static long rows(String table) {
		// Counts every row of one table in the app's database.
		return DatabaseUtils.queryNumEntries(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), table);
	}

	@Test
	public void pushedMessagesOfTheFourTypesBecomeNotifications() {
		login(USER, PASSWORD);
		// The message type chooses the title, the text and the screen opened; for the fair type
		// the zph field becomes the text.
		Notification n = push("招聘会", "{\"zph\":\"高校毕业生就业服务月专场招聘会\"}");
		assertEquals("最新一场招聘会", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("高校毕业生就业服务月专场招聘会", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(RecruitmentActivity.class.getName(), opens(n));

		n = push("匹配推荐", TALENT);
		assertEquals(MessageCenterActivity.class.getName(), opens(n));
		// A talent push is stored as well as notified, one row per pushed list entry.
		assertEquals(1, rows("tab_talents"));

		n = push("其他", NEWS);
		assertEquals("号外，号外啦，点击查看", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MessageCenterActivity.class.getName(), opens(n));
		assertEquals(1, rows("tab_else"));

		// The application type needs no payload; an empty string still yields its notification.
		n = push("职位申请", "");
		assertEquals("有人申请了贵公司的职位", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(ReceivedResumeActivity.class.getName(), opens(n));
	}

	@Test
	public void messageCentreShowsPushedTalentsAndNewsAndOpensTheResume() {
		MainActivity main = login(USER, PASSWORD);
		push("匹配推荐", TALENT);
		push("其他", NEWS);
		click(main, R.id.mssage_but);
		MessageCenterActivity centre = follow(main, MessageCenterActivity.class);
		// The centre fills its lists on the main looper, so the looper is idled before the
		// window's text is read.
		shadowOf(Looper.getMainLooper()).idle();
		String shown = shown(centre.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[张伟] [29] [大学专科] [数控车床操作工]"));
		assertTrue(shown, shown.contains("[五一假期后首场招聘会摊位开放预订] [2025-05-06]"));

		ListView talents = (ListView) centre.findViewById(R.id.list_view);
		// Tapping the first talent must pass the pushed AAC001 and ACC200 as extras. peek leaves
		// the intent in place for follow to take.
		talents.performItemClick(talents.getChildAt(0), 0, 0);
		Intent resume = shadowOf(centre).peekNextStartedActivity();
		assertEquals("200001", resume.getStringExtra("AAC001"));
		assertEquals("300001", resume.getStringExtra("ACC200"));
		ResumeDetailsActivity details = follow(centre, ResumeDetailsActivity.class);
		waitFor(() -> shown(details.getWindow().getDecorView()).contains("[张伟]"));
	}

	@Test
	public void hotNewsShowsTheCategoriesAndOpensAnItem() {
		MainActivity main = login(USER, PASSWORD);
		// Item 6 of the main screen's grid opens the hot-news screen.
		MoreModelActivity news = fromGrid(main, 6, MoreModelActivity.class);
		ListView list = (ListView) news.findViewById(R.id.news_list);
		// The first category comes back from the server with three items.
		waitFor(() -> list.getCount() == 3);
		String shown = shown(list);
		assertTrue(shown, shown.startsWith("[洛阳市“春风行动”专场招聘会本月启动] [本次招聘会共组织300余家用人单位进场"));
		// Switching the tab reloads the same list with the other category's items.
		click(news, R.id.tab_msjq);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(list).startsWith("[关于做好企业吸纳就业社会保险补贴申领工作的通知]"));

		// Tapping the second item opens the news page as an ACTION_VIEW intent carrying the item's
		// id in its query.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.jobsite.example/adweb/webweixin/newsite/detail.html?id=63002", page.getDataString());
	}

	/** Opens the scanner from the search tab's grid, with the camera allowed. */
	private static CaptureActivity scanner() {
		// The camera is granted before the scanner is opened from grid item 5.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		return fromGrid(login(USER, PASSWORD), 5, CaptureActivity.class);
	}

	/** Shows the camera a QR code of this text: one NV21 preview frame fed to the preview callback. */
	private static void show(CaptureActivity capture, String text) throws Exception {
		// Reads the scanner's private field named camera by reflection, so renaming that field
		// breaks this helper.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is encoded at exactly the preview size, so matrix bit (x, y) lines up with luma
		// pixel (x, y).
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		int pixels = size.width * size.height;
		// An NV21 frame holds a full-size luma plane followed by chroma bytes half its size. For
		// 640×480 that is 307200 luma plus 153600 chroma, 460800 bytes in all.
		byte[] frame = new byte[pixels * 3 / 2];
		// Index i below pixels is luma at column i % width and row i / width. For example, with
		// width 640, i = 1300 is x 20, y 2.
		for (int i = 0; i < frame.length; i++) {
			// luminance: black where the code has a module, white elsewhere; then neutral chroma
			frame[i] = (byte) (i >= pixels ? 128 : code.get(i % size.width, i / size.width) ? 0 : 255);
		}
		// The frame goes straight to the registered preview callback, just as one camera frame
		// would.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void scanningTheFairsSignInCodeSignsTheCompanyIn() throws Exception {
		CaptureActivity capture = scanner();
		// A code the server knows signs the company in and closes the scanner.
		show(capture, "LYZPH5002QD");
		waitFor(() -> capture.isFinishing());
		assertEquals("签到成功", toast());
	}

	@Test
	public void anUnknownSignInCodeIsRefused() throws Exception {
		CaptureActivity capture = scanner();
		// Toasts are reset first so the wait below can only be met by this scan's toast.
		ShadowToast.reset();
		show(capture, "LYZPH9999QD");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("签到失败", toast());
		// A refused code leaves the scanner open for another try.
		assertFalse(capture.isFinishing());
	}
}

/*
 * Drives the company's profile, logo, map and QR code screens end to end under Robolectric, always
 * starting from a login and then opening the screen from the main activity. The class runs in
 * native graphics mode, so drawing produces real pixels to inspect. Pixel checks go through
 * centre, which renders whatever an ImageView holds into a fresh bitmap. QR checks go through
 * read, which decodes the shown bitmap with zxing. openProfile waits for the loaded company name
 * before returning, so every later read sees loaded data rather than the empty form.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xf.lyqy.activity.BuildErCodeActivity;
import com.xf.lyqy.activity.BuildErCodeBig;
import com.xf.lyqy.activity.EditEnterpriseInfActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.SelectIndustryActivity;
import com.xf.lyqy.activity.SelectMapAddress;
import com.xf.lyqy.activity.SelectScopeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The company's own data: the profile and its labels, the logo, the map point and the QR code. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyTest extends AppTest {
	/** The profile screen opened from the company centre, once its profile has loaded. */
	private static EditEnterpriseInfActivity openProfile(MainActivity main) {
		// Tapping the avatar in the company centre is the way into the profile screen.
		click(main, R.id.cover_user_photo);
		EditEnterpriseInfActivity edit = follow(main, EditEnterpriseInfActivity.class);
		// Waiting for a non-empty company name keeps the reads that follow from racing the profile
		// load.
		waitFor(() -> text(edit, R.id.text_company_name).length() > 0);
		return edit;
	}

	/** The colour at the centre of what an image view shows (a cross-fade's last layer, at its own size). */
	private static int centre(ImageView v) {
		Drawable d = v.getDrawable();
		// Only the second layer of a cross-fade is drawn here, so the result reflects the image
		// being faded to, not the one faded from.
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(1);
		}
		// With no drawable, or one without an intrinsic size (a plain colour drawable reports -1),
		// the method returns 0, which is transparent black and so matches none of the colours the
		// tests wait for.
		if (d == null || d.getIntrinsicWidth() <= 0) {
			return 0;
		}
		// The drawable is drawn at its own size onto a fresh ARGB_8888 bitmap; for a 400x300
		// picture the sampled pixel is (200, 150).
		Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		d.draw(new Canvas(b));
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * Near-red is accepted rather than exactly Color.RED, because the logo goes through JPEG
	 * compression and scaling, and the channel values shift slightly on the way.
	 */
	private static boolean red(int c) {
		return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
	}

	@Test
	public void profileEditsAreSavedAndShownAgain() {
		MainActivity main = login(USER, PASSWORD);
		EditEnterpriseInfActivity edit = openProfile(main);
		// 已标记地图坐标的单位：标记显示在电子地图一栏，网址不被覆盖
		assertEquals("已标记", text(edit, R.id.text_electronic_map));
		assertEquals("http://www.hongtai-ly.example", text(edit, R.id.net_address));
		assertEquals("100-499人", text(edit, R.id.text_political_affiliation));
		assertEquals("制造业", text(edit, R.id.text_industry));

		// Size and industry go through their real picker screens, so the form holds the values as
		// those pickers return them.
		pick(edit, R.id.linear_company_size, SelectScopeActivity.class, "500-999人");
		pick(edit, R.id.linear_industry, SelectIndustryActivity.class, "信息传输、软件和信息技术服务业");
		GridView labels = (GridView) edit.findViewById(R.id.label_gv);
		// Tapping a label toggles it: the first tap drops a label the company had, the second adds
		// a new one.
		tap(labels, "五险一金"); // 取消
		tap(labels, "员工培训"); // 加上
		type(edit, R.id.register_money, "800");
		type(edit, R.id.text_bus_line, "乘坐83路至纬四路站");
		click(edit, R.id.finish_btn);
		// Waiting for the screen to finish before reading the toast makes sure the toast checked
		// is the save's.
		waitFor(edit::isFinishing);
		assertEquals("保存成功^…^", toast());

		// A new profile screen is opened, so the values below come from a fresh load rather than
		// from the edited form.
		EditEnterpriseInfActivity again = openProfile(main);
		assertEquals("500-999人", text(again, R.id.text_political_affiliation));
		assertEquals("信息传输、软件和信息技术服务业", text(again, R.id.text_industry));
		assertEquals("800", text(again, R.id.register_money));
		assertEquals("乘坐83路至纬四路站", text(again, R.id.text_bus_line));
		GridView shown = (GridView) again.findViewById(R.id.label_gv);
		// Selected labels show in the app's red colour: the added label, a label kept from before,
		// and not the dropped one.
		int selected = again.getResources().getColor(R.color.red);
		assertEquals(selected, withText(shown, "员工培训").getCurrentTextColor());
		assertEquals(selected, withText(shown, "包吃包住").getCurrentTextColor());
		assertFalse(selected == withText(shown, "五险一金").getCurrentTextColor());
	}

	@Test
	public void legalPersonIdIsCheckedOnlyWhenGiven() {
		MainActivity main = login(USER, PASSWORD);
		EditEnterpriseInfActivity edit = openProfile(main);
		type(edit, R.id.legal_person_card, "410305197203151234"); // 校验位应为 6
		click(edit, R.id.finish_btn);
		// The bad number is refused before any save, so the screen stays open for a correction.
		assertEquals("法人身份证无效，不是合法的身份证号码。", toast());
		assertFalse(edit.isFinishing());

		// An empty ID is not checked at all; saving it clears the stored number, as the reopened
		// form shows.
		type(edit, R.id.legal_person_card, "");
		click(edit, R.id.finish_btn);
		waitFor(edit::isFinishing);
		assertEquals("", text(openProfile(main), R.id.legal_person_card));
	}

	@Test
	public void introductionShowsEachOfItsPictures() throws Exception {
		// Both picture sources sit under this one base path.
		String pics = "http://pic.jobsite.example/webdav/upload/";
		// Registers a new company whose introduction (ACB206) is HTML with two img tags; the reply
		// gives the name and password used to log in as it.
		JSONObject issued = call("ComsRegister", "AAB004", "洛阳图远广告有限公司", "AAB007", "91410305MA4TY0088F",
				"AAE139", "13803790088", "ACB206", "<p>厂区<img src=\"" + pics + "logo/410302000128.png\">展厅<img src=\""
						+ pics + "resume/200012.png\"></p>");
		EditEnterpriseInfActivity edit = openProfile(login(issued.getString("name"), issued.getString("password")));
		// 简介里两张图各显示各自的图片
		ImageView probe = new ImageView(edit);
		// Each pass re-reads the editor's text and spans. The two different expected colours prove
		// that each span got its own picture, not the same one twice.
		waitFor(() -> {
			Spanned intro = ((EditText) edit.findViewById(R.id.company_introduce)).getText();
			ImageSpan[] images = intro.getSpans(0, intro.length(), ImageSpan.class);
			probe.setImageDrawable(images[0].getDrawable());
			int first = centre(probe);
			probe.setImageDrawable(images[1].getDrawable());
			return first == 0xFF1F6FB2 && centre(probe) == 0xFFA3A3A3;
		});
	}

	@Test
	public void pickedLogoIsUploadedAndShown() throws Exception {
		MainActivity main = login(USER, PASSWORD);
		EditEnterpriseInfActivity edit = openProfile(main);
		// A 400x300 all-red JPEG is written into the app cache so the picker's result can point at
		// a real file URI.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
		Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			red.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		click(edit, R.id.add_photo_btn);
		// The button opens a chooser dialog; item 0 is the album.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 选择相册图片
		// The pick intent is captured instead of opening a gallery; feeding RESULT_OK with the
		// file's URI back stands for the user choosing it.
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> "图片上传成功^…^".equals(toast()));

		// The uploaded picture's URL is kept in the "denglu" preferences under "picurl"; the
		// assertion prints it if it has the wrong prefix.
		String url = main.getSharedPreferences("denglu", 0).getString("picurl", "");
		assertTrue(url, url.startsWith("http://pic.jobsite.example/webdav/upload/"));
		// 本屏（Glide）与单位中心的头像（Volley ImageLoader）都显示上传的图
		ImageView logo = (ImageView) edit.findViewById(R.id.add_photo_btn);
		// Poll until the freshly loaded red logo reaches the centre of this screen's image.
		waitFor(() -> red(centre(logo)));
		ImageView avatar = (ImageView) main.findViewById(R.id.cover_user_photo);
		waitFor(() -> red(centre(avatar))); // ImageLoader 把回复攒 100 ms 再交付
	}

	@Test
	public void mapPointIsSavedAndShownOnReopening() {
		MainActivity main = login(USER, PASSWORD);
		// Cell 4 of the main grid opens the map screen.
		SelectMapAddress map = fromGrid(main, 4, SelectMapAddress.class);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// Zoom 15 signals that the stored map status has been applied; loaded keeps the starting
		// centre for the arithmetic below.
		waitFor(() -> view.getMap().getMapStatus().zoom == 15);
		MapStatus loaded = view.getMap().getMapStatus();

		// 在地图中心右上方点一下：平面投影，每度 256·2^zoom/360 dp
		float dx = 80, dy = -40;
		// The tap lands 80 px right of and 40 px above the view's centre; a negative dy is upward
		// on screen.
		float x = view.getWidth() / 2f + dx, y = view.getHeight() / 2f + dy;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same spot 50 ms apart make a tap, which places the marker.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// 再把标记往右下拖 40、30 像素：保存的是拖到的位置
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, x + 20, y + 15, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 40, y + 30, 0));
		// After the drag the marker sits 120 px right of and 10 px above the centre (dx 120, dy
		// -10).
		dx += 40;
		dy += 30;
		// Pixels per degree at the loaded zoom: 256·2^15/360 ≈ 23301.7 dp, times the density. At
		// density 1, 120 px is about 0.00515 degrees of longitude.
		double scale = 256 * Math.pow(2, loaded.zoom) / 360 * map.getResources().getDisplayMetrics().density;
		click(map, R.id.finish_btn);
		waitFor(map::isFinishing);
		assertEquals("地图位置保存成功！", toast());

		// 服务端照存所发的缩放级别 "15.0"，重开时读得出
		SelectMapAddress again = fromGrid(main, 4, SelectMapAddress.class);
		MapView view2 = (MapView) again.findViewById(R.id.bmapView);
		waitFor(() -> view2.getMap().getMapStatus().zoom == 15);
		MapStatus shown = view2.getMap().getMapStatus();
		// Screen y grows downward while latitude grows northward, so dy is subtracted; with dy -10
		// the saved latitude is higher by 10/scale. The tolerance is 1e-6 degree.
		assertEquals(loaded.target.latitude - dy / scale, shown.target.latitude, 1e-6);
		assertEquals(loaded.target.longitude + dx / scale, shown.target.longitude, 1e-6);
	}

	/** The text a QR image shows, read back with zxing. */
	private static String read(ImageView v) throws Exception {
		// The QR view is expected to hold a plain bitmap drawable.
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// zxing works on luminance, which is built here from the bitmap's ARGB pixels row by row.
		RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void qrCodeCarriesTheCompanyAndItsLogo() throws Exception {
		MainActivity main = login(USER, PASSWORD);
		click(main, R.id.ercode_btn);
		BuildErCodeActivity code = follow(main, BuildErCodeActivity.class);
		ImageView small = (ImageView) code.findViewById(R.id.iv_ercode);
		// 中心先是二维码的黑白模块，单位 LOGO 载入后换成它的颜色
		waitFor(() -> {
			int c = centre(small);
			return Color.red(c) != Color.green(c) || Color.green(c) != Color.blue(c);
		});
		String content = "http://mobile.recruit.example/wgw-mobile/index.html#/recruit-resume/5/0/410302000128";
		// The code must still decode to the company's page with the logo covering its centre.
		assertEquals(content, read(small));

		// Tapping the small code opens the large view of it.
		small.performClick();
		BuildErCodeBig big = follow(code, BuildErCodeBig.class);
		ImageView large = (ImageView) big.findViewById(R.id.iv_ercode);
		int width = big.getResources().getDisplayMetrics().widthPixels;
		// The width is divided before it is multiplied: a 480 px screen gives 48·9 = 432, so the
		// large bitmap is truncated to whole tenths of the screen.
		assertEquals(width / 10 * 9, ((BitmapDrawable) large.getDrawable()).getBitmap().getWidth());
		assertEquals(content, read(large));
	}
}

package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;

import com.xf.lyqy.activity.GuideActivity;
import com.xf.lyqy.activity.LoadingActivity;
import com.xf.lyqy.activity.LoginActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host starts it: QYApplication, then the launcher GuideActivity. Run alone
 * (README), it prints what each screen shows and writes target/login.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
	private static void print(String screen, Activity activity) {
		System.out.println(screen + ": " + shown(activity.getWindow().getDecorView()));
	}

	@Test
	public void firstRunShowsTheGuideThenLogin() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
		assertEquals(4, pages.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			pages.setCurrentItem(i);
			print("guide page " + (i + 1), guide);
		}
		withText(pages, "立即体验").performClick();
		LoginActivity login = follow(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());
		print("login", login);
		snapshot(login, "target/login.png");

		// the bundled dictionary reached the app's database on this first open
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery("select count(*) from craft_as", null)) {
			c.moveToFirst();
			assertTrue(c.getInt(0) > 0);
		}
	}

	@Test
	public void laterRunGoesThroughLoadingToLogin() {
		RuntimeEnvironment.getApplication().getSharedPreferences("frist", 0).edit().putString("istrue", "true").commit();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		LoadingActivity loading = follow(guide, LoadingActivity.class);
		print("loading", loading);
		print("login", follow(loading, LoginActivity.class));
	}
}

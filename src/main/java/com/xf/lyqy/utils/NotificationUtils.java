/*
 * Turns one message into a system notification, choosing the branch by comparing type with four
 * fixed strings. Depending on the type, the payload is first saved, either raw into the "meiri"
 * preferences with "meiri_weidu" set to "0", or parsed by PullUtil and inserted into the
 * tab_talents or tab_else table. Each branch then builds a notification that opens its own
 * activity, leaving out vibration when the message_setting preference turns it off. All branches
 * post with id 0, so each notification replaces the one shown before; an unmatched type posts
 * nothing but still opens and closes the database.
 */
package com.xf.lyqy.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.xf.lyqy.activity.MessageCenterActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ReceivedResumeActivity;
import com.xf.lyqy.activity.RecruitmentActivity;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.bean.ShuiKanLeWoBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.json.PullUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is used only as the type argument of the DatabaseUtils built in two of the branches.
 */
public class NotificationUtils<T> {
	private NotificationManager manager;
	private SharedPreferences meiri;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private DatabaseUtils<T> database;
	private List<PersonListBean> list;
	private List<DateBean> elses;
	private PersonListBean bean;
	private String content;
	private ShuiKanLeWoBean sklwbean;
	private Intent notificationIntent;
	private long cursors;
	private Notification.Builder builder;
    private int numMessage=0;
	@SuppressLint("NewApi")
	public void ShowNotification(Context context, String type, String data) {
		// A new helper is built on each call. The defaults computed below treat a missing SHAKESET
		// key as true, which gives DEFAULT_ALL, while false keeps every default except
		// DEFAULT_VIBRATE.
		databaseheiper = new DatabaseHelper(context);
		// A writable database is opened on every call, whatever the type, and closed at its end.
		db = databaseheiper.getWritableDatabase();
		// 消息设置中关闭振动时，通知不振动
		int defaults = context.getSharedPreferences("message_setting", Context.MODE_PRIVATE)
				.getBoolean(Const.SHAKESET, true) ? Notification.DEFAULT_ALL : Notification.DEFAULT_ALL & ~Notification.DEFAULT_VIBRATE;
		// 招聘会
		if ("招聘会".equals(type)) {
			// apply writes the preferences asynchronously; the 职位申请 branch writes the same two
			// keys, so whichever type arrives last leaves its payload under "context".
			meiri = context.getSharedPreferences("meiri",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = meiri.edit();
			editor.putString("context", data);
			editor.putString("meiri_weidu", "0");
			editor.apply();
			// If the payload is not valid JSON, content keeps the value from an earlier call on
			// this instance, or null, and the notification still posts; a missing "zph" key gives
			// an empty string.
			try {
				JSONObject json = new JSONObject(data);
				content = json.optString("zph");
			} catch (JSONException e) {

				e.printStackTrace();
			}
			notificationIntent = new Intent(context,
					RecruitmentActivity.class);
			//添加标识符，如果该跳转的activity启动模式为SingleInstance，则必须添加
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With FLAG_CANCEL_CURRENT and request code 0, a matching PendingIntent left from an
			// earlier notification for the same activity is cancelled, so only the newest one
			// opens it.
			PendingIntent piFullScreen = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			// This local manager and builder hide the fields of the same names, which stay unset.
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(
					context);
			builder.setTicker("")
					.setSmallIcon(R.drawable.logo)
					// 通知图标
					.setLargeIcon(
							BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.logo))
					.setContentTitle("最新一场" + type)
					// 通知标题
					.setContentText(content) // 通知内容
					.setAutoCancel(true).setWhen(System.currentTimeMillis())
					.setDefaults(defaults)
					.setContentIntent(piFullScreen)
					.setFullScreenIntent(piFullScreen, true);
			// Id 0 is shared by all four branches, so this replaces whatever notification this
			// method showed last.
			manager.notify(0, builder.build());
		}
		// 匹配
		if ("匹配推荐".equals(type)) {
			// The parsed list is stored in tab_talents before the notification is shown; the
			// notification text itself does not depend on it.
			list = PullUtil.getRenCai(data);
			database = new DatabaseUtils<T>(
					context, "tab_talents", null, null);
			database.insertRenCai(list);
			notificationIntent = new Intent(
					context, MessageCenterActivity.class);
			//添加标识符，如果该跳转的activity启动模式为SingleInstance，则必须添加
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent piFullScreen = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(
					context);
			builder.setTicker("")
					.setSmallIcon(R.drawable.logo).setLargeIcon(
							BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.logo))
					.setContentTitle(type).setContentText("根据您发布的任职要求，为您匹配了一下人才。点击查看") // 通知内容
					.setAutoCancel(true).setWhen(System.currentTimeMillis())
					.setDefaults(defaults)
					.setContentIntent(piFullScreen)
					.setFullScreenIntent(piFullScreen, true);
			manager.notify(0, builder.build());

		}
		// 其他
		if ("其他".equals(type)) {
			// Same pattern with tab_else; the title repeats the ticker and the body text is empty.
			elses = PullUtil.getElse(data);
			database = new DatabaseUtils<T>(
					context, "tab_else", null, null);
			database.insertElse(elses);
			notificationIntent = new Intent(
					context, MessageCenterActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent piFullScreen = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(
					context);
			builder.setTicker("号外，号外啦，点击查看")
					.setSmallIcon(R.drawable.logo).setLargeIcon(
							BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.logo))
					.setContentTitle("号外，号外啦，点击查看").setContentText("") // 通知内容
					.setAutoCancel(true).setWhen(System.currentTimeMillis())
					.setDefaults(defaults)
					.setContentIntent(piFullScreen)
					.setFullScreenIntent(piFullScreen, true);
			manager.notify(0, builder.build());
		}

		// 有人投递简历
		if ("职位申请".equals(type)) {
			meiri = context.getSharedPreferences(
					"meiri", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = meiri.edit();
			editor.putString("context", data);
			editor.putString("meiri_weidu", "0");
			editor.apply();
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(
					context);
			// Only this branch sets VISIBILITY_PUBLIC, which shows the full content on a lock
			// screen; its intent is attached after the text, which works because build is called
			// last.
			builder.setTicker("有人申请了职位，快来看一下吧")
					.setSmallIcon(R.drawable.logo).setLargeIcon(
							BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.logo))
					.setContentTitle("有人申请了贵公司的职位") // 通知标题
					.setContentText("点击查看").setAutoCancel(true)
					.setWhen(System.currentTimeMillis()).setVisibility(Notification.VISIBILITY_PUBLIC)
					.setDefaults(defaults);
			notificationIntent = new Intent(context,ReceivedResumeActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent piFullScreen = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(piFullScreen);
			builder.setFullScreenIntent(piFullScreen,true);
			manager.notify(0, builder.build());

		}
		// Closes the helper opened at the top, after whichever branch ran, or after none if the
		// type matched nothing.
		databaseheiper.close();// 关闭本次打开的数据库

	}

}

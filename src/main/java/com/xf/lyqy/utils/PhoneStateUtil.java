/*
 * Checks whether a SIM card is present using TelephonyManager's SIM state.
 */
package com.xf.lyqy.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡状态
 */
public class PhoneStateUtil {
	/**
	 * SIM卡状态既不是没有也不是未知时为true
	 */
	public static boolean ishasSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getSimState();
		// Other states, such as PIN required or network locked, still count as having a SIM.
		return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
	}
}

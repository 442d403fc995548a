// Stand-in for Android-PickerView 2.x's TimePopupWindow: a popup holding the platform DatePicker
// and a confirm button ("确定") that hands the chosen day (at 00:00) to the OnTimeSelectListener
// and dismisses the popup.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {

	/** The fields the picker shows; only the date is supported here. */
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final DatePicker mDatePicker;
	private OnTimeSelectListener mListener;

	/**
	 * The type is ignored, and the picker always shows year, month and day. The library's popup
	 * shows the fields the type names.
	 */
	public TimePopupWindow(Context context, Type type) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		Button confirm = new Button(context);
		confirm.setText("确定");
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.END;
		content.addView(confirm, buttonParams);
		mDatePicker = new DatePicker(context);
		LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
		content.addView(mDatePicker, pickerParams);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.clear();
					calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
					mListener.onTimeSelect(calendar.getTime());
				}
				dismiss();
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		mListener = listener;
	}

	/** Shows the popup with the picker set to the given date, or to today when it is null. */
	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		super.showAtLocation(parent, gravity, x, y);
	}
}

/*
 * Builds a message dialog with one or two equal-width buttons, entirely in code. A Builder
 * collects the message, button texts and listeners. create stacks the message above a button bar,
 * stores the dialog and returns it. dissmiss closes the stored dialog, so button listeners close
 * it through the same builder.
 */
package com.xf.lyqy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一段消息加一个或两个按钮，界面在代码中构建。用法：
 * new CustomDialog.Builder(context).setMessage(..).setPositiveButton(..).setNegativeButton(..)
 * .createTwoButtonDialog().show()，按钮的点击事件里调用builder.dissmiss()关闭
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveText;
		private String negativeText;
		private String singleText;
		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		private View.OnClickListener singleListener;
		/**
		 * Holds only the latest dialog; creating again replaces it, and dissmiss then closes only
		 * the newest one.
		 */
		private CustomDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, View.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, View.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setSingleButton(String text, View.OnClickListener listener) {
			singleText = text;
			singleListener = listener;
			return this;
		}

		/**
		 * 确定、取消两个按钮
		 */
		public CustomDialog createTwoButtonDialog() {
			// Positive goes on the left and negative on the right; the buttons do not dismiss on
			// their own, so both listeners must close the dialog.
			LinearLayout buttons = newButtonBar();
			buttons.addView(newButton(positiveText, positiveListener));
			buttons.addView(newButton(negativeText, negativeListener));
			return create(buttons);
		}

		/**
		 * 单个按钮
		 */
		public CustomDialog createSingleButtonDialog() {
			LinearLayout buttons = newButtonBar();
			buttons.addView(newButton(singleText, singleListener));
			return create(buttons);
		}

		/**
		 * 关闭由本Builder创建的对话框
		 */
		public void dissmiss() {
			// Does nothing before a dialog has been created.
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		private CustomDialog create(LinearLayout buttons) {
			int padding = dp(20);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setPadding(padding, padding, padding, dp(10));

			TextView text = new TextView(context);
			// A null message shows as empty text.
			text.setText(message);
			text.setTextColor(Color.BLACK);
			// setTextSize takes sp here, so the text follows the user's font scale.
			text.setTextSize(16);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 0, 0, padding);
			root.addView(text, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			root.addView(buttons, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			dialog = new CustomDialog(context);
			// A window feature must be requested before content is set, or Android throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(root);
			return dialog;
		}

		private LinearLayout newButtonBar() {
			LinearLayout bar = new LinearLayout(context);
			bar.setOrientation(LinearLayout.HORIZONTAL);
			return bar;
		}

		private Button newButton(String text, View.OnClickListener listener) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(listener);
			button.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			return button;
		}

		private int dp(int value) {
			// Truncates to whole pixels: 20 dp is 55 px at density 2.75 and 30 px at density 1.5.
			return (int) (value * context.getResources().getDisplayMetrics().density);
		}
	}
}

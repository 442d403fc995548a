/*
 * Shows a splash layout, waits two seconds on a background thread, then posts message 1 to a
 * Handler. The Handler opens LoginActivity and closes the splash, unless the activity is already
 * finishing.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xf.lyqy.app.BaseActivity;

public class LoadingActivity extends BaseActivity {
	private Handler hands;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
        // hands is assigned just after this thread starts; run reads it only after its 2000 ms
        // sleep.
        new Thread(new Threads("",1)).start();
        hands=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Left with back before the delay ran out: no login screen then.
					if (isFinishing()) {
						break;
					}
					Intent intent=new Intent(LoadingActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
					break;

				default:
					break;
				}
			}
        	
        };
  
	}
	
	class Threads implements Runnable {
		private int code;

		/**
		 * Only code 1 triggers the delayed message; any other code makes run do nothing.
		 */
		public Threads(String url,int code) {
			
			this.code=code;
		}

		@Override
		public void run() {
			if(code==1){
				try {
					// If the sleep is interrupted, the trace is printed and message 1 is still
					// sent at once.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				hands.sendEmptyMessage(1);
			}
			
			
		}

	}
}

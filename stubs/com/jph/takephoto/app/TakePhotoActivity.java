// Stand-in for TakePhoto's TakePhotoActivity: a plain Activity owning a TakePhoto, routing
// activity results to it and receiving its outcome through takeSuccess/takeFail/takeCancel,
// which subclasses override.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import com.jph.takephoto.model.TResult;

public class TakePhotoActivity extends Activity {
	/**
	 * Unlike the library, nothing is kept across recreation, so a capture then returns no Uri and
	 * ends in takeFail.
	 */
	private TakePhoto mTakePhoto;

	public TakePhoto getTakePhoto() {
		if (mTakePhoto == null) {
			mTakePhoto = new TakePhoto(this);
		}
		return mTakePhoto;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
	}

	public void takeSuccess(TResult result) {
	}

	public void takeFail(TResult result, String msg) {
	}

	public void takeCancel() {
	}
}

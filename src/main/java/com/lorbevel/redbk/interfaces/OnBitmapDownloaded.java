/*
 * Callback for a bitmap fetch: one method gets the image, the other a failure message.
 */
package com.lorbevel.redbk.interfaces;

import android.graphics.Bitmap;

public interface OnBitmapDownloaded {
	public void OnPictureDownloaded(Bitmap bitmap);
	public void OnGetBitmapFailed(String message);
}

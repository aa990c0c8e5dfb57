package com.lorbevel.redbk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lorbevel.redbk.interfaces.OnBitmapDownloaded;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the web in image views: the stub drawable while loading or for an empty url,
 * then the downloaded bitmap, kept in memory for the next time. A view that has been given
 * another url meanwhile (a recycled list row) keeps its new one.
 */
public class ImageLoader {
	/** Rows show their logo at most this many pixels a side. */
	private static final int ROW_SIZE = 70;

	/**
	 * This cache is shared by every loader; cacheKey keeps the full-size and row-size copies
	 * apart.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let a dropped view go; the value is the url the view should show now.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once across all loaders.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Results are posted to the main thread, the only one that may touch views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final boolean fullSize;
	private final int stubResource;

	/**
	 * @param fullSize true keeps the bitmap as it is; false scales it down to row size
	 */
	public ImageLoader(Context context, boolean fullSize, int stubResource) {
		this.fullSize = fullSize;
		this.stubResource = stubResource;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// The url is recorded first, even when empty, so an older download still in flight sees
		// the view has moved on and leaves it alone.
		imageViews.put(imageView, url);
		// A null url throws here; an empty one shows the stub and starts no download.
		Bitmap bitmap = url.equals("") ? null : memoryCache.get(cacheKey(url));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stubResource);
		if (!url.equals("")) download(url, imageView);
	}

	private void download(final String url, final ImageView imageView) {
		final OnBitmapDownloaded callback = new OnBitmapDownloaded() {
			@Override
			public void OnPictureDownloaded(Bitmap bitmap) {
				memoryCache.put(cacheKey(url), bitmap);
				// The bitmap is cached even when the view has moved on, so its next showing is
				// instant.
				if (url.equals(imageViews.get(imageView))) imageView.setImageBitmap(bitmap);
			}

			// On failure the view keeps the stub.
			@Override
			public void OnGetBitmapFailed(String message) {
			}
		};
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				// This message is kept when decodeStream returns null without throwing.
				String failure = "Not an image: " + url;
				try {
					bitmap = decode(url);
				} catch (Exception e) {
					failure = e.getMessage();
				}
				final Bitmap result = bitmap;
				final String message = failure;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) callback.OnPictureDownloaded(result);
						else callback.OnGetBitmapFailed(message);
					}
				});
			}
		});
	}

	/** Full-size and row-size bitmaps of one url are kept apart. */
	private String cacheKey(String url) {
		return (fullSize ? "full:" : "row:") + url;
	}

	private Bitmap decode(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (fullSize || bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= ROW_SIZE) return bitmap;
			// The longer side is scaled to 70: 140x100 becomes 70x50, and 200x150 becomes 70x53
			// after rounding.
			float scale = (float) ROW_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
			return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		} finally {
			// The stream is closed even when decoding throws.
			in.close();
		}
	}
}

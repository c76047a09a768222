/*
 * Decodes image files at a reduced size and makes rounded, centre-cropped thumbnails.
 */
package com.symetec.hbox.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片解码和缩略图
 */
public class Bimp {
	private static final int MAX_SIDE = 1000;

	/**
	 * 按2的倍数缩小解码，长边不超过2000
	 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: for a 5000 x 3000 image, 5000 > 2000 gives a sample of 2, 2500 > 2000 gives 4,
		// and 1250 stops the loop, so the image decodes at 1250 x 750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 居中裁剪缩放到 width x height，并按 radius 圆角
	 */
	public static Bitmap createThumbnail(int width, int height, Bitmap src, int radius) {
		// The larger scale covers the whole target and crops the overflow. Example: 400 x 200 into
		// 100 x 100 scales by 0.5 to 200 x 100 and shifts left by 50.
		float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((width - src.getWidth() * scale) / 2, (height - src.getHeight() * scale) / 2);
		// CLAMP repeats the edge pixels, but the centred, scaled image already covers the target,
		// so none of them show.
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(thumb).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return thumb;
	}
}

/*
 * Encodes one bitmap as two Base64 PNG strings. Slot 0 holds the image at full size, and slot 1
 * holds a copy scaled to 60% in each dimension.
 */
package com.nortadex.onefirstmai.util.stringutil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SaveBitmap {
	private Bitmap bitmap;

	public SaveBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public String[] saveBitmap() {
		String[] img = new String[2];
		ByteArrayOutputStream baos = null;
		try {
			// With a null bitmap both slots of the returned array stay null.
			if (bitmap != null) {
	            //引入一个压缩图片的逻辑
	            Matrix m = new Matrix();
	            m.postScale(0.6f, 0.6f); //长和宽放大缩小的比例

	            // For a 1000x500 source, tmp is 600x300; the true flag turns on filtering while
	            // scaling.
	            Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				for (int i = 0; i < img.length; i++) {
					// A fresh stream per pass keeps the bytes of the two encodings apart.
					baos = new ByteArrayOutputStream();
					if (i == 0) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 2, baos);
					}else if(i==1){
						tmp.compress(Bitmap.CompressFormat.PNG, 2, baos);
					}
					baos.flush();
					baos.close();
					byte[] bitmapBytes = baos.toByteArray();
					img[i] = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.flush();
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// If compression throws, the slots not yet filled stay null.
		return img;
	}

}

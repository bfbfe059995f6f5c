package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Stand-in for the phone's crop screen (the gallery's CropImage), outside code that no registry
 * serves. It crops the largest centred region with the ratio aspectX:aspectY from the image at
 * the intent's data Uri and returns it as the Bitmap extra "data"; an image it can't read gives
 * RESULT_CANCELED.
 */
public class CropImage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bitmap image = null;
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			image = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			image = null;
		}
		if (image == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);
		int width = image.getWidth();
		int height = width * aspectY / aspectX;
		if (height > image.getHeight()) {
			height = image.getHeight();
			width = height * aspectX / aspectY;
		}
		Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);

		setResult(RESULT_OK, new Intent().putExtra("data", cropped));
		finish();
	}
}

package com.telvorio.lovebirdsfree.functions;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.telvorio.lovebirdsfree.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionsTest {
	private final Functions functions = new Functions(RuntimeEnvironment.getApplication());

	@Test
	public void aDrawableIsSizedToAShareOfTheScreenKeepingItsShape() {
		// cloud.png is 200 x 100.
		Bitmap cloud = functions.getBitmapSized("cloud", 20, 480, 1, 1);
		assertEquals(96, cloud.getWidth());
		assertEquals(48, cloud.getHeight());
	}

	@Test
	public void theSampleSizeShrinksOnlySourcesLargerThanAsked() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 1100;
		options.outHeight = 600;
		assertEquals(4, Functions.calculateInSampleSize(options, 250, 125));
		options.outWidth = 600;
		options.outHeight = 1100;
		assertEquals(4, Functions.calculateInSampleSize(options, 125, 250));
		options.outWidth = 300;
		options.outHeight = 200;
		assertEquals(1, Functions.calculateInSampleSize(options, 250, 125));
	}

	@Test
	public void aFaceIsScaledToAShareOfTheScreenWithSoftEdgesAndNeverEnlarged() throws Exception {
		Phone.savePicture("face.png", 400, 200, Color.RED);

		Bitmap small = functions.GetTransparentBitmapFromFile("/face.png", 480, 25);
		assertEquals(120, small.getWidth());
		assertEquals(60, small.getHeight());
		assertEquals(Color.RED, small.getPixel(60, 30));
		assertEquals(0, Color.alpha(small.getPixel(0, 0)));
		assertEquals(0, Color.alpha(small.getPixel(119, 59)));

		assertEquals(400, functions.GetTransparentBitmapFromFile("/face.png", 4000, 25).getWidth());
	}
}

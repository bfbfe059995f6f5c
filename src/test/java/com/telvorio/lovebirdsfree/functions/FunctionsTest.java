/*
 * Checks the drawing helpers on real bitmaps: Functions' sizing, sample size and soft-edged face
 * loading, and which frame SpriteAnimation draws. The sprite sheets are generated with one solid
 * colour per cell, so a single pixel shows the frame drawn.
 */
package com.telvorio.lovebirdsfree.functions;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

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
		// 96 is 20 / 100 of 480, and 100 * 96 / 200 = 48 keeps the cloud's 2:1 shape.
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
		// Transposing both source and request must give the same 4, and a 300 x 200 source asked
		// for 250 x 125 must stay at 1, full size.
		assertEquals(4, Functions.calculateInSampleSize(options, 125, 250));
		options.outWidth = 300;
		options.outHeight = 200;
		assertEquals(1, Functions.calculateInSampleSize(options, 250, 125));
	}

	@Test
	public void aFaceIsScaledToAShareOfTheScreenWithSoftEdgesAndNeverEnlarged() throws Exception {
		Phone.savePicture("face.png", 400, 200, Color.RED);

		Bitmap small = functions.GetTransparentBitmapFromFile("/face.png", 480, 25);
		// 25 / 100 of 480 gives 120 wide, and 120 * 200 / 400 = 60 high keeps the 2:1 shape; the
		// centre keeps pure red while both corners are fully transparent.
		assertEquals(120, small.getWidth());
		assertEquals(60, small.getHeight());
		assertEquals(Color.RED, small.getPixel(60, 30));
		assertEquals(0, Color.alpha(small.getPixel(0, 0)));
		assertEquals(0, Color.alpha(small.getPixel(119, 59)));

		// A quarter of 4000 would be 1000, but the source's 400 is kept because the face is not
		// enlarged.
		assertEquals(400, functions.GetTransparentBitmapFromFile("/face.png", 4000, 25).getWidth());
	}

	/** A sprite sheet of 10 x 10 cells, one array of cell colours per row. */
	private static Bitmap sheet(int[]... rows) {
		// Each cell is 10 x 10, so f frames by r rows make a sheet f * 10 wide and r * 10 high.
		Bitmap sheet = Bitmap.createBitmap(rows[0].length * 10, rows.length * 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sheet);
		Paint paint = new Paint();
		for (int row = 0; row < rows.length; row++) {
			for (int frame = 0; frame < rows[row].length; frame++) {
				paint.setColor(rows[row][frame]);
				canvas.drawRect(frame * 10, row * 10, frame * 10 + 10, row * 10 + 10, paint);
			}
		}
		return sheet;
	}

	/** The colour that the sprite draws at (7, 7) when drawn at the origin. */
	private static int drawn(SpriteAnimation sprite) {
		Bitmap target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		sprite.render(0, 0, new Canvas(target), 0);
		return target.getPixel(7, 7);
	}

	@Test
	public void aSpriteDrawsItsFramesFromTheFirstRowOfANewSheetAndCanRestOnItsLastFrame() throws Exception {
		SpriteAnimation sprite = new SpriteAnimation(sheet(new int[] {Color.RED, Color.GREEN}, new int[] {Color.BLUE, Color.YELLOW}), 1, 1, 1);
		sprite.changeBitmap(sheet(new int[] {Color.CYAN}), 1, 1, 1);
		assertEquals(Color.CYAN, drawn(sprite));

		sprite.changeBitmap(sheet(new int[] {Color.RED, Color.GREEN}, new int[] {Color.BLUE, Color.YELLOW}), 1000, 2, 2);
		// The first draw after this change shows the second cell, green, and one 5 ms later shows
		// the first, red.
		assertEquals(Color.GREEN, drawn(sprite));
		Thread.sleep(5);
		assertEquals(Color.RED, drawn(sprite));

		// The extra true makes the sprite stop on its last frame, so green holds across later
		// draws.
		SpriteAnimation once = new SpriteAnimation(sheet(new int[] {Color.RED, Color.GREEN}), 1000, 2, 1, true);
		assertEquals(Color.GREEN, drawn(once));
		Thread.sleep(5);
		assertEquals(Color.GREEN, drawn(once));
		Thread.sleep(5);
		assertEquals(Color.GREEN, drawn(once));
	}
}

/*
 * Runs LiveService's engine against a BitmapSurfaceHolder and checks the drawn pixels by colour.
 * Each test sets a size through onSurfaceChanged, shows the engine with onVisibilityChanged, then
 * advances the main looper with run so that the engine's posted frames execute. Hiding, losing the
 * surface and resizing are checked by comparing the frame count and pixels before and after more
 * looper time.
 */
package com.telvorio.lovebirdsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wallpaper as the phone runs it: LiveService's engine drawing into a surface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveServiceTest {
	/**
	 * Each constant must equal the painted colour exactly, because count and getPixel compare
	 * whole ARGB values.
	 */
	static final int SKY_TOP = Color.rgb(241, 112, 34);
	static final int GROUND = Color.rgb(60, 140, 40);
	static final int SUN = Color.rgb(255, 220, 0);
	static final int CLOUD = Color.WHITE;
	static final int BRANCH = Color.rgb(120, 75, 30);
	static final int MALE_TORSO = Color.rgb(30, 90, 200);
	static final int FEMALE_TORSO = Color.rgb(240, 100, 170);

	private WallpaperService.Engine engine;
	private BitmapSurfaceHolder surface;

	@Before
	public void bindService() {
		engine = Robolectric.setupService(LiveService.class).onCreateEngine();
	}

	private void changeSurface(int width, int height) {
		surface = new BitmapSurfaceHolder(width, height);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, width, height);
	}

	/**
	 * Moves the main looper's clock forward by millis and runs whatever falls due, so frame counts
	 * depend on this time, not on wall time.
	 */
	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** How many pixels of the surface, from row fromY down, in columns fromX to toX, have colour. */
	private int count(int colour, int fromX, int toX, int fromY) {
		Bitmap bitmap = surface.bitmap;
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int found = 0;
		for (int y = fromY; y < bitmap.getHeight(); y++) {
			for (int x = fromX; x < toX; x++) {
				// getPixels wrote the rows one after another with stride width, so pixel (x, y)
				// sits at y * width + x.
				found += pixels[y * bitmap.getWidth() + x] == colour ? 1 : 0;
			}
		}
		return found;
	}

	/** The rows below the sun (which reaches y = 300 on a 480 x 800 surface): birds and ground. */
	private int[] belowTheSun() {
		Bitmap bitmap = surface.bitmap;
		// Full-width rows from y = 300 to the bottom; on 480 x 800 that is 480 * 500 = 240000
		// pixels, compared to see whether the birds moved.
		int[] pixels = new int[bitmap.getWidth() * (bitmap.getHeight() - 300)];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 300, bitmap.getWidth(), bitmap.getHeight() - 300);
		return pixels;
	}

	@Test
	public void drawsTheWholeSceneFrameAfterFrame() {
		changeSurface(480, 800);
		engine.onVisibilityChanged(true);
		run(1000);

		// One second of looper time must give between 41 and 69 frames.
		assertTrue("frames: " + surface.frames, surface.frames > 40 && surface.frames < 70);
		assertEquals(SKY_TOP, surface.bitmap.getPixel(0, 0));
		assertEquals(GROUND, surface.bitmap.getPixel(240, 799));
		assertTrue(count(SUN, 240, 480, 0) > 0);
		assertTrue(count(CLOUD, 0, 480, 0) > 0);
		assertTrue(count(BRANCH, 0, 480, 0) > 0);
		assertTrue(count(MALE_TORSO, 0, 240, 0) > 0);
		assertTrue(count(FEMALE_TORSO, 240, 480, 0) > 0);
	}

	@Test
	public void hiddenStopsTheFramesAndShownAgainResetsTheScene() throws Exception {
		changeSurface(480, 800);
		engine.onVisibilityChanged(true);
		run(1000);
		engine.onVisibilityChanged(false);
		// The count is taken right after hiding, so any frame drawn while hidden shows up as a
		// difference.
		int frames = surface.frames;
		int[] atRest = belowTheSun();
		run(1000);
		assertEquals(frames, surface.frames);

		// A face picked while hidden shows once the wallpaper is shown again, and an animation
		// starts at once instead of after the randomizer's 5 to 8 s wait.
		Phone.savePicture("telvorio/lovebirds/left.png", 200, 200, Color.GREEN);
		engine.onVisibilityChanged(true);
		run(1000);
		assertTrue(surface.frames > frames);
		assertTrue(count(Color.GREEN, 0, 240, 0) > 0);
		// The rows below the sun differ from their hidden state, so the birds moved within the
		// second after being shown.
		assertFalse(Arrays.equals(atRest, belowTheSun()));
	}

	@Test
	public void surfaceDestroyedStopsTheFrames() {
		changeSurface(480, 800);
		engine.onVisibilityChanged(true);
		run(500);
		engine.onSurfaceDestroyed(surface);
		int frames = surface.frames;
		run(500);
		assertEquals(frames, surface.frames);
	}

	@Test
	public void aNewSurfaceSizeRebuildsTheSceneAtThatSize() {
		changeSurface(480, 800);
		engine.onVisibilityChanged(true);
		run(200);
		// Width and height swap, making x = 400 the middle; ground at both bottom corners shows
		// the scene spans the new 800-pixel width.
		changeSurface(800, 480);
		run(200);

		assertTrue(surface.frames > 0);
		assertEquals(GROUND, surface.bitmap.getPixel(0, 479));
		assertEquals(GROUND, surface.bitmap.getPixel(799, 479));
		assertTrue(count(MALE_TORSO, 0, 400, 0) > 0);
		assertTrue(count(FEMALE_TORSO, 400, 800, 0) > 0);
	}

	@Test
	public void eachFaceShowsOnItsBird() throws Exception {
		Phone.savePicture("telvorio/lovebirds/left.png", 200, 200, Color.GREEN);
		Phone.savePicture("telvorio/lovebirds/right.png", 200, 200, Color.BLUE);
		changeSurface(480, 800);
		engine.onVisibilityChanged(true);
		run(300);

		assertTrue(count(Color.GREEN, 0, 240, 0) > 0);
		// Zero counts on the other half show each picture is drawn on one bird only.
		assertEquals(0, count(Color.GREEN, 240, 480, 0));
		assertTrue(count(Color.BLUE, 240, 480, 0) > 0);
		assertEquals(0, count(Color.BLUE, 0, 240, 0));
	}
}

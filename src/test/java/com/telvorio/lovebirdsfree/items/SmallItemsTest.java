/*
 * Checks that each SmallItems effect reports itself active while it plays and inactive once it
 * ends. One-shot effects stop on their own, the rose and the gun stay until hidden, and a quick
 * reset ends an effect at once; every test drives a single reused SmallItems one Update(1) call at
 * a time.
 */
package com.telvorio.lovebirdsfree.items;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallItemsTest {
	private final SmallItems items;

	public SmallItemsTest() {
		// The bitmaps are blank 20x20 images, since these checks read only getIsActive and never
		// what is drawn.
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (int i = 0; i < 24; i++) {
			bitmaps.add(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		}
		items = new SmallItems(bitmaps, 480);
	}

	/**
	 * Runs the given number of Update(1) frames and then reads getIsActive. Counts add up across
	 * calls, so activeAfter(30) followed by activeAfter(300) checks the effect at frame 30 and
	 * again at frame 330.
	 */
	private boolean activeAfter(int frames) {
		for (int i = 0; i < frames; i++) {
			items.Update(1);
		}
		return items.getIsActive();
	}

	@Test
	public void heartsNotesFartAndSkullFadeOutAndStopByThemselves() {
		items.ThreeHeartBurst(100, 100, 0.5f);
		assertTrue(activeAfter(30));
		assertFalse(activeAfter(300));
		items.MusicalNote(100, 100, 1f);
		assertFalse(activeAfter(300));
		// A heart blown to the left (negative speed) fades as one blown to the right does.
		items.BlowHeart(100, 100, -1f);
		assertTrue(activeAfter(10));
		assertFalse(activeAfter(300));
		items.Fart(100, 100);
		assertTrue(activeAfter(30));
		assertFalse(activeAfter(300));
		items.SkullCrossBones(100, 100);
		assertTrue(activeAfter(30));
		assertFalse(activeAfter(300));
	}

	@Test
	public void theRoseAndTheGunStayUntilHiddenThenFadeOut() {
		items.DisplayRose();
		assertTrue(activeAfter(1000));
		items.HideRose();
		assertFalse(activeAfter(300));
		items.DisplayGun();
		assertTrue(activeAfter(1000) && items.GetDisplayGunActive());
		items.HideGun();
		assertFalse(activeAfter(300));
	}

	@Test
	public void aQuickResetStopsAnEffectAtOnce() {
		items.DisplayRose();
		items.QuickReset();
		assertFalse(items.getIsActive());
	}
}

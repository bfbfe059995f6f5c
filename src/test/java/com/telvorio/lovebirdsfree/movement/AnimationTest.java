/*
 * Drives AnimationController, AnimationRandomizer, both lovebirds and their SmallItems together
 * frame by frame, moving the Robolectric clock 33 ms before each frame. A recording subclass of
 * the controller logs the name and uptime of every sequence it starts, so the randomizer test can
 * check the idle gap before each start and that no pick repeats either of the two before it. A
 * second test runs each sequence to its end and checks the birds' resting angles, and a third
 * tries MovementController's turns, moves and quick reset on their own.
 */
package com.telvorio.lovebirdsfree.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;

import com.telvorio.lovebirdsfree.items.FemaleLovebird;
import com.telvorio.lovebirdsfree.items.MaleLovebird;
import com.telvorio.lovebirdsfree.items.SmallItems;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The birds' animations as MainScene joins them: AnimationRandomizer picks, AnimationController
 * runs the sequences, the birds and SmallItems follow. The package is instrumented so that its
 * System.currentTimeMillis reads the phone's clock, which the tests move on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.telvorio.lovebirdsfree.movement")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationTest {
	/**
	 * Rebuilt by buildBirds before each test and again for each sequence, so no state carries over
	 * between runs. RecordingController reads these fields in its constructor, so it must be built
	 * after them.
	 */
	private MaleLovebird male;
	private FemaleLovebird female;
	private SmallItems maleItems;
	private SmallItems femaleItems;
	/**
	 * Filled in step by record: entry i of startTimes is the uptime at which the sequence named by
	 * entry i of started began.
	 */
	private final List<String> started = new ArrayList<String>();
	private final List<Long> startTimes = new ArrayList<Long>();

	/** Records each sequence that it starts. */
	private class RecordingController extends AnimationController {
		RecordingController() {
			super(480, 800, male, maleItems, female, femaleItems);
		}

		private void record(String name) {
			started.add(name);
			// uptimeMillis is the clock that frame() moves on, so a recorded time equals the
			// current uptime only within the frame in which that sequence started.
			startTimes.add(SystemClock.uptimeMillis());
		}

		@Override public void Kiss() { record("Kiss"); super.Kiss(); }
		@Override public void Sing() { record("Sing"); super.Sing(); }
		@Override public void BlowHeart() { record("BlowHeart"); super.BlowHeart(); }
		@Override public void ShowRose() { record("ShowRose"); super.ShowRose(); }
		@Override public void RubHeads() { record("RubHeads"); super.RubHeads(); }
		@Override public void Fart() { record("Fart"); super.Fart(); }
		@Override public void FemaleSing() { record("FemaleSing"); super.FemaleSing(); }
		@Override public void FemaleBlowHeart() { record("FemaleBlowHeart"); super.FemaleBlowHeart(); }
		@Override public void BothSing() { record("BothSing"); super.BothSing(); }
		@Override public void ShowGun() { record("ShowGun"); super.ShowGun(); }
	}

	@Before
	public void buildBirds() {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (int i = 0; i < 24; i++) {
			bitmaps.add(Bitmap.createBitmap(40 + i, 60, Bitmap.Config.ARGB_8888));
		}
		male = new MaleLovebird(bitmaps, 480, 800, 400, 100);
		female = new FemaleLovebird(bitmaps, 480, 800, 400, 380);
		maleItems = new SmallItems(bitmaps, 480);
		femaleItems = new SmallItems(bitmaps, 480);
	}

	/** One 30 fps frame of MainScene.Update. */
	private void frame(AnimationController controller, AnimationRandomizer randomizer) {
		// The clock moves before any update, so the controller and randomizer already see this
		// frame's time when they run.
		ShadowSystemClock.advanceBy(Duration.ofMillis(33));
		controller.Update(1);
		// Null in the per-sequence test, so that nothing but the sequence under test can start.
		if (randomizer != null) {
			randomizer.Update(1);
		}
		male.Update(1);
		female.Update(1);
		maleItems.Update(1);
		femaleItems.Update(1);
	}

	@Test
	public void theRandomizerStartsAnAnimation5To8SecondsAfterTheLastEndsAndNeverOneOfTheLastTwo() {
		AnimationController controller = new RecordingController();
		AnimationRandomizer randomizer = new AnimationRandomizer(controller);
		// Holds the uptime at which the controller and its small items were first both seen idle,
		// or -1 while a sequence runs. It starts at the test's start because nothing is running
		// yet.
		long idleSince = SystemClock.uptimeMillis();
		while (started.size() < 30) {
			frame(controller, randomizer);
			boolean idle = !controller.getIsActive() && !controller.getSmallItemsAreActive();
			// A start time equal to the current uptime means a sequence began in this very frame.
			if (startTimes.size() > 0 && startTimes.get(startTimes.size() - 1) == SystemClock.uptimeMillis()) {
				long waited = SystemClock.uptimeMillis() - idleSince;
				// The randomizer sees the end a frame later, picks on the first frame past its wait
				// and starts the pick on the next: up to three frames past 8 s.
				assertTrue("waited " + waited, waited >= 5000 && waited <= 8000 + 3 * 33);
				idleSince = -1;
			} else if (idle && idleSince < 0) {
				idleSince = SystemClock.uptimeMillis();
			}
		}
		// Starting at index 2 compares each pick with the two before it; for example, Kiss, Sing,
		// Kiss fails at index 2.
		for (int i = 2; i < started.size(); i++) {
			assertNotEquals(started.get(i - 1), started.get(i));
			assertNotEquals(started.get(i - 2), started.get(i));
		}
	}

	@Test
	public void eachSequenceRunsToItsEndWithItsSmallItemsAndTheBirdsComeBackToRest() {
		List<Consumer<AnimationController>> sequences = List.of(AnimationController::Kiss, AnimationController::Sing,
				AnimationController::BlowHeart, AnimationController::ShowRose, AnimationController::RubHeads,
				AnimationController::Fart, AnimationController::FemaleSing, AnimationController::FemaleBlowHeart,
				AnimationController::BothSing, AnimationController::ShowGun);
		for (int i = 0; i < sequences.size(); i++) {
			// Fresh birds and items for each sequence, so one sequence's leftover state cannot
			// hide another's failure.
			buildBirds();
			AnimationController controller = new AnimationController(480, 800, male, maleItems, female, femaleItems);
			sequences.get(i).accept(controller);
			boolean sawItems = false;
			// The 3000-frame cap, about 99 s of clock at 33 ms a frame, ends a sequence that never
			// stops so that the assertion below fails instead of the loop hanging.
			for (int frames = 0; frames < 3000 && (controller.getIsActive() || controller.getSmallItemsAreActive()); frames++) {
				frame(controller, null);
				// Latched with |= so that items seen in any frame count, even though they are gone
				// by the last frame.
				sawItems |= controller.getSmallItemsAreActive();
			}
			assertFalse("sequence " + i + " ended", controller.getIsActive() || controller.getSmallItemsAreActive());
			assertTrue("sequence " + i + " showed its items", sawItems);
			assertEquals(5f, male.getDegree(), 0);
			// The female starts at -5, the same angle as the 355 that sequences turn her back to.
			assertEquals(355f, (female.getDegree() + 360) % 360, 0);
		}
	}

	@Test
	public void turnsAndMovesReachTheirTargetAndStop() {
		// The asserts after QuickReset expect (0, 0) and 5 degrees, which match the first two
		// constructor arguments and the last one.
		MovementController controller = new MovementController(0, 0, 20, 20, 480, 5);
		// Through 0 to 330, then back over 360 to 30: angles outside 0..360 are brought into it.
		controller.RotateToAngle(-30, -5);
		// Capped at 500 frames so that a turn that never settles fails the assertions instead of
		// looping forever.
		for (int frames = 0; frames < 500 && controller.IsMoving(); frames++) {
			controller.Update(1);
		}
		assertFalse(controller.IsMoving());
		assertEquals(330f, controller.getDegrees(), 0);
		controller.RotateToAngle(390, 5);
		for (int frames = 0; frames < 500 && controller.IsMoving(); frames++) {
			controller.Update(1);
		}
		assertEquals(30f, controller.getDegrees(), 0);

		// The move runs a fixed 100 frames and the check allows 2 pixels either way, rather than
		// waiting on IsMoving as the turns do.
		controller.MoveToPosition(200, 100, 2);
		for (int frames = 0; frames < 100; frames++) {
			controller.Update(1);
		}
		Point reached = controller.getTopLeftPosition();
		assertTrue(reached.toString(), Math.abs(reached.x - 200) <= 2 && Math.abs(reached.y - 100) <= 2);

		// A quick reset mid-move leaves no momentum behind.
		controller.MoveToPosition(100, 0, 2);
		for (int frames = 0; frames < 10; frames++) {
			controller.Update(1);
		}
		// After ten frames the move is only part done when QuickReset runs.
		controller.QuickReset();
		assertEquals(new Point(0, 0), controller.getTopLeftPosition());
		assertEquals(new Point(10, 10), controller.getDelayedCenteralPosition(10));
		assertEquals(5f, controller.getDegrees(), 0);
	}
}

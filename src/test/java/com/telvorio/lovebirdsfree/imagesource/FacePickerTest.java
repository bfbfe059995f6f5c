/*
 * Walks the face picker through Robolectric activities. GetImageActivity shows each saved face or
 * the no_image placeholder and opens SelectImageSource for the left side or DisplayLocked for the
 * right; SelectImageSource turns a camera, gallery or delete choice into a change to
 * telvorio/lovebirds/left.png, going through CropImage for pictures. Results are fed back with
 * receiveResult and Phone.runStartedForResult, and outcomes are read from the saved file, the
 * image views, the toasts and whether the picker is finishing.
 */
package com.telvorio.lovebirdsfree.imagesource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.camera.CropImage;
import com.telvorio.lovebirdsfree.Phone;
import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.display.DisplayLocked;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The face picker, the wallpaper's settings: GetImageActivity, SelectImageSource and DisplayLocked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacePickerTest {

	/**
	 * Every test here picks for the left side, the only side with a side extra set.
	 */
	private static SelectImageSource selectLeft() {
		Intent intent = new Intent().putExtra("side", "left");
		return Robolectric.buildActivity(SelectImageSource.class, intent).setup().get();
	}

	private static int shownResource(Activity activity, int imageViewId) {
		// Reads the resource the shown drawable was created from, which works only while the view
		// shows a resource such as no_image rather than a loaded bitmap.
		return shadowOf(((ImageView) activity.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
	}

	private static int shownColour(Activity activity, int imageViewId) {
		// The centre pixel is read so that the picture's edges don't affect the colour.
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
		return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
	}

	@Test
	public void showsEachFaceOrNoImageReloadsOnResumeAndOpensEachSide() throws Exception {
		ActivityController<GetImageActivity> controller = Robolectric.buildActivity(GetImageActivity.class).setup();
		GetImageActivity picker = controller.get();
		assertEquals(R.drawable.no_image, shownResource(picker, R.id.leftFaceImage));

		Phone.savePicture("telvorio/lovebirds/left.png", 100, 100, Color.GREEN);
		// Pausing and resuming makes the picker reload, so a face saved while it was open shows
		// without rebuilding the activity.
		controller.pause().resume();
		assertEquals(Color.GREEN, shownColour(picker, R.id.leftFaceImage));
		assertEquals(R.drawable.no_image, shownResource(picker, R.id.rightFaceImage));

		picker.findViewById(R.id.leftFaceText).performClick();
		Intent started = shadowOf(picker).getNextStartedActivity();
		assertEquals(SelectImageSource.class.getName(), started.getComponent().getClassName());
		assertEquals("left", started.getStringExtra("side"));
		// The right side opens DisplayLocked from its image as well as from its text.
		picker.findViewById(R.id.rightFaceImage).performClick();
		assertEquals(DisplayLocked.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCameraOrGalleryPictureIsCroppedAndSaved400Square() throws Exception {
		// An unrelated 1 x 1 file in the faces folder must not disturb saving, and saving it also
		// creates that folder.
		Phone.savePicture("telvorio/lovebirds/old.png", 1, 1, Color.BLACK);
		// A one-colour 600 x 300 picture keeps pure red at the centre of the 400 x 400 result.
		File photo = Phone.savePicture("DCIM/photo.png", 600, 300, Color.RED);
		SelectImageSource select = selectLeft();
		select.findViewById(R.id.camera_icon).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result carries the photo as a file Uri in its data.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Phone.runStartedForResult(select);

		Bitmap saved = BitmapFactory.decodeFile(Phone.face("left").getPath());
		assertEquals(400, saved.getWidth());
		assertEquals(400, saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(200, 200));
		assertTrue(select.isFinishing());

		File picture = Phone.savePicture("Pictures/picture.png", 300, 500, Color.BLUE);
		select = selectLeft();
		select.findViewById(R.id.folder_text).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The gallery choice must go through CropImage, and the 300 x 500 picture likewise comes
		// out with a blue centre.
		assertEquals(CropImage.class.getName(), Phone.runStartedForResult(select).getClass().getName());
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(Phone.face("left").getPath()).getPixel(200, 200));
	}

	@Test
	public void aCameraPictureGivenAsABitmapAndAPictureAlready400SquareAreSavedToo() throws Exception {
		// Nothing has been saved yet here, so the faces folder is made by hand.
		Phone.face("left").getParentFile().mkdirs();
		Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(Color.RED);
		SelectImageSource select = selectLeft();
		select.findViewById(R.id.camera_icon).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		// This camera result has no Uri, only a 160 x 120 bitmap in the data extra, yet the saved
		// face is still read at (200, 200) and no temp face file remains.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		Phone.runStartedForResult(select);
		assertEquals(Color.RED, BitmapFactory.decodeFile(Phone.face("left").getPath()).getPixel(200, 200));
		assertFalse(Phone.face("temp").exists());

		// A picture already 400 x 400 goes through the same steps and is saved as well.
		File square = Phone.savePicture("Pictures/square.png", 400, 400, Color.BLUE);
		select = selectLeft();
		select.findViewById(R.id.folder_icon).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
		Phone.runStartedForResult(select);
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(Phone.face("left").getPath()).getPixel(200, 200));
		assertTrue(select.isFinishing());
	}

	@Test
	public void aCancelledStepSavesNothingAndDeleteRemovesTheFace() throws Exception {
		Phone.savePicture("telvorio/lovebirds/left.png", 100, 100, Color.GREEN);
		SelectImageSource select = selectLeft();
		select.findViewById(R.id.camera_text).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		// A cancelled camera with no intent starts no crop screen.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(select).getNextStartedActivityForResult());

		// A picture that can't be read is cancelled by the crop screen.
		select.findViewById(R.id.folder_icon).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/missing.png"))));
		Phone.runStartedForResult(select);
		// The earlier green face survives, and the picker stays open.
		assertEquals(Color.GREEN, BitmapFactory.decodeFile(Phone.face("left").getPath()).getPixel(50, 50));
		assertFalse(select.isFinishing());

		select.findViewById(R.id.delete_icon).performClick();
		// One click on delete removes the face file and finishes the picker.
		assertFalse(Phone.face("left").exists());
		assertTrue(select.isFinishing());
	}

	@Test
	public void withoutAConnectionFacebookSaysSoAndStartsNothing() {
		SelectImageSource select = selectLeft();
		ConnectivityManager connectivity = (ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Setting the active network to null is what makes the picker see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		select.findViewById(R.id.facebook_icon).performClick();
		assertEquals(select.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity covers any start, so no screen at all was launched.
		assertNull(shadowOf(select).getNextStartedActivity());
	}

	@Test
	public void theRightFaceIsLockedAndBuyOpensTheMarketPage() {
		GetImageActivity picker = Robolectric.buildActivity(GetImageActivity.class).setup().get();
		picker.findViewById(R.id.rightFaceText).performClick();
		Intent locked = shadowOf(picker).getNextStartedActivity();
		DisplayLocked display = Robolectric.buildActivity(DisplayLocked.class, locked).setup().get();
		display.findViewById(R.id.buyBtn).performClick();

		Intent market = shadowOf(display).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(display.getString(R.string.appMarketAddress)), market.getData());
		// Buying changes no face: the right side stays empty and keeps its placeholder.
		assertFalse(Phone.face("right").exists());
		assertEquals(R.drawable.no_image, shownResource(picker, R.id.rightFaceImage));
	}
}

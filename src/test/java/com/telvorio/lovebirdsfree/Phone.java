package com.telvorio.lovebirdsfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The phone's part in the picker's tests: it runs the activity that another started for a result,
 * hands the result back, and keeps the pictures on external storage.
 */
public class Phone {

	/** Runs the activity that parent started for a result and hands its result back. */
	public static Activity runStartedForResult(Activity parent) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity child = Robolectric.buildActivity(type, started.intent).setup().get();
		shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		return child;
	}

	/** A solid picture of the given size and colour, saved as a PNG file under external storage. */
	public static File savePicture(String path, int width, int height, int colour) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	public static File face(String side) {
		return new File(Environment.getExternalStorageDirectory(), "telvorio/lovebirds/" + side + ".png");
	}
}

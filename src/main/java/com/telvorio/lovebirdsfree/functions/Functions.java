/*
 * Loads, scales, masks and saves bitmaps and checks network state. Drawable resources are sized to
 * a percentage of a screen dimension: they are decoded with a sample factor and then stretched
 * onto a new canvas. Files under the external storage root are sampled, scaled and faded to
 * transparency towards their edges. The fields _tempBitmap, _tempFile and the size fields are
 * scratch state that later calls overwrite. Methods that need resources or system services require
 * the Context constructor.
 */
package com.telvorio.lovebirdsfree.functions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Functions extends Activity{

	/**
	 * Null when the no-argument constructor is used, yet getBitmapSized and checkConnection
	 * dereference it.
	 */
	private Context _context;
	private float _newWidth;
	private float _newHeight;
	private Bitmap _tempBitmap;
	private float _bmWidth;
	private float _bmHeight;
	/**
	 * FILTER_BITMAP_FLAG smooths bitmaps drawn through a scaling matrix, and Settings adds
	 * anti-aliasing.
	 */
	private Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private File _tempFile;
	private int _tempInt;
	
	
	/**
	 * Reused by getBitmapSized for bounds-only decodes, so inJustDecodeBounds stays true after the
	 * first call.
	 */
	BitmapFactory.Options _BMoptions1 = new BitmapFactory.Options();

	
	// ----------------------------------------------------------------------------		
	public Functions(Context context){
		this._context = context;
		Settings();
	}
	
	public Functions(){
		Settings();
	}
	
	private void Settings(){
		_paint.setAntiAlias(true);
	}
	

	/**
	 * Returns a Bitmap for the requested resource but at a size relative to the
	 * phone display.
	 */

	public Bitmap getBitmapSized(String name, int percentage,
			int screen_dimention, int frames, int rows) {

		// Looks up the drawable by name, and a name that does not exist yields id 0.
		_tempInt = _context.getResources().getIdentifier(name, "drawable",
				_context.getPackageName());

		// Reads only the image dimensions, without allocating pixels.
		_BMoptions1.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(_context.getResources(),
				_tempInt, _BMoptions1);

		// Integer division happens before the float assignment, so one frame's width is rounded
		// down: an 802-pixel-wide sheet with 4 frames gives 200.
		_bmWidth = _BMoptions1.outWidth / frames;
		_bmHeight = _BMoptions1.outHeight / rows;

		// This is the on-screen width of one frame, and the height follows the frame's aspect
		// ratio before the width is widened to hold all frames: screen 1080, percentage 10 and an
		// 800x200 sheet of 4 frames in 1 row give 108x108 per frame and a 432x108 result.
		_newWidth = screen_dimention / 100.0f * percentage;
		_newHeight = _newWidth / _bmWidth * _bmHeight;

		_newWidth = _newWidth * frames;

		
		Bitmap scaledBitmap = Bitmap.createBitmap((int)_newWidth, (int)_newHeight, Bitmap.Config.ARGB_8888);

		// The decoded bitmap is only near the target size, and the matrix below stretches it to
		// fill scaledBitmap exactly.
		Bitmap decodedBitmap = decodeSampledBitmapFromResource(_context.getResources(),_tempInt, (int)_newWidth, (int)_newHeight);
		
		float float_ScaleX = _newWidth / decodedBitmap.getWidth();
		float float_ScaleY = _newHeight / decodedBitmap.getHeight();
		float float_PivotX = _newWidth / 2;
		float float_PivotY = _newHeight / 2;

		
		Matrix scaleMatrix = new Matrix();
		// Scaling about the target centre, while the decoded bitmap is drawn centred on that same
		// point, makes it cover the target from edge to edge.
		scaleMatrix.setScale(float_ScaleX, float_ScaleY,float_PivotX, float_PivotY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(decodedBitmap, float_PivotX- decodedBitmap.getWidth() / 2,
				float_PivotY - decodedBitmap.getHeight() / 2, _paint);

			
		
		return scaledBitmap;

	}

	/**
	 * Returns 1 when no reduction is needed and a rounded ratio otherwise; BitmapFactory treats
	 * values below 1 as 1 and rounds other values down to a power of two.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) 
	{
		final int height = options.outHeight - 100;
		final int width = options.outWidth - 100;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) 
		{
			if (width > height) 
			{
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else
			{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}

		}
		return inSampleSize;
	}

	/**
	 * The first pass reads only bounds so a sample factor can be chosen, and the second decodes
	 * pixels at that reduced size, which keeps memory below a full-size decode.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,int resId, int reqWidth, int reqHeight) 
	{

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/* Takes a file location in the format: "/dir/filename" */
	@SuppressWarnings("deprecation")
	public Bitmap getBitmapFromFileExternal(String filepath) {

		// The path is appended to the external storage root, so it must begin with a slash;
		// decodeFile returns null for a missing or undecodable file, and that null is also stored
		// in _tempBitmap.
		return _tempBitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory().toString() + filepath);

	}

	/**
	 * The argument order is height before width.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// create a matrix for the manipulation
		Matrix matrix = new Matrix();

		// resize the bitmap
		matrix.postScale(scaleWidth, scaleHeight);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,matrix, false);
		
		// The input bitmap is recycled, so callers must not use bm after this call. An immutable
		// bitmap resized to its own size comes back itself, and is kept.
		if (resizedBitmap != bm)
			bm.recycle();
		
		return resizedBitmap;

	}

	/**
	 * Writes filename plus .png inside the given directory under external storage, and that
	 * directory must already exist, for example after CheckExternalDirectory.
	 */
	public void SaveToFile(Bitmap bitmap, String filepath, String filename)throws IOException 
	{

		_tempFile = new File(Environment.getExternalStorageDirectory()
				+ filepath, filename + ".png");

		FileOutputStream fOut = new FileOutputStream(_tempFile);
		try {
			// PNG is lossless, so the quality value 90 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
			fOut.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			fOut.close();
		}
		
		// Recycling happens only after a successful write, and callers must not draw the bitmap
		// afterwards.
		bitmap.recycle();

	}

	/**
	 * Returns true only when the directory already existed; otherwise it tries to create it along
	 * with any missing parents and returns false.
	 */
	public boolean CheckExternalDirectory(String dir) 
	{
		_tempFile = new File(Environment.getExternalStorageDirectory() + dir);

		if (!_tempFile.isDirectory()) 
		{
			_tempFile.mkdirs();
			System.out.println("Created directory: "
					+ Environment.getExternalStorageDirectory() + dir);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * True for any existing path, whether file or directory.
	 */
	public boolean CheckExternalFileExists(String dir) 
	{

		_tempFile = new File(Environment.getExternalStorageDirectory() + dir);
		return _tempFile.exists();
	}

	
	/**
	 * Does nothing when the path is absent.
	 */
	public void DeleteFile(String dir) 
	{
		_tempFile = new File(Environment.getExternalStorageDirectory() + dir);
		
		if(_tempFile.exists())
			_tempFile.delete();
	}
	
	
	/* Creates a bitmap from a file. Applies large radial gradient to edges. */
	
	public Bitmap GetTransparentBitmapFromFile(String dir, int ScreenDimention, int Percentage)
	{
		
		// The first pass reads only the source dimensions.
		BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inJustDecodeBounds = true;
		  
		  BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + dir,options);

		  int srcWidth = options.outWidth;
		  int srcHeight = options.outHeight;
		 

		// This is the target width, and the cap below keeps images from ever being enlarged.
		_newWidth = ScreenDimention / 100.0f * Percentage;
		_newHeight = _newWidth / srcWidth * srcHeight;

		// Only scale if the source is big enough. This code is just trying to
		// fit a image into a certain width.
		if (_newWidth > srcWidth)
			_newWidth = srcWidth;

		// Choose the largest power of 2 factor as inSampleSize.
		int inSampleSize = 1;
		// Halves until one more halving would drop below the target: a 2000x1500 source with
		// target 540 stops at width 1000 with inSampleSize 2, which leaves desiredScale at 0.54
		// and gives a 540x405 result.
		while (srcWidth / 2 > _newWidth) {

			srcWidth /= 2;
			srcHeight /= 2;
			inSampleSize *= 2;

		}

		// Remaining scale to apply after sampling.
		float desiredScale = _newWidth / srcWidth;
		
		// Decode with inSampleSize
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inSampleSize = inSampleSize; 
		// With density scaling turned off, the decoded width matches the sampled width that
		// desiredScale was computed against.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		  Bitmap sampledSrcBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + dir,options);


		
		// Resize
		Matrix matrix = new Matrix();
		matrix.postScale(desiredScale, desiredScale);
		Bitmap newBitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);

		_tempBitmap = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		
		Canvas tempCanvas = new Canvas(_tempBitmap);
		tempCanvas.drawBitmap(newBitmap, 0, 0, null);

		final int[] Colors = new int[] { Color.TRANSPARENT, Color.BLACK };
		final float[] ColorPosition = new float[] { .6f, .99f };

		// The gradient is centred on the bitmap with a radius of half its width: transparent out
		// to 60% of that radius, ramping to black at 99% and clamped to black beyond.
		Shader shader = new RadialGradient(newBitmap.getWidth() / 2,newBitmap.getHeight() / 2, newBitmap.getWidth() - newBitmap.getWidth() / 2,Colors, ColorPosition, Shader.TileMode.CLAMP);

		Paint p = new Paint();
		p.setShader(shader);
		p.setColor(Color.BLACK);
		// DST_OUT removes destination alpha in proportion to source alpha, so the clear centre is
		// kept and the image fades out towards the edges, while corners beyond the radius are
		// cleared entirely.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

			
		// A circle whose radius is the full width covers every pixel, so the whole bitmap gets the
		// gradient.
		tempCanvas.drawCircle(newBitmap.getWidth() / 2, newBitmap.getHeight() / 2,newBitmap.getWidth(), p);
		
		// Both intermediates are released, and only the masked copy is returned.
		newBitmap.recycle();
		sampledSrcBitmap.recycle();
		
		return _tempBitmap;

	}
	
	
	
	
	public boolean checkConnection()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	
		// getActiveNetworkInfo returns null when no network is active, so the result is false
		// offline and also while a connection is still being set up.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	
	public void ClearTempBitmap()
	{
		// Drops only the reference; the bitmap is not recycled and stays usable by whoever
		// received it.
		_tempBitmap = null;
	}

	

	
}

/*
 * Lets the user pick a face image for one side from the camera, a file picker or Facebook, or
 * delete it. Each source is started for a result. onActivityResult then passes the image's Uri to
 * CropUri, which starts a square crop. The crop result is resized to 400x400 and saved as
 * "<side>.png" under /telvorio/lovebirds/. The temp file is then deleted and the screen closes.
 * The side comes from the "side" extra and decides which file is written or deleted.
 */
package com.telvorio.lovebirdsfree.imagesource;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.camera.CropImage;
import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.facebook.GetImageLinks;
import com.telvorio.lovebirdsfree.functions.Functions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SelectImageSource extends Activity implements View.OnClickListener
{	
	/**
	 * Request codes that tell onActivityResult which launched activity is answering; each must
	 * stay distinct.
	 */
	private static int GET_IMAGE_FROM_CAMERA = 1;
	private static int PICK_FROM_FILE = 2;
	private static int GET_FROM_FACEBOOK = 3;
	private static int CROP = 4;
	
	private Functions _functionList;
	private String _side;
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);	
		setContentView(R.layout.choosesource);
		
		// Used as the file name stem, so "left" saves to and deletes /telvorio/lovebirds/left.png.
		_side = getIntent().getStringExtra("side");
		
		_functionList = new Functions(this.getApplicationContext());
		
		SetClicks();
	}
	
	private void SetClicks()
	{
		 findViewById(R.id.camera_icon).setOnClickListener(this);
	     findViewById(R.id.facebook_icon).setOnClickListener(this);
	     findViewById(R.id.folder_icon).setOnClickListener(this);
	     findViewById(R.id.delete_icon).setOnClickListener(this);
	     
	     findViewById(R.id.camera_text).setOnClickListener(this);
	     findViewById(R.id.facebook_text).setOnClickListener(this);
	     findViewById(R.id.folder_text).setOnClickListener(this);
	     findViewById(R.id.delete_text).setOnClickListener(this);
	}

	public void onClick( View v ) 
	{
		if (v.getId() == R.id.facebook_icon || v.getId() == R.id.facebook_text) 
		{		
			// Facebook is only started when checkConnection reports a connection; otherwise a long
			// toast is shown and nothing is launched.
			if (_functionList.checkConnection() == true)
			{
				Intent i = new Intent(this, GetImageLinks.class);
				startActivityForResult(i, GET_FROM_FACEBOOK);
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternet),
						Toast.LENGTH_LONG);  
				toast.show();
			}
		}
		
		if (v.getId() == R.id.camera_icon || v.getId() == R.id.camera_text) 
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Asks the camera to return the picture inline; the camera branch of onActivityResult
			// handles both a returned Uri and a Bitmap extra.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, GET_IMAGE_FROM_CAMERA);
		}
		
		if (v.getId() == R.id.folder_icon || v.getId() == R.id.folder_text) 
		{
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);	
			startActivityForResult(Intent.createChooser(intent,"Select Picture"), PICK_FROM_FILE);
		}
		// Deleting removes the side's saved image and closes without setting a result; the caller
		// sees the change through its own reload.
		if (v.getId() == R.id.delete_icon || v.getId() == R.id.delete_text) 
		{
			String dir ="/telvorio/lovebirds/" + _side + ".png";
			_functionList.DeleteFile(dir);
			
			finish();
		}
	}  
	
	protected void onActivityResult( int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult( requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, is ignored and the screen stays open.
        if( resultCode == RESULT_OK) 
        {
			if (requestCode == PICK_FROM_FILE)
			{				
				Uri uri = data.getData();
				
				CropUri(uri);
			}
			if (requestCode == GET_IMAGE_FROM_CAMERA)
			{
				Uri uri = data.getData();
				
				// A camera given no output Uri returns its picture as the Bitmap extra "data"; it
				// is written to temp.png so it goes through the same crop step.
				if (uri == null)
				{
					try
					{
						_functionList.SaveToFile((Bitmap) data.getExtras().get("data"), "/telvorio/lovebirds/", "temp");
					}
					catch (IOException e)
					{
						Toast.makeText(getApplicationContext(), R.string.saveFailed, Toast.LENGTH_LONG).show();
						return;
					}
					uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/telvorio/lovebirds/", "temp.png"));
				}
				
				CropUri(uri);
			}
			if (requestCode == GET_FROM_FACEBOOK) 
			{
				// The chosen image's URL is read from the "imageHTTP" extra of the Facebook
				// result.
				String imageHTTP = data.getExtras().get("imageHTTP").toString();
				File file = null;
				
				// download the chosen image to a temporary file so it can be cropped
				try
				{
					URL myImageURL = new URL(imageHTTP);        	        			    
		    	    HttpURLConnection connection = (HttpURLConnection)myImageURL.openConnection();
		    	    connection.setDoInput(true);
		    	    connection.connect();
		    	    InputStream input = connection.getInputStream();
		    	    Bitmap myBitmap = BitmapFactory.decodeStream(input);
		    	    input.close();
		    	    connection.disconnect();
		    	    
		    	    // file names temp.png under the external storage directory, the same directory
		    	    // and stem passed to SaveToFile below; its Uri is what gets cropped.
		    	    String path = Environment.getExternalStorageDirectory().toString() + "/" + "telvorio/lovebirds/";	 
		    	    file = new File(path, "temp.png");       	   
		    	    _functionList.SaveToFile(myBitmap, "/telvorio/lovebirds/", "temp");
		    		
				}
				catch (IOException e)
				{
					// Nothing to crop: the user is told and can pick again.
					Toast.makeText(getApplicationContext(), R.string.downloadFailed, Toast.LENGTH_LONG).show();
					return;
				}
				
				// Reached only when the download and save did not throw, since the catch returns
				// early.
				Log.w("tttt", "got bitmap");
				
				Uri uri = Uri.fromFile(file);
				
				CropUri(uri);
			
			}
			
			// The crop is requested with return-data, so the cropped image arrives as the "data"
			// Bitmap extra.
			if (requestCode == CROP)
			{
				
	    		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
	    		// The crop is square, and it is scaled to a fixed 400x400 before saving, so every
	    		// saved face has the same size.
	    		bitmap = _functionList.getResizedBitmap(bitmap, 400, 400);
	    		
				
				try 
				{
					_functionList.SaveToFile(bitmap,"/telvorio/lovebirds/", _side);
				} 
				catch (IOException e) 
				{				
					// A failed save is reported, but the temp file is still deleted and the screen
					// still closes.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), R.string.saveFailed, Toast.LENGTH_LONG).show();
				}
								
				// Camera Bitmaps and Facebook downloads are staged in temp.png, so it is removed
				// once the final side file has been written.
				_functionList.DeleteFile("/telvorio/lovebirds/temp.png");
				
				bitmap.recycle();
   			 	System.gc();
   			 	
   			 	finish();
			}
        }        
    }
	
	/**
	 * Starts CropImage on the given Uri with a 4:4 aspect, forcing a square, and asks for the
	 * result inline; the answer comes back under the CROP request code.
	 */
	private void CropUri(Uri uri)
	{
		Intent intent = new Intent(this, CropImage.class);
		intent.setData(uri);
		intent.putExtra("return-data", true);
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		
		startActivityForResult(intent, CROP);
	}
	

}

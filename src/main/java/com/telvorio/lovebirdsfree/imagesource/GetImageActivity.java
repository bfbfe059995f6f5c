/*
 * Lets the user view and change the two face images. setImages loads right.png and left.png from
 * external storage into their ImageViews, or shows the no_image drawable when a file is absent.
 * Tapping the left text or image opens SelectImageSource with side "left". Tapping the right text
 * or image opens DisplayLocked with side "right". onResume reloads both images, so a file saved or
 * deleted by a launched activity is shown on return.
 */
package com.telvorio.lovebirdsfree.imagesource;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.display.DisplayLocked;
import com.telvorio.lovebirdsfree.functions.Functions;

public class GetImageActivity extends Activity implements View.OnClickListener
{	
	private Functions _functions = new Functions();		
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.selectfaceside);
		setImages();
		loadValues();
    }
  
	private void loadValues()
	{
		findViewById(R.id.leftFaceText).setOnClickListener(this);
		findViewById(R.id.leftFaceImage).setOnClickListener(this);
		findViewById(R.id.rightFaceText).setOnClickListener(this);
		findViewById(R.id.rightFaceImage).setOnClickListener(this);
	}
	
	/**
	 * Paths are relative to the external storage root, both for CheckExternalFileExists and for
	 * the decodeFile path built from getExternalStorageDirectory().
	 */
	public void setImages()
	{
		if(_functions.CheckExternalFileExists("/telvorio/lovebirds/right.png")== true)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/telvorio/lovebirds/right.png");
			((ImageView)findViewById(R.id.rightFaceImage)).setImageDrawable(new BitmapDrawable(bitmap));
		}
		else
		{
			((ImageView)findViewById(R.id.rightFaceImage)).setImageResource(R.drawable.no_image);
		}
		
		if(_functions.CheckExternalFileExists("/telvorio/lovebirds/left.png")== true)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/telvorio/lovebirds/left.png");
			((ImageView)findViewById(R.id.leftFaceImage)).setImageDrawable(new BitmapDrawable(bitmap));			
		}
		else
		{
			((ImageView)findViewById(R.id.leftFaceImage)).setImageResource(R.drawable.no_image);
		}
	}

	public void onClick(View v) 
	{		
		// The two ifs test disjoint ids, so a click starts at most one activity; clicks from other
		// views do nothing.
		if(v.getId() == R.id.leftFaceText || v.getId() == R.id.leftFaceImage) 
		{
			Intent choosesourceIntent = new Intent(this, SelectImageSource.class);
			choosesourceIntent.putExtra("side", "left");
			startActivity(choosesourceIntent);	
		}
		
		if(v.getId() == R.id.rightFaceText || v.getId() == R.id.rightFaceImage) 
		{
			Intent choosesourceIntent = new Intent(this, DisplayLocked.class);
			choosesourceIntent.putExtra("side", "right");
			startActivity(choosesourceIntent);	
		}
	}
	
	/**
	 * Runs after onCreate and after each return from a launched activity, so the images always
	 * match what is on disk at that moment.
	 */
	@Override
	public void onResume() 
	{	
		super.onResume();
		setImages();
	}
	
}

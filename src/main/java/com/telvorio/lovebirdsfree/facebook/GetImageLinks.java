/*
 * Runs a two-step chain of child activities and passes the result of the second back to its own
 * caller. It first checks connectivity and starts FacebookGetAccessToken. With the returned token
 * it posts the app info to the feed once per install, tracked by the "PostedInfo" flag in the
 * default SharedPreferences. It then opens DisplayFacebookImages, and it hands the chosen image's
 * "imageHTTP" extra back with RESULT_OK. Two request codes tell the steps apart in
 * onActivityResult.
 */
package com.telvorio.lovebirdsfree.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.functions.Functions;
import com.telvorio.lovebirdsfree.imagesource.DisplayFacebookImages;

public class GetImageLinks extends Activity
{
	private Facebook _facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	private FacebookFunctions _fbFunctions;
	private Functions _functions;
	/**
	 * Request code for the token step; GET_FROM_IMAGE_SELECTOR marks the later image-picking step.
	 */
	private final int GET_FROM_FACEBOOK = 0;
	private final int GET_FROM_IMAGE_SELECTOR = 1;
	private SharedPreferences mPrefs;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
 
        _fbFunctions = new FacebookFunctions(_facebook);
        _functions = new Functions(getApplicationContext());
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean hasInternet = _functions.checkConnection();
        
		if (!hasInternet)
		{
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_LONG);
			toast.show();
			finish();
		}
		else
		{
			Intent facebookAccessToken = new Intent(GetImageLinks.this, FacebookGetAccessToken.class);
			startActivityForResult(facebookAccessToken, GET_FROM_FACEBOOK);
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
			
		switch (resultCode) 
		{
			case RESULT_OK:
				switch (requestCode)
				{
					case GET_FROM_FACEBOOK:
						
						String AccessToken = data.getExtras().getString("AccessToken");
						displayImages(AccessToken);
						
						break;
					// The image selector returned a choice, so its "imageHTTP" extra is copied
					// onto this activity's own result intent before finishing.
					case GET_FROM_IMAGE_SELECTOR:
						
						Intent returnedIntent = new Intent();
						setResult(RESULT_OK, returnedIntent);
						returnedIntent.putExtra("imageHTTP", data.getStringExtra("imageHTTP"));
						
						finish();
						break;
				}
				break;

			// A non-OK result from either step finishes without calling setResult, so the caller
			// receives RESULT_CANCELED.
			default:
				finish();
				break;
		}
	}
	
	public void displayImages(String AccessToken)
	{
		// Defaults to false, so the first token received on an install triggers the feed post.
		boolean PostedInfo = mPrefs.getBoolean("PostedInfo", false);
		
		if (!PostedInfo)
		{
			// Post info to feed
			_fbFunctions.UpdateStatusWithAppInfo(AccessToken, getApplicationContext());
			SharedPreferences.Editor edit = mPrefs.edit();
			edit.putBoolean("PostedInfo", true);
			// commit() writes the flag straight away, so every later call skips the post and goes
			// directly to the image display.
			edit.commit();
		}

		Intent displayFacebookImages = new Intent(this, DisplayFacebookImages.class);
		displayFacebookImages.putExtra("AccessToken", AccessToken);
		// Started for a result under GET_FROM_IMAGE_SELECTOR, so the picked image comes back
		// through onActivityResult.
		startActivityForResult(displayFacebookImages, GET_FROM_IMAGE_SELECTOR);
	}
}

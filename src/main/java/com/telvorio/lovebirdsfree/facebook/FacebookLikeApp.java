/*
 * Checks for a network connection, then starts FacebookGetAccessToken for a result and, once it
 * returns RESULT_OK, posts the app's info to the user's feed through FacebookFunctions. After
 * posting it shows a confirmation toast and closes itself. With no connection, or any result other
 * than RESULT_OK, it shows an error toast and finishes without posting.
 */
package com.telvorio.lovebirdsfree.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.functions.Functions;

public class FacebookLikeApp extends Activity
{
	private Facebook _facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	private FacebookFunctions _fbFunctions;
	private Functions _functions;
	/**
	 * Request code passed to startActivityForResult so that onActivityResult can recognise the
	 * token reply.
	 */
	private final int GET_FROM_FACEBOOK = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
 
        _fbFunctions = new FacebookFunctions(_facebook);
        _functions = new Functions(getApplicationContext());
        
		boolean hasInternet = _functions.checkConnection();
        
		// When offline, finish() ends the activity before any token request is started.
		if (!hasInternet)
		{
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_LONG);
			toast.show();
			finish();
		}
		else
		{
			Intent facebookAccessToken = new Intent(FacebookLikeApp.this, FacebookGetAccessToken.class);
			startActivityForResult(facebookAccessToken, GET_FROM_FACEBOOK);
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
			
		// The outer switch is on resultCode, so any outcome other than RESULT_OK, including a
		// cancel, reaches default whatever the request code was.
		switch (resultCode) 
		{
			case RESULT_OK:
				switch (requestCode)
				{
					case GET_FROM_FACEBOOK:
						// Expects the returned intent to carry the token as the string extra
						// "AccessToken".
						String AccessToken = data.getExtras().getString("AccessToken");
						LikeApp(AccessToken);
						
						break;
				}
				
				break;

			default:
				Log.e("Facebook Error", "Failed to get access token from GetFacebookToken");
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.facebookLoginFailed), Toast.LENGTH_LONG);
				toast.show();
				 
				finish();
				break;
		}
	}
	
	/**
	 * Posts the app info with the given token, then confirms and closes, which ends the like flow.
	 */
	public void LikeApp(String AccessToken)
	{
		// Post info to feed
		_fbFunctions.UpdateStatusWithAppInfo(AccessToken, getApplicationContext());
		
		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.likeconfirmed), Toast.LENGTH_LONG);
		toast.show();
				
		finish();
	}
}

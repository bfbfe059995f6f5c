package com.telvorio.lovebirdsfree.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.Facebook;

import java.io.IOException;

/**
 * Shows no layout; it signs in to Facebook and returns RESULT_OK with the token in the
 * "AccessToken" extra. A failed sign-in returns RESULT_CANCELED.
 */
public class FacebookGetAccessToken extends Activity
{
	private Facebook _facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        _facebook.authorize(new Facebook.DialogListener()
        {
        	public void onComplete(Bundle values)
        	{
        		Intent returnedIntent = new Intent();
        		returnedIntent.putExtra("AccessToken", values.getString("access_token"));
        		setResult(RESULT_OK, returnedIntent);
        		finish();
        	}
        	
        	public void onError(IOException e)
        	{
        		Log.e("Facebook Error", "Login failed", e);
        		setResult(RESULT_CANCELED);
        		finish();
        	}
        });
    }
}

package com.telvorio.lovebirdsfree.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.facebook.android.Facebook;
import com.telvorio.lovebirdsfree.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Graph calls made through one Facebook client: the feed post with the app's info, and the links
 * to the user's photos.
 */
public class FacebookFunctions
{
	private Facebook _facebook;
	
	public FacebookFunctions(Facebook facebook)
	{
		_facebook = facebook;
	}
	
	public void UpdateStatusWithAppInfo(String AccessToken, Context context)
	{
		_facebook.setAccessToken(AccessToken);
		
		Bundle params = new Bundle();
		params.putString("name", context.getResources().getString(R.string.appName));
		params.putString("description", context.getResources().getString(R.string.appDescription));
		params.putString("link", context.getResources().getString(R.string.appMarketAddress));
		params.putString("picture", context.getResources().getString(R.string.appImageHTTPAddress));
		
		try
		{
			_facebook.request("me/feed", params, "POST");
		}
		catch (IOException e)
		{
			Log.e("Facebook Error", "Failed to post the app info to the feed", e);
		}
	}
	
	/**
	 * Returns the service's XML list of the user's photos from..to, or an empty string when the
	 * service can't be reached or refuses the token.
	 */
	public String GetImageLinksSmall(int from, int to, String AccessToken)
	{
		_facebook.setAccessToken(AccessToken);
		
		Bundle params = new Bundle();
		params.putString("offset", String.valueOf(from));
		params.putString("limit", String.valueOf(to - from));
		
		try
		{
			return _facebook.request("me/photos", params, "GET");
		}
		catch (IOException e)
		{
			Log.e("Facebook Error", "Failed to get the photo links", e);
			return "";
		}
	}
	
	/**
	 * Each photo's "picture" element holds its thumbnail link, which ends in t.jpg. A reply that
	 * can't be read gives an empty list.
	 */
	public ArrayList<String> ConvertFacebookXMLStingIntoArrayList(String XMLString)
	{
		ArrayList<String> links = new ArrayList<String>();
		
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(XMLString));
			
			while (parser.next() != XmlPullParser.END_DOCUMENT)
			{
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("picture"))
				{
					links.add(parser.nextText());
				}
			}
		}
		catch (Exception e)
		{
			links.clear();
		}
		
		return links;
	}
}

package com.telvorio.lovebirdsfree.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.Facebook;
import com.telvorio.lovebirdsfree.R;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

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
	public ArrayList<String> ConvertFacebookXMLStringIntoArrayList(String XMLString)
	{
		ArrayList<String> links = new ArrayList<String>();
		
		try
		{
			NodeList pictures = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(XMLString))).getElementsByTagName("picture");
			
			for (int i = 0; i < pictures.getLength(); i++)
			{
				links.add(pictures.item(i).getFirstChild().getNodeValue());
			}
		}
		catch (Exception e)
		{
			links.clear();
		}
		
		return links;
	}
}

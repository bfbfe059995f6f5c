package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for Facebook's client (sign-in and Graph requests) of its Android SDK, which talks only
 * to Facebook's own servers. This one talks plain HTTP to the stand-in Facebook server
 * (stubs/server/fakefacebook/FacebookServer.java) at the address in the system property
 * "facebook.server", http://127.0.0.1:8765 by default.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onError(IOException e);
	}

	private String _appId;
	private String _accessToken;

	public Facebook(String appId) {
		_appId = appId;
	}

	/**
	 * Signs in: the server issues an access token, handed to the listener as "access_token".
	 */
	public void authorize(DialogListener listener) {
		try {
			_accessToken = call("POST", "oauth/access_token", "client_id=" + URLEncoder.encode(_appId, "UTF-8"));
		} catch (IOException e) {
			listener.onError(e);
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", _accessToken);
		listener.onComplete(values);
	}

	public void setAccessToken(String accessToken) {
		_accessToken = accessToken;
	}

	/**
	 * Sends params and the access token to graphPath and returns the reply; a refused request
	 * throws.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		StringBuilder form = new StringBuilder("access_token=" + URLEncoder.encode(String.valueOf(_accessToken), "UTF-8"));
		for (String key : params.keySet()) {
			form.append('&').append(key).append('=').append(URLEncoder.encode(params.getString(key), "UTF-8"));
		}
		if ("GET".equals(httpMethod)) {
			return call(httpMethod, graphPath + "?" + form, null);
		}
		return call(httpMethod, graphPath, form.toString());
	}

	private static String call(String method, String path, String form) throws IOException {
		URL url = new URL(System.getProperty("facebook.server", "http://127.0.0.1:8765") + "/" + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(method);
		if (form != null) {
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getInputStream();
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}
}

/*
 * Drives the Facebook paths of the face picker and of liking the app against FacebookServer, an
 * HTTP server on a free loopback port whose address is published in the facebook.server system
 * property. Each test builds the activities with Robolectric, passes results between them by hand
 * or through Phone.runStartedForResult, then reads the server's feed, the saved face file or the
 * latest toast to check the outcome.
 */
package com.telvorio.lovebirdsfree.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;

import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;
import com.telvorio.lovebirdsfree.Phone;
import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.imagesource.DisplayFacebookImages;
import com.telvorio.lovebirdsfree.imagesource.SelectImageSource;

import fakefacebook.FacebookServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook photos and the like, against the stand-in Facebook server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookTest {
	private static final int[] PHOTO_COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Saves red, green and blue photos as photo0 to photo2; only the last file is kept, so
		// that its folder can be served.
		File photo = null;
		for (int i = 0; i < PHOTO_COLOURS.length; i++) {
			photo = Phone.savePicture("facebook/photo" + i + ".png", 300, 200, PHOTO_COLOURS[i]);
		}
		Phone.face("left").getParentFile().mkdirs();
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		server = FacebookServer.start(0, photo.getParentFile());
		System.setProperty("facebook.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the property keeps one test's server address from reaching the next.
		System.clearProperty("facebook.server");
	}

	private static String signIn() {
		// A one-element array lets the listener hand the token back; it is read right after
		// authorize returns, so this relies on onComplete having already run.
		final String[] token = new String[1];
		new Facebook("test").authorize(new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				token[0] = values.getString("access_token");
			}

			public void onError(IOException e) {
				throw new AssertionError(e);
			}
		});
		return token[0];
	}

	private static String feed() throws IOException {
		Facebook facebook = new Facebook("test");
		facebook.setAccessToken(signIn());
		return facebook.request("me/feed", new Bundle(), "GET");
	}

	private static int posts() throws IOException {
		// Splitting on <post> gives one piece before the first post plus one per post: a feed with
		// one post gives 2 pieces and a count of 1, and a feed with none gives 0.
		return feed().split("<post>").length - 1;
	}

	@Test
	public void aPickedFacebookPhotoIsCroppedAndSavedAndTheAppIsPostedTheFirstTimeOnly() throws Exception {
		SelectImageSource select = Robolectric.buildActivity(SelectImageSource.class, new Intent().putExtra("side", "left")).setup().get();
		select.findViewById(R.id.facebook_text).performClick();
		ShadowActivity.IntentForResult links = shadowOf(select).getNextStartedActivityForResult();
		GetImageLinks getLinks = Robolectric.buildActivity(GetImageLinks.class, links.intent).setup().get();
		// Running the sign-in step that GetImageLinks started leaves exactly one post in the feed.
		Phone.runStartedForResult(getLinks);
		assertEquals(1, posts());

		ShadowActivity.IntentForResult grid = shadowOf(getLinks).getNextStartedActivityForResult();
		DisplayFacebookImages display = Robolectric.buildActivity(DisplayFacebookImages.class, grid.intent).setup().get();
		GridView gridView = display.findViewById(R.id.gridview);
		assertEquals(3, gridView.getAdapter().getCount());
		// Position 2 is the third photo, the blue one, whose full-size link ends in 2_n.jpg.
		gridView.performItemClick(null, 2, 2);
		assertTrue(shadowOf(display).getResultIntent().getStringExtra("imageHTTP").endsWith("/photos/2_n.jpg"));
		// Results go back up by hand in device order, grid to GetImageLinks, then GetImageLinks to
		// SelectImageSource, which then starts the crop step that runStartedForResult runs.
		shadowOf(getLinks).receiveResult(grid.intent, shadowOf(display).getResultCode(), shadowOf(display).getResultIntent());
		shadowOf(select).receiveResult(links.intent, shadowOf(getLinks).getResultCode(), shadowOf(getLinks).getResultIntent());
		Phone.runStartedForResult(select);

		Bitmap saved = BitmapFactory.decodeFile(Phone.face("left").getPath());
		assertEquals(400, saved.getWidth());
		assertEquals(400, saved.getHeight());
		int centre = saved.getPixel(200, 200);
		// Checked as a range rather than an exact value, so near-blue pixels after decoding and
		// scaling still pass.
		assertTrue(Integer.toHexString(centre), Color.blue(centre) > 200 && Color.red(centre) < 50 && Color.green(centre) < 50);
		assertFalse(Phone.face("temp").exists());
		assertTrue(select.isFinishing());

		// A second pick signs in again but posts nothing more.
		Phone.runStartedForResult(Robolectric.buildActivity(GetImageLinks.class).setup().get());
		assertEquals(1, posts());
	}

	@Test
	public void aPhotoThatCantBeDownloadedSaysSoAndCropsNothing() throws Exception {
		SelectImageSource select = Robolectric.buildActivity(SelectImageSource.class, new Intent().putExtra("side", "left")).setup().get();
		select.findViewById(R.id.facebook_icon).performClick();
		ShadowActivity.IntentForResult links = shadowOf(select).getNextStartedActivityForResult();
		// Only photos 0 to 2 are served, so this download fails.
		String link = System.getProperty("facebook.server") + "/photos/9_n.jpg";
		shadowOf(select).receiveResult(links.intent, Activity.RESULT_OK, new Intent().putExtra("imageHTTP", link));

		assertEquals(select.getString(R.string.downloadFailed), ShadowToast.getTextOfLatestToast());
		// No crop screen is started, and the picker stays open for another choice.
		assertNull(shadowOf(select).getNextStartedActivityForResult());
		assertFalse(select.isFinishing());
	}

	@Test
	public void likingTheAppPostsItsInfoToTheFeed() throws Exception {
		FacebookLikeApp like = Robolectric.buildActivity(FacebookLikeApp.class).setup().get();
		Phone.runStartedForResult(like);

		assertEquals(like.getString(R.string.likeconfirmed), ShadowToast.getTextOfLatestToast());
		assertTrue(like.isFinishing());
		String feed = feed();
		assertEquals(1, posts());
		assertTrue(feed, feed.contains("<name>" + like.getString(R.string.appName) + "</name>"));
		assertTrue(feed, feed.contains("<link>" + like.getString(R.string.appMarketAddress) + "</link>"));
		assertTrue(feed, feed.contains("<picture>" + like.getString(R.string.appImageHTTPAddress) + "</picture>"));
	}

	@Test
	public void aFailedSignInSaysSoAndPostsNothing() throws Exception {
		server.stop(0);
		FacebookLikeApp like = Robolectric.buildActivity(FacebookLikeApp.class).setup().get();
		Activity signIn = Phone.runStartedForResult(like);

		assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn).getResultCode());
		assertEquals(like.getString(R.string.facebookLoginFailed), ShadowToast.getTextOfLatestToast());
		assertTrue(like.isFinishing());
	}

	@Test
	public void photoLinksComeFromToAndARefusedOrUnreadableReplyGivesNone() {
		FacebookFunctions functions = new FacebookFunctions(new Facebook("test"));
		// From 1 to 3 asks for offset 1 and limit 3 - 1 = 2, so photos 1 and 2 come back as
		// thumbnail links ending in _t.jpg.
		ArrayList<String> links = functions.ConvertFacebookXMLStringIntoArrayList(functions.GetImageLinksSmall(1, 3, signIn()));
		assertEquals(2, links.size());
		assertTrue(links.get(0).endsWith("/photos/1_t.jpg"));
		assertTrue(links.get(1).endsWith("/photos/2_t.jpg"));

		// A token the server never issued makes GetImageLinksSmall return an empty string, which
		// fails to parse and gives no links.
		assertEquals(0, functions.ConvertFacebookXMLStringIntoArrayList(functions.GetImageLinksSmall(0, 150, "not-issued")).size());
		// XML cut off before its closing tags throws while parsing, and the catch clears anything
		// already added.
		assertEquals(0, functions.ConvertFacebookXMLStringIntoArrayList("<photos><photo><picture>http://x/0_t.jpg</picture>").size());
	}
}

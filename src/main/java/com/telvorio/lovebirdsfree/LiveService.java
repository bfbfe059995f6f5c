/*
 * Runs the lovebirds scene as a live wallpaper, where each engine the service creates owns one
 * MainEngine and drives it from surface callbacks. A surface change passes the new size, rebuilds
 * the scene's bitmaps and objects, then starts the frame loop. Hiding or destroying the surface
 * stops the loop, and showing it again resets the scene before restarting.
 */
package com.telvorio.lovebirdsfree;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveService extends WallpaperService {
	
	/////////////////////////////////////
	// SHARED PREF VALUES
	/////////////////////////////////////	
	public static final String strSharedPrefs = "t_settings";

	public static final String SHARED_PREFS_NAME = strSharedPrefs;

	
	@Override
	public Engine onCreateEngine() {
		return new LiveItemsWallpaperEngine();
	}
	
	
	
	
	public class LiveItemsWallpaperEngine extends Engine {	
		
		private SharedPreferences _prefs = LiveService.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		
		
		/**
		 * Field initializers run in order, so _prefs already exists when it is handed to
		 * MainEngine here.
		 */
		private MainEngine _mainEngine = new MainEngine(LiveService.this.getBaseContext(), getSurfaceHolder(), _prefs);
		
		
		
		public LiveItemsWallpaperEngine() {
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);	
			// The size must be set before CreateObjects, which scales every bitmap from it.
			_mainEngine.setScreenDimentions(width, height, holder);	
			_mainEngine.CreateObjects();	
			_mainEngine.start();
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			  if (visible) {
				  _mainEngine.UpdateFromVisable();
				  _mainEngine.start();
			  } else {
				  _mainEngine.stop();
			  }
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);		
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);			
			_mainEngine.stop();
		}

	}
}

/*
 * Runs a Handler-driven frame loop that advances and draws a Background and a MainScene onto a
 * wallpaper surface. The caller sets the screen size, calls CreateObjects to load bitmaps and
 * build both scene objects, then calls start. On each frame Render locks the canvas, Loop measures
 * elapsed time, updates and draws, and then posts the next frame 16 ms later. Both scene objects
 * share one ordered bitmap list, and stop ends the loop by removing the pending frame.
 */
package com.telvorio.lovebirdsfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.telvorio.lovebirdsfree.functions.Functions;
import com.telvorio.lovebirdsfree.items.Background;
import com.telvorio.lovebirdsfree.items.MainScene;

import java.util.ArrayList;

public class MainEngine  {

	/**
	 * Time since the previous frame, measured in units of a 1/30 s frame and passed to every
	 * Update.
	 */
	double _delta;
	
	private Background _background;
	private MainScene _mainScene;
	
	private int _screen_width;
	private int _screen_height;
	
	private Canvas _canvas;
	private SurfaceHolder _surfaceHolder;
	
	int _fps;
	long _lastFpsTime;	
	long _now;
	
	private Functions _functions;
	
	/**
	 * Created on the constructing thread, so every frame runs on that thread's looper.
	 */
	private Handler mHandler = new Handler();
	private ArrayList<Bitmap> _bitmapArray = new ArrayList<Bitmap>();
	
	long _lastLoopTime = System.nanoTime();
	final long _OPTIMAL_TIME = 1000000000 / 30;
	long _updateLength;
	
	public MainEngine(Context context, SurfaceHolder surfaceHolder, SharedPreferences ms_prefs) {		
		_functions = new Functions(context);
		_surfaceHolder = surfaceHolder;
		_functions.CheckExternalDirectory("/telvorio/lovebirds");
	}
	
	private Runnable mIteration = new Runnable() {
	    public void run() {
	    	Render();
	    }
	};
	
	public void Render() {
		_canvas = null;
		try {
			_canvas = _surfaceHolder.lockCanvas(null);
			synchronized (_surfaceHolder) {
				// An exception from Loop is caught below before Loop reaches its repost, so frames
				// stop until start() is called again.
				Loop();
			}
			if (_canvas != null) {
				_surfaceHolder.unlockCanvasAndPost(_canvas);
			}			
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	protected void Loop() {		
		_now = System.nanoTime();
		_updateLength = _now - _lastLoopTime;
		_lastLoopTime = _now;
		// For example, 33.3 ms since the last frame gives delta 1.0, and a 16 ms gap gives about
		// 0.48.
		_delta = _updateLength / ((double) 1000000000 / 30);
		
		_lastFpsTime += _updateLength;
		_fps++;
		
		// The frame counter and its time total are cleared once a full second has accumulated.
		if(_lastFpsTime >= 1000000000) {
		   _lastFpsTime = 0;
		   _fps = 0;
		}	
			
		// A gap longer than 10 frames (about 333 ms) is replaced by a small fixed step, so objects
		// don't jump forward.
		if(_delta > 10) 
		   _delta = 0.3f; // Note: this needs to be here in case the game pauses (like for example when it looses focus)
		
		Update(_delta);
		Draw(_canvas);
		
		try {
			// Reposting itself keeps the loop alive, and the 16 ms delay counts from the end of
			// this frame's work, not from its start.
			mHandler.postDelayed(mIteration, 16);
		}catch(Exception e) {
			
		}		
	}
	
	private void Update(double delta) {
		_background.Update(delta);
		_mainScene.Update(delta);
	}
	
	private void Draw(Canvas canvas) {
		_background.Draw(canvas);
		_mainScene.Draw(canvas);


		
	}

		
	public void CreateObjects() {
		Loadbitmaps();
		_background = new Background(_bitmapArray, _screen_width, _screen_height);
		_mainScene = new MainScene(_bitmapArray, _screen_width, _screen_height);
	}
	
	private void Loadbitmaps() {
		int ScreenDimention = 0;
		// The shorter screen side is the reference for every image except the ground, which is
		// scaled to the width.
		if(_screen_width <= _screen_height) {
			ScreenDimention = _screen_width;
		}else {
			ScreenDimention = _screen_height;
		}
		// The list is cleared first so that a repeat call after a surface change rebuilds it
		// instead of appending. Positions are fixed because Background and MainScene read images
		// by index, and each bird's set is its own block, which is why lovebird_feet is loaded
		// twice.
		_bitmapArray.clear();
		_bitmapArray.add(_functions.getBitmapSized("cloud",20,ScreenDimention, 1,1));//index 0
		_bitmapArray.add(_functions.getBitmapSized("ground",100,_screen_width, 1,1)); 
		_bitmapArray.add(_functions.getBitmapSized("sun",125,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("left_branch",50,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("right_branch",50,ScreenDimention, 1,1));
	
		_bitmapArray.add(_functions.getBitmapSized("male_lovebird_torso",32,ScreenDimention, 1,1));//index5
		_bitmapArray.add(_functions.getBitmapSized("lovebird_feet",30,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("male_lovebird_head",22,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("male_lovebird_wings",35,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("beak_top",10,ScreenDimention, 1,1));//index 9
		
		_bitmapArray.add(_functions.getBitmapSized("beak_bottom",10,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("heart",10,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("musicalnote",10,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("rose",15,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("fartcloud",25,ScreenDimention, 1,1));//index 14
		_bitmapArray.add(_functions.getBitmapSized("testdot",10,ScreenDimention, 1,1));
		
		_bitmapArray.add(_functions.getBitmapSized("female_lovebird_torso",28,ScreenDimention, 1,1));//index 16
		_bitmapArray.add(_functions.getBitmapSized("lovebird_feet",30,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("female_lovebird_head",22,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("female_lovebird_wings",30,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("beaktop_female",9,ScreenDimention, 1,1));//index 20
		_bitmapArray.add(_functions.getBitmapSized("beakbottom_female",9,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("skullcrossbones",13,ScreenDimention, 1,1));
		_bitmapArray.add(_functions.getBitmapSized("gun",15,ScreenDimention, 1,1));
		
		
		
		
		// Temporary bitmaps left from loading are released before a collection is requested.
		_functions.ClearTempBitmap();
		System.gc();
		
		
	}
	
	public void UpdateFromVisable() {
		// Needs CreateObjects to have run first, since it uses the scene built there.
		_mainScene.ScreenReset();		
	}
	
	
	public void setScreenDimentions(int width, int height, SurfaceHolder surfaceHolder) {
		_surfaceHolder = surfaceHolder;
		_screen_width = width;
		_screen_height = height;
	}

	
	/**
	 * First frame comes 40 ms later, in place of any pending one, so only one frame loop runs;
	 * stop() removes any pending frame.
	 */
	public void start() {
		mHandler.removeCallbacks(mIteration);
		mHandler.postDelayed(mIteration, 40);
	}
	
	/**
	 * Only removes the pending frame; the bitmaps and scene objects stay in place for the next
	 * start.
	 */
	public void stop() {
		mHandler.removeCallbacks(mIteration);
	}
}

/*
 * Animates one row of a sprite sheet whose columns are frames and whose rows are separate
 * animations, drawing the current frame rotated about its centre. On each render, Update checks
 * whether the frame period has passed; if it has, it advances one frame and moves the source
 * rectangle _box. render then draws _box at the given position at its natural size. Stop, Start,
 * changeLevel and changeBitmap change the state that the next render reads.
 */
package com.telvorio.lovebirdsfree.functions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class SpriteAnimation {
	
	
	private Paint _paint = new Paint();
	private Rect _box = new Rect();
	private Rect _positionRect = new Rect();
	private Point _tempPoint = new Point();
	
	private Bitmap _spritesheet;
	
	private Matrix _matrix = new Matrix();
	
	private int _frames;
	private int _spriteHeight;
	private int _spriteWidth;
	private int _FPS;
	private int _currentRow;
	private int _currentFrame;
	
	private long _timer;

	private boolean _end_on_last_frame = false;
	
	private boolean _animationActive;
	
	// Draws a sprite to a canvas.
	public SpriteAnimation(Bitmap SpriteSheet, int FPS, int Frames, int Rows){
		
		_currentFrame = 0;
		// Because the timer starts at 0, the first render of a multi-frame sheet advances straight
		// to frame 1.
		_timer = 0;
		_spritesheet = SpriteSheet;		
		_spriteHeight = SpriteSheet.getHeight() / Rows;
		_spriteWidth = SpriteSheet.getWidth() / Frames;
		// Stores the frame period in milliseconds rather than a rate, so FPS 20 gives 50, and FPS
		// must be nonzero.
		_FPS = 1000 / FPS;
		_frames = Frames;
		_currentRow = 0;
		
		_box.set(0, 0, _spriteWidth, _spriteHeight);

		_animationActive = true;
		
		_paint.setAntiAlias(true);
		_paint.setFilterBitmap(true);
		_paint.setDither(true);

		
	}	
	
	
	public SpriteAnimation(Bitmap SpriteSheet, int FPS, int Frames, int Rows, boolean end_on_last_frame){
		
		this(SpriteSheet, FPS, Frames, Rows);
		
		_end_on_last_frame = end_on_last_frame;
		

		
	}
	
	
	private void Update(long currentTime) {

		// At most one frame advances per call however much time has passed, so slow rendering
		// slows the animation.
		if (currentTime > _timer + _FPS) {

			_timer = currentTime;

			_currentFrame++;

			// If 'end on last frame' is true, and we're past the last frame, then
			// rest on the last frame.
			if (_end_on_last_frame && _currentFrame == _frames)
				_currentFrame = _frames - 1;

			// With end_on_last_frame the clamp above keeps the index below _frames, so this wrap
			// applies only to looping animations.
			if (_currentFrame >= _frames)
				_currentFrame = 0;

			// _box is recomputed only here, so changeLevel and Reset show up only at the next
			// advance.
			_box.left = _currentFrame * _spriteWidth;
			_box.right = _box.left + _spriteWidth;
			_box.top = _spriteHeight * _currentRow;
			_box.bottom = _spriteHeight + (_spriteHeight * _currentRow);

		}

	}

	public void render(Point current_Position, Canvas canvas, float Degrees) {

		if (_animationActive) {
			
			// Single-frame sheets skip timing and keep the rectangle set in the constructor or
			// changeBitmap.
			if (_frames > 1){
				
	
				System.out.println("test");
				Update(System.currentTimeMillis());
				
			}

			_matrix.reset();
			// Rotation pivots on the sprite's centre, so Degrees turns it in place.
			_matrix.postRotate(Degrees, current_Position.x + _spriteWidth / 2,current_Position.y + _spriteHeight / 2);

			
			canvas.save();
			
			
			_positionRect.set(current_Position.x, current_Position.y,current_Position.x + _spriteWidth, current_Position.y+ _spriteHeight);

			// setMatrix replaces the canvas's whole matrix, discarding any transform the caller
			// set, and restore brings that matrix back.
			canvas.setMatrix(_matrix);
			canvas.drawBitmap(_spritesheet, _box, _positionRect, _paint);

			canvas.restore();
			

			
		}
		

	}
	
	public void render(int PosX, int PosY, Canvas canvas, float Degrees){
		
		// Reuses one Point instead of allocating one on every frame.
		_tempPoint.set(PosX, PosY);

		render(_tempPoint, canvas, Degrees);

	}
	
	
	public void changeBitmap(Bitmap SpriteSheet, int FPS, int Frames, int Rows)
	{
		_timer = 0;
		_currentFrame = 0;
		_frames = Frames;
		_currentRow = 0;
		_FPS = 1000 / FPS;
		_spritesheet = SpriteSheet;
		_spriteHeight = SpriteSheet.getHeight() / Rows;
		_spriteWidth = SpriteSheet.getWidth() / Frames;
		_box.set(0, 0, _spriteWidth, _spriteHeight);

		
	}
	

	/**
	 * The row index is not checked against the sheet's row count.
	 */
	public void changeLevel(int row)
	{
		_currentRow = row;
		_currentFrame = 0;
	}
	
	
	public int getWidth(){
		return _spriteWidth;
	}
	
	public int getHeight(){
		return _spriteHeight;
	}
	
	public int getFrame(){
		return _currentFrame;
	}
	
	public void Stop()
	{
		// While stopped, render draws nothing and the frame does not advance.
		_animationActive = false;
	}

	public void Start()
	{
		_animationActive = true;
	}
	
	public void Reset()
	{
		_currentFrame = 0;
	}
	
}

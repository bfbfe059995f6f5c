/*
 * Plays one small sprite effect at a time, such as three rising hearts, a rising note, a sideways
 * heart, a rose, a cloud, a skull or a gun, with movement and alpha fading. A start method picks
 * the effect, resets the shared Paint and seeds the coordinates. The caller then calls Update with
 * the elapsed time each frame to move and fade the sprite, and Draw to paint it. All effects share
 * _X1, _Y1, _speed, _alphaIncrease, _paint and the wiggle state, so starting one effect replaces
 * whatever was running. Rose and gun stay visible until HideRose or HideGun is called, and take
 * their position from the Update...PositionAndDegrees methods.
 */
package com.telvorio.lovebirdsfree.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Random;

public class SmallItems {
	private Point _startPoint = new Point();
	private Point _heart1Pos = new Point();
	private Point _heart2Pos = new Point();
	private Point _heart3Pos = new Point();
	private Point _musicNotePos = new Point();
	private Point _blowHeartPos = new Point();
	private Point _rosePos = new Point();
	private Point _fartPos = new Point();
	private Point _skullPos = new Point();
	private Point _gunPos = new Point();
	
	private boolean _fadeOut;
	
	private Paint _paint = new Paint();
	/**
	 * Float copy of the alpha, so that fractional per-frame steps add up; Paint keeps its alpha as
	 * an int, and rounding there would lose them.
	 */
	private float _alphaIncrease = 0;
	private float _X1, _X2, _X3;
	private float _Y1;
	private float _speed;
	private float _wiggleOne, _wiggleTwo, _wiggleThree;
	/**
	 * Movement unit equal to one hundredth of the screen width; ScreenWidth / 100 is integer
	 * division, so 1080 and 1099 both give 10.0.
	 */
	private float _oneStep;
	/**
	 * Adds up Delta to time the random wiggle; start methods never reset it, so its count carries
	 * over from one effect to the next.
	 */
	private double _timeGone;
	private Random _random = new Random();
	
	private final int STOPPED = 0;
	private final int THREEHEARTBURST = 1;
	private final int MUSICNOTE = 2;
	private final int BLOWHEART = 3;
	private final int DISPLAYROSE = 4;
	private final int FART = 5;
	private final int SKULL = 6;
	private final int GUN = 7;
	
	
	private int _currentAction;
	
	private Bitmap _heart, _musicalNote;
	private Bitmap _rose, _fartCloud;
	private Bitmap _skullAndCrossBones, _gun;
	
	/**
	 * Takes the sprites from fixed indexes 11 to 14, 22 and 23, so the list needs at least 24
	 * entries.
	 */
	public SmallItems(ArrayList<Bitmap> BitmapArray, int ScreenWidth) {
		_heart = BitmapArray.get(11);
		_musicalNote = BitmapArray.get(12);
		_rose = BitmapArray.get(13);
		_fartCloud = BitmapArray.get(14);
		_skullAndCrossBones = BitmapArray.get(22);
		_gun = BitmapArray.get(23);
		_oneStep = ScreenWidth / 100;
	}
	
	/**
	 * Every step in the move methods is scaled by Delta, so how far a sprite moves or fades
	 * follows elapsed time rather than frame count.
	 */
	public void Update(double Delta) {
		if (_currentAction != STOPPED) {
			switch (_currentAction) {
				case THREEHEARTBURST: {
					ThreeHeartBurstMove(Delta);
					break;
				}
				
				case MUSICNOTE: {
					MusicalNoteMove(Delta);
					break;
				}
				
				case BLOWHEART: {
					BlowHeartMove(Delta);
					break;
				}
				
				case DISPLAYROSE: {
					DisplayRoseMove(Delta);
					break;
				}
				
				case FART: {
					FartAction(Delta);
					break;
				}
				
				case SKULL: {
					SkullCrossBonesAction(Delta);
					break;
				}
				
				case GUN: {
					DisplayGunMove(Delta);
					break;
				}
				
				default: {
					_currentAction = STOPPED;
					break;
				}
			}
		} 
	}
	
	/**
	 * Most sprites are centred on their point by subtracting half the bitmap size; the rose and
	 * gun points are already top-left corners, and the cloud is shifted right by half its width.
	 */
	public void Draw(Canvas canvas) {
		if (_currentAction != STOPPED) {
			switch (_currentAction) {
				case THREEHEARTBURST: {
					canvas.drawBitmap(_heart,_heart1Pos.x - (_heart.getWidth() / 2),_heart1Pos.y - (_heart.getHeight() / 2),_paint);
					canvas.drawBitmap(_heart,_heart2Pos.x - (_heart.getWidth() / 2),_heart2Pos.y - (_heart.getHeight() / 2),_paint);
					canvas.drawBitmap(_heart,_heart3Pos.x - (_heart.getWidth() / 2),_heart3Pos.y - (_heart.getHeight() / 2),_paint);
					break;
				}

				case MUSICNOTE: {
					canvas.drawBitmap(_musicalNote,_musicNotePos.x - (_musicalNote.getWidth() / 2),_musicNotePos.y - (_musicalNote.getHeight() / 2),_paint);
					break;
				}
				
				case BLOWHEART: {
					canvas.drawBitmap(_heart,_blowHeartPos.x - (_heart.getWidth() / 2),_blowHeartPos.y - (_heart.getHeight() / 2),_paint);
					break;
				}
				
				case DISPLAYROSE: {
					canvas.drawBitmap(_rose,_rosePos.x,_rosePos.y,_paint);
					break;
				}
				
				case FART : {
					canvas.drawBitmap(_fartCloud,_fartPos.x + (_fartCloud.getWidth() / 2),_fartPos.y - (_fartCloud.getHeight() / 2),_paint);
					break;
				}
				
				case SKULL: {
					canvas.drawBitmap(_skullAndCrossBones,_skullPos.x - (_skullAndCrossBones.getWidth() / 2),_skullPos.y - (_skullAndCrossBones.getHeight() / 2),_paint);
					break;
					
				}
				case GUN: {
					canvas.drawBitmap(_gun,_gunPos.x,_gunPos.y,_paint);
					break;
				}
				
				default: {
					_currentAction = STOPPED;
					break;
				}
			}
		} 
	}
	
	/**
	 * A Paint reset gives full opacity, and 256 starts the float one above it, so the first fade
	 * step lands just under the maximum.
	 */
	public void ThreeHeartBurst(int X, int Y, float AnimationSpeed) {
		_currentAction = THREEHEARTBURST;
		_alphaIncrease = 256;
		_paint.reset();
		_startPoint.set(X,Y);
		_speed = AnimationSpeed;
		_X1 = _X2 = _X3 = _startPoint.x;
		_Y1 = _startPoint.y;
	}
	
	private void ThreeHeartBurstMove(double Delta) {
		
		// Y decreases, so the hearts rise.
		_Y1 -= _speed * _oneStep * Delta;
		_heart3Pos.y = _heart2Pos.y = _heart1Pos.y = (int)_Y1;
		
		// Fades by 1.8 units per step. With _speed 1, _oneStep 10 and Delta 1 the step is 18:
		// alpha goes 238, 220, … 22, 4 over 14 updates, and the 15th update stops the effect
		// because 4 is not above 18.
		if (_paint.getAlpha() > 0.0 + (_speed * _oneStep * 1.8) * Delta) {
			_alphaIncrease -= (_speed * _oneStep * 1.8) * Delta;
			_paint.setAlpha((int) _alphaIncrease);
		} else {
			_currentAction = STOPPED;
		}
		// cos 90° is almost zero, so heart 1 rises straight up; cos 30° (about 0.87) sends heart 2
		// right and cos 150° (about -0.87) sends heart 3 left.
		_X1 += Math.cos(Math.toRadians(90)) * (_speed * _oneStep) * Delta;
		_X2 += Math.cos(Math.toRadians(30)) * (_speed * _oneStep) * Delta;
		_X3 += Math.cos(Math.toRadians(150)) * (_speed * _oneStep) * Delta;
		
		
		// Once more than 3.0 time units have passed, new wiggle offsets are drawn in
		// ±_oneStep*Delta/2; on other updates the current offsets are added. The update that
		// redraws them adds no wiggle.
		if (_timeGone > 3.0) {
			_timeGone = 0;
			_wiggleOne = (float)((_random.nextFloat() - 0.5f) * _oneStep * Delta);
			_wiggleTwo = (float)((_random.nextFloat() - 0.5f) * _oneStep * Delta);
			_wiggleThree = (float)((_random.nextFloat() - 0.5f) * _oneStep * Delta);
		} else {
			_timeGone += Delta;
			_X1 += _wiggleOne;
			_X2 += _wiggleTwo;
			_X3 += _wiggleThree;
		}
		
		_heart1Pos.x = (int)_X1;
		_heart2Pos.x = (int)_X2;
		_heart3Pos.x = (int)_X3;
		
		
	}
	
	/**
	 * A single note rises while drifting sideways by the random wiggle.
	 */
	public void MusicalNote(int X, int Y, float AnimationSpeed) {
		_currentAction = MUSICNOTE;
		_alphaIncrease = 256;
		_paint.reset();
		_speed = AnimationSpeed;
		_X1 = X;
		_Y1 = Y;
	}
	
	public void MusicalNoteMove(double Delta) {
		if (_paint.getAlpha() > 0 + (_speed * _oneStep * 1.8) * Delta) {
			_alphaIncrease -= (_speed * _oneStep * 1.8) * Delta;
			_paint.setAlpha((int) _alphaIncrease);
		}
		// This is a separate check from the fade above, so the update that makes the last
		// decrement can also stop the effect.
		if (_paint.getAlpha() < 0 + (_speed * _oneStep * 1.8) * Delta) {
			_currentAction = STOPPED;
		}
		
		if (_timeGone > 3.0) {
			_timeGone = 0;
			_wiggleOne = (float)((_random.nextFloat() - 0.5f) * _oneStep * Delta);
		} else {
			_timeGone += Delta;
			_X1 += _wiggleOne;
		}
		
		_Y1 -= _speed * _oneStep * Delta;
		
		_musicNotePos.x = (int)_X1;
		_musicNotePos.y = (int)_Y1;
	}
	
	/**
	 * A negative AnimationSpeed sends the heart left. The fade uses the absolute value, so both
	 * directions fade out, and the wiggle moves Y instead of X.
	 */
	public void BlowHeart(int X, int Y, float AnimationSpeed) {
		_currentAction = BLOWHEART;
		_alphaIncrease = 256;
		_paint.reset();
		_speed = AnimationSpeed;
		_X1 = X;
		_Y1 = Y;
	}
	
	public void BlowHeartMove(double Delta) {
		if (_paint.getAlpha() > 0.0 + (Math.abs(_speed) * _oneStep * 1.5) * Delta) {
			_alphaIncrease -= (Math.abs(_speed) * _oneStep * 1.5) * Delta;
			_paint.setAlpha((int) _alphaIncrease);
		}
		if (_paint.getAlpha() < 0 + (Math.abs(_speed) * _oneStep * 1.5) * Delta) {
			_currentAction = STOPPED;
		}
		
		if (_timeGone > 3.0) {
			_timeGone = 0;
			_wiggleOne = (float)((_random.nextFloat() - 0.5f) * _oneStep * Delta);
		} else {
			_timeGone += Delta;
			_Y1 += _wiggleOne;
		}
		
		_X1 += _speed * _oneStep * Delta;
		
		_blowHeartPos.x = (int)_X1;
		_blowHeartPos.y = (int)_Y1;
	}

	/**
	 * Fades in from alpha 1 and then holds until HideRose. It draws at _rosePos, which is (0,0)
	 * until UpdateRosePositionAndDegrees sets it.
	 */
	public void DisplayRose() {
		_currentAction = DISPLAYROSE;
		_alphaIncrease = 1;
		_paint.reset();
		_speed = 1;
		_fadeOut = false;
	}
	
	public void DisplayRoseMove(double Delta) {
		if (!_fadeOut) {
			// The fade-in stops once the next step would reach 256, so alpha stays under the
			// maximum.
			if (_paint.getAlpha() < 256.0 - (_speed * _oneStep * 1.8) * Delta) {
				_alphaIncrease += (_speed * _oneStep * 1.8) * Delta;
				_paint.setAlpha((int) _alphaIncrease);
			}
		}
		if (_fadeOut) {
			// The fade-out runs at three units per step, faster than the 1.8-unit fade-in.
			if (_paint.getAlpha() - (_speed * _oneStep * 3) * Delta > 0) {
				_alphaIncrease -= (_speed * _oneStep * 3) * Delta;
				_paint.setAlpha((int) _alphaIncrease);
			}
		}
		// The stop test reads the float, not the Paint alpha.
		if (_fadeOut && _alphaIncrease < 0 + (_speed * _oneStep * 3) * Delta) {
			_currentAction = STOPPED;
		}
	}
	
	/**
	 * Restarts the fade from full opacity however far the fade-in got; the Paint alpha only
	 * changes on the next update.
	 */
	public void HideRose() {
		_fadeOut = true;
		_alphaIncrease = 256;
	}
	
	public boolean GetDisplayRoseActive() {
		return (_currentAction == DISPLAYROSE);
	}
	
	/**
	 * Puts Pos one fifth of the way across the rose and halfway down it.
	 */
	public void UpdateRosePositionAndDegrees(Point Pos, float Degrees) {
		_rosePos.set(Pos.x - (_rose.getWidth() / 5), Pos.y - (_rose.getHeight() / 2));
	}
	
	/**
	 * The cloud rises, fades in, and starts fading out by itself without HideFart.
	 */
	public void Fart(int X, int Y) {
		_currentAction = FART;
		_alphaIncrease = 1;
		_paint.reset();
		_speed = 1;
		_fadeOut = false;
		_X1 = X;
		_Y1 = Y;
	}
	
	public void HideFart() {
		_fadeOut = true;
	}
	
	private void FartAction(double Delta) {
		if (!_fadeOut) {
			_alphaIncrease += _speed * _oneStep * 1 * Delta;
			_paint.setAlpha((int)_alphaIncrease);
		}
		// Switches to fading out near alpha 160. With _speed 1, _oneStep 10 and Delta 1 the alpha
		// climbs 11, 21, … 151; 151 passes the 150 threshold, and the same update drops it to 141.
		// It then falls by 10 each update to 1, and the effect stops.
		if (_paint.getAlpha() > 160.0 - (_speed * _oneStep * 1) * Delta) {
			_fadeOut = true;
		}
		if (_fadeOut && _paint.getAlpha() > 0 + (_speed * _oneStep * 1) * Delta) {
			_alphaIncrease -= _speed * _oneStep * 1 * Delta;
			_paint.setAlpha((int)_alphaIncrease);
			if (_paint.getAlpha() < 0 + (_speed * _oneStep * 1) * Delta) {
				_currentAction = STOPPED;
			}
		}
		_Y1 -= _speed * _oneStep * Delta;
		
		_fartPos.x = (int)_X1;
		_fartPos.y = (int)_Y1;
	}
	
	/**
	 * Same fade-in and fade-out as the cloud, but the sprite stays where it started and turns
	 * around near alpha 200.
	 */
	public void SkullCrossBones(int X, int Y) {
		_alphaIncrease = 1;
		_paint.reset();
		_speed = 1;
		_fadeOut = false;
		_currentAction = SKULL;
		_X1 = X;
		_Y1 = Y;
	}
	
	public void HideSkullCrossBones() {
		_fadeOut = true;
	}
	
	private void SkullCrossBonesAction(double Delta) {
		if (!_fadeOut) {
			_alphaIncrease +=  (_speed * _oneStep * 1) * Delta;
			_paint.setAlpha((int)_alphaIncrease);
		}
		if (_paint.getAlpha() > 200.0 - (_speed * _oneStep * 1) * Delta) {
			_fadeOut = true;
		}
		if (_fadeOut && _paint.getAlpha() > 0 + (_speed * _oneStep * 1) * Delta) {
			_alphaIncrease -= (_speed * _oneStep * 1) * Delta;
			_paint.setAlpha((int)_alphaIncrease);
			if (_paint.getAlpha() < 0 + (_speed * _oneStep * 1) * Delta) {
				_currentAction = STOPPED;
			}
		}
		_skullPos.x = (int)_X1;
		_skullPos.y = (int)_Y1;
	}

	/**
	 * Same fade-in, hold and fade-out as the rose, using the gun bitmap and _gunPos.
	 */
	public void DisplayGun() {
		_currentAction = GUN;
		_alphaIncrease = 1;
		_paint.reset();
		_speed = 1;
		_fadeOut = false;
	}
	
	public void DisplayGunMove(double Delta) {
		if (!_fadeOut) {
			if (_paint.getAlpha() < 256.0 - (_speed * _oneStep * 1.8) * Delta) {
				_alphaIncrease += (_speed * _oneStep * 1.8) * Delta;
				_paint.setAlpha((int) _alphaIncrease);
			}
		}
		if (_fadeOut) {
			if (_paint.getAlpha() - (_speed * _oneStep * 3) * Delta > 0) {
				_alphaIncrease -= (_speed * _oneStep * 3) * Delta;
				_paint.setAlpha((int) _alphaIncrease);
			}
		}
		if (_fadeOut && _alphaIncrease < 0 + (_speed * _oneStep * 3) * Delta) {
			_currentAction = STOPPED;
		}
	}
	
	public void HideGun() {
		_fadeOut = true;
		_alphaIncrease = 256;
	}
	
	public boolean GetDisplayGunActive() {
		return (_currentAction == GUN);
	}
	
	/**
	 * Centres the gun on Pos.
	 */
	public void UpdateGunPositionAndDegrees(Point Pos, float Degrees) {
		_gunPos.set(Pos.x - (_gun.getWidth() / 2), Pos.y - (_gun.getHeight() / 2));
	}	
	
	/**
	 * Stops at once with no fade-out; the other fields keep their values until the next start
	 * method.
	 */
	public void QuickReset() {
		_currentAction = STOPPED;
	}
	
	public boolean getIsActive() {
		return (_currentAction != STOPPED);
	}
}

/*
 * Assembles the male bird from six single-frame sprites, taken from bitmaps 5 to 10, plus an
 * optional face image loaded from an external file. The torso, head and both beak halves each have
 * a MovementController, and callers move or rotate the bird through these controllers. Each Draw
 * derives part positions in a chain: the head is placed from a torso anchor point and the beak
 * from head points. Draw also re-centres the head and top-beak controllers on those points. Update
 * advances all four controllers. While the head is turning, Update copies the head's angle into
 * both beak halves.
 */
package com.telvorio.lovebirdsfree.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.telvorio.lovebirdsfree.functions.Functions;
import com.telvorio.lovebirdsfree.functions.SpriteAnimation;
import com.telvorio.lovebirdsfree.movement.MovementController;

import java.util.ArrayList;

public class MaleLovebird {

	private SpriteAnimation _torso;
	private SpriteAnimation _feet;
	private SpriteAnimation _head;
	private SpriteAnimation _wings;
	private SpriteAnimation _beakTop;
	private SpriteAnimation _beakBottom;
	private SpriteAnimation _face;

	private int _screenWidth;
	private int _screenHeight;

	/**
	 * Guards _face, which is only assigned when the face file exists; Draw skips the face when
	 * this is false.
	 */
	private boolean _faceExists;

	private Functions _functions = new Functions();

	private int _offSetYFeet;
	private int _offSetXFeet;

	private int _offSetXWings;
	private int _offSetYWings;

	private Point _faceRenderPoint = new Point();
	private Point _originalPosition = new Point();

	private MovementController _torsoMovementController;
	private MovementController _headMovementController;
	private MovementController _beakTopMovementController;
	private MovementController _beakBottomMovementController;

	public MaleLovebird(ArrayList<Bitmap> bitmapArray,int ScreenWidth, int ScreenHeight, float YPos, float XPos){

		_torso = new SpriteAnimation(bitmapArray.get(5),1,1,1);
		_feet = new SpriteAnimation(bitmapArray.get(6),1,1,1);
		_head = new SpriteAnimation(bitmapArray.get(7),1,1,1);
		_wings = new SpriteAnimation(bitmapArray.get(8),1,1,1);
		_beakTop = new SpriteAnimation (bitmapArray.get(9),1,1,1);
		_beakBottom = new SpriteAnimation (bitmapArray.get(10),1,1,1);

		_screenWidth = ScreenWidth;
		_screenHeight = ScreenHeight;

		// Must run after the screen size fields are set, because getFace uses the smaller of the
		// two dimensions.
		getFace();

		// Feet hang below the torso centre: with a torso height of 120 and a feet height of 30,
		// the offset is 60 - 30 = 30, which Draw adds to the centre y.
		_offSetYFeet = (_torso.getHeight() / 2) - _feet.getHeight();
		_offSetXFeet = _feet.getWidth() / 2;

		_offSetXWings = _wings.getWidth() / 2;
		_offSetYWings = _wings.getHeight()  / 2;

		// Stores the torso's top-left so its centre x lands on XPos. Its bottom sits feet/2.5
		// below YPos: with YPos 580, a torso height of 120 and a feet height of 30, y = 580 - 120
		// + 12 = 472.
		_originalPosition.x = (int) (XPos - (_torso.getWidth() / 2));
		_originalPosition.y = (int)(YPos - _torso.getHeight() + (_feet.getHeight() / 2.5F));

		_torsoMovementController = new MovementController(_originalPosition.x ,_originalPosition.y,_torso.getWidth(),_torso.getHeight(),ScreenWidth,5.0F);
		// Uses the same anchor formula as the head render in Draw: the torso point, shifted left
		// by half the head width and right by a twelfth of it, and up by half the head height.
		_headMovementController =  new MovementController((_torsoMovementController.getCustomPosition(2.0F,1).x - (_head.getWidth() / 2)) + (_head.getWidth() / 12),_torsoMovementController.getCustomPosition(2.0F,1).y - (_head.getHeight() / 2),_head.getWidth(),_head.getHeight(),ScreenWidth,0.0F);

		_beakTopMovementController = new MovementController (_originalPosition.x ,_originalPosition.y,_beakTop.getWidth(),_beakTop.getHeight(),ScreenWidth,0.0F);
		_beakBottomMovementController = new MovementController (_originalPosition.x ,_originalPosition.y,_beakBottom.getWidth(),_beakBottom.getHeight(),ScreenWidth,0.0F);

	}

	public void Update(double delta){
		_torsoMovementController.Update(delta);
		_headMovementController.Update(delta);
		_beakTopMovementController.Update(delta);
		_beakBottomMovementController.Update(delta);

		// Beak halves copy the head angle only while it turns, so between head turns they keep the
		// angles set by OpenBeak or CloseBeak.
		if(_headMovementController.IsMoving()){
			_beakTopMovementController.setDegrees(_headMovementController.getDegrees());
			_beakBottomMovementController.setDegrees(_headMovementController.getDegrees());
		}

	}

	public void Draw(Canvas canvas){

		//Wings (background)
		_wings.render(_torsoMovementController.getCenterPosition().x - _offSetXWings, _torsoMovementController.getCenterPosition().y - _offSetYWings, canvas, _torsoMovementController.getDegrees());
		_torso.render(_torsoMovementController.getTopLeftPosition().x, _torsoMovementController.getTopLeftPosition().y, canvas, _torsoMovementController.getDegrees());
		// Feet use the torso's delayed centre and a rotation of 0, so they stay upright.
		_feet.render(_torsoMovementController.getDelayedCenteralPosition(1).x - _offSetXFeet, _torsoMovementController.getDelayedCenteralPosition(1).y + _offSetYFeet, canvas,0);

		//Head
		_head.render(_torsoMovementController.getCustomPosition(2.0F,1).x - (_head.getWidth() / 2) + (_head.getWidth() / 12), _torsoMovementController.getCustomPosition(2.0F,1).y - (_head.getHeight() / 2), canvas, _headMovementController.getDegrees());

		// Re-centres the head controller on the torso anchor each frame; this must precede the
		// getBeakPoint reads below.
		_headMovementController.UpdateCenterPosition(_torsoMovementController.getCustomPosition(2.0F,1));
		// The top beak uses beak point offset 14.5 and the bottom beak -14.5, each centred on its
		// sprite.
		_beakTop.render(_headMovementController.getBeakPoint(14.5F,1).x - (_beakTop.getWidth() / 2),_headMovementController.getBeakPoint(14.5F,1).y - (_beakTop.getHeight() / 2), canvas, _beakTopMovementController.getDegrees());
		_beakTopMovementController.UpdateCenterPosition(_headMovementController.getBeakPoint(14.5F,1));
		_beakBottom.render(_headMovementController.getBeakPoint(-14.5F,1).x - (_beakBottom.getWidth() / 2),_headMovementController.getBeakPoint(-14.5F,1).y - (_beakBottom.getHeight() / 2), canvas, _beakBottomMovementController.getDegrees());

		// The face is drawn last, centred on the torso and rotated with it.
		if(_faceExists){
			_faceRenderPoint.set(_torsoMovementController.getCenterPosition().x - (_face.getWidth() / 2),_torsoMovementController.getCenterPosition().y - (_face.getHeight() / 2));
			_face.render(_faceRenderPoint, canvas,_torsoMovementController.getDegrees());
		}
	}

	public void MoveLoveBird(int X, int Y, double Speed){
		_torsoMovementController.MoveToPosition(X, Y, Speed);
	}

	public void SetTorsoRotation(float FinalAngle, float Speed){
		_torsoMovementController.RotateToAngle(FinalAngle,Speed);
	}

	/**
	 * Returns the torso's centre, unlike getOriginalPosition, which holds its top-left.
	 */
	public Point GetMalePosition(){
		return _torsoMovementController.getCenterPosition();
	}

	public boolean IsMoving(){
		return _torsoMovementController.IsMoving();
	}

	/**
	 * Returns the stored Point itself, so any change a caller makes alters this bird's saved start
	 * position.
	 */
	public Point getOriginalPosition(){
		return _originalPosition;
	}

	/**
	 * Uses the head anchor's 2.0F argument but with -1 in place of 1.
	 */
	public Point getBottom(){
		return _torsoMovementController.getCustomPosition(2.0F,-1);
	}

	public Point getCenterHead(){
		return _headMovementController.getCenterPosition();
	}

	public void SetHeadRotation(float FinalAngle, float Speed){
		_headMovementController.RotateToAngle(FinalAngle,Speed);
	}

	/**
	 * Targets are relative to the current angles, so repeated calls open the beak wider. From 10
	 * degrees with OpeningAngle 20, the top targets -10 and the bottom 30, with speeds of opposite
	 * sign.
	 */
	public void OpenBeak(float OpeningAngle){
		_beakTopMovementController.RotateToAngle(_beakTopMovementController.getDegrees() - OpeningAngle,-17.0F);
		_beakBottomMovementController.RotateToAngle(_beakBottomMovementController.getDegrees() + OpeningAngle,17.0F);
	}

	/**
	 * Both halves return to the head's current angle, with speed signs swapped from OpenBeak.
	 */
	public void CloseBeak(){
		_beakTopMovementController.RotateToAngle(_headMovementController.getDegrees(),17.0F);
		_beakBottomMovementController.RotateToAngle(_headMovementController.getDegrees(),-17.0F);
	}

	/**
	 * A beak point at offset -13, near the bottom beak's -14.5; MainScene places the rose and the
	 * female's gun on it.
	 */
	public Point getRosePos(){
		return _headMovementController.getBeakPoint(-13.0F,1);
	}

	public float getDegree(){
		return _torsoMovementController.getDegrees();
	}

	public int getHeadWidth(){
		return _head.getWidth();
	}

	/**
	 * Passes the smaller screen side and 25 to the loader: a 1080x1920 screen gives 1080. The file
	 * is checked on every call; if it is gone, _faceExists becomes false, while a previously
	 * loaded _face object is kept.
	 */
	public void getFace() {
		int ScreenDimention;

		if(_screenWidth <= _screenHeight){
			ScreenDimention = _screenWidth;
		}else{
			ScreenDimention = _screenHeight;
		}

		if (_functions.CheckExternalFileExists("/telvorio/lovebirds/left.png")) {
			_faceExists = true;
			_face = new SpriteAnimation(_functions.GetTransparentBitmapFromFile("/telvorio/lovebirds/left.png",ScreenDimention,25),1, 1,1);
		} else {
			_faceExists = false;
		}
	}

	/**
	 * Resets the beak controllers before the torso and head controllers.
	 */
	public void QuickReset(){
		_beakTopMovementController.QuickReset();
		_beakBottomMovementController.QuickReset();
	
		_torsoMovementController.QuickReset();
		_headMovementController.QuickReset();
	}
}

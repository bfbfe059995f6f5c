/*
 * Builds the female bird from body-part sprites and animates them through four
 * MovementControllers: torso, head, top beak and bottom beak. The torso controller carries the
 * body. Draw places the head relative to a torso point, then re-centres the head controller on
 * that point. It places the beak halves from the head's beak points and keeps the top beak
 * controller re-centred. Update steps every controller and, while the head turns, makes both beak
 * halves copy its angle. The public methods queue moves and rotations. A face image from
 * right.png, when present at construction, is drawn over the torso centre.
 */
package com.telvorio.lovebirdsfree.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.telvorio.lovebirdsfree.functions.Functions;
import com.telvorio.lovebirdsfree.functions.SpriteAnimation;
import com.telvorio.lovebirdsfree.movement.MovementController;

import java.util.ArrayList;

public class FemaleLovebird
{	
	private Functions 			_functions		= new Functions();
	
	private MovementController _torsoMovementController;
	private MovementController _headMovementController;
	private MovementController _beakTopMovementController;
	private MovementController _beakBottomMovementController;
	
	private SpriteAnimation    _face;
	private SpriteAnimation    _torso;
	private SpriteAnimation    _feet;
	private SpriteAnimation    _head;
	private SpriteAnimation    _wings;
	private SpriteAnimation    _beakTop;
	private SpriteAnimation    _beakBottom;
	
	private Point  _originalPosition = new Point();
	
	private int _screenWidth;
	private int _screenHeight;
	
	private int _offSetYFeet;
	private int _offSetXFeet;	
	private int _offSetXWings;
	private int _offSetYWings;
	
	private boolean	   _faceExists;

	
	private Point _faceRenderPoint  = new Point();
	
	
	public FemaleLovebird(ArrayList<Bitmap> bitmapArray, int ScreenWidth, int ScreenHeight, float YPos, float XPos)
	{	
		// bitmapArray needs entries 16 through 21, one per body part.
		_torso 		= new SpriteAnimation(bitmapArray.get(16), 1, 1,  1);
		_feet 		= new SpriteAnimation(bitmapArray.get(17), 1, 1, 1);
		_head 		= new SpriteAnimation(bitmapArray.get(18), 1, 1, 1);
		_wings		= new SpriteAnimation(bitmapArray.get(19), 1, 1, 1);
		_beakTop 	= new SpriteAnimation(bitmapArray.get(20), 1, 1, 1);
		_beakBottom = new SpriteAnimation(bitmapArray.get(21), 1, 1, 1);
		
		_screenWidth = ScreenWidth;
		_screenHeight = ScreenHeight;
		
		// Called after the screen size is stored because getFace sizes the face from it.
		getFace();

		// Feet sit half a torso height minus one feet height below the torso centre; a 100px torso
		// with 30px feet gives 50 - 30 = 20.
		_offSetYFeet = ((_torso.getHeight()/2) - _feet.getHeight());
		_offSetXFeet = _feet.getWidth()/2;				
		_offSetXWings = _wings.getWidth()/2;
		_offSetYWings = _wings.getHeight()/2;	
		
		_originalPosition.x = (int)(XPos - (_torso.getWidth()/2));
		// YPos is roughly where the feet rest. With a 100px torso, 30px feet and YPos 500, y = 500
		// - 100 + 30/2.5 = 412.
		_originalPosition.y = (int)(YPos - (_torso.getHeight()) + (_feet.getHeight()/2.5f));
 		
		_torsoMovementController = new MovementController(_originalPosition.x, _originalPosition.y, _torso.getWidth(), _torso.getHeight(), ScreenWidth, -5f);
		// The head starts centred on the torso's (2f, 1) custom point. It is shifted half a head
		// width left and back a twelfth; a 60px head moves -30 + 5 = -25px.
		_headMovementController = new MovementController(((_torsoMovementController.getCustomPosition(2f, 1).x) - (_head.getWidth()/2) + (_head.getWidth()/12)), _torsoMovementController.getCustomPosition(2f, 1).y - _head.getHeight()/2, _head.getWidth(), _head.getHeight(), ScreenWidth, 0);
		// The beak controllers start at the torso origin; Draw moves the top one onto the head's
		// beak point each frame.
		_beakTopMovementController = new MovementController(_originalPosition.x, _originalPosition.y, _beakTop.getWidth(), _beakTop.getHeight(), ScreenWidth, 0);
		_beakBottomMovementController = new MovementController(_originalPosition.x, _originalPosition.y, _beakBottom.getWidth(), _beakBottom.getHeight(), ScreenWidth, 0);
	}
	
	public void Update(double delta)
	{				
		_torsoMovementController.Update(delta);	
		_headMovementController.Update(delta);
		_beakTopMovementController.Update(delta);	
		_beakBottomMovementController.Update(delta);
		
		// While the head is turning, both beak halves take its angle so the beak turns with it.
		// Otherwise they keep their own angles, which lets OpenBeak and CloseBeak work.
		if(_headMovementController.IsMoving() == true)
		{
			_beakTopMovementController.setDegrees(_headMovementController.getDegrees());
			_beakBottomMovementController.setDegrees(_headMovementController.getDegrees());
		}	
	}

	public void Draw(Canvas canvas) 
	{				
		// Parts are drawn back to front: wings, torso, feet, head, top beak, bottom beak, and face
		// last.
		_wings.render(_torsoMovementController.getCenterPosition().x - _offSetXWings, _torsoMovementController.getCenterPosition().y - _offSetYWings, canvas, _torsoMovementController.getDegrees());		
		_torso.render(_torsoMovementController.getTopLeftPosition().x, _torsoMovementController.getTopLeftPosition().y, canvas, _torsoMovementController.getDegrees());
		// Feet follow the delayed torso centre and are drawn at angle 0, so they stay upright when
		// the torso tilts.
		_feet.render(_torsoMovementController.getDelayedCenteralPosition(1).x - _offSetXFeet, _torsoMovementController.getDelayedCenteralPosition(1).y + _offSetYFeet, canvas, 0);		
		
		_head.render(_torsoMovementController.getCustomPosition(1.9f, 1).x - (_head.getWidth()/2) + (_head.getWidth()/12), _torsoMovementController.getCustomPosition(1.9f, 1).y - _head.getHeight()/2, canvas, _headMovementController.getDegrees());
		// Re-centring the head controller on the torso point each frame keeps the getBeakPoint
		// results below, and getRosePos, attached to the moving body.
		_headMovementController.UpdateCenterPosition(_torsoMovementController.getCustomPosition(2, 1));		
		
		_beakTop.render(_headMovementController.getBeakPoint(-14.5f, -0.65f).x-_beakTop.getWidth()/2, _headMovementController.getBeakPoint(-14.5f, -0.65f).y-_beakTop.getHeight()/2, canvas, _beakTopMovementController.getDegrees());
		_beakTopMovementController.UpdateCenterPosition( _headMovementController.getBeakPoint(-14.5f,  0.70f));
		
		_beakBottom.render(_headMovementController.getBeakPoint((115.0f/4.6f), -0.66f).x-_beakBottom.getWidth()/2, _headMovementController.getBeakPoint((115.0f/4.6f), -0.66f).y-_beakBottom.getHeight()/2, canvas, _beakBottomMovementController.getDegrees());	

		// _faceExists is fixed in getFace, so a face saved after construction is not shown.
		if(_faceExists == true)
		{		 
			_faceRenderPoint.set(_torsoMovementController.getCenterPosition().x - _face.getWidth()/2, _torsoMovementController.getCenterPosition().y - _face.getHeight()/2);
			_face.render(_faceRenderPoint, canvas, _torsoMovementController.getDegrees()); 
		}
	}
	
	public void MoveLoveBird(int X, int Y, double Speed)
	{	
		_torsoMovementController.MoveToPosition(X, Y, Speed);
	}
	
	public void SetTorsoRotation(float FinalAngle, float Speed)
	{
		_torsoMovementController.RotateToAngle(FinalAngle, Speed);
	}
	
	public Point GetFemalePosition()
	{
		return _torsoMovementController.getCenterPosition();
	}
	
	public boolean IsMoving()
	{	
		return _torsoMovementController.IsMoving();	
	}
	
	public Point getOriginalPosition()
	{
		return _originalPosition;
	}
	
	public Point getBottom()
	{
		return _torsoMovementController.getCustomPosition(2f, -1);
	}
	
	public void SetHeadRotation(float FinalAngle, float Speed)
	{
		_headMovementController.RotateToAngle(FinalAngle, Speed);
	}
	
	public void OpenBeak(float OpeningAngle)
	{
		// Opens symmetrically from the current angles. With OpeningAngle 20 from 0 degrees, the
		// top half turns to 20 at speed 13 and the bottom to -20 at speed -13.
		_beakTopMovementController.RotateToAngle(_beakTopMovementController.getDegrees() + OpeningAngle, 13.0f);
		_beakBottomMovementController.RotateToAngle(_beakBottomMovementController.getDegrees() - OpeningAngle, -13.0f);		
	}
	
	public void CloseBeak()
	{
		// Closing sends both halves back to the head's current angle, with speed signs opposite to
		// OpenBeak's.
		_beakTopMovementController.RotateToAngle(_headMovementController.getDegrees(), -13.0f);
		_beakBottomMovementController.RotateToAngle(_headMovementController.getDegrees(), 13.0f);	
	}

	public Point getRosePos()
	{
		return _headMovementController.getBeakPoint(-13.0f, -1.0f);		
	}

	public float getDegree()
	{
		return _torsoMovementController.getDegrees();
	}
	
	public int getHeadWidth()
	{
		return _head.getWidth();
	}
	
	public Point getCenterHead()
	{
		return _headMovementController.getCenterPosition();
	}

	public void getFace()
	{
		// The smaller screen side, for example 480 on a 480x800 screen, is passed to size the face
		// bitmap.
		int ScreenDimention;
		
		if(_screenWidth <= _screenHeight)
		{
			ScreenDimention = _screenWidth;
		}
		else
		{
			ScreenDimention = _screenHeight;
		}
				
		if(_functions.CheckExternalFileExists("/telvorio/lovebirds/right.png")== true)
		{
			_faceExists = true;
			
			_face = new SpriteAnimation(_functions.GetTransparentBitmapFromFile("/telvorio/lovebirds/right.png", ScreenDimention, 25), 1, 1, 1); 
		}
		else
		{
			_faceExists = false;
		}		
	}
	
	/**
	 * Resets all four controllers together, so torso, head and beak start again in step.
	 */
	public void QuickReset()
	{
		_beakTopMovementController.QuickReset();
		_beakBottomMovementController.QuickReset();
		_torsoMovementController.QuickReset();
		_headMovementController.QuickReset();		
	}
}

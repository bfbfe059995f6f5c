/*
 * Moves and rotates one on-screen item frame by frame, driven by calls to Update with a time
 * delta. MoveToPosition and RotateToAngle each set the single _currentAction, so starting one
 * replaces the other, and Update advances only that action until it sets itself back to STOPPED.
 * Movement speeds up along the line to the destination, then damps its velocity in stages as the
 * remaining distance shrinks relative to the distance measured at the start. The point getters
 * derive positions from the top-left corner, item size and current angle, writing into reused
 * Point fields. QuickReset restores the position and angle given to the constructor.
 */
package com.telvorio.lovebirdsfree.movement;

import android.graphics.Point;

public class MovementController  extends MovementFunctions
{
	// Positions
	private double _degrees; 
	/**
	 * Returned directly by getTopLeftPosition, so callers hold the live point that MoveItem keeps
	 * changing.
	 */
	private Point _topLeftPosition;	
	private Point _destinationPosition;
	private double _distanceToDestination;
	/**
	 * Written only by getDelayedCenteralPosition; MoveItem's stop test reads whatever that call
	 * last stored here.
	 */
	private Point _delayed;
	private Point _tempPoint;
	private Point _tempPoint2;
	private float _xOffSet;
	private float _yOffSet;
	
	
	// Acceleration/Velocity
	private double _xVelocity;
	private double _yVelocity;
	private double _acceleration;
	
	// Rotation		
	private float _currentDegree;
	
	
	
	Point _originalPos;
	float _originalDegrees;
	
	// Item info
	private int _itemWidth;
	private int _itemHeight;
	private double _oneStep;
	
	// Wobble
	private float _wobbleIncrease;
	private boolean _wobbleUpOrdown;
	
	/**
	 * Starts at 0, which equals STOPPED, so a new item does nothing until an action is requested.
	 */
	private int _currentAction;
	
	private int STOPPED = 0;
	private int MOVE_TO_POINT = 1;
	private int ROTATE_TO_ANGLE = 2;
	
	private float _rotationVelocity;
	private float _finalAngle;
	private float _speed;

	
	public MovementController(int Xpos, int Ypos, int ObjectWidth, int ObjectHeight, int ScreenWidth, float Degrees)
	{
		_topLeftPosition = new Point();
		_destinationPosition = new Point();
		_delayed = new Point();
		_tempPoint = new Point();
		_tempPoint2 = new Point();
		_xVelocity = 0;
		_yVelocity = 0;
		_originalPos = new Point();
		
		_itemWidth = ObjectWidth;
		_itemHeight = ObjectHeight;
		
		_topLeftPosition.x = Xpos;
		_topLeftPosition.y = Ypos;
		// With a screen width of 1000 this is 10, which sets both the acceleration scale and the
		// wobble range.
		_oneStep = ScreenWidth / 100;
		
		_wobbleIncrease = 0;
		_wobbleUpOrdown = false;
		
		_currentDegree = Degrees;
		_originalDegrees = Degrees;		
		_originalPos.set(Xpos, Ypos);
	}
	
	public void Update(double Delta)
	{
		if (_currentAction == MOVE_TO_POINT)
			MoveItem(Delta);	
		if (_currentAction == ROTATE_TO_ANGLE)
			RotateItem(Delta);
	}
	
	public void MoveToPosition(int toX, int toY, double Speed)
	{
		// Set acceleration according to item speed
		// and set retardation speed
		_degrees = GetAngleInDegrees(toX, toY, _topLeftPosition.x, _topLeftPosition.y);
		// The start-to-destination distance recorded here stays fixed and is the base for the
		// SlowDown percentages.
		_destinationPosition.x = toX;
		_destinationPosition.y = toY;
		_distanceToDestination = DistanceFromTwoPoints(_destinationPosition, 1, _topLeftPosition, 1);
		_currentAction = MOVE_TO_POINT;
		// For a one-step of 10 and Speed 2, velocity grows by 2 per frame along the direction.
		_acceleration = (_oneStep / 10) * Speed;
	}
		
	public void MoveItem(double Delta)
	{		
		// The angle points from the destination toward the item, and position is reduced by
		// velocity below, so the item moves toward the destination.
		_degrees = GetAngleInDegrees(_destinationPosition.x, _destinationPosition.y, _topLeftPosition.x, _topLeftPosition.y);
		_xVelocity += (_acceleration * Math.cos(Math.toRadians(_degrees)));
		_yVelocity += (_acceleration * Math.sin(Math.toRadians(_degrees)));
		
		// Slow down when you get to destination
		// Brake hard within the last 5% of the distance
		if (SlowDown(5) == true)
		{
			// Checked first, so within the last 5% this strongest damping wins and the weaker
			// cases are skipped for that frame.
			_xVelocity = _xVelocity * 0.6;
			_yVelocity = _yVelocity * 0.6;
		}
		
		// Within the last 35% of the distance
		else if (SlowDown(35))
		{ 
		    _xVelocity = _xVelocity * 0.95;
		    _yVelocity = _yVelocity * 0.95;
		} 
		
		// Within the last 50% of the distance
		else if (SlowDown(50))
		{
			_xVelocity = _xVelocity * 0.98;
			_yVelocity = _yVelocity * 0.98;
		}
		
		// End actions if base-centre velocity is low
		if (_xVelocity < 0.3 && _yVelocity < 0.3 && DistanceFromTwoPoints(_topLeftPosition, 2, _destinationPosition, 2) < 2 && (Math.abs(_delayed.x - _topLeftPosition.x) < 2 || Math.abs(_delayed.y - _topLeftPosition.y) < 2))
		{
			// The step below still runs on the frame the action stops.
			_currentAction = STOPPED;	
		}
		
		_topLeftPosition.x -= _xVelocity * Delta;
		_topLeftPosition.y -= _yVelocity * Delta;		
		
	}
	
	// Slows down the item as it gets closer to it's destination
	public boolean SlowDown(int DistancePercentage)
	{
		// With a starting distance of 400, SlowDown(35) becomes true once the item is closer than
		// 140.
		return  DistanceFromTwoPoints(_topLeftPosition, 2 ,_destinationPosition, 2) < (_distanceToDestination / 100) * DistancePercentage;
	}
	
	private void WobbleMove(double Delta)
	{
		if (_wobbleIncrease > _oneStep) {_wobbleUpOrdown = true; _wobbleIncrease = (float) _oneStep;}
		if (_wobbleIncrease < -_oneStep) {_wobbleUpOrdown = false; _wobbleIncrease = (float) -_oneStep;}
		_wobbleIncrease += (_wobbleUpOrdown? -0.25 * Delta: 0.25 * Delta);
		System.out.println(_wobbleIncrease);
		_topLeftPosition.y += _wobbleIncrease;
	}
	
	public void RotateToAngle(float FinalAngle, float Speed)
	{
		// Set degrees
		// Only allow 0 - 360 degrees
		float degrees;
		// Only one wrap is applied: 370 becomes 10 and -30 becomes 330.
		if (FinalAngle > 360)
			 degrees = FinalAngle - 360;
		else
			degrees = FinalAngle;
		
		if (degrees < 0)
			degrees = 360 + degrees;
		
		// Set rotation mode to ON
		_currentAction = ROTATE_TO_ANGLE;
		_finalAngle = degrees;
		_speed = Speed;
		// The rotation starts slow and ramps up in RotateItem until it reaches _speed.
		_rotationVelocity = 0.1f;
	}
	
	// Rotates an object
	public void RotateItem(double Delta)
	{	
		// If within one step of the final angle, snap to it and stop
		if (_finalAngle - Math.abs(_speed) * Delta < Math.abs(_currentDegree) && _finalAngle + Math.abs(_speed) * Delta > Math.abs(_currentDegree))
		{
			_currentDegree = _finalAngle;
			_currentAction = STOPPED;
		}
		// If velocity hasn't reached the speed yet, increase velocity
		else if (Math.abs(_rotationVelocity) < Math.abs(_speed))
		{
			// Each frame adds 5% of the speed, so from 0.1 it takes about twenty frames to reach
			// full speed.
			_rotationVelocity += (_speed) * (0.05f);
			_currentDegree = (float) (_currentDegree + _rotationVelocity * Delta);
		}
		else{
			_currentDegree = (float) (_currentDegree + _speed * Delta);
		}	
		
		// If its over 360 set it back to 0
		if (Math.abs(_currentDegree) > 360) _currentDegree = 0;
		// A negative angle wraps to 359 and anything past 360 to 0.
		if (_currentDegree < 0) _currentDegree = 359;
	}
	
	// Get degrees
	public float getDegrees()
	{
		return _currentDegree;
	}
	public void setDegrees(float Degree)
	{
		_currentDegree = Degree;
	}
	
	// Get Position
	public Point getCenterPosition()
	{
		// Writes into a shared point, so each call overwrites the result of the previous one.
		_tempPoint.x = _topLeftPosition.x + _itemWidth / 2;
		_tempPoint.y = _topLeftPosition.y + _itemHeight / 2;
		return _tempPoint;
	}
	
	// returns a point at a certain rotation and position
	public Point getCustomPosition(float Fraction, int PositiveOrNegative)
	{	
		// Offset from centre
		_xOffSet = PositiveOrNegative * (_itemWidth / Fraction);
		// Dividing the int size by a float keeps the fraction, so a Fraction of 3 gives a third of
		// the size.
		_yOffSet = PositiveOrNegative * (_itemHeight/ Fraction);
		
		// At 90 degrees the angle term is 0, so with Fraction 2 and sign 1 the point lies half a
		// width right of centre.
		_tempPoint2.set( (int) (_xOffSet * Math.cos(Math.toRadians(_currentDegree - 90)) + getCenterPosition().x), 
						(int)(_yOffSet * Math.sin(Math.toRadians(_currentDegree - 90)) + getCenterPosition().y ) );
		return _tempPoint2;
	}
	
	public Point getBeakPoint(float VerticalOffset, float posorneg)
	{
		_xOffSet = posorneg * (_itemWidth / 2);
		_yOffSet =  posorneg * (_itemHeight / 2);

		_tempPoint2.set( (int) (_xOffSet * Math.cos(Math.toRadians(_currentDegree - VerticalOffset)) + getCenterPosition().x), 
						(int)(_yOffSet * Math.sin(Math.toRadians(_currentDegree - VerticalOffset)) + getCenterPosition().y ) );
		return _tempPoint2;
	}
		
	// Returns a delayed position
	public Point getDelayedCenteralPosition(double Lag)
	{
		// Leads the centre by the current velocity scaled by Lag.
		_delayed.x = (int) (getCenterPosition().x + _xVelocity * Lag);
		_delayed.y = (int) (getCenterPosition().y + _yVelocity * Lag);
		return _delayed;
	}
	
	// Top Left Position
	public Point getTopLeftPosition()
	{
		return _topLeftPosition;
	}
	
	public boolean IsMoving()
	{		
		if (_currentAction != STOPPED)
			return true;
		else
		{
			return false;
		}
	}
	
	public void UpdateCenterPosition(Point newPos)
	{
		// The inverse of getCenterPosition, placing the top-left corner so the centre lands on
		// newPos.
		_topLeftPosition.x = newPos.x - _itemWidth / 2;
		_topLeftPosition.y = newPos.y - _itemHeight / 2;
	}
	
	public void QuickReset()
	{
		_currentDegree = _originalDegrees;
		_topLeftPosition.set(_originalPos.x, _originalPos.y);
		_xVelocity = 0;
		_yVelocity = 0;
		_currentAction = STOPPED;
	}
}

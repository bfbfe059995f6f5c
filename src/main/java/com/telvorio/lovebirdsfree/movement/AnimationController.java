/*
 * Plays short scripted two-bird animations as step-by-step state machines. A public trigger such
 * as Kiss or Sing stores an action code in _currentAction and sets _step to 0. Each Update call
 * then runs the matching private action method, which moves to the next step once its wait since
 * _nextMove has passed (read from System.currentTimeMillis) and, in most sequences, once a bird
 * reports IsMoving() false. Each step issues rotation, beak and effect calls on the two birds and
 * their SmallItems, and the last step sets _currentAction back to STOPPED. Only one sequence runs
 * at a time, so a new trigger replaces the current one at whatever step it had reached.
 */
package com.telvorio.lovebirdsfree.movement;

import android.graphics.Point;

import com.telvorio.lovebirdsfree.items.FemaleLovebird;
import com.telvorio.lovebirdsfree.items.MaleLovebird;
import com.telvorio.lovebirdsfree.items.SmallItems;

public class AnimationController {
	
	private MaleLovebird _maleLovebird;
	private FemaleLovebird _femaleLovebird;
	private SmallItems _smallItemsMale;
	private SmallItems _smallItemsFemale;
	/**
	 * Holds one of the action codes below; its default value 0 equals STOPPED, so nothing plays
	 * until a trigger method is called.
	 */
	private int _currentAction;
	// current step of the running animation sequence
	private int _step;
	private int _screenWidth;
	/**
	 * Copy of the male bird's coordinates, taken once in the constructor by GetPosition; later
	 * movement of the bird does not update it.
	 */
	private Point MalePos = new Point();
		
	/**
	 * Action codes kept in _currentAction; Update's switch maps each one to its action method.
	 */
	private final int STOPPED = 0;
	private final int KISS = 2;
	private final int SING = 3;
	private final int BLOWHEART = 4;
	private final int SHOWROSES = 5;
	private final int RUBHEADS = 6;
	private final int FART = 7;
	private final int FEMALESING = 8;
	private final int FEMALEBLOWHEART = 9;
	private final int BOTHSING = 10;
	private final int GUN = 11;
	
	private final int TEST = 15;
	
	// time in milliseconds when the current step started
	private double _nextMove;	
	
	/**
	 * Stores the birds and their effect sets; _maleLovebird must be assigned before GetPosition
	 * runs, since that call reads from it at once.
	 */
	public AnimationController(int ScreenWidth, int ScreenHeight,MaleLovebird MaleLoveBird,  SmallItems SmallItemsMale,  FemaleLovebird FemaleLoveBird, SmallItems SmallItemsFemale  )
	{		
		_smallItemsMale = SmallItemsMale;
		_smallItemsFemale = SmallItemsFemale;
		_screenWidth = ScreenWidth;
		_maleLovebird = MaleLoveBird;
		_femaleLovebird = FemaleLoveBird;
		GetPosition();
	}
	
	/**
	 * Meant to be called once per frame; all timing inside the actions comes from
	 * System.currentTimeMillis. The action methods use separate if blocks, not else-if, so a step
	 * whose condition already holds can run in the same call as the step before it.
	 */
	public void Update( double Delta )
	{
		if ( _currentAction != STOPPED )
		{
			switch ( _currentAction )
			{				
				case KISS

					:	KissActions();
						break;
						
				case SING
				
						:	SingAction();
							break;			
				
				case BLOWHEART
				
						:	BlowHeartAction();
							break;
													
				case SHOWROSES
				
						:	ShowRoseAction();
							break;	
													
				case RUBHEADS
											
						:	RubHeadsAction();
							break;	
							
				case FART
				
						:	FartAction();
							break;		
							
				case FEMALESING
						
						:	FemaleSingAction();
							break;			
																	
				case FEMALEBLOWHEART
						
						:	FemaleBlowHeartAction();
							break;	
							
				case BOTHSING
								
						:	BothSingAction();
							break;	
														
				case GUN
						
						:	ShowGunAction();
							break;		
														
				case TEST
				
						:	TestAction();
							break;								
				// Any code not listed above is turned into STOPPED, so Update does nothing on
				// later calls.
				default  :	_currentAction = STOPPED;
			}
			
		}
		
	}
	
	private void GetPosition(){
		// x and y are copied into MalePos field by field rather than keeping the returned Point,
		// so later changes to the bird's position do not alter MalePos.
		MalePos.x = _maleLovebird.GetMalePosition().x;
		MalePos.y = _maleLovebird.GetMalePosition().y;
		
	}
	
	/**
	 * Like every trigger method here, this only sets the action and rewinds to step 0. A sequence
	 * that was running is dropped mid-way, without the closing step that returns its poses and
	 * props to rest.
	 */
	public void Kiss()	 
	{
		_currentAction = KISS;
		_step = 0;
	}
	
	private void KissActions()
	{
				
		_currentAction = KISS;
		
		if ( _step == 0 )
		{
			_step =  1;
			// Both torsos lean inward together; 30 for the male mirrors 330 for the female, and
			// the signs of the second arguments are opposite. The last step brings them back to 5
			// and 355.
			_maleLovebird.SetTorsoRotation( 30, 3 );
			_femaleLovebird.SetTorsoRotation( 330, -3 );
			_nextMove = System.currentTimeMillis();
		}
		
		// Example: if step 0 ran at 10000 ms, this fires on the first Update after 10500 ms,
		// because the test is strictly greater.
		if ( _step == 1 && _nextMove + 500 < System.currentTimeMillis() )
		{
			_step =  2;
			// The burst sits at the horizontal centre of the screen, at the height of the male's
			// rose position.
			_smallItemsMale.ThreeHeartBurst( _screenWidth / 2,  _maleLovebird.getRosePos().y, 0.5f );
			_maleLovebird.SetTorsoRotation( 5, -3 );
			_femaleLovebird.SetTorsoRotation( 355, 3 );
			_currentAction = STOPPED;
		}

	}	
	
	public void Sing()	 
	{				
		_currentAction = SING;
		_step = 0;
	}
	
	private void SingAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			_maleLovebird.SetHeadRotation( 330f, -3f );
			_maleLovebird.SetTorsoRotation( 15, 1f );
			_nextMove = System.currentTimeMillis();
			
		}
		
		// This step has no time check and only waits for the head and torso rotations from step 0
		// to finish.
		if ( _step == 1 && _maleLovebird.IsMoving() == false )
		{
			_step =  2;
			// Steps 2 to 7 alternate between opening and closing the beak every 700 ms or more.
			// Each one restarts _nextMove, so the minimum run after the rotation ends is six
			// waits, 6 × 700 = 4200 ms.
			_maleLovebird.OpenBeak( 50f );
			_smallItemsMale.MusicalNote( _maleLovebird.getRosePos().x,  _maleLovebird.getRosePos().y, 1f);
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 2 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
			_step = 3;
			_maleLovebird.CloseBeak();
			_smallItemsFemale.ThreeHeartBurst( _femaleLovebird.getCenterHead().x,  _femaleLovebird.getCenterHead().y, 0.5f );
			_nextMove = System.currentTimeMillis();				
		}
		
		if ( _step == 3 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
				_step = 4;
				_maleLovebird.OpenBeak( 70f );
				// The second note is shifted right by half the head width and the third one left
				// by half, so the three notes spread out around the rose position.
				_smallItemsMale.MusicalNote( _maleLovebird.getRosePos().x + (_maleLovebird.getHeadWidth() / 2),  _maleLovebird.getRosePos().y, 1f );
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 4 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{	
			_step = 5;
			_maleLovebird.CloseBeak();
			_smallItemsFemale.ThreeHeartBurst( _femaleLovebird.getCenterHead().x,  _femaleLovebird.getCenterHead().y, 0.5f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 5 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
				_step = 6;
				_maleLovebird.OpenBeak( 50f );
				_smallItemsMale.MusicalNote( _maleLovebird.getRosePos().x - (_maleLovebird.getHeadWidth() / 2),  _maleLovebird.getRosePos().y, 1f );
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 6 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{	
			_step = 7;
			_maleLovebird.CloseBeak();
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 7 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{
			_step = 8;
			// Head back to 0 and torso back to 5, the rest pose that the other sequences also
			// return to.
			_maleLovebird.SetHeadRotation( 0, 3 );
			_maleLovebird.SetTorsoRotation( 5, -1  );
			_currentAction = STOPPED;
		}
		
		
	}
	
	public void BlowHeart()	 
	{				
		_currentAction = BLOWHEART;
		_step = 0;
	}
	
	private void BlowHeartAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			_maleLovebird.SetTorsoRotation( 15, 1f );
			_maleLovebird.OpenBeak( 30f );
			_nextMove = System.currentTimeMillis();
		}
		
		// The 600 ms wait gives the torso lean and open beak time to show before the heart is
		// released.
		if ( _step == 1 && _maleLovebird.IsMoving() == false && _nextMove + 600 < System.currentTimeMillis() )
		{			
			_step = 2;
			_maleLovebird.SetTorsoRotation( 5, -1  );
			// The last argument is 1f here and -1f in FemaleBlowHeartAction, which is the only
			// difference between the two BlowHeart calls.
			_smallItemsMale.BlowHeart( _maleLovebird.getRosePos().x,  _maleLovebird.getRosePos().y, 1f  );
			_maleLovebird.CloseBeak();
					
		}	
		
		// Step 2 does not restart _nextMove, so this 1200 ms counts from step 0. Example: step 0
		// at 0 ms and step 2 at 601 ms means this fires after 1200 ms, about 600 ms after the
		// heart.
		if ( _step == 2 && _maleLovebird.IsMoving() == false && _nextMove + 1200 < System.currentTimeMillis() )
		{	
			_step = 3;
			_smallItemsFemale.ThreeHeartBurst( _femaleLovebird.getCenterHead().x,  _femaleLovebird.getCenterHead().y, 0.5f );
			_currentAction = STOPPED;
		}	
		
		
	}	
	
	public void ShowRose()	 
	{				
		_currentAction = SHOWROSES;
		_step = 0;
	}
	
	private void ShowRoseAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			// A wide 160-degree swing at speed 7; step 1 then waits for it to finish plus 1500 ms
			// before swinging back.
			_maleLovebird.SetTorsoRotation( 160, 7f );
			_maleLovebird.OpenBeak( 30f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _maleLovebird.IsMoving() == false && _nextMove + 1500 < System.currentTimeMillis() )
		{			
			_step = 2;
			_maleLovebird.SetTorsoRotation( 30, -6 );
			_nextMove = System.currentTimeMillis();
			// The rose appears as the torso turns back. Only the final step hides it, so a
			// sequence cut short by another trigger never reaches that HideRose call.
			_smallItemsMale.DisplayRose();
						
		}	
		


		if ( _step == 2 && _maleLovebird.IsMoving() == false && _nextMove + 1500 < System.currentTimeMillis() )
		{	
			_step = 3;
			_femaleLovebird.SetTorsoRotation( 330, -4f );
			_femaleLovebird.SetHeadRotation( 30, 3f );
			_nextMove = System.currentTimeMillis();
		}	
		
		
		// From here on the steps test only the male's IsMoving, so the female's turn from step 2
		// is covered only by the 1000 ms wait.
		if ( _step == 3 && _maleLovebird.IsMoving() == false && _nextMove + 1000 < System.currentTimeMillis() )
		{				
			_step = 4;
			_smallItemsFemale.ThreeHeartBurst( _femaleLovebird.getCenterHead().x,  _femaleLovebird.getCenterHead().y, 0.5f );
			_nextMove = System.currentTimeMillis();
		}
		
		// Steps 4 and 5 do nothing visible apart from waiting, which holds the pose for at least
		// 500 + 500 ms before the female turns back.
		if ( _step == 4 && _maleLovebird.IsMoving() == false && _nextMove + 500 < System.currentTimeMillis() )
		{		
		
			_step = 5;
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 5 && _maleLovebird.IsMoving() == false && _nextMove + 500 < System.currentTimeMillis() )
		{				
			_femaleLovebird.SetTorsoRotation( 355, 4f );
			_femaleLovebird.SetHeadRotation( 0, -3f );
			_step = 6;
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 6 && _maleLovebird.IsMoving() == false && _nextMove + 1000 < System.currentTimeMillis() )
		{	
			_step = 7;
			_maleLovebird.SetTorsoRotation( 5, -4 );
			_maleLovebird.CloseBeak();
			_smallItemsMale.HideRose();			
			_currentAction = STOPPED;
		}	
		
		
	}	
	
	public void RubHeads()	 
	{			
		_currentAction = RUBHEADS;
		_step = 0;
	}
	
	private void RubHeadsAction()
	{
		// Unlike the singing sequences, every step in RubHeads waits only on time, 500 ms each,
		// and never checks IsMoving.
		if ( _step == 0 )
		{
			_step =  1;
			_maleLovebird.SetTorsoRotation( 30, 3 );
			_maleLovebird.SetHeadRotation( 15, 5f );
			_femaleLovebird.SetTorsoRotation( 330, -3 );
			_femaleLovebird.SetHeadRotation( 345, -5f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _nextMove + 500 < System.currentTimeMillis() )
		{			
			_step = 2;
			// Steps 2 to 5 switch between two pose pairs (male 25/345 with female 335/15, then
			// male 30/15 with female 330/345) and flip the speed signs each time. This gives two
			// back-and-forth rubs.
			_maleLovebird.SetTorsoRotation( 25, -2 );
			_maleLovebird.SetHeadRotation( 345, -3 );
			
			_femaleLovebird.SetTorsoRotation( 335, 2 );
			_femaleLovebird.SetHeadRotation( 15, 3 );
			
			_smallItemsMale.ThreeHeartBurst( _screenWidth / 2,  _maleLovebird.getRosePos().y, 0.5f );
			
			_nextMove = System.currentTimeMillis();
		}
			
		
		if ( _step == 2 && _nextMove + 500 < System.currentTimeMillis() )
		{		
			_step = 3;
			_maleLovebird.SetTorsoRotation( 30, 2 );
			_maleLovebird.SetHeadRotation( 15, 3 );
			
			_femaleLovebird.SetTorsoRotation( 330, -2 );
			_femaleLovebird.SetHeadRotation( 345, -3 );
			
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 3 && _nextMove + 500 < System.currentTimeMillis() )
		{			
			_step = 4;
			_maleLovebird.SetTorsoRotation( 25, -2 );
			_maleLovebird.SetHeadRotation( 345, -3 );
			
			_femaleLovebird.SetTorsoRotation( 335, 2 );
			_femaleLovebird.SetHeadRotation( 15, 3 );
			
			// The second burst uses the female's effect set but the same centre point as the first
			// one in step 2.
			_smallItemsFemale.ThreeHeartBurst( _screenWidth / 2,  _maleLovebird.getRosePos().y, 0.5f );
			
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 4 && _nextMove + 500 < System.currentTimeMillis() )
		{		
			_step = 5;
			_maleLovebird.SetTorsoRotation( 30, 2 );
			_maleLovebird.SetHeadRotation( 15, 3 );
			
			_femaleLovebird.SetTorsoRotation( 330, -2 );
			_femaleLovebird.SetHeadRotation( 345, -3 );
			
			_nextMove = System.currentTimeMillis();
		}
		
		
		if ( _step == 5 && _nextMove + 500 < System.currentTimeMillis() )
		{			
			_step = 6;
			_maleLovebird.SetHeadRotation( 0, -3 );
			_maleLovebird.SetTorsoRotation( 5, -3 );
			
			_femaleLovebird.SetHeadRotation( 0, 3 );
			_femaleLovebird.SetTorsoRotation( 355, 3 );
			
			_currentAction = STOPPED;
		}
			
	}	
	
	public void Fart()	 
	{				
		_currentAction = FART;
		_step = 0;
	}
	
	private void FartAction()
	{
		
		if ( _step == 0 )
		{
			_step =  1;
			// The effect is placed at the male's bottom point before the torso turns, so it starts
			// where the bird is at that moment.
			_smallItemsMale.Fart( _maleLovebird.getBottom().x,  _maleLovebird.getBottom().y );
			_maleLovebird.SetTorsoRotation( 330, -5f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _nextMove + 1300 < System.currentTimeMillis() )
		{			
			_step = 2;			
			_maleLovebird.SetTorsoRotation( 5, 5 );
			_femaleLovebird.SetTorsoRotation( 30, 3 );
			
			// Subtracting half the head width from both x and y puts the skull above and to the
			// left of the female's head centre.
			_smallItemsFemale.SkullCrossBones( _femaleLovebird.getCenterHead().x - (_femaleLovebird.getHeadWidth() / 2),  _femaleLovebird.getCenterHead().y - (_femaleLovebird.getHeadWidth() / 2) );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 2 && _nextMove + 1500 < System.currentTimeMillis() )
		{			
			_step = 3;
			_femaleLovebird.SetTorsoRotation( 355, -3 );	
			_nextMove = System.currentTimeMillis();
			// After this the male stays at 5 but the female, sent to 355, is still rotating;
			// getIsActive reports true until her move finishes.
			_currentAction = STOPPED;
			
			
		}	
		
		
		
	}	
	
	public void Test()	 
	{				
		_currentAction = TEST;
		_step = 0;
	}
	
	private void TestAction()
	{
		if ( _step == 0 )
		{
			_step =  1;
			_femaleLovebird.SetHeadRotation( 355, 3 );
			_femaleLovebird.SetTorsoRotation( 20, -1 );
			// This step sets the male's head to 180 twice with the same arguments.
			_maleLovebird.SetHeadRotation( 180, -3 );	
			_maleLovebird.SetHeadRotation( 180, -3 );
			_nextMove = System.currentTimeMillis();
		}
		
		
		// The sequence ends after at least 2000 ms without sending the birds back to rest, so the
		// female's torso stays at 20 and the male's head at 180.
		if ( _step == 1 && !_maleLovebird.IsMoving() && _nextMove + 2000 < System.currentTimeMillis() )
		{			
			_step = 2;	
			_nextMove = System.currentTimeMillis();
			_currentAction = STOPPED;
			
		}
	
	}	
	
	
	public void FemaleSing()	 
	{				
		_currentAction = FEMALESING;
		_step = 0;
	}
	
	/**
	 * Same beak-and-note pattern as SingAction, sung by the female. The male turns away at step 2,
	 * a skull appears by his head at step 3, and he turns back at the end.
	 */
	private void FemaleSingAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			_femaleLovebird.SetHeadRotation( 30, 3 );
			_femaleLovebird.SetTorsoRotation( 345, -1f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _femaleLovebird.IsMoving() == false )
		{			
			_step = 2;
			_femaleLovebird.OpenBeak( 50f );
			_smallItemsFemale.MusicalNote( _femaleLovebird.getRosePos().x,  _femaleLovebird.getRosePos().y, 1f);
			_maleLovebird.SetTorsoRotation( 340, -4f);
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 2 && _femaleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			

			_step = 3;
			_femaleLovebird.CloseBeak();
			// Adding half the head width to x and subtracting it from y puts the skull above and
			// to the right of the male's head centre.
			_smallItemsMale.SkullCrossBones( _maleLovebird.getCenterHead().x + (_maleLovebird.getHeadWidth() / 2),  _maleLovebird.getCenterHead().y - (_maleLovebird.getHeadWidth() / 2) );
			
			_nextMove = System.currentTimeMillis();				
		}
		
		if ( _step == 3 && _femaleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
				_step = 4;
				_femaleLovebird.OpenBeak( 70f );
				_smallItemsFemale.MusicalNote( _femaleLovebird.getRosePos().x + (_femaleLovebird.getHeadWidth() / 2),  _femaleLovebird.getRosePos().y, 1f );
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 4 && _femaleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{	
			_step = 5;
			_femaleLovebird.CloseBeak();
			_nextMove = System.currentTimeMillis();
		}
		
		// This step checks the male's IsMoving, while the steps around it check the female's.
		if ( _step == 5 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
				_step = 6;
				_femaleLovebird.OpenBeak( 50f );
				_smallItemsFemale.MusicalNote( _femaleLovebird.getRosePos().x - (_femaleLovebird.getHeadWidth() / 2),  _femaleLovebird.getRosePos().y, 1f );
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 6 && _femaleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{	
			_step = 7;
			_femaleLovebird.CloseBeak();
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 7 && _femaleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{
			_step = 8;
			_femaleLovebird.SetHeadRotation( 0, -3 );
			_femaleLovebird.SetTorsoRotation( 355, 1  );
			_maleLovebird.SetTorsoRotation( 5, 3);
			_currentAction = STOPPED;
		}
		
		
	}
	
	public void FemaleBlowHeart()	 
	{				
		_currentAction = FEMALEBLOWHEART;
		_step = 0;
	}
	
	private void FemaleBlowHeartAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			_femaleLovebird.SetTorsoRotation( 345, -1f );
			_femaleLovebird.OpenBeak( 30f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _femaleLovebird.IsMoving() == false && _nextMove + 600 < System.currentTimeMillis() )
		{			
			_step = 2;		
			_femaleLovebird.SetTorsoRotation( 355, 1 );		
			// Passes -1f where the male's BlowHeart passes 1f.
			_smallItemsFemale.BlowHeart( _femaleLovebird.getRosePos().x,  _femaleLovebird.getRosePos().y, -1f  );
			// The male turns at speed -7 while the heart flies, then turns back at the same speed
			// in step 3.
			_maleLovebird.SetTorsoRotation( 15, -7);
			_femaleLovebird.CloseBeak();
					
		}	
		
		// As in BlowHeartAction, _nextMove was not restarted at step 2, so this 1200 ms counts
		// from step 0.
		if ( _step == 2 && _femaleLovebird.IsMoving() == false && _nextMove + 1200 < System.currentTimeMillis() )
		{	
			_step = 3;
			_maleLovebird.SetTorsoRotation( 5, -7 );
			_smallItemsMale.SkullCrossBones( _maleLovebird.getCenterHead().x + (_maleLovebird.getHeadWidth() / 2),  _maleLovebird.getCenterHead().y - (_maleLovebird.getHeadWidth() / 2) );

			_currentAction = STOPPED;
		}	
		
		
	}	
	
	public void BothSing()	 
	{				
		_currentAction = BOTHSING;
		_step = 0;
	}
	
	/**
	 * The two birds take turns: the male opens his beak on even steps and the female on odd steps.
	 * Each step closes the beak of the bird that sang before, so at most one beak is open after
	 * each step. Every wait after step 1 tests only the male's IsMoving.
	 */
	private void BothSingAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			_maleLovebird.SetHeadRotation( 330f, -3f );
			_maleLovebird.SetTorsoRotation( 15, 1f );
			
			_femaleLovebird.SetHeadRotation( 30, 3 );			
			_femaleLovebird.SetTorsoRotation( 345, -1f );
			
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _maleLovebird.IsMoving() == false )
		{			
			_step = 2;
			_maleLovebird.OpenBeak( 50f );
			_smallItemsMale.MusicalNote( _maleLovebird.getRosePos().x,  _maleLovebird.getRosePos().y, 1f);
			
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 2 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{
			_step = 3;
			_maleLovebird.CloseBeak();

			_femaleLovebird.OpenBeak( 30f );
			_smallItemsFemale.MusicalNote(  _femaleLovebird.getRosePos().x,  _femaleLovebird.getRosePos().y, 1f );

			_nextMove = System.currentTimeMillis();				
		}
		
		if ( _step == 3 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
				
				_step = 4;
				_maleLovebird.OpenBeak( 70f );
				_femaleLovebird.CloseBeak();
				_smallItemsMale.MusicalNote( _maleLovebird.getRosePos().x + (_maleLovebird.getHeadWidth() / 2),  _maleLovebird.getRosePos().y, 1f );
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 4 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{	
			_step = 5;

			_maleLovebird.CloseBeak();
			_femaleLovebird.OpenBeak( 60f );
			_smallItemsFemale.MusicalNote(  _femaleLovebird.getRosePos().x,  _femaleLovebird.getRosePos().y, 1f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 5 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{			
				_step = 6;
				_maleLovebird.OpenBeak( 50f );
				_femaleLovebird.CloseBeak();
				_smallItemsMale.MusicalNote(   _maleLovebird.getRosePos().x - (_maleLovebird.getHeadWidth() / 2),  _maleLovebird.getRosePos().y, 1f  );
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 6 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{	
			_step = 7;
			_maleLovebird.CloseBeak();		
			// The female goes back to rest one step before the male, so she finishes while his
			// last note is closing.
			_femaleLovebird.SetHeadRotation( 0, -3 );
			_femaleLovebird.SetTorsoRotation( 355, 4  );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 7 && _maleLovebird.IsMoving() == false && _nextMove+700 < System.currentTimeMillis() )
		{
			_step = 8;
			_maleLovebird.SetHeadRotation( 0, 3 );
			_maleLovebird.SetTorsoRotation( 5, -1  );
			_currentAction = STOPPED;
		}
		
		
	}	
	
	public void ShowGun()	 
	{				
		_currentAction = GUN;
		_step = 0;
	}
	
	private void ShowGunAction()
	{		
		if ( _step == 0 )
		{
			_step =  1;
			// Mirrors ShowRoseAction but for the female, with a 200-degree turn instead of 160.
			_femaleLovebird.SetTorsoRotation( 200, -7f );
			_femaleLovebird.OpenBeak( 30f );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 1 && _femaleLovebird.IsMoving() == false && _nextMove+1500 < System.currentTimeMillis() )
		{			
			_step = 2;
			// The gun is shown as the torso swings back to 330 and is hidden only in step 7. The
			// minimum waits add up to 1500 + 1500 + 1000 + 500 + 500 + 1000 = 6000 ms.
			_smallItemsFemale.DisplayGun();
			_femaleLovebird.SetTorsoRotation( 330, 6 );
			_nextMove = System.currentTimeMillis();
		}
		
		if ( _step == 2 && _femaleLovebird.IsMoving() == false && _nextMove+1500 < System.currentTimeMillis() )
		{
			_step = 3;
			_nextMove = System.currentTimeMillis();				
		}
		
		if ( _step == 3 && _femaleLovebird.IsMoving() == false && _nextMove+1000 < System.currentTimeMillis() )
		{			
				
				_step = 4;
				_smallItemsMale.ThreeHeartBurst( _maleLovebird.getCenterHead().x,  _maleLovebird.getCenterHead().y, 0.5f );
				_nextMove = System.currentTimeMillis();
				
		}
		
		// Steps 4 and 5 check the male's IsMoving, while the steps before and after check the
		// female's.
		if ( _step == 4 && _maleLovebird.IsMoving() == false && _nextMove+500 < System.currentTimeMillis() )
		{	
			_step = 5;
			_nextMove = System.currentTimeMillis();
			
		}
		
		if ( _step == 5 && _maleLovebird.IsMoving() == false && _nextMove+500 < System.currentTimeMillis() )
		{			
				_step = 6;
				_nextMove = System.currentTimeMillis();
				
		}
		
		if ( _step == 6 && _femaleLovebird.IsMoving() == false && _nextMove+1000 < System.currentTimeMillis() )
		{	
			_step = 7;
			_femaleLovebird.SetTorsoRotation( 355, 4 );
			_femaleLovebird.CloseBeak();
			_smallItemsFemale.HideGun();
			_currentAction = STOPPED;
		}
		
		
	}	
	
	/**
	 * Stops the current sequence at once and calls QuickReset on both birds and both effect sets,
	 * instead of playing any closing steps.
	 */
	public void ResetAllAnimationsQuick(){
		_currentAction = STOPPED;
		_step = 0;
		_femaleLovebird.QuickReset();
		_maleLovebird.QuickReset();
		
		_smallItemsFemale.QuickReset();
		_smallItemsMale.QuickReset();

	}
	
	/**
	 * Also returns true after a sequence has set STOPPED if either bird is still finishing a
	 * rotation started in its last step, such as the return to rest pose.
	 */
	public boolean getIsActive()
	{
		if ( _currentAction != STOPPED  || _femaleLovebird.IsMoving() || _maleLovebird.IsMoving() )
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checked apart from getIsActive: hearts, notes and other effects can still be running after
	 * both birds have stopped.
	 */
	public boolean getSmallItemsAreActive()
	{
		if ( _smallItemsFemale.getIsActive() || _smallItemsMale.getIsActive() )
		{
			return true;
		}
		return false;
	}
	
	
	
	
}

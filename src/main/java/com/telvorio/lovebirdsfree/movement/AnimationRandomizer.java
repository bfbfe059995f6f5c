package com.telvorio.lovebirdsfree.movement;

import java.util.Random;

/**
 * Starts a random animation 5 to 8 seconds after the previous one and its small items have
 * finished. The same animation is never picked as either of the last two.
 */
public class AnimationRandomizer {
	private Random _random;
	private int _randomTime;
	private long _timeAnimationStopped;
	
	private final int STOPPED = 0;
	private final int KISS = 1;
	private final int SING = 2;
	private final int BLOWHEARTS = 3;
	private final int SHOWROSES = 4;
	private final int RUBHEADS = 5;
	private final int FART = 6;
	private final int FEMALESING = 7;
	private final int FEMALEBLOWHEART = 8;
	private final int BOTHSING = 9;
	private final int SHOWGUN = 10;
	private final int TEST = 15;
	
	private AnimationController _animationController;
	
	private int _currentAnimation;
	private int _lastAnimation;
	private int _secondLastAnimation;
	private boolean _animationEnded;
	
	public AnimationRandomizer(AnimationController animationController)
	{
		_random = new Random();
		_animationController = animationController;
		_currentAnimation = STOPPED;
		_lastAnimation = STOPPED;
		_secondLastAnimation = STOPPED;
		_animationEnded = false;
		
		// Starts the first wait from construction time.
		UpdateTimes();
	}
	
	public void Update(double Delta)
	{
		// If animation has been set up, start it
		if (_animationController.getIsActive() == false && _currentAnimation != STOPPED)
		{		
					// Execute animations
			switch (_currentAnimation)
		    {
		    	case KISS:
		    		_animationController.Kiss();
		    		break;
		    	case SING:
		    		_animationController.Sing();
		    		break;
		    	case BLOWHEARTS:
		    		_animationController.BlowHeart();
		    		break;
		    	case SHOWROSES:
		    		_animationController.ShowRose();
		    		break;
		    	case RUBHEADS:
		    		_animationController.RubHeads();
		    		break;
		    	case FART:
		    		_animationController.Fart();
		    		break;
		    	case FEMALESING:
		    		_animationController.FemaleSing();
		    		break;
		    	case FEMALEBLOWHEART:
		    		_animationController.FemaleBlowHeart();
		    		break;
		    	case BOTHSING:
		    		_animationController.BothSing();
		    		break;
		    	case SHOWGUN:
		    		_animationController.ShowGun();
		    		break;
		    	case TEST:
		    		_animationController.Test();
		    		break;
		    } 

			// Each pick is played once. Clearing it stops it being restarted on the next frame,
			// and the wait timer is only re-armed once the controller goes inactive again.
			_animationEnded = false;
			_currentAnimation = STOPPED;
		
		}
				
		// Reset the times
		if (_animationEnded == false && _animationController.getIsActive() == false && _animationController.getSmallItemsAreActive() == false)
		{
			// The wait is counted from when the animation and its small items finished, not from
			// when they started.
			UpdateTimes();
			_animationEnded = true;
		}
		
		// Randomly start animations
		if (_timeAnimationStopped + _randomTime < System.currentTimeMillis() && _animationEnded == true)
		{
			GetAnimation();
		}
	}
	
	// This resets all the animations currently playing on screen
	// And starts a fresh animation straight away
	public void ResetAndAnimate()
	{
		_animationController.ResetAllAnimationsQuick();
		GetAnimation();
	}
	
	// This gets a new animation, then updates the update time
	private void GetAnimation()
	{
		_animationController.ResetAllAnimationsQuick();
		// Make sure the next animation isn't the same as one of the last 2
		do {
			// nextInt(10) + 1 gives 1 to 10, so TEST (15) and STOPPED (0) are never drawn. After
			// excluding the last two picks, at least eight candidates remain, so the loop ends.
			_currentAnimation = _random.nextInt(10) + 1;
		}while(_currentAnimation == _lastAnimation || _currentAnimation == _secondLastAnimation || _currentAnimation == STOPPED || _currentAnimation == TEST);
		
		_secondLastAnimation = _lastAnimation;
		_lastAnimation = _currentAnimation;
		
		UpdateTimes();
	}
	
	// This sets the current time and sets the wait random time
	private void UpdateTimes()
	{
		_timeAnimationStopped = System.currentTimeMillis();
		// Between 5000 and 7999 ms.
		_randomTime = _random.nextInt(3000) + 5000; // Random time between 5 and 8 seconds
	}
	


}

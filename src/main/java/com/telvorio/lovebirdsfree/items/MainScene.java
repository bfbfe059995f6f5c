/*
 * Builds the two-bird scene from one shared bitmap list. Branch bitmaps 3 and 4 are placed at the
 * screen edges, and a male and female bird are seated on them, each with its own SmallItems. An
 * AnimationController receives all four objects, and an AnimationRandomizer drives that
 * controller. Update advances the controller and randomizer before the birds and items, then pins
 * each bird's held item to its beak. Draw paints the branches first, so birds and items always
 * appear over them.
 */
package com.telvorio.lovebirdsfree.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telvorio.lovebirdsfree.movement.AnimationController;
import com.telvorio.lovebirdsfree.movement.AnimationRandomizer;

import java.util.ArrayList;

public class MainScene {

	private Bitmap _leftBranch;
	private Bitmap _rightBranch;

	private float _BranchYPos;
	private float _rightBranchXPos;
	private float _BirdYPos;
	private float _MaleLovebirdXPos;
	private float _FemaleLovebirdXPos;

	private MaleLovebird _maleLovebird;
	private FemaleLovebird _femaleLovebird;

	private SmallItems _smallItemsMale;
	private SmallItems _smallItemsFemale;

	private AnimationController _animationController;
	private AnimationRandomizer _animationRandomizer;

	public MainScene(ArrayList<Bitmap> bitmapArray,int ScreenWidth, int ScreenHeight){
		_leftBranch = bitmapArray.get(3);
		_rightBranch = bitmapArray.get(4);

		// Centres the branches vertically: with a screen height of 1000 and a branch height of
		// 200, the top is 500 - 100 = 400.
		_BranchYPos = (ScreenHeight / 2.0F) - _leftBranch.getHeight() / 2.0F;
		_rightBranchXPos =  ScreenWidth - _rightBranch.getWidth();

		// Birds stand 90% of the way down the branch bitmap: 400 + 200 / 100 * 90 = 580.
		_BirdYPos = _BranchYPos + (_leftBranch.getHeight() /100.0F * 90);

		// getWidth() is an int, so this divides as integers: a width of 250 gives 250 / 100 = 2,
		// then 2 * 70 = 140.
		_MaleLovebirdXPos = _leftBranch.getWidth() / 100 * 70;
		// Mirrors the male's offset, measured in from the right screen edge.
		_FemaleLovebirdXPos = ScreenWidth - (_rightBranch.getWidth() / 100 * 70);

		_maleLovebird = new MaleLovebird(bitmapArray,ScreenWidth,ScreenHeight,_BirdYPos,_MaleLovebirdXPos);
		_femaleLovebird = new FemaleLovebird(bitmapArray,ScreenWidth,ScreenHeight,_BirdYPos,_FemaleLovebirdXPos);

		_smallItemsMale = new SmallItems(bitmapArray,ScreenWidth);
		_smallItemsFemale = new SmallItems(bitmapArray,ScreenWidth);

		_animationController = new AnimationController(ScreenWidth,ScreenHeight,_maleLovebird,_smallItemsMale,_femaleLovebird,_smallItemsFemale);
		_animationRandomizer = new AnimationRandomizer(_animationController);
	}

	public void Update(double Delta){
		_animationController.Update(Delta);
		_animationRandomizer.Update(Delta);
		_maleLovebird.Update(Delta);
		_femaleLovebird.Update(Delta);
		_smallItemsMale.Update(Delta);
		_smallItemsFemale.Update(Delta);

		// Runs after both birds' Update, so the rose follows this frame's beak point and torso
		// angle.
		if(_smallItemsMale.GetDisplayRoseActive()){
			_smallItemsMale.UpdateRosePositionAndDegrees(_maleLovebird.getRosePos(), _maleLovebird.getDegree());
		}

		if(_smallItemsFemale.GetDisplayGunActive()){
			_smallItemsFemale.UpdateGunPositionAndDegrees(_femaleLovebird.getRosePos(), _femaleLovebird.getDegree());
		}
	}

	public void Draw(Canvas canvas){
		canvas.drawBitmap(_leftBranch, 0, _BranchYPos, null);
		canvas.drawBitmap(_rightBranch, _rightBranchXPos, _BranchYPos, null);
		_femaleLovebird.Draw(canvas);
		_maleLovebird.Draw(canvas);
		_smallItemsMale.Draw(canvas);
		_smallItemsFemale.Draw(canvas);
	}

	/**
	 * Restarts the randomized animation, then calls getFace on each bird; for the male this checks
	 * the external face image again.
	 */
	public void ScreenReset(){
		_animationRandomizer.ResetAndAnimate();
	
		_maleLovebird.getFace();
		_femaleLovebird.getFace();
	}

}

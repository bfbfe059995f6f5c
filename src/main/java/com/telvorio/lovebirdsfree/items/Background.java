/*
 * Draws and animates the scene backdrop: a vertical orange-to-cream gradient sky, a rotating sun
 * at the top-right corner, the ground along the bottom edge, and a row of clouds. The constructor
 * expects the cloud bitmap at index 0, the ground at 1 and the sun at 2. Update advances the sun
 * angle and every cloud by delta. Draw paints sky, sun, ground and clouds in that order, so clouds
 * appear over the ground.
 */
package com.telvorio.lovebirdsfree.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.ArrayList;

public class Background 
{	
	/**
	 * A single loop index field shared by Draw, Update and GetClouds; these must not call into
	 * each other mid-loop.
	 */
	private int _i;	
	
	private Paint _paint = new Paint();
	
	private ArrayList<Cloud> _clouds = new ArrayList<Cloud>();

	private float _sun_rotate_speed = 0.5f;
	private float _sun_rotation = 0;
	
	private int _screen_width;
	private int _screen_height;
	
	private int _cloud_width;
	
	private Bitmap _ground;	
	private int _ground_y;
	
	private Bitmap _sun;
	private int _x_pos_sun;
	private int _y_pos_sun;
	private int _sun_x_center;
	private int _sun_y_center;
	
	public Background(ArrayList<Bitmap> BitmapArray, int ScreenWidth, int ScreenHeight) 
	{		
		_screen_width = ScreenWidth;
		_screen_height = ScreenHeight;
		
		_paint.setShader(new LinearGradient(0, 0, 0, _screen_height, Color.rgb(241, 112, 34), Color.rgb(255, 255, 220), Shader.TileMode.MIRROR));
		
		_cloud_width = BitmapArray.get(0).getWidth();	
		
		GetClouds(BitmapArray.get(0));
				
		_ground = BitmapArray.get(1);
		
		_ground_y = _screen_height - _ground.getHeight();
		
		_sun = BitmapArray.get(2);
		// The sun's top-left corner is placed so its centre lands on the screen's top-right
		// corner; with a 200px sun on a 480px screen, x is 380 and the centre is 480.
		_x_pos_sun = _screen_width - _sun.getWidth()/2;
		_y_pos_sun = 0 - _sun.getHeight()/2;
		
		// The centre is the rotation pivot used in Draw.
		_sun_x_center = (_sun.getWidth()/2) + _x_pos_sun;
		_sun_y_center = (_sun.getHeight()/2) + _y_pos_sun;
	}
	
	public void Draw(Canvas canvas)
	{		
		canvas.drawPaint(_paint);
				
		// save/restore keeps the rotation limited to the sun bitmap, so the ground and clouds are
		// drawn unrotated.
		canvas.save();
		canvas.rotate(_sun_rotation, _sun_x_center, _sun_y_center);
		canvas.drawBitmap(_sun, _x_pos_sun, _y_pos_sun, null);
		canvas.restore();
		
		canvas.drawBitmap(_ground, 0, _ground_y, null);		
		
		for(_i = 0; _i < _clouds.size(); _i++)
		{
			_clouds.get(_i).Draw(canvas);
		}	
	}
	
	public void Update(double delta)
	{
		SunRotate(delta);
		
		for(_i = 0; _i < _clouds.size(); _i++)
		{
			_clouds.get(_i).Update(delta);
		}
	}
	
	private void SunRotate(double delta)
	{			
		// Once the angle passes 359 it drops back to 0, and that frame adds no speed. Example: at
		// speed 0.5 and delta 2, each update adds 1 degree.
		if(_sun_rotation > 359)
		{
			_sun_rotation = 0;
		}
		else
		{
			_sun_rotation = _sun_rotation + (float) (_sun_rotate_speed * delta);
		}		
	}
	
	private void GetClouds(Bitmap bitmap)
	{
		// Two clouds more than fit across the width, so the row has spares. A 480px screen with
		// 200px clouds gets 480/200+2 = 4 clouds at x 0, 200, 400 and 600.
		int _no_of_clouds = (_screen_width/_cloud_width) + 2;
		// Integer division: an 800px-high screen gives 8*10 = 80 (10%) and 8*20 = 160 (20%). The y
		// flips before each add, so the first cloud sits at 20% and the heights alternate from
		// there.
		int _y_position = (_screen_height/100) * 10;
		
		for(_i = 0; _i < _no_of_clouds; _i ++)
		{		
			int _x_position = _cloud_width * _i;
			
			if(_y_position == (_screen_height/100) * 10)
			{
				_y_position = (_screen_height/100) * 20;
			}
			else
			{
				_y_position = (_screen_height/100) * 10;
			}

			_clouds.add(new Cloud(bitmap, _screen_width, new Point(_x_position, _y_position)));			
		}
	}
}

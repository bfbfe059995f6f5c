/*
 * One cloud that drifts left by speed times delta each update and reappears past the right edge
 * once it is fully off the left edge. The Background creates and drives each cloud through Update
 * and then Draw.
 */
package com.telvorio.lovebirdsfree.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

public class Cloud 
{	
	private double _delta;
	
	private Matrix _matrix = new Matrix();
	
	private Bitmap _cloudBM;
	private float _cloud_x;
	private float _cloud_y;
	private double _cloudSpeed;
	private int _screen_width;
	private int _cloudWidth;
	
	public Cloud(Bitmap cloudBM, int screen_width, Point position)
	{
		_cloudBM = cloudBM;
		_cloud_x = position.x;
		_cloud_y = position.y;
		// screen_width/1000 is integer division, so a 480px screen gives speed 1.5 and a 1080px
		// screen gives 2.5.
		_cloudSpeed = 1.5 + (screen_width/1000);
		_screen_width = screen_width;
		_cloudWidth = _cloudBM.getWidth();
	}
   
    public void Draw(Canvas canvas)
	{		
    	canvas.drawBitmap(_cloudBM, _matrix, null);
	}

    public void Update(double delta)
	{	
    	_delta = delta;
    	_matrix.reset();
    	// The matrix is set from the position before MoveCloud changes it, so Draw shows the
    	// position from the start of this update.
    	_matrix.postTranslate(_cloud_x, _cloud_y);
    	MoveCloud();
	}
    
    public void MoveCloud()
    {
    	// Once x drops below -width it jumps to screen_width + width. For a 200px cloud on a 480px
    	// screen, it leaves past -200 and restarts at 680.
    	if(_cloud_x < (0 - _cloudWidth))
		{
			_cloud_x = (_screen_width + _cloudWidth);
		}
    	else
    	{
    		_cloud_x = (float) (_cloud_x - (_cloudSpeed * _delta));
    	}
    }
    
}

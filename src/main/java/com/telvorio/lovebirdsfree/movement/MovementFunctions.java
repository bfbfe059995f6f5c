package com.telvorio.lovebirdsfree.movement;

import android.graphics.Point;

public class MovementFunctions {
	
	// Returns angle of line
	public double GetAngleInDegrees(int XPos1, int YPos1, int XPos2, int YPos2)
	{
		int Xlength = XPos2 - XPos1;
		int Ylength = YPos2 - YPos1;
		
		double radians = Math.atan2(Ylength, Xlength);
		return radians * 180 / Math.PI;
	}
	
	// Returns the distance between two points
	// The radii are not used
	public int DistanceFromTwoPoints(Point center_1, int radius_1, Point center_2, int radius_2) {        
	    int dist;
	    int distX = center_1.x - center_2.x;
	    int distY = center_1.y - center_2.y;
	    
	    // Pythagoras' theorem. a^2 + b^2 = c^2
		dist = (int) Math.sqrt((distX * distX) + (distY * distY));
	    
	    return dist;
	}
	


}

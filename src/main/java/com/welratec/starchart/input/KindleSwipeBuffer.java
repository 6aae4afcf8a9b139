/*
 * Smooths touch vectors with a moving average over the six most recent points, kept in a ring of
 * up to six reused Vector2D slots.
 */
package com.welratec.starchart.input;

import com.welratec.android.opengl.Vector2D;

import java.util.ArrayList;

public class KindleSwipeBuffer
{

	private ArrayList<Vector2D> touchBufferArray = new ArrayList<Vector2D>();
	private int touchBufferCounter = 0;	
	private boolean createdBuffer = false;
		
	public Vector2D UpdateBuffer( Vector2D newPoint )
	{
		if ( touchBufferArray.size() > touchBufferCounter )
		{
			createdBuffer = true;
			touchBufferArray.get( touchBufferCounter ).set( newPoint.x, newPoint.y );
		}
		else
		{
			// While filling, the counter equals the size, so this appends a copy; calls one to six
			// return (0, 0), and the seventh, which overwrites slot 0, is the first to return an
			// average.
			touchBufferArray.add( touchBufferCounter, newPoint.copy( ) );
		}
		
		++touchBufferCounter;
		if ( touchBufferCounter > 5 )
		{
			touchBufferCounter = 0;
		}
				
		float averageX = 0.0f;
		float averageY = 0.0f;
		for ( int i = 0; i < touchBufferArray.size(); ++i )
		{
			averageX += touchBufferArray.get(i).x;
			averageY += touchBufferArray.get(i).y;
		}
		
		averageX /= touchBufferArray.size();
		averageY /= touchBufferArray.size();

		if (createdBuffer)
		{
			newPoint.set( averageX, averageY );
		}
		else
		{
			newPoint.set( 0.0f, 0.0f );
		}

		// The argument itself is overwritten and returned.
		return newPoint;
	}
	
	public void ClearBuffer()
	{
		touchBufferArray.clear();
		touchBufferCounter = 0;
		createdBuffer = false;
	}
}

/*
 * Draws a tappable on/off button whose drawn width is set from screen DPI, and tracks its on state
 * to choose between two images and two commands. SetScaleFromDPI must run before any constructor,
 * because the constructor reads the static base scale. draw records the position that checkPress
 * later tests taps against, so a tap is measured from the last drawn spot. A hit issues a command
 * and then flips the state, and setOn recomputes the circular hit radius for the new image.
 */
package com.welratec.starchart;

import android.util.DisplayMetrics;
import android.util.Log;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.xplat.CommandID;

public class Button
{
	/**
	 * Pixels per image pixel for a 128-wide image, so that it spans BUTTON_WIDTH_INCHES; it stays
	 * 0 until SetScaleFromDPI runs.
	 */
	private static float sfScaleAt128;
	private float mfScale;
	private float threshold			= 1.0f;
	private float thresholdFactor	= 1.0f;
	private CGPoint position		= new CGPoint();
	private boolean on				= false;
	private boolean enabled			= true;
	
	private static final float BUTTON_WIDTH_INCHES	= 0.18f;
	private static final float DEFAULT_BUTTON_WIDTH	= 128;
	
	private Texture2D onImage, offImage;
	private CommandID onCommandID, offCommandID;
	
	public Button( final CommandID on, final Texture2D onImg, final CommandID off, final Texture2D offImg )
	{
		this.onImage		= onImg;
		this.offImage		= offImg;
		this.onCommandID	= on;
		this.offCommandID	= off;
		
		// Works out to xdpi * 0.18 / width, so any image is drawn 0.18 inch wide; with xdpi 320
		// and width 64 this is 0.45 * 2 = 0.9, or 57.6 pixels.
		this.mfScale = sfScaleAt128 * ( DEFAULT_BUTTON_WIDTH / onImg.width );
		Log.d("Button", "Setting scale from image width = " + onImg.width + " to " + mfScale );
		// Also sets the first hit threshold, which stays 0 until here.
		setOn( false );
	}
	
	public static void SetScaleFromDPI()
	{
		final DisplayMetrics dm = StarChartBase.getContext().getResources().getDisplayMetrics();
		// With xdpi 320 this is 320 / 128 * 0.18 = 0.45.
		sfScaleAt128 = (dm.xdpi / DEFAULT_BUTTON_WIDTH) * BUTTON_WIDTH_INCHES;
	}
	
	public Button( final CommandID cmd, final Texture2D img )
	{
		this( cmd, img, cmd, img );
	}
	
	public CGPoint getPosition()
	{
		return( this.position );
	}
	
	public boolean checkPress( final CGPoint p )
	{
		final float dx = p.x - this.position.x;
		final float dy = p.y - this.position.y;
		final float r = ( dx * dx ) + ( dy * dy );
		
		// Both sides are squared distances, so the hit area is a circle whose radius is the
		// current image's half-diagonal as drawn, its square widened by the threshold factor.
		final boolean hit = Math.abs( r ) <= Math.abs( this.threshold * this.thresholdFactor );
		
		if ( hit )
		{
			// Runs before the toggle, so an off button sends onCommandID and an on button sends
			// offCommandID.
			OnPress();
			this.setOn( !this.on );
		}
		
		return( hit );
	}
	
	protected void OnPress()
	{
		CommandInterfaceSCCommon.DoCommandWithID( this.on ? this.offCommandID : this.onCommandID );		
	}
	
	public boolean isOn()
	{
		return( this.on );
	}
	
	public void setOn( final boolean on )
	{
		this.on = on;
		
		float x = this.onImage.width;
		float y = this.onImage.height;
		
		if ( !on )
		{
			x = this.offImage.width;
			y = this.offImage.height;
		}
		
		// For a 64x64 image at scale 0.9 both halves become 28.8, giving a threshold of 1658.88, a
		// tap radius of about 40.7 pixels.
		x *= mfScale / 2.0f;
		y *= mfScale / 2.0f;
		
		// Squared half-diagonal of the current image as drawn, compared against squared tap distance
		this.threshold = ( x * x ) + ( y * y );
	}
	
	public void draw( final CGPoint p, final float rotation )
	{
		this.position.set(p);
		
		if ( this.on )
		{
			this.onImage.drawCentredAtPoint(this.position, rotation, mfScale);
		}
		else
		{
			this.offImage.drawCentredAtPoint(this.position, rotation, mfScale);
		}
	}
	
	public int getWidth()
	{
		float w = 0;
		if ( this.on )
		{
			w = this.onImage.width * mfScale;
		}
		else
		{
			w = this.offImage.width * mfScale;
		}
		// The cast truncates, so 57.6 becomes 57.
		return (int) w;
	}
	
	public int getHeight()
	{
		float h = 0;
		if ( this.on )
		{
			h = this.onImage.height * mfScale;
		}
		else
		{
			h = this.offImage.height * mfScale;
		}
		return (int) h;
	}

	public void setThresholdFactor(float thresholdFactor)
	{
		// Values below 1 are ignored, so the hit area can only grow; a factor of 2 widens the
		// radius by the square root of 2.
		if ( thresholdFactor >= 1.0f )
			this.thresholdFactor = thresholdFactor;
	}

	public float getThresholdFactor()
	{
		return thresholdFactor;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public CommandID GetCommandOnID()
	{
		return( this.onCommandID );
	}
}

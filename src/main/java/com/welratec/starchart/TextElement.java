/*
 * Renders a string as a texture and draws it at a point with a rotation, rebuilding the texture
 * only when the text changes. draw both builds and draws in one call; create followed by
 * drawCreated splits those steps. For right alignment, both drawing paths shift the caller's point
 * back by the texture width along the rotated direction.
 */
package com.welratec.starchart;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;

public class TextElement
{
	Texture2D texture;
	Paint textPaint;
	
	float fontSize;
	
	
	Vector2D positionOffset = new Vector2D( 0, 0 );
	Vector2D workingVector = new Vector2D( 0, 0 );
	
	/**
	 * The constructor's sentinel value makes the first real string trigger a build; a change of
	 * font alone does not rebuild.
	 */
	String string;	// last created string, so we rebuild only if necessary
	int width;
	int height;
	
	public int width()
	{
		return texture == null ? 0 : texture.width;
	}
	
	public int height()
	{
		return texture == null ? 0 : texture.height;
	}
	
	public TextElement( float inFontSize )
	{
		textPaint = new Paint();
		
		string = "-init-";
		this.fontSize = inFontSize;
		
	}
	
	public enum Alignment
	{
		Left,
		Right
	};
	
	/**
	 * Rebuilds the texture when the text changes, then draws it and records its size.
	 */
	public void	draw( String newString, CGPoint point, float rotation, Alignment textAlignment, Typeface font )
	{
		if ( string == null || string.equals(newString) == false )
		{
			makeNewString( newString, font );
		}
		
		// render based on the alignment
		// right aligned means that we produce the string from the right
		switch ( textAlignment )
		{
			case Left:
			{
				break;
			}
			case Right:
			{
				// Rotates the vector (-width, 0) so the text ends at the given point; the caller's
				// point is modified in place.
				workingVector.set(-texture.width, 0 );
				positionOffset = Vector2D.Rotate(workingVector, rotation, positionOffset);
				point.x += positionOffset.x;
				point.y += positionOffset.y;
				break;
			}
		}
		
		texture.drawRotatedFromPoint( point, rotation );
		
		width = texture.width;
		height = texture.height;
	}
	
	/**
	 * Reconfigures the shared paint with this element's font and size before building the texture.
	 */
	private void makeNewString( String newString, Typeface font )
	{
		string = newString;
		textPaint.setTypeface(font);
		textPaint.setTextSize(fontSize);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		
		texture = new Texture2D( string, textPaint );
	}

	/**
	 * Builds the texture if needed without drawing, so drawCreated can later render it; width and
	 * height are available straight away.
	 */
	public void create(String newString, Typeface font)
	{
		if ( string == null || string.equals(newString) == false )
		{
			makeNewString( newString, font );
		}
		
		width = texture.width;
		height = texture.height;
	}
	
	/**
	 * Needs create or draw to have been called first so a texture exists.
	 */
	public void drawCreated(CGPoint point, float rotation, Alignment textAlignment)
	{
		switch ( textAlignment )
		{
			case Left:
			{
				break;
			}
			case Right:
			{
				workingVector.set(-texture.width, 0 );
				positionOffset = Vector2D.Rotate(workingVector, rotation, positionOffset);
				point.x += positionOffset.x;
				point.y += positionOffset.y;
				break;
			}
		}
		
		texture.drawRotatedFromPoint( point, rotation );
	}
}

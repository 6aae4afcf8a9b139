package com.welratec.android.opengl;

/**
 * A rectangle in screen pixels: origin is the top-left corner, y grows downwards.
 */
public class CGRect
{
	public CGPoint origin;
	public CGSize size;

	public CGRect()
	{
		this(0, 0, 0, 0);
	}

	public CGRect(float x, float y, float width, float height)
	{
		origin = new CGPoint(x, y);
		size = new CGSize(width, height);
	}

	public CGRect(CGPoint origin, CGSize size)
	{
		this(origin.x, origin.y, size.width, size.height);
	}

	public void set(float x, float y, float width, float height)
	{
		origin.set(x, y);
		size.set(width, height);
	}

	public float right()
	{
		return origin.x + size.width;
	}

	public float bottom()
	{
		return origin.y + size.height;
	}

	/**
	 * Edges count as inside.
	 */
	public boolean containsPoint(CGPoint point)
	{
		return point.x >= origin.x && point.x <= right() && point.y >= origin.y && point.y <= bottom();
	}

	/**
	 * True when the two rectangles overlap or touch.
	 */
	public boolean intersectsRect(CGRect rect)
	{
		return rect.origin.x <= right() && rect.right() >= origin.x && rect.origin.y <= bottom() && rect.bottom() >= origin.y;
	}
}

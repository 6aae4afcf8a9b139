package com.welratec.starchart.constants2;

/**
 * Scale factors and pixel sizes shared by the on-screen buttons.
 */
public class UIConstants
{
	/**
	 *	The Scale of buttons
	 */
	public static final float BUTTONSCALE = 0.5f;

	/**
	 * Scale for the zoom buttons, applied separately from BUTTONSCALE.
	 */
	public static final float ZOOM_BUTTON_SCALE = 1.2f;

	/**
	 *	The diameter of the zoom buttons
	 */
	public static final int ZOOM_BUTTON_DIAMETER = 48;

	/** Modifier used to alter location of zoom button for screen intercept coords */
	public static final float ZOOM_BUTTON_INTERCEPT_RANGE = 2;
}

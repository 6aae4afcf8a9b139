package com.welratec.starchart.debug;

/**
 * Build-time feature switches. Each is a static final constant, so its value is fixed at build
 * time. Every class that reads a flag must be rebuilt after a change, because the constant is
 * inlined where it is used.
 */
public class DebugFlags
{
	/** Included in-app purchases flag. */
	public static final boolean INCLUDE_IAPS = true;
	
	/** Include satellites flag. */
	public static final boolean INCLUDE_SATELLITES = true;

	/** Include Meteor Showers flag. */
	public static final boolean INCLUDE_METEOR_SHOWERS = true;
	
	/** Include the trouble shooting menu flag. */
	public static final boolean INCLUDE_TROUBLESHOOTING_MENU = true;
	
	/** Should debug details be drawn such as accelerometer orientation. */
	public static final boolean ENABLE_DEBUG_DETAIL = false;

	/** Should the performance statistics be drawn on screen in real time. */
	public static final boolean ENABLE_FPS_COUNTER = false;

	/** Enables license checking on application. */
	public static final boolean ENABLE_CHECK_LICENSE = true;

	/** Should the app check performance across different areas and methods? */
	public static final boolean CHECK_PERFORMANCE = false;
	
	/** Should the debug code redeem bar be included to speed up testing purchases? */
	public static final boolean INCLUDE_DEBUG_REDEEM_CODE = false;
	
	/** Should the voice control interface be included? */
	public static final boolean INCLUDE_VOICE_CONTROL = true;

	/**
	 * Prevents the class from being instantiated.
	 */
	private DebugFlags()
	{
		// This area intentionally left blank
	}
}

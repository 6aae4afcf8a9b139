package com.welratec.starchart.constants2;

/**
 * Constant values for file paths used when loading assets.
 */
public class AssetsFilePathConstants
{
	/** Asset path of the main font file */
	public static final String gsMainFont = "Fonts/Roboto-Regular.ttf";

	/**
	 * Private so this constants-only class is never instantiated.
	 */
	private AssetsFilePathConstants()
	{}
}

/*
 * Maps a star's spectrum string to a colour from a fixed palette. GetSpectralIndex reads the first
 * character, tries the second character if the first is not a recognised class letter, and treats
 * an empty string as class 'G'. GetColor passes that index to lookupSpectralColor, which replaces
 * any out-of-range index, including -1, with palette entry 2.
 */
package com.welratec.starchart.components2.stars;

import com.welratec.android.opengl.Color3D;

public class StarColorDictionary 
{
	private static Color3D[] saxSpectralColours =
	{
		new Color3D(154, 175, 255),
		new Color3D(202, 215, 255),
		new Color3D(255, 255, 255),
		new Color3D(252, 255, 211),
		new Color3D(255, 242, 161),
		new Color3D(255, 163, 81),
		new Color3D(255, 97, 81),
		new Color3D(246, 79, 62),
		new Color3D(228, 36, 17),
		new Color3D(245, 56, 37),
		new Color3D(104, 135, 251),		
	};

	public static Color3D GetColor(String spectrum)
	{
		return lookupSpectralColor(GetSpectralIndex(spectrum));
	}
	
	/**
	 * Examples: "K5" gives 5; "dA" has an unknown first letter, so the second letter 'A' gives 2;
	 * "x" gives -1. Calling isEmpty means a null spectrum throws NullPointerException.
	 */
	public static int GetSpectralIndex(String spectrum)
	{
		int spectralIndex = -1;
		if(!spectrum.isEmpty())
		{
			char spectralClass = spectrum.charAt(0);
			
			int index = getSpectralIndex(spectralClass);
			if(index != -1)
			{
				spectralIndex = index;
			}
			else if(spectrum.length()>1)
			{
				index = getSpectralIndex(spectrum.charAt(1));
				if(index != -1)
				{
					spectralIndex = index;
				}
			}
		}
		else
		{
			spectralIndex = getSpectralIndex('G');
		}
		return spectralIndex;
		
	}

	/**
	 * Several letters share an index: 'W' and 'O' both give 0, and 'M', 'N', 'S' and 'C' all give
	 * 6. Matching is case-sensitive, so lowercase letters give -1.
	 */
	private static int getSpectralIndex(char spectralClass)
	{
		int spectralIndex = -1;
		switch(spectralClass)
		{
		case 'W':	spectralIndex = 0;		break;
		case 'O': 	spectralIndex = 0;		break;
		case 'B': 	spectralIndex = 1;		break;
		case 'A': 	spectralIndex = 2;		break;
		case 'F': 	spectralIndex = 3;		break;
		case 'G': 	spectralIndex = 4;		break;
		case 'K': 	spectralIndex = 5;		break;
		case 'M': 	spectralIndex = 6;		break;
		case 'N': 	spectralIndex = 6;		break;
		case 'S': 	spectralIndex = 6;		break;
		case 'C': 	spectralIndex = 6;		break;
		default: 	spectralIndex = -1;		break;
		}
		return spectralIndex;
	}
	
		
	private static Color3D lookupSpectralColor(int spectralIndex)
	{
		// Any unmatched spectrum gets the -1 index, so it gets entry 2, the same colour as class
		// 'A'.
		return (spectralIndex>=0 && spectralIndex<saxSpectralColours.length) ? saxSpectralColours[spectralIndex] : saxSpectralColours[2];
	}

}

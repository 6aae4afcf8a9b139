package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.VoiceInterface;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: VoiceInterface's natives. It keeps the words it is
 * given and acts on a body of the catalogue named in them: "fly", "go" or "take" flies there,
 * anything else zooms onto it.
 */
@Implements(VoiceInterface.class)
public class ShadowVoiceInterface
{
	public static String ssLastWords = null;

	public static void reset()
	{
		ssLastWords = null;
	}

	@Implementation
	protected static void nativeInitialise()
	{
	}

	@Implementation
	protected static void nativeUpdate()
	{
	}

	@Implementation
	protected static void nativeShutdown()
	{
	}

	@Implementation
	protected static void nativeGiveWords(String words)
	{
		ssLastWords = words;

		List<String> wordList = Arrays.asList(words.toLowerCase(Locale.ROOT).split("[^a-z0-9]+"));
		int count = ShadowPlanetInterface.GetCount();
		for (int i = 0; i < count; i++)
		{
			if (wordList.contains(EngineCatalogue.BODIES[i].msName.toLowerCase(Locale.ROOT)))
			{
				long hash = EngineCatalogue.BodyHash(i);
				if (wordList.contains("fly") || wordList.contains("go") || wordList.contains("take"))
				{
					ShadowAppStateInterface.SetState(ShadowAppStateInterface.FLYING, hash);
				}
				else
				{
					ShadowCameraInterface.ZoomOnObject(hash, false);
				}
				return;
			}
		}
	}
}

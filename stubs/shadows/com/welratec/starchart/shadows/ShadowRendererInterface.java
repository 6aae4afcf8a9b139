package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.RendererInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: RendererInterface. The engine's own drawing and
 * post effects are not rebuilt, so both calls draw nothing.
 */
@Implements(RendererInterface.class)
public class ShadowRendererInterface
{
	@Implementation
	protected static void Draw()
	{
	}

	@Implementation
	protected static void DrawPostFX()
	{
	}
}

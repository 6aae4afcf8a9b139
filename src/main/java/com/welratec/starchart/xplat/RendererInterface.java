/*
 * Native draw entry points: a main scene pass and a post-effects pass.
 */
package com.welratec.starchart.xplat;

public class RendererInterface 
{
	public static native void Draw();

	public static native void DrawPostFX();
}

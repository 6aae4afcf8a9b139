package com.welratec.starchart.xplat.input;

/**
 * The selected object lives in native code as its hash; 0 means nothing is selected.
 */
public class SelectionInterface
{
	public static native long GetSelectedHash();
	public static native void SetSelectedHash(long hash);
}

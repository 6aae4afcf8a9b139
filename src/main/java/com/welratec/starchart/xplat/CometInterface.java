/*
 * Native comet queries that take an int index, alongside GetCount, GetHash for an index's hash,
 * and a purchase notification.
 */
package com.welratec.starchart.xplat;

public class CometInterface 
{
	public static native int GetCount();
	public static native long GetHash(int i);
	public static native void OnPurchasedComets();
	public static native int GetId(int i);
	public static native String GetName(int i);
	public static native String GetDesignation(int i);
	public static native double[] GetPosition(int i);
	public static native float GetMagnitude(int i);
	public static native boolean IsDebris(int i);
}

/*
 * Native satellite queries by int index, with GetHash turning an index into a hash. Two further
 * native calls change satellite state, one of them taking a flag.
 */
package com.welratec.starchart.xplat;

public class SatelliteInterface 
{
	public static native int GetCount();
	public static native long GetHash(int i);
	public static native String GetName(int i);
	public static native double[] GetPosition(int i);
	public static native float GetMagnitude(int i);
	public static native boolean IsSpecial(int i);
	public static native void EnableBattleSchoolSatellite();
	public static native void OnPurchasedSatellites(boolean hideBasic);
}

/*
 * Native camera controls keyed by object hash: locking or zooming onto objects, releasing the
 * lock, querying the anchor and toggling AR calibration.
 */
package com.welratec.starchart.xplat;

public class CameraInterface 
{
	public static native void LockOnObject(long objectHash, boolean doInstantly);
	public static native void ZoomOnObject(long objectHash, boolean doInstantly);
	public static native boolean WillAutoZoomIn(long objectHash);
	public static native void BreakLock();
	public static native long GetAnchoredObjectHash();
	public static native void EnableARCalibration(boolean isEnabled);
}

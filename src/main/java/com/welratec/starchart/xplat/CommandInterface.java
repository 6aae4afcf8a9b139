/*
 * Native command dispatch by int id, with an optional target body hash.
 */
package com.welratec.starchart.xplat;

public class CommandInterface 
{
	public static native void CallCommand(int commandId);
	public static native void CallCommandWithBodyHash(int commandId, long hash);

}

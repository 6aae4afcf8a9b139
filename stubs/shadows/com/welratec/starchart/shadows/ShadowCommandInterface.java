package com.welratec.starchart.shadows;

import com.welratec.starchart.xplat.CommandInterface;
import com.welratec.starchart.xplat.VoiceInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: CommandInterface. Codes as CommandInterfaceSCCommon
 * sends them: 0 zoom in, 1 zoom out, 2 auto zoom, 3 fly to, 4 go home, 5 voice control.
 */
@Implements(CommandInterface.class)
public class ShadowCommandInterface
{
	@Implementation
	protected static void CallCommand(int commandId)
	{
		CallCommandWithBodyHash(commandId, 0);
	}

	@Implementation
	protected static void CallCommandWithBodyHash(int commandId, long hash)
	{
		switch (commandId)
		{
		case 0:
			ShadowCameraInterface.ZoomBy(hash, 0.5f);
			break;
		case 1:
			ShadowCameraInterface.ZoomBy(hash, 2);
			break;
		case 2:
			ShadowCameraInterface.AutoZoom(hash);
			break;
		case 3:
			ShadowAppStateInterface.SetState(ShadowAppStateInterface.FLYING, hash);
			break;
		case 4:
			ShadowAppStateInterface.SetState(ShadowAppStateInterface.HOME, 0);
			break;
		case 5:
			VoiceInterface.startRecognition();
			break;
		default:
			break;
		}
	}
}

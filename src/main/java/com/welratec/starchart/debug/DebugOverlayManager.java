package com.welratec.starchart.debug;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Performance;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.Assets;
import com.welratec.starchart.Orientation;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.AndroidUIManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the 2D debug overlays. The active mode is static, so every instance shows the same mode.
 */
public class DebugOverlayManager
{

	private DebugTextRenderer mxDebugTextRenderer;

	/**
	 * Debug Mode enumeration for handling 2D layers on top of main FPC layer
	 */
	private static enum DebugMode {
		NONE,
		SHOW_FRAME_RATE,
		SHOW_COUNTS,
		SHOW_PERFORMANCE,
		/**
		 * Keep this constant last so its ordinal equals the number of real modes.
		 */
		MODE_COUNT
	};

	private static DebugMode seMode = DebugMode.NONE;

	public DebugOverlayManager()
	{
		mxDebugTextRenderer = null;
		// Constructing the renderer makes it the shared instance that the static DebugTextRenderer
		// update methods write into.
		mxDebugTextRenderer = new DebugTextRenderer();
	}

	/**
	 *	Cycles to the next debug display mode, wrapping back to none
	 */
	public static void ToggleDisplayFrameRate()
	{
		int index = seMode.ordinal();
		index++;
		// The index wraps to NONE once it reaches SHOW_COUNTS, so this cycle alternates NONE and
		// SHOW_FRAME_RATE. SHOW_COUNTS and SHOW_PERFORMANCE are never reached from here.
		if ( index >= DebugMode.SHOW_COUNTS.ordinal() )
			index = 0;
		seMode = DebugMode.values()[index];
		Performance.ClearAverageCounter();
	}

	public void DrawText( CGRect screenRect, CustomText textObject )
	{
		Bliss.glInvoke("glEnable",GL10.GL_TEXTURE_2D);
		// The cases fall through on purpose. SHOW_PERFORMANCE also draws the counts and FPS, and
		// SHOW_COUNTS also draws FPS.
		switch (seMode)
		{
			case SHOW_PERFORMANCE:
			{
				Performance.drawWithAutoColour((int)screenRect.size.width, textObject);
				// No Break, falls through to show_counts
			}

			case SHOW_COUNTS:
			{
				// Start below the action bar, with 50 pixels of padding
				CGPoint startingPoint =
						new CGPoint(0, screenRect.size.height - (AndroidUIManager.GetActionBarHeight() + 50));
				// Draw moves the point it is given, so a new point is built every frame.
				mxDebugTextRenderer.Draw(startingPoint);

				// fall through to show FPS
			}

			case SHOW_FRAME_RATE:
			{
				// Near the right edge, below the action bar with 50 pixels of padding
				CGPoint fpsPoint =
						new CGPoint(screenRect.size.width - 100, screenRect.size.height - (AndroidUIManager.GetActionBarHeight() + 50));
				// y grows upwards here. With a screen 1920 high and a 100 action bar, y = 1920 -
				// 150 = 1770.
				Performance.updateAndDrawFPS(textObject, fpsPoint.x, fpsPoint.y);
			}

			default:  // e.g MODE_NONE does nothing
			{
				break;
			}
		}
	}

	public void DrawOrientationDebug(Orientation aDeviceOrientation, CGRect screenRect)
	{
		DebugTextRenderer.UpdateSettingVector3D("Heading: ", aDeviceOrientation.rawHeading);
		DebugTextRenderer.UpdateSettingVector3D("Gravity: ", aDeviceOrientation.rawGravity);

		CGPoint centreScreen = new CGPoint( screenRect.size.width * 0.5f, screenRect.size.height * 0.5f);

		//Figure out angle to mag north, project it somewhere below
		centreScreen.y = screenRect.size.height * 0.65f;
		// Additive blending for the compass image. The later glBlendFunc call restores alpha
		// blending, so keep that order.
		Bliss.glInvoke("glBlendFunc",GL10.GL_ONE,GL10.GL_ONE);
		// atan2(x, y) measures from the +y axis. For heading (1, 0) this gives -atan2(1, 0) = -90
		// degrees.
		double compassAngle = -Math.atan2(aDeviceOrientation.rawHeading.x, aDeviceOrientation.rawHeading.y);
		Texture2D compassDebugImage = Assets.GetInstance().getImage(R.raw.compass_debug_image);
		compassDebugImage.drawCentredAtPoint(centreScreen,
				(float)Math.toDegrees(compassAngle), 2.0f);

		//Figure out angle to center of gravitational pull, project it somewhere above that
		centreScreen.y = screenRect.size.height * 0.25f;
		// Gravity is negated so the arrow points towards the pull rather than away from it.
		double accelAngle = -Math.atan2(-aDeviceOrientation.rawGravity.x, -aDeviceOrientation.rawGravity.y);
		Bliss.glInvoke("glBlendFunc",GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		Texture2D accelDebugImage = Assets.GetInstance().getImage(R.raw.gravity_debug);
		accelDebugImage.drawCentredAtPoint(centreScreen,
				(float)Math.toDegrees(accelAngle), 1.0f);
	}
}

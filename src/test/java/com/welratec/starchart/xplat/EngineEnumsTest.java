package com.welratec.starchart.xplat;

import static org.junit.Assert.assertEquals;

import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.shadows.ShadowARCalibrationModelWrapper;
import com.welratec.starchart.shadows.ShadowAppStateInterface;
import com.welratec.starchart.xplat.ARCalibrationModelWrapper.ARCalibrationMode;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineEnumsTest
{
	/** The engine's app states 0..4 and calibration modes 0..2 read and write as their enums. */
	@Test
	public void engineValuesMapToTheirEnums()
	{
		StarChartLauncher.resetEngine();
		AppState[] states = { AppState.Home, AppState.Flying, AppState.Explore3D, AppState.TourMode, AppState.Location_Menu };
		for (int i = 0; i < states.length; i++)
		{
			ShadowAppStateInterface.siState = i;
			assertEquals(states[i], AppStateInterface.GetAppState());
		}
		AppStateInterface.SetAppState(AppState.TourMode, 0, true);
		assertEquals(3, ShadowAppStateInterface.siState);
		AppStateInterface.SetAppState(AppState.Home, 0, true);
		assertEquals(0, ShadowAppStateInterface.siState);

		ARCalibrationModelWrapper calibration = new ARCalibrationModelWrapper();
		calibration.OnCalibrationModeRequested(ARCalibrationMode.TOOL);
		assertEquals(2, ShadowARCalibrationModelWrapper.siMode);
		assertEquals(ARCalibrationMode.TOOL, calibration.GetMode());
		ShadowARCalibrationModelWrapper.siMode = 1;
		assertEquals(ARCalibrationMode.FIGURE_8, calibration.GetMode());
	}
}

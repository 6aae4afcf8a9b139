package com.welratec.starchart.ui.mainmenu.troubleshooting;

import com.welratec.starchart.xplat.ARCalibrationModelWrapper;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * Queued command that asks the calibration model for a mode when it runs. The mode is fixed at
 * construction.
 */
public class ARCalibrationModelCommandRequestMode extends CommandStructWrapper
{
    private ARCalibrationModelWrapper mpxARCalibrationModel;
    private ARCalibrationModelWrapper.ARCalibrationMode meMode;

    public ARCalibrationModelCommandRequestMode(ARCalibrationModelWrapper pxARCalibrationModel, ARCalibrationModelWrapper.ARCalibrationMode eMode)
    {
        super(CommandID.CustomCommand);
        mpxARCalibrationModel = pxARCalibrationModel;
        meMode = eMode;
    }

    @Override
    public void DoCustomCommand()
    {
        mpxARCalibrationModel.OnCalibrationModeRequested(meMode);
    }
}

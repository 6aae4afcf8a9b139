package com.welratec.starchart.ui.mainmenu.troubleshooting;

import com.welratec.starchart.xplat.ARCalibrationModelWrapper;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * Queued command that tells the calibration model to start the calibration again when it runs.
 */
public class ARCalibrationModelCommandReset extends CommandStructWrapper
{
    private ARCalibrationModelWrapper mpxARCalibrationModel;

    public ARCalibrationModelCommandReset(ARCalibrationModelWrapper pxARCalibrationModel)
    {
        super(CommandID.CustomCommand);
        mpxARCalibrationModel = pxARCalibrationModel;
    }

    @Override
    public void DoCustomCommand()
    {
        mpxARCalibrationModel.OnReset();
    }
}

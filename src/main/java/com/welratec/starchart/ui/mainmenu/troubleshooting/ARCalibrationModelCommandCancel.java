package com.welratec.starchart.ui.mainmenu.troubleshooting;

import com.welratec.starchart.xplat.ARCalibrationModelWrapper;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * Queued command that tells the calibration model to drop the calibration when it runs.
 */
public class ARCalibrationModelCommandCancel extends CommandStructWrapper
{
    private ARCalibrationModelWrapper mpxARCalibrationModel;

    public ARCalibrationModelCommandCancel(ARCalibrationModelWrapper pxARCalibrationModel)
    {
        super(CommandID.CustomCommand);
        mpxARCalibrationModel = pxARCalibrationModel;
    }

    @Override
    public void DoCustomCommand()
    {
        mpxARCalibrationModel.OnCancelled();
    }
}

/*
 * Drives a two-step AR troubleshooting flow made of a figure-8 compass page and a calibration tool
 * page, each backed by its own page view. Opening the view always shows the figure-8 page.
 * Rejecting it moves to the tool page, while accepting on either page queues an accept command and
 * closes all menus. On the tool page, rejecting cancels and closes everything, reset queues a
 * reset, and going back cancels and returns to the figure-8 page. Model changes are queued on the
 * command dispatcher as commands, not applied directly.
 */
package com.welratec.starchart.ui.mainmenu.troubleshooting;

import android.app.Activity;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.IMenuPage;
import com.welratec.starchart.xplat.ARCalibrationModelWrapper;

import java.util.HashMap;

/*
    Main controller class for AR Calibration menus
 */

public class ARCalibrationMenuController extends BasicMenuPage
{
    /**
     * One model instance is shared by every command this controller queues, and GetMode on it
     * selects how button presses are handled.
     */
    private ARCalibrationModelWrapper mpxARCalibrationModel;
    /**
     * Holds one page per mode; SetMode looks the page up here, so each mode it is given needs an
     * entry.
     */
    private HashMap<ARCalibrationModelWrapper.ARCalibrationMode, IMenuPage> maxMenuPages;
    private UICommandDispatcher mpxCommandDispatcher;

    private final ARCalibrationTextContent mpxFigure8PageContent = new ARCalibrationTextContent(
            R.string.AR_Troubleshooting,
            R.string.Compass_Interference_Title,
            R.string.Compass_Interference_Blurb,
            R.string.Compass_Interference_Instruction,
            R.string.Compass_Interference_Query,
            R.string.Yes,
            R.string.No,
            0,
            R.raw.fig_8);

    private final ARCalibrationTextContent mpxToolPageContent = new ARCalibrationTextContent(
            R.string.AR_Troubleshooting,
            R.string.Calibration_Tool_Title,
            R.string.Calibration_Tool_Blurb,
            R.string.Calibration_Tool_Instruction,
            0,
            R.string.Calibration_Tool_Finalise,
            R.string.Cancel,
            R.string.Reset,
            0);

    public ARCalibrationMenuController(Activity pxActivity, UICommandDispatcher pxCommandDispatcher)
    {
        super(pxActivity);
        this.mpxCommandDispatcher = pxCommandDispatcher;

        mpxARCalibrationModel = new ARCalibrationModelWrapper();

        maxMenuPages = new HashMap<>();
        maxMenuPages.put(ARCalibrationModelWrapper.ARCalibrationMode.FIGURE_8, new ARCalibrationMenuPageView(pxActivity, this, mpxFigure8PageContent));
        maxMenuPages.put(ARCalibrationModelWrapper.ARCalibrationMode.TOOL, new ARCalibrationMenuPageView(pxActivity, this, mpxToolPageContent));
    }

    public void OnChildMenuAccepted()
    {
        mpxCommandDispatcher.QueueCommand(new ARCalibrationModelCommandAccept(mpxARCalibrationModel));
        CloseAllMenus();
    }

    public void OnChildMenuRejected()
    {
        switch (mpxARCalibrationModel.GetMode())
        {
            case FIGURE_8:
                // The figure-8 page is closed before the tool page replaces it as the open child.
                mpxChildMenuOpened.OnClosed();
                SetMode(ARCalibrationModelWrapper.ARCalibrationMode.TOOL);
                break;
            case TOOL:
                mpxCommandDispatcher.QueueCommand(new ARCalibrationModelCommandCancel(mpxARCalibrationModel));
                CloseAllMenus();
                break;
            default:
                break;
        }
    }

    public void OnChildMenuReset()
    {
        switch (mpxARCalibrationModel.GetMode())
        {
            case FIGURE_8:
                /* ignore resets on this screen */
                break;
            case TOOL:
                // Reset does something only on the tool page.
                mpxCommandDispatcher.QueueCommand(new ARCalibrationModelCommandReset(mpxARCalibrationModel));
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the open child page with the page for eMode, opens it, and queues a request for the
     * model to switch to that mode.
     */
    private void SetMode(ARCalibrationModelWrapper.ARCalibrationMode eMode)
    {
        mpxChildMenuOpened = maxMenuPages.get(eMode);
        mpxChildMenuOpened .OnOpenFromParentMenu(this);
        mpxCommandDispatcher.QueueCommand(new ARCalibrationModelCommandRequestMode(mpxARCalibrationModel, eMode));
    }

    @Override
    public void OnReturnFromChildMenu(IMenuPage pxMenuFrom)
    {
        // Assumes a child page is open, as SetMode leaves one open.
        mpxChildMenuOpened.OnClosed();
        mpxChildMenuOpened = null;

        // Back from the tool page cancels the tool calibration and returns to the figure-8 page;
        // back from any other mode leaves this menu.
        if (mpxARCalibrationModel.GetMode() == ARCalibrationModelWrapper.ARCalibrationMode.TOOL)
        {
            mpxCommandDispatcher.QueueCommand(new ARCalibrationModelCommandCancel(mpxARCalibrationModel));
            SetMode(ARCalibrationModelWrapper.ARCalibrationMode.FIGURE_8);
        }
        else
        {
            OnBackPressed();
        }
    }

    @Override
    protected void OnOpenView()
    {
        SetMode(ARCalibrationModelWrapper.ARCalibrationMode.FIGURE_8);
    }

    @Override
    protected void OnCloseView()
    {
        // A cancel is queued whenever this view closes.
        mpxCommandDispatcher.QueueCommand(new ARCalibrationModelCommandCancel(mpxARCalibrationModel));
    }
}

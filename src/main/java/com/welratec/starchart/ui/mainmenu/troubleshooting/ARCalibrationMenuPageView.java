/*
 * Shows one calibration step. OnOpenView slides in the troubleshooting layout, fills each text and
 * the image from this page's ARCalibrationTextContent, and hooks the confirm, reject and reset
 * buttons to the controller's accepted, rejected and reset callbacks. OnCloseView animates the
 * layout out and clears mxView. The click handlers test that null, and SetText needs mxView set,
 * so OnOpenView must run before any lookup.
 */
package com.welratec.starchart.ui.mainmenu.troubleshooting;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;

/**
 * One calibration page. It shows the texts and image of its content and hands its three buttons to
 * the controller, which decides what each means in the current mode. Back goes to the controller
 * through BasicMenuPage.
 */
public class ARCalibrationMenuPageView extends BasicMenuPage
{
    private static final int PAGE_LAYOUT = R.layout.troubleshootingpage;

    private ARCalibrationMenuController mpxController;
    private ARCalibrationTextContent mpxContent;
    /**
     * Non-null only between OnOpenView and OnCloseView; SetText and the click guards depend on it.
     */
    private View mxView = null;

    public ARCalibrationMenuPageView(Activity pxActivity, ARCalibrationMenuController pxController, ARCalibrationTextContent pxContent)
    {
        super(pxActivity);
        mpxController = pxController;
        mpxContent = pxContent;
    }

    @Override
    protected void OnOpenView()
    {
        // Assigned first because every SetText call below looks up its view inside this layout.
        mxView = PageViewFactory.OpenViewFromRight(mpxActivity, PAGE_LAYOUT);

        SetText(R.id.troubleshootingPageTitle, mpxContent.GetTitle());
        SetText(R.id.troubleshootingPageSubTitle, mpxContent.GetSubTitle());
        SetText(R.id.troubleshootingPageBlurb, mpxContent.GetBlurb());
        SetText(R.id.troubleshootingPageInstructions, mpxContent.GetInstruction());
        SetText(R.id.troubleshootingPageQuery, mpxContent.GetQuery());

        ImageView xImage = (ImageView) mxView.findViewById(R.id.troubleshootingPageImage);
        // An image id of 0 hides the image view instead of loading a resource.
        if (mpxContent.GetImage() == 0)
        {
            xImage.setVisibility(View.GONE);
        }
        else
        {
            xImage.setImageResource(mpxContent.GetImage());
        }

        // SetText returns the TextView so the listener can be chained; a button whose string id is
        // 0 is hidden but still gets its listener.
        SetText(R.id.troubleshootingPageButtonConfirm, mpxContent.GetConfirm()).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View pxView)
            {
                // A click that lands while the page slides out is ignored.
                if (mxView != null)
                {
                    mpxController.OnChildMenuAccepted();
                }
            }
        });
        SetText(R.id.troubleshootingPageButtonReject, mpxContent.GetReject()).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View pxView)
            {
                if (mxView != null)
                {
                    mpxController.OnChildMenuRejected();
                }
            }
        });
        SetText(R.id.troubleshootingPageButtonReset, mpxContent.GetReset()).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View pxView)
            {
                if (mxView != null)
                {
                    mpxController.OnChildMenuReset();
                }
            }
        });
    }

    /**
     * Shows the string in the view, or hides the view when the content has no such string.
     */
    private TextView SetText(int iViewID, int iStringID)
    {
        TextView xTextView = (TextView) mxView.findViewById(iViewID);
        // A string id of 0 takes the view out of the layout with GONE rather than leaving an empty
        // gap.
        if (iStringID == 0)
        {
            xTextView.setVisibility(View.GONE);
        }
        else
        {
            xTextView.setText(iStringID);
        }
        return xTextView;
    }

    @Override
    protected void OnCloseView()
    {
        // The null test makes a second close do nothing, and clearing mxView afterwards stops
        // clicks that arrive while the slide-out animation runs.
        if (mxView != null)
        {
            MenuAnimationFactory.AnimateOutFromRight(mxView);
            mxView = null;
        }
    }
}

package com.welratec.starchart.ui.mainmenu.troubleshooting;

/**
 * The resources one calibration page shows: string ids for its texts and buttons, and a raw image
 * id. A value of 0 means the page has no such element, and its view is hidden.
 */
public class ARCalibrationTextContent
{
    private final int miTitle;
    private final int miSubTitle;
    private final int miBlurb;
    private final int miInstruction;
    private final int miQuery;
    private final int miConfirm;
    private final int miReject;
    private final int miReset;
    private final int miImage;

    public ARCalibrationTextContent(int iTitle, int iSubTitle, int iBlurb, int iInstruction, int iQuery,
                                    int iConfirm, int iReject, int iReset, int iImage)
    {
        miTitle = iTitle;
        miSubTitle = iSubTitle;
        miBlurb = iBlurb;
        miInstruction = iInstruction;
        miQuery = iQuery;
        miConfirm = iConfirm;
        miReject = iReject;
        miReset = iReset;
        miImage = iImage;
    }

    public int GetTitle()
    {
        return miTitle;
    }

    public int GetSubTitle()
    {
        return miSubTitle;
    }

    public int GetBlurb()
    {
        return miBlurb;
    }

    public int GetInstruction()
    {
        return miInstruction;
    }

    public int GetQuery()
    {
        return miQuery;
    }

    public int GetConfirm()
    {
        return miConfirm;
    }

    public int GetReject()
    {
        return miReject;
    }

    public int GetReset()
    {
        return miReset;
    }

    public int GetImage()
    {
        return miImage;
    }
}

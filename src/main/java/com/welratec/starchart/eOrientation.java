/*
 * Maps integer orientation codes 0 to 3 to the four screen orientations.
 */
package com.welratec.starchart;

public enum eOrientation
{
    Portrait,
    Landscape,
    InversePortrait,
    InverseLandscape;

    /**
     * Codes 0, 1, 2 and 3 give Portrait, Landscape, InversePortrait and InverseLandscape; any
     * other value falls back to Portrait.
     */
    public static eOrientation convert(int i)
    {
        eOrientation returnValue = eOrientation.Portrait;
        switch (i)
        {
            case 0:
            {
                returnValue = eOrientation.Portrait;
                break;
            }
            case 1:
            {
                returnValue = eOrientation.Landscape;
                break;
            }
            case 2:
            {
                returnValue = eOrientation.InversePortrait;
                break;
            }
            case 3:
            {
                returnValue = eOrientation.InverseLandscape;
                break;
            }
        }
        return returnValue;
    }
}

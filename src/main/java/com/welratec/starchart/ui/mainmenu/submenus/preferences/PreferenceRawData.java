/*
 * Defines the full, unfiltered preferences menu as static tables. There are four sections, each a
 * title resource paired with its rows, and every row binds a label resource to one
 * AppDataElementEnum setting. Array order is the order in which sections and rows are listed.
 * PreferencesMenuController reads saxMainPreferenceSectionData and builds filtered copies rather
 * than changing these arrays.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

public class PreferenceRawData
{
    /**
     * Only IdleTours_Setting in this section is gated on feature availability. At least the first
     * four rows always remain, so this section, first in the menu, is never dropped.
     */
    private static final PreferenceListItemData[] sxElementsData =
    {
        new PreferenceListItemData(R.string.Equatorial_Grid, AppDataElementEnum.GridSphere_Setting),
        new PreferenceListItemData(R.string.Atmosphere, AppDataElementEnum.Atmosphere_Setting),
        new PreferenceListItemData(R.string.Orbit_Lines, AppDataElementEnum.OrbitLines_Setting),
        new PreferenceListItemData(R.string.Ecliptic_Plane, AppDataElementEnum.EclipticPlane_Setting),
        new PreferenceListItemData(R.string.Auto_Tour, AppDataElementEnum.IdleTours_Setting),
    };
    private static final PreferenceListItemData[] sxConstellationsData =
    {
        new PreferenceListItemData(R.string.Lines, AppDataElementEnum.Constellations_Setting),
        new PreferenceListItemData(R.string.Images, AppDataElementEnum.ConstellationImages_Setting),
        new PreferenceListItemData(R.string.Latin_Names, AppDataElementEnum.LatinNames_Setting),
    };
    private static final PreferenceListItemData[] sxLabelsData =
    {
        new PreferenceListItemData(R.string.Stars, AppDataElementEnum.StarLabels_Setting),
        new PreferenceListItemData(R.string.Planets, AppDataElementEnum.PlanetLabels_Setting),
        new PreferenceListItemData(R.string.Constellations, AppDataElementEnum.ConstellationLabels_Setting),
        new PreferenceListItemData(R.string.Messier_Objects, AppDataElementEnum.MessierLabels_Setting),
        new PreferenceListItemData(R.string.Satellites, AppDataElementEnum.SatelliteLabels_Setting),
        new PreferenceListItemData(R.string.Comets, AppDataElementEnum.CometLabels_Setting),
        new PreferenceListItemData(R.string.Meteor_Showers, AppDataElementEnum.MeteorLabels_Setting),
    };
    /**
     * The Metric row is bound to UseMiles_Setting, which PreferenceChildItemBuilder shows and
     * writes inverted, so Metric checked means miles off.
     */
    private static final PreferenceListItemData[] sxUnitsData =
    {
        new PreferenceListItemData(R.string.Metric, AppDataElementEnum.UseMiles_Setting),
        new PreferenceListItemData(R.string.Parsecs, AppDataElementEnum.UseParsecs_Setting),
    };
    /**
     * R.string.Constellations serves here as a section title and in sxLabelsData as a row label.
     */
    public static final GenericSectionData[] saxMainPreferenceSectionData =
    {
        new GenericSectionData(R.string.Elements, sxElementsData),
        new GenericSectionData(R.string.Constellations, sxConstellationsData),
        new GenericSectionData(R.string.Labels, sxLabelsData),
        new GenericSectionData(R.string.Units_of_Distance, sxUnitsData),
    };
}

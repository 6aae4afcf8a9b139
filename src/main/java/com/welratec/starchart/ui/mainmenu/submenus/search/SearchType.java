/*
 * Identifies each searchable collection kind; the dictionary never registers NULL_SEARCH_TYPE.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

public enum SearchType
{
    NULL_SEARCH_TYPE,
    PLANETS,
    STARS,
    CONSTELLATIONS,
    MESSIERS,
    METEORITES,
    SATELLITES,
    COMETS,
}

package com.welratec.starchart.ui.mainmenu;

/**
 * This enum can be used to dictate what functionality should be executed when selecting a menu item.
 *
 */
public enum MainMenuCategoryEnum {
    /**
     * Means no page is open. MainMenuController resets to it whenever a page closes.
     */
    NULL_COMMAND,
    HOME_MENU,
	LOCATION_MENU,
    SETTINGS_MENU,
    SEARCH_MENU,
    SHARE_MENU,
    SHARE_SCREENSHOT_MENU,
    TOURS_MENU,
    HUBBLE_VIEWER,
    TROUBLESHOOTING_MENU,
    SUPPORT_MENU,
    IAP_MENU,
	TIME_SHIFT_MENU
}

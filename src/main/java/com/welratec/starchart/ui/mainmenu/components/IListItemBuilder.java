package com.welratec.starchart.ui.mainmenu.components;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds or refills the view of one list row. pxConvertView is a recycled row, or null.
 */
public interface IListItemBuilder
{
	public View SetView(View pxConvertView, ViewGroup pxParent, IListItemData pxData);
}

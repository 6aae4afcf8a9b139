/*
 * Callbacks an IAPModel sends when its state changes or an item is bought.
 */
package com.welratec.starchart.iaps;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

public interface IAPModelChangedListener {
	void OnIAPModelChanged();
	void OnIAPBought(AppDataElementEnum eIAPValue);
}

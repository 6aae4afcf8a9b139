package com.welratec.starchart.iaps.samsung;

import com.welratec.starchart.R;

/**
 * String ids of the Samsung store's messages.
 */
public class SamsungStoreConstants
{
	public static final int DLG_TITLE_PAYMENT_ERROR = R.string.dlg_title_payment_error;
	public static final int MSG_INVALID_PURCHASE = R.string.msg_invalid_purchase;
}

package com.welratec.starchart.iaps.googleeducation;

import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;

/**
 * Store bridge of the Google Play for Education build. It is made without an activity, so it can
 * show no store's purchase screen and reaches no store: like the dummy bridge it sells nothing
 * and owns nothing.
 */
public class IAPGoogleEdStoreBridge extends IAPDummyStoreBridge
{
}

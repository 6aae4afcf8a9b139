/*
 * Decides whether voice control can be offered. The default locale string must contain "en", and
 * the platform voice interface must also report that voice control is available.
 */
package com.welratec.starchart.input2;

import com.welratec.starchart.xplat.VoiceInterface;

import java.util.Locale;

public class VoiceControlManager {
	public static boolean IsVoiceControlAvailable(){
		String strLocale = Locale.getDefault().toString();
		//voice control is only offered for english locales.
		boolean bLanguageOK = strLocale.contains("en");
		boolean bVoiceControlAvailable = VoiceInterface.IsVoiceControlAvailable();
		if(bLanguageOK && bVoiceControlAvailable){
			return true;
		}else{
			return false;
		}
	}
}

/*
 * Registers image resources and text strings with a shared Assets object that is passed in at
 * construction. loadAssets adds raw and drawable resource IDs. recreateText builds two Paint
 * objects from a given typeface and registers compass abbreviations and option-menu labels with
 * them. Both methods only call add on the held Assets, so what is kept and when it is loaded is up
 * to Assets.
 */
package com.welratec.starchart.assets;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.welratec.starchart.Assets;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.AndroidUIManager;

public class AssetsLoader
{
	/**
	 * Target of every add call. It is set only by the constructor and never checked for null, so a
	 * null argument fails at the first load call.
	 */
	private Assets mpxAssets;
	
	public AssetsLoader(Assets inAssets)
	{
		mpxAssets = inAssets;
	}
	
	public void loadAssets()
	{
		// Raw and drawable IDs go through the same single-argument add, so the two resource
		// folders are not told apart here.
		mpxAssets.add(R.raw.dummy);
		mpxAssets.add(R.raw.starpage);
		mpxAssets.add(R.raw.messierpage);
		mpxAssets.add(R.raw.mooncorona);
		mpxAssets.add(R.raw.n);
		mpxAssets.add(R.raw.s);
		mpxAssets.add(R.raw.e);
		mpxAssets.add(R.raw.w);
		mpxAssets.add(R.raw.up);
		mpxAssets.add(R.raw.down);
		mpxAssets.add(R.raw.datapanel);
		mpxAssets.add(R.raw.datasidepane);
		mpxAssets.add(R.raw.offscreenarrow);
		mpxAssets.add(R.raw.polyspread);
		mpxAssets.add(R.raw.chromafan);
		mpxAssets.add(R.raw.compass_debug_image);
		mpxAssets.add(R.raw.gravity_debug);
		
		mpxAssets.add(R.drawable.button_menu); 
		mpxAssets.add(R.drawable.button_timeshift); 
		mpxAssets.add(R.drawable.button_share); 
        
        mpxAssets.add(R.drawable.button_search); 
        
		mpxAssets.add(R.drawable.voice_control); 
		
		mpxAssets.add(R.drawable.button_travel_to); 
                
        mpxAssets.add(R.drawable.button_zoom_in); 
		mpxAssets.add(R.drawable.button_zoom_out); 
        
        mpxAssets.add(R.drawable.button_iap_comets);
        mpxAssets.add(R.drawable.button_iap_extendedsolarsystem);
        mpxAssets.add(R.drawable.button_iap_meteorshowers);
        mpxAssets.add(R.drawable.button_iap_satellites);

        mpxAssets.add(R.drawable.hubble_photo); 
        
        mpxAssets.add(R.drawable.play);

	}
	
	/**
	 * Each call creates new Paint objects, so calling again with another typeface registers the
	 * same string IDs again, paired with the new paints.
	 */
	public void recreateText(Typeface inTypeface)
	{
		Paint compassPaint = new Paint();
        
        compassPaint.setTypeface(inTypeface);
        compassPaint.setAntiAlias(true);
        compassPaint.setTextAlign(Paint.Align.LEFT);
        // A base size of 10 is scaled through AndroidUIManager.getActualFontSize rather than used
        // as raw pixels.
        compassPaint.setTextSize(AndroidUIManager.getActualFontSize(10));
        
        // All eight compass abbreviations share one Paint instance, registered clockwise from W
        // through NW, N and NE to SW.
        mpxAssets.add(R.string.W_abbr, compassPaint);
        mpxAssets.add(R.string.North_West_abbr, compassPaint);
        mpxAssets.add(R.string.N_abbr, compassPaint);
        mpxAssets.add(R.string.North_East_abbr, compassPaint);
        mpxAssets.add(R.string.E_abbr, compassPaint);
        mpxAssets.add(R.string.South_East_abbr, compassPaint);
        mpxAssets.add(R.string.S_abbr, compassPaint);
        mpxAssets.add(R.string.South_West_abbr, compassPaint);
        
        
        // Configured with the same settings as compassPaint but kept as a separate object, so the
        // two groups can diverge independently.
        Paint optionsTextPaint = new Paint();
        optionsTextPaint.setTypeface(inTypeface);
        optionsTextPaint.setTextSize(AndroidUIManager.getActualFontSize(10));
        optionsTextPaint.setAntiAlias(true);
        optionsTextPaint.setTextAlign(Paint.Align.LEFT);
        
        mpxAssets.add(R.string.AR_Mode, optionsTextPaint);
        mpxAssets.add(R.string.Night_Mode, optionsTextPaint);
        mpxAssets.add(R.string.share, optionsTextPaint);
        mpxAssets.add(R.string.Display_Settings, optionsTextPaint);
        mpxAssets.add(R.string.Location, optionsTextPaint);
        mpxAssets.add(R.string.Support, optionsTextPaint);
        mpxAssets.add(R.string.search, optionsTextPaint);
        mpxAssets.add(R.string.travelto, optionsTextPaint);
        mpxAssets.add(R.string.Upgrades, optionsTextPaint);
        
        mpxAssets.add(R.string.NASA_Credit, optionsTextPaint);
	}
}

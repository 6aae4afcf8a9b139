/*
 * Draws the heads-up bar and routes the taps and swipes that reach it. In normal mode the bar
 * shows a clock pill near the top-right corner. In time-shift mode it shows a "Now" pill, the
 * hour, minute, date, month and year fields with a glowing highlight over the field being edited,
 * and the time-shift scroll bar. DrawHUD computes the clock rectangle and the field origins, and
 * checkForButtonPress hit-tests against those values from the last frame drawn. The static
 * inTimeShiftMode flag and the static TimeShift are shared with the rest of the app. Call order
 * matters: construct, call setTypeface, then call rebuildTextures before drawing or handling taps,
 * because the text objects, the scroll bar and timeShift are created there.
 */
package com.welratec.starchart.components.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.util.Log;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.Assets;
import com.welratec.starchart.Button;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.TextElement;
import com.welratec.starchart.TimeShift;
import com.welratec.starchart.components2.ui.DataBoxController;
import com.welratec.starchart.components2.ui.DataBoxModel;
import com.welratec.starchart.input2.SwipeObserver;
import com.welratec.starchart.input2.VoiceControlManager;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.utilities.CalendarManager;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CommandID;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HUD implements SwipeObserver
{
/**
 * Holds the most recently constructed HUD; the constructor assigns it.
 */
private static HUD sxInstance;    
    
    /**
     * Returns null until a HUD has been constructed.
     */
    public static HUD GetInstance()
    {
    	return sxInstance;
    }
	
	private Texture2D moonCorona;
	
	/**
	 * Replaced by a new TimeShift on every rebuildTextures call; any method that touches it needs
	 * that call to have happened first.
	 */
	public static TimeShift timeShift;
	/**
	 * Static, so the mode is shared by every HUD. It is flipped by EnableTimeShiftMode,
	 * toggleTimeShiftMode and taps on the clock or the Now pill, and each of these also updates
	 * timeShift.
	 */
	public static boolean inTimeShiftMode = false;
	private SimpleDateFormat dateFormat;
	private Typeface blairTypeface;
	private Paint HUDPaint;
	private CGSize barSize = new CGSize();
	private TextElement HUDtime;
	private CGPoint timePosition = new CGPoint(0, 0);
	private CGPoint mxHUDTextPosition;
	private StringBuilder timeString = new StringBuilder();
	/**
	 * 'k' gives the hour as 1-24, and three letters pad it to at least three digits: 9:05 formats
	 * as "009:05" and 14:30 as "014:30". DrawHUD then removes one leading zero.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("kkk:mm");
	private Date now;
	/**
	 * The rotation passed to every text draw; nothing in this class changes it from 0.
	 */
	private int currentAngle = 0;
	/**
	 * Left end of the Now pill in time-shift mode, recomputed each such frame and used as the
	 * centre of the Now tap test.
	 */
	private CGPoint nowPosition = new CGPoint(0, 0);
	/**
	 * Body of the clock pill, filled in by each normal-mode draw; a tap inside it switches to
	 * time-shift mode.
	 */
	private CGRect timePositionRect = new CGRect(0, 0, 0, 0);
	private Texture2D timeButtonEnd;
	private CGPoint buttonEndPoint;
	private CGPoint topBarPosition;
	
	private Assets mpxAssets;
	
	private int timeShiftFontSize;

	private CustomText HUDhou;
	private CustomText HUDmin;
	private CustomText HUDday;
	private CustomText HUDyea;
	
	private TextElement HUDcolon;
	private TextElement HUDspace;
	private TextElement HUDdash;
	private TextElement HUDmonth;
	private TextElement HUDbce;
	
	private CGRect highlightRect;

	private CustomText timeShiftText;
	private CGRect backingBarRect;
	
	private CalendarManager mpxCalendarManager;
	
	/**
	 * The origins of the five editable fields (hours down to year) are laid out by DrawHUD and
	 * reused by checkForButtonPress. They stay at (0,0) until a time-shift frame has been drawn.
	 */
	private CGPoint shiftHoursPosition = new CGPoint();
	private CGPoint shiftMinutesPosition = new CGPoint();
	private CGPoint shiftDatePosition = new CGPoint();
	private CGPoint shiftMonthPosition = new CGPoint();
	private CGPoint shiftYearPosition = new CGPoint();
	
	/**
	 * -1 never equals a Calendar.MONTH value (0-11), so the first time-shift frame always builds
	 * monthName.
	 */
	private int monthCache = -1;
	private String monthName = "";
	
	/**
	 * Vertical strip on the right edge that takes scroll-bar taps and swipes in time-shift mode;
	 * built in rebuildTextures.
	 */
	private CGRect timeScrollBar;
	
	/**
	 * Stores the highlight's width and height in x and y, not a point.
	 */
	private CGPoint selectedTimeSize = new CGPoint(0, 0);
	private CGPoint selectedTimeOrigin = new CGPoint(0, 0);
	/**
	 * Swipe delta waiting to be applied; HandleSwipe sets it and each time-shift frame consumes it
	 * and sets it to null.
	 */
	private Vector2D timeDeltaScroll;
	private boolean swiped;
    private DataBoxModel mpxDataBoxModel;
    private DataBoxController mpxDataBoxController;
    
    private boolean mbVoiceControlAvailable;
    private Button mpVoiceControlButton;
	
	/**
	 * Registers this instance as the global HUD and creates the data box model and controller. The
	 * voice-control button exists only when voice control is available, and every later use of it
	 * is guarded by mbVoiceControlAvailable.
	 */
	public HUD(Activity activity, CGRect screenRect, Assets assets, CalendarManager calManager, 
			LocationModel locationModel, AndroidUIManager uiManager)
	{
		sxInstance = this;
		
		this.mpxAssets = assets;
		this.mpxCalendarManager = calManager;
		this.HUDPaint = new Paint();
		this.dateFormat = new SimpleDateFormat("MMM", Locale.getDefault());
		
		this.swiped = false;
		this.timeDeltaScroll = new Vector2D();
    	
    	this.mpxDataBoxModel = new DataBoxModel();
    	this.mpxDataBoxController = new DataBoxController(mpxDataBoxModel, assets, uiManager);
    	
    	mbVoiceControlAvailable = VoiceControlManager.IsVoiceControlAvailable();
    	if(mbVoiceControlAvailable)
    	{
    		mpVoiceControlButton = new Button(CommandID.StartVoiceControl, assets.getImage(R.drawable.voice_control));
    		mpVoiceControlButton.setThresholdFactor(8);
    	}
	}
	
	/**
	 * Recreates the textures, text objects, scroll-bar rectangle and TimeShift from the current
	 * screen rectangle. It uses blairTypeface as it stands at call time, so setTypeface must come
	 * first for the font to apply.
	 */
	public void rebuildTextures(CGRect screenRect)
	{
		this.timeButtonEnd = mpxAssets.getImage(R.raw.button_bg_cap);           
        this.moonCorona = mpxAssets.getImage(R.raw.mooncorona);
        
        // 12 is a base size; getActualFontSize scales it for the display, and the cast drops any
        // fraction.
        timeShiftFontSize = (int)AndroidUIManager.getActualFontSize(12);   
        
        // One Paint is shared by all five CustomText objects, so they share font, size and
        // fake-bold style.
        Paint timeShiftPaint = new Paint();
        timeShiftPaint.setTypeface(blairTypeface);
        timeShiftPaint.setAntiAlias(true);
        timeShiftPaint.setTextAlign(Paint.Align.LEFT);
        timeShiftPaint.setTextSize(timeShiftFontSize);
        timeShiftPaint.setFakeBoldText(true);
        
        HUDhou = new CustomText(timeShiftPaint);
        HUDmin = new CustomText(timeShiftPaint);
        HUDday = new CustomText(timeShiftPaint);
        HUDyea = new CustomText(timeShiftPaint);
        
        timeShiftText = new CustomText(timeShiftPaint);
        
        HUDcolon = new TextElement(timeShiftFontSize);
        HUDspace = new TextElement(timeShiftFontSize);
        HUDdash = new TextElement(timeShiftFontSize);
        HUDmonth = new TextElement(timeShiftFontSize);
        HUDbce = new TextElement(timeShiftFontSize);
        
        barSize = new CGSize();
        buttonEndPoint = new CGPoint();
        
        HUDtime = new TextElement(AndroidUIManager.getActualFontSize(10));
        
        // CGRect(x, y, width, height)
        timeScrollBar = new CGRect(
        		screenRect.size.width - AndroidUIManager.getActualFontSize(48),
        		-1,
        		AndroidUIManager.getActualFontSize(48) + 2,
        		screenRect.size.height - AndroidUIManager.getActualFontSize(34) + 1);
                  
        // The strip built above hugs the right edge. For example, with getActualFontSize(48)=96,
        // getActualFontSize(34)=68 and a 1080x1920 screen, it starts at x=984, y=-1 and is 98 wide
        // and 1853 tall. It reaches 2 px past the right edge and 1 px below y=0.
        timeShift = new TimeShift(blairTypeface, timeScrollBar);
	}
	
	public void setTypeface(Typeface tf)
	{
		this.blairTypeface = tf;
	}
	
	/**
	 * Gives the scroll bar priority: in time-shift mode, a press inside it makes this HUD the
	 * observer. Otherwise the data box controller gets the swipe if it asks for it. With neither,
	 * null is returned.
	 */
	public SwipeObserver RequestSwipeObserver(CGPoint downPoint)
	{
		SwipeObserver observer = null;
		
		if (HUD.inTimeShiftMode)
		{
			if(timeScrollBar.containsPoint(downPoint))
			{
				observer = this;
			}
		}
		
		if(observer == null)
		{
			if(mpxDataBoxController.WantsSwipeEvents(downPoint))
			{
				observer = mpxDataBoxController;
			}
		}
		
		return observer;
	}
	
	/**
	 * Stores the swipe reversed and scaled by 3.5 for the next time-shift frame: a swipe of
	 * (10,-4) becomes (-35,14). A new Vector2D is needed because DrawHUD nulls the field after
	 * using it.
	 */
	@Override
	public void HandleSwipe(CGRect screenRect, CGPoint touchDown,
			CGPoint currentPoint, Vector2D swipeVector)
	{
		swiped = true;
		timeDeltaScroll = new Vector2D();
		timeDeltaScroll.x = -swipeVector.x;
		timeDeltaScroll.y = -swipeVector.y;
		timeDeltaScroll.scalarMultiply(3.5f);
	}

	public void SetSelectedItem(SelectableObject selectedItem)
	{
		mpxDataBoxModel.SetSelectedItem(selectedItem);
	}
	
	public void RefreshDatabox(SelectableObject selectedItem)
	{
		Log.d("HUD", "Refreshing DataBoxModel");
		mpxDataBoxModel.RefreshData(selectedItem);
	}
	
	/**
	 * Keeps the static flag and timeShift in step; it needs rebuildTextures to have created
	 * timeShift.
	 */
	public void EnableTimeShiftMode(boolean enable)
	{
		inTimeShiftMode = enable;
    	timeShift.setTimeShiftEnabled(enable);
	}
	
	/**
	 * Offers a tap to the data box controller first. If that declines, and the app is not in the
	 * location menu, it tries the time-shift targets or the clock pill. The voice-control button
	 * comes last. Returns whether anything took the tap.
	 */
	public boolean checkForButtonPress(CGPoint tapPos)
	{
		boolean tapConsumed = false;
		
		tapConsumed = mpxDataBoxController.HandleTap(tapPos);
		
		if(!tapConsumed)
		{
			// In the location menu only the data box and the voice button can take the tap.
			if(AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu)
			{
				if(HUD.inTimeShiftMode)
		        {
		            // The Now test below does not check tapConsumed, so it still runs after a
		            // scroll-bar hit.
		            if(timeScrollBar.containsPoint(tapPos))
		            {
		                timeShift.tapped();
		                tapConsumed = true;
		            }
		        	
		            // 'NOW' button press
		        	Vector2D nowButtonDifference = new Vector2D(tapPos.x - nowPosition.x, tapPos.y - nowPosition.y);
		        	
		        	// A circular target centred on the pill's left end with radius equal to
		        	// HUDtime's width. With width 60, a tap 40 right and 30 below nowPosition is
		        	// 50 away, so it hits.
		        	if(nowButtonDifference.length() < HUDtime.width())
		        	{
		        		// Leaves time-shift mode and places the highlight over the minutes field.
		        		mpxCalendarManager.convertToGmt();
		        		
		        		HUD.inTimeShiftMode = false;
		                
		        		timeShift.setTimeShiftEnabled(inTimeShiftMode);
		        		
		        		tapConsumed = true;
		                
		                selectedTimeSize.set(HUDmin.getCharMaxWidth() * 2, HUDday.getCharMaxWidth() * 2);
		                selectedTimeOrigin.set(shiftMinutesPosition.x, shiftMinutesPosition.y);
		        	}
		        	
		        	// *** TIME SHIFT COMPONENT SELECTION ***
		        	
		            // Currently tapped HOURS
		        	Vector2D hoursButtonDifference = new Vector2D(tapPos.x - (shiftHoursPosition.x + HUDhou.getCharMaxWidth()), tapPos.y - (shiftHoursPosition.y + HUDday.getCharMaxWidth()));
		            // Each field is hit inside a circle centred one character width right of its
		            // origin and one HUDday character width down, with a radius of two character
		            // widths. With width 10 and hours at (200,40), the centre is (210,50) and the
		            // radius 20, so a tap at (225,60), about 18 away, selects hours. Checks run in
		            // the order hours, minutes, date, month, year, and the first match wins.
		            if(!tapConsumed && (hoursButtonDifference.length() < HUDhou.getCharMaxWidth() * 2))
		            {
		                // Component codes are 0 date, 1 month, 2 year, 3 hours, 4 minutes,
		                // matching the switch in DrawHUD.
		                timeShift.setComponentToEdit(3); // hours
		                tapConsumed = true;
		            }
		        	
		        	// Currently tapped MINUTES
		        	Vector2D minutesButtonDifference = new Vector2D(tapPos.x - (shiftMinutesPosition.x + HUDmin.getCharMaxWidth()), tapPos.y - (shiftMinutesPosition.y + HUDday.getCharMaxWidth()));
		            if(!tapConsumed && (minutesButtonDifference.length() < HUDmin.getCharMaxWidth() * 2))
		            {
		                timeShift.setComponentToEdit(4); // minutes
		                tapConsumed = true;
		            }
		        	
		        	// Currently tapped DATE
		        	Vector2D dateButtonDifference = new Vector2D(tapPos.x - (shiftDatePosition.x + HUDday.getCharMaxWidth()), tapPos.y - (shiftDatePosition.y + HUDday.getCharMaxWidth()));
		        	if(!tapConsumed && (dateButtonDifference.length() < HUDday.getCharMaxWidth() * 2))
		        	{
		                timeShift.setComponentToEdit(0); // date
		                tapConsumed = true;
		        	}
		        	
		        	// Currently tapped MONTH
		        	Vector2D monthsButtonDifference = new Vector2D(tapPos.x - (shiftMonthPosition.x + HUDmonth.width() / 2), tapPos.y - (shiftMonthPosition.y + HUDday.getCharMaxWidth()));
		            // The month's circle is centred half its text width in, with radius equal to
		            // the whole text width, so it scales with the name's length.
		            if(!tapConsumed && (monthsButtonDifference.length() < HUDmonth.width()))
		            {
		                timeShift.setComponentToEdit(1); // month
		                tapConsumed = true;
		            }
		            
		        	// Currently tapped YEAR
		        	Vector2D yearsButtonDifference = new Vector2D(tapPos.x - (shiftYearPosition.x + HUDyea.getCharMaxWidth() * 2), tapPos.y - (shiftYearPosition.y + HUDday.getCharMaxWidth()));
		            // The year's circle is centred two character widths in, with a radius of four,
		            // so it covers a four-digit year.
		            if(!tapConsumed && (yearsButtonDifference.length() < HUDyea.getCharMaxWidth() * 2 * 2))
		            {
		                timeShift.setComponentToEdit(2); // year
		                tapConsumed = true;
		            }
		        }
				else
				{
					Log.d("HUD", "Tap pos = (" + tapPos.x + ", " + tapPos.y + ")");
					Log.d("HUD", "Time pos = (" + timePositionRect.origin.x + ", " + timePositionRect.origin.y + ")");
					Log.d("HUD", "Time pos = (" + timePositionRect.size.width+ ", " + timePositionRect.size.height + ")");
					// timePositionRect comes from the last normal-mode frame; tapping the clock
					// pill enters time-shift mode.
					if(timePositionRect.containsPoint(tapPos))
		            {
						HUD.inTimeShiftMode = true;
			            
						timeShift.setTimeShiftEnabled(inTimeShiftMode);
						
			            tapConsumed = true;
					}
				}
			}
		}
		
		if(!tapConsumed)
		{
			if(mbVoiceControlAvailable)
			{
				// Voice control is tried only when nothing else took the tap.
				tapConsumed = mpVoiceControlButton.checkPress(tapPos);
			}
		}
		
		return tapConsumed;
	}

	/**
	 * Only the data box model is updated; the bar's own clock reads the calendar manager while
	 * drawing.
	 */
	public void UpdateModels(Calendar utc, float latitude, float longitude,
			boolean onEarth)
	{
		mpxDataBoxModel.Update(utc, latitude, longitude, onEarth);
	}
	
	public void UpdateViews(CGRect screenRect, SelectableObject selectedItem)
	{
		mpxDataBoxController.Update(screenRect, selectedItem);
	}
	
	/**
	 * The inTimeShiftMode parameter hides the static field, so the caller's value picks the layout
	 * for this frame. Time-shift frames also refresh the field origins that tap handling relies
	 * on.
	 */
	public void DrawHUD(Texture2D planetNameTexture, CGRect screenRect, 
        	float screenOrientation, float latitude, float longitude,
            boolean isRotating, boolean inTimeShiftMode, boolean isTouching, boolean onEarth)
	{
		// Get the viewport size
        CGSize viewportSize = Graphics.getViewportSize();
        
        HUDPaint.setTypeface(blairTypeface);
        // 8 is a base size scaled for the display.
        HUDPaint.setTextSize(AndroidUIManager.getActualFontSize(8));
        HUDPaint.setAntiAlias(true);
        HUDPaint.setTextAlign(Paint.Align.LEFT);
                
        this.barSize.width = viewportSize.width;
        // A time-shift frame doubles the bar height, from 17 to 34 base units, to fit the second
        // row.
        this.barSize.height = AndroidUIManager.getActualFontSize(inTimeShiftMode ? 34 : 17);
        
        if(topBarPosition == null)
        	topBarPosition = new CGPoint();
        
        // Places the bar below the action bar at the top of the viewport. For example, height
        // 1920, bar 68 and action bar 168 give y=1684.
        this.topBarPosition.set(0, viewportSize.height - barSize.height - AndroidUIManager.GetActionBarHeight());
        
        // Set the background colour for the HUD
        Bliss.glColor4f(0.0f, 0.0f, 0.0f, 0.5f);     
        
        if(backingBarRect == null)
        {
        	// Created on first use, then updated every frame; it is 200 tall while isRotating is
        	// true and bar height otherwise.
        	backingBarRect = new CGRect(
        			this.topBarPosition.x,
        			this.topBarPosition.y,
        			barSize.width,
        			isRotating ? 200 : barSize.height);
        }

        backingBarRect.origin.set(this.topBarPosition.x, this.topBarPosition.y);
        backingBarRect.size.height = isRotating ? 200 : barSize.height;
        backingBarRect.size.width = barSize.width;
       
        // Set the colour for the text
        Bliss.glColor4f(0.7f, 0.7f, 0.7f, 1.0f);
        
        // Both text baselines start at the bar's y; in time-shift mode they move down one 17-unit
        // row.
        int textYSmall = (int)topBarPosition.y;
        int textYBig = (int)topBarPosition.y;
        
        if(mxHUDTextPosition == null)
        	mxHUDTextPosition = new CGPoint();
        
        mxHUDTextPosition.set(this.topBarPosition.x + (int)(viewportSize.width * 0.05), textYSmall);
        
        if(inTimeShiftMode)
        {
            textYBig += AndroidUIManager.getActualFontSize(17);
            textYSmall += AndroidUIManager.getActualFontSize(17);
                        
            if(nowPosition == null)
            	nowPosition = new CGPoint(0, textYSmall);
            else
            	nowPosition.set(0, textYSmall);
            
            // The Now pill sits 6 px from the left edge.
            nowPosition.x += 6;
            // A NullPointerException while drawing the pill is caught and ignored, so the Now
            // label still draws.
            try{
                // Draw now button
                Bliss.glColor4f(0.51f, 0.57f, 0.63f, 0.39f);
                // Scales the end-cap texture to HUDtime's height: height 30 and a 60-high texture
                // give 0.5. The filled body starts half a scaled cap in and is one scaled cap
                // narrower than the text, and the caps go on the right end (0 degrees) and the
                // left end (180 degrees).
                float buttonScale = (float)HUDtime.height() / (float)timeButtonEnd.height;
                buttonEndPoint.set(nowPosition.x + HUDtime.width(), nowPosition.y + (timeButtonEnd.height * buttonScale)/2.0f + 2.0f);
                Graphics.drawRect(new CGRect(nowPosition.x + (timeButtonEnd.width * buttonScale)/2.0f, nowPosition.y  + 2, HUDtime.width() - (timeButtonEnd.width * buttonScale), HUDtime.height()), true);
                
                // Without shaders, texture coordinates and 2D texturing are switched on, and
                // lighting is switched off if enabled, before the textured caps draw.
                if (!Bliss.supportsShaders()) {
                	GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
                	GLES10.glEnable(GLES10.GL_TEXTURE_2D);
                	if(Light.isLightingEnabled())
                		GLES10.glDisable(GLES10.GL_LIGHTING);
                }
                
                timeButtonEnd.drawCentredAtPoint(buttonEndPoint, 0, buttonScale);
                buttonEndPoint.x -= HUDtime.width();
                timeButtonEnd.drawCentredAtPoint(buttonEndPoint, 180, buttonScale);
            }
            catch (NullPointerException e)
            {
                
            }
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);     
            HUDtime.draw("Now", nowPosition, currentAngle, TextElement.Alignment.Left, blairTypeface);
            
            // Hours add the calendar manager's timezone offset to the local hour of day.
            Calendar time = mpxCalendarManager.getLocalTime(); // Get local date/time
            
            // Get time
            int hours = time.get(Calendar.HOUR_OF_DAY) + mpxCalendarManager.getTimezone();
            int minutes = time.get(Calendar.MINUTE);
            
            // Get date
            int date = time.get(Calendar.DAY_OF_MONTH);
            
            // The month name is formatted again only when the month changes.
            if(monthCache != time.get(Calendar.MONTH))
            {
                monthName = getMonthString(time);
            	monthCache = time.get(Calendar.MONTH);
            }
            
            // Get year
            int year = time.get(Calendar.YEAR);
            
            // O/P  
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            // Fields are laid out in multiples of c, timeShiftText's widest character. Hours start
            // at 20% of the width, then come the colon at +2c, minutes at +3c, date a further 4c
            // on, month 3c after that and year 4c after that. With W=1000 and c=10 these give 200,
            // 220, 230, 270, 300 and 340.
            CGPoint workingPoint = new CGPoint();
            
            shiftHoursPosition.set(0.2f * viewportSize.width, textYBig);
            
            workingPoint.set(shiftHoursPosition.x + timeShiftText.getCharMaxWidth() * 2, shiftHoursPosition.y);
            HUDcolon.draw(":", workingPoint, this.currentAngle, TextElement.Alignment.Left, blairTypeface);
            
            shiftMinutesPosition.set(shiftHoursPosition.x + timeShiftText.getCharMaxWidth() * 3, shiftHoursPosition.y);
            
            workingPoint.set(shiftMinutesPosition.x + timeShiftText.getCharMaxWidth() * 2, shiftMinutesPosition.y);
            HUDspace.draw("   ", workingPoint, this.currentAngle, TextElement.Alignment.Left, blairTypeface);
           
            shiftDatePosition.set(shiftMinutesPosition.x + timeShiftText.getCharMaxWidth() * 4, shiftMinutesPosition.y);
            
            workingPoint.set(shiftDatePosition.x + timeShiftText.getCharMaxWidth() * 2, shiftDatePosition.y);
            HUDdash.draw("  ", workingPoint, this.currentAngle, TextElement.Alignment.Left, blairTypeface);
            
            shiftMonthPosition.set(shiftDatePosition.x + timeShiftText.getCharMaxWidth() * 3, shiftDatePosition.y);
            
            // HUDmonth is rebuilt before the switch because the month highlight and the month tap
            // test use its width.
            this.HUDmonth.create(monthName, blairTypeface);

            workingPoint.set(shiftMonthPosition.x + timeShiftText.getCharMaxWidth() * 3, shiftMonthPosition.y);
            HUDdash.draw("  ", workingPoint, this.currentAngle, TextElement.Alignment.Left, blairTypeface);
            
            shiftYearPosition.set(shiftMonthPosition.x + timeShiftText.getCharMaxWidth() * 4, shiftMonthPosition.y);
            this.HUDbce.create("BCE", blairTypeface);
                        
            // Set the colour of the box that indicates which time value is being shifted
            Bliss.glColor4f(1.0f, 0.0f, 0.0f, 0.3f);     
            
            // Set the position of the box for the current timeshift field
            switch (timeShift.getComponentToEdit()) {
                case 0: // date
                    selectedTimeSize.set(HUDday.getWidthOfInt(date), HUDday.getCharMaxWidth() * 2);
                    selectedTimeOrigin.set(shiftDatePosition.x, shiftDatePosition.y);
                    break;
                case 1: // month
                    selectedTimeSize.set(HUDmonth.width(), HUDday.getCharMaxWidth() * 2);
                    selectedTimeOrigin.set(shiftMonthPosition.x, shiftMonthPosition.y);
                    break;
                case 2: // year
                    selectedTimeSize.set(HUDyea.getWidthOfInt(year), HUDday.getCharMaxWidth() * 2);
                    selectedTimeOrigin.set(shiftYearPosition.x, shiftYearPosition.y);
                    break;
                case 3: // hours
                    selectedTimeSize.set(HUDhou.getWidthOfInt(hours), HUDday.getCharMaxWidth() * 2);
                    selectedTimeOrigin.set(shiftHoursPosition.x, shiftHoursPosition.y);
                    break;
                case 4: // minutes
                    selectedTimeSize.set(HUDmin.getWidthOfInt(minutes), HUDday.getCharMaxWidth() * 2);
                    selectedTimeOrigin.set(shiftMinutesPosition.x, shiftMinutesPosition.y);
                    break;
                default:
                    break;
            }
            
            // Draw the box that indicates which time value is being shifted
            if(highlightRect == null)
            	highlightRect = new CGRect(selectedTimeOrigin.x, selectedTimeOrigin.y, selectedTimeSize.x, selectedTimeSize.y);
            else
            {
            	highlightRect.origin.x = selectedTimeOrigin.x;
            	highlightRect.origin.y = selectedTimeOrigin.y;
            	highlightRect.size.width = selectedTimeSize.x;
            	highlightRect.size.height = selectedTimeSize.y;
            }
            
            Bliss.glColor4f(0.7f, 0.7f, 1.0f, 0.7f);
            
            // Additive blending (ONE, ONE) makes the corona texture glow over the field; standard
            // alpha blending is restored for the text after it.
            Bliss.glInvoke("glEnable", GLES10.GL_BLEND);
            Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
            
            moonCorona.drawInRect(highlightRect);
            
            Bliss.glInvoke("glEnable", GLES10.GL_BLEND);
            Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA );
            
            if (!Bliss.supportsShaders()) {
            	GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
            	GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            	if(Light.isLightingEnabled())
            		GLES10.glDisable(GLES10.GL_LIGHTING);
            }
            
            // Reset the text colour
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            //DRAW HOURS
            
            if(timeShift.getComponentToEdit() == 3)
                Bliss.glColor4f(1, 1, 1, 1);
            
            // Hours, minutes and date are padded to two digits, so 7 draws as "07"; the year is
            // drawn unpadded.
            if (hours >= 10)
            	HUDhou.drawNumber("" + hours, shiftHoursPosition);
            else
            	HUDhou.drawNumber("0" + hours, shiftHoursPosition);
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            //DRAW MINUTES
            
            if(timeShift.getComponentToEdit() == 4)
                Bliss.glColor4f(1, 1, 1, 1);
            if (minutes >= 10)
            	HUDmin.drawNumber("" + minutes, shiftMinutesPosition);
            else
            	HUDmin.drawNumber("0" + minutes, shiftMinutesPosition);
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            //DRAW DATE
            
            if(timeShift.getComponentToEdit() == 0)
                Bliss.glColor4f(1, 1, 1, 1);
            if (date >= 10)
            	HUDday.drawNumber("" + date, shiftDatePosition);
            else
            	HUDday.drawNumber("0" + date, shiftDatePosition);
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            //DRAW MONTH
            
            if(timeShift.getComponentToEdit() == 1)
                Bliss.glColor4f(1, 1, 1, 1);
        

            this.HUDmonth.drawCreated(shiftMonthPosition, this.currentAngle, TextElement.Alignment.Left);
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            //DRAW YEAR
            
            if(timeShift.getComponentToEdit() == 2)
            Bliss.glColor4f(1, 1, 1, 1);
            
            HUDyea.drawNumber("" + year, shiftYearPosition);
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            
            //DRAW AD/BC
            
            if(time.get(Calendar.ERA) == 0) //BCE
            {
            	workingPoint.set(viewportSize.width, textYBig);
                this.HUDbce.drawCreated(workingPoint, this.currentAngle, TextElement.Alignment.Right);
            }
            
            // The third argument is true only when a swipe arrived this frame while the finger is
            // still down.
            if (inTimeShiftMode)
                timeShift.update(swiped, timeDeltaScroll, isTouching && swiped);

            // Draw timeshift bar
            timeShift.drawBar(mpxCalendarManager, 0.01f * viewportSize.width, 5, new CGPoint(0, 0), new CGSize(viewportSize.width, viewportSize.height), 10, isRotating, moonCorona, 0);
            
            // Clears the swipe so each one feeds exactly one update.
            swiped = false;
            timeDeltaScroll = null;
        }
        else // normal view (no time shift)
        {
            // Get current date/time
            now = mpxCalendarManager.cal.getTime();
                                
            // build display string
            timeString.setLength(0);
            // A trace: 09:05 formats as "009:05"; removing one leading zero draws "09:05".
            timeString.append(df.format(now));
            
            // Drop the leading zero of the hour field
            if (timeString.charAt(0) == '0')
                timeString = timeString.deleteCharAt(0);
            
            // The clock is right-aligned 3% in from the right edge: width 1000 gives x=970.
            if(timePosition == null)
            	timePosition = new CGPoint(viewportSize.width - (viewportSize.width * 0.03f), textYSmall);
            else
            	timePosition.set(viewportSize.width - (viewportSize.width * 0.03f), textYSmall);
            
            Bliss.glColor4f(0.51f, 0.57f, 0.63f, 0.39f);
            
            float buttonScale = (float)HUDtime.height() / (float)timeButtonEnd.height;
            buttonEndPoint.set(timePosition.x, timePosition.y + (timeButtonEnd.height * buttonScale)/2.0f + 2.0f);
            // The pill body extends left from timePosition by HUDtime's width, inset by half a
            // scaled cap on each side. This same rectangle is the tap target for entering
            // time-shift mode.
            timePositionRect.origin.x = timePosition.x - HUDtime.width() + (timeButtonEnd.width * buttonScale)/2.0f;
            timePositionRect.origin.y = timePosition.y + 2;
            timePositionRect.size.width = HUDtime.width() - (timeButtonEnd.width * buttonScale);
            timePositionRect.size.height = HUDtime.height();
            Graphics.drawRect(timePositionRect, true);
            
            
            if (!Bliss.supportsShaders()) {
            	GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
            	GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            	if(Light.isLightingEnabled())
            		GLES10.glDisable(GLES10.GL_LIGHTING);
            }
            
            timeButtonEnd.drawCentredAtPoint(buttonEndPoint, 0, buttonScale);
            buttonEndPoint.x -= HUDtime.width();
            timeButtonEnd.drawCentredAtPoint(buttonEndPoint, 180, buttonScale);
            
            Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            HUDtime.draw(timeString.toString(), timePosition, currentAngle, TextElement.Alignment.Right, blairTypeface);
        }
        
        // Reset the colour for the remaining HUD elements
        Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        
        if(mbVoiceControlAvailable)
        {
        	// The voice button is centred horizontally, three quarters of its height above y=0, in
        	// both modes.
        	CGPoint vcPos = new CGPoint(viewportSize.width / 2, 0);
        	vcPos.y += mpVoiceControlButton.getHeight() * 0.75f;
        	mpVoiceControlButton.draw(vcPos, 0);
        }
	}
	
	/**
	 * Draws only the data box; DrawHUD draws the bar separately.
	 */
	public void Draw(CGRect screenRect, float screenOrientation, CustomText text)
	{
		mpxDataBoxController.Draw(screenRect, screenOrientation, text);
	}
	
	/**
	 * Formats the calendar's instant with the "MMM" pattern in the default locale, giving an
	 * abbreviated month name such as "Mar" in English.
	 */
	private String getMonthString(Calendar utc)
	{
		Date date = new Date(utc.getTimeInMillis());
		return dateFormat.format(date);
	}
	
	/**
	 * Flips the shared flag and tells timeShift the new state.
	 */
	public void toggleTimeShiftMode()
	{
		inTimeShiftMode = !inTimeShiftMode;
    	timeShift.setTimeShiftEnabled(inTimeShiftMode);
	}
	
	public void setTimeFreeze(boolean set)
    {
    	timeShift.setFreeze(set);
    }
	
	/**
	 * Returns the live object that DrawHUD rewrites every frame: viewport width, and 17 or 34
	 * scaled units high.
	 */
	public CGSize GetBarSize()
	{
		return barSize;
	}
}

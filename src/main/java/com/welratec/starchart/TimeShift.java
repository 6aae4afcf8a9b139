/*
 * Draws a vertical number wheel that slides in from the right edge and lets the user scroll one
 * date or time field at a time, writing the resulting moment into the calendar manager's UTC
 * calendar. update() turns touch scrolling into a per-field pixel offset with inertia, and fades
 * the wheel's opacity in or out. drawBar(), called each frame, turns that offset into whole steps
 * and a sub-step shift, applies the steps to the calendar, and draws the arrows and numbers.
 * setTimeShiftEnabled() starts an eight-frame slide that drawBar() advances. Fields are indexed 0
 * day, 1 month, 2 year, 3 hour, 4 minute.
 */
package com.welratec.starchart;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Color;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Extensions;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vertex3D;
import com.welratec.android.opengl.shaders.PolygonUniformColorShader;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.utilities.CalendarManager;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeShift
{
	/**
	 * Whole-step offset seen on the previous draw, so drawBar() can add only the change since then
	 * to the first visible value.
	 */
	private int wholeOffsetCache;
	/**
	 * Frame counter for the slide animation; 0 means no slide is running, and drawBar() counts it
	 * up to timeShiftTransitionMax and then back to 0.
	 */
	private int timeShiftTransitionCount;
	private int timeShiftTransitionMax=8;
	private int timeShiftBarWidth=(int)AndroidUIManager.getActualFontSize(48);
	private int timeShiftTopBarExtendHeight=16;

	private Typeface typeface;
    public boolean timeShiftMode;
    /**
     * Index of the field the wheel scrolls (0 day to 4 minute); it starts at 4, the minute.
     */
    private int componentToEdit;
    private Paint textPaint;
    /**
     * Pixels added to the current field's offset per update() when not dragging; a drag, a press,
     * tapped() or reaching a year limit zeroes it.
     */
    private float timeScrollPixelInertia;

    private ArrayList<TextElement> textElements;
    private ArrayList<TextElement> scrollElements;

	private Vertex3D [] arrowVerticesShape;
    private Vertex3D [] arrowVertices;
    private boolean firstDraw;
    
    private int yStep=(int)AndroidUIManager.getActualFontSize(48);
    
    private int maxTextElements=5;
    private int maxScrollElements=24;

    // A limit to the speed at which the user can scroll
    private float maxScrollSpeed=5f;
    
    /**
     * Scroll position of each field in pixels; a value of n*yStep means the field reads n.
     */
    private float[] timeScrollPixelOffset;
    private float[] timeScrollPixelOffsetCache;

    /**
     * Each field's offset floored to whole steps, which becomes the field's value.
     */
    private int[] componentOffsets;
    private int[] componentOffsetsCache;

    /**
     * Values last applied to the calendar, in field order; index 5 is set to 1 and is not read by
     * the time update.
     */
    private int[] components;

    private CustomText text;
	private int selectedValue;
	private CGRect scrollBarRect;

	private FloatBuffer verts;

	public TimeShift(Typeface tf, CGRect scrollBarR)
	{
		typeface=tf;

        timeShiftTransitionCount=0;
        timeShiftMode=false;
        componentToEdit=4;
        timeScrollPixelInertia=0f;
        
       
        textPaint=new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(AndroidUIManager.getActualFontSize(12));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        
		textElements=new ArrayList<TextElement>();
		scrollElements=new ArrayList<TextElement>();

		// Only the length of this array is used, giving five text elements, one per field.
		int[] valuesRange={2,2,4,2,2};
		int i;
		for(i=0;i<valuesRange.length;i++)
		{
			textElements.add(i,new TextElement(AndroidUIManager.getActualFontSize(8)));
		}
		
		for(i=0;i<maxScrollElements;i++)
		{
			scrollElements.add(i,new TextElement(AndroidUIManager.getActualFontSize(8)));

		}
		
		// The shape array keeps the unit arrow, while arrowVertices is rewritten with screen
		// positions on each draw; vertices 0-2 form the triangle with its tip at y=1 and vertices
		// 3-5 the one with its tip at y=-1.
		arrowVerticesShape=new Vertex3D[6];
		arrowVertices=new Vertex3D[6];
		arrowVertices[0]=new Vertex3D(0.5f,1f,0);
        arrowVertices[1]=new Vertex3D(0.2f,0,0);
        arrowVertices[2]=new Vertex3D(0.8f,0,0);
        arrowVertices[3]=new Vertex3D(0.8f,0,0);
        arrowVertices[4]=new Vertex3D(0.2f,0,0);
        arrowVertices[5]=new Vertex3D(0.5f,-1f,0);

        arrowVerticesShape[0]=new Vertex3D(0.5f,1f,0);
        arrowVerticesShape[1]=new Vertex3D(0.2f,0,0);
        arrowVerticesShape[2]=new Vertex3D(0.8f,0,0);
        arrowVerticesShape[3]=new Vertex3D(0.8f,0,0);
        arrowVerticesShape[4]=new Vertex3D(0.2f,0,0);
        arrowVerticesShape[5]=new Vertex3D(0.5f,-1f,0);

        firstDraw=true;
        
        timeScrollPixelOffset=new float[maxTextElements];
        timeScrollPixelOffsetCache=new float[maxTextElements];
		componentOffsets=new int[maxTextElements];
		componentOffsetsCache=new int[maxTextElements];

		// Six slots, one more than the five fields; see components.
		components=new int[6];
		
		text=new CustomText(textPaint);

		scrollBarRect=scrollBarR;
		selectedValue=0;

		// The buffer is built once, and its x and y entries are overwritten in place each draw,
		// leaving z as set here.
		verts=Vertex3D.arrayToFloatBuffer(arrowVertices);
	}
	
	CGPoint numberDrawPoint=new CGPoint();
	CGRect glowRect=new CGRect(0,0,0,0);
	/**
	 * Wheel fade level from 0 to 1, stepped by update() and used to scale every number's alpha.
	 */
	float opacity;
	private long fpsStartTime;
    private long fpsEndTime;
	private double elapsedTime;
	private boolean fpsInitialized;
	private float timeScrollPixelCache;
	/**
	 * Its sign selects which arrow to highlight; update() sets it and the end of each drawBar()
	 * resets it.
	 */
	private int arrowScrollDirection;
	private CGSize barSize;
	private CGPoint topBarPosition;
	private CGRect topBarRect;

	int shift=0;

    private static final int  kiMillisecsIn1Second = 1000;

	/**
	 * When set, update() does nothing and drawBar() reapplies the stored components instead of the
	 * scrolled offsets.
	 */
	private boolean freeze;

	
	/**
	 * Must run each frame to advance the slide and commit scrolled values; it draws nothing while
	 * the mode is off and no slide is running.
	 */
	public void drawBar(CalendarManager calendarManager, float x, float y, CGPoint topBarPos, CGSize screenSize, float buttonW, boolean primaryHandset, Texture2D glow, int currentRotation)
	{
		// The passed size object itself loses the action bar height, so every layout value below
		// uses the reduced height.
		screenSize.height-=AndroidUIManager.GetActionBarHeight();
		
		// Top bar geometry is measured once, from the first call's screen size.
		if(barSize==null)
		{
			barSize=new CGSize(screenSize.width,AndroidUIManager.getActualFontSize(34));
			topBarPosition=new CGPoint(0,screenSize.height-AndroidUIManager.getActualFontSize(34)-AndroidUIManager.GetActionBarHeight());
			topBarRect=new CGRect(topBarPosition.x,topBarPosition.y,barSize.width,barSize.height);
		}

		Bliss.glColor4f(0,0,0,0.5f*opacity);
        Bliss.glColor4f(0,0,0,0f);

        // Left edge of the button area; it becomes 0 once the bar is fully shown.
        int buttonShift=(int)(screenSize.width-buttonW);
        
        if(timeShiftTransitionCount>0 || timeShiftMode)
        {
        	float trueX=buttonShift;
        	float curve=0;
        	if(timeShiftTransitionCount>0)
        	{
	        	// Progress from 0 to 1 over the slide. For example, count 2 of 8 gives 0.25, which
	        	// the cosine ease turns into an x between off-screen and shown.
	        	curve=((float)timeShiftTransitionCount/timeShiftTransitionMax)*1f;
	        	float startVal;
	        	float endVal;
	        	if(timeShiftMode)
	        	{
	        		startVal=screenSize.width;
	        		endVal=screenSize.width-timeShiftBarWidth;
	        	}
	        	else
	        	{
	        		startVal=screenSize.width-timeShiftBarWidth;
	        		endVal=screenSize.width;
	        	}
	        	
	        	trueX=Extensions.cosineInterpolate2D(curve, startVal, endVal);
	        	
	        	timeShiftTransitionCount++;
	        	// At the last frame the counter resets; on a slide out, x snaps to the screen edge
	        	// so the bar sits fully off-screen.
	        	if(timeShiftTransitionCount==timeShiftTransitionMax)
	        	{
	        		timeShiftTransitionCount=0;
	        		if(!timeShiftMode) trueX=screenSize.width;
	        	}
        	}
        	else
        	{
        		trueX=screenSize.width-timeShiftBarWidth;
        		buttonShift=0;
        	}
        	if(!primaryHandset)
        	{
        		scrollBarRect.size.width=AndroidUIManager.getActualFontSize(48);
        	}
        	else
        	{
        		scrollBarRect.size.width=AndroidUIManager.getActualFontSize(200);
	        }
        	// The rectangle fills the reduced height less one bar height; an upside-down rotation
        	// removes one and a half bar heights.
        	scrollBarRect.size.height=screenSize.height-(1f*AndroidUIManager.getActualFontSize(34)-1f);
        	if(currentRotation==180 || currentRotation==-180)
        	{
        		scrollBarRect.size.height=screenSize.height-(1.5f*AndroidUIManager.getActualFontSize(34)-1f);
        	}
        	
        	
        	scrollBarRect.origin.x=trueX;

        	Graphics.drawRect(scrollBarRect, true);
         	// Vertical centre of the wheel, two bar heights below mid-screen.
         	int minY=(int)((screenSize.height/2)-(AndroidUIManager.getActualFontSize(34)*2f));
         	float rangeFactor=screenSize.height-(AndroidUIManager.getActualFontSize(40));
         	float fGap=yStep/2;
         	
         	// Current time for default
         	Calendar time=calendarManager.getLocalTime();
         	// The wheel counts years astronomically: 0 is 1 BC, -1 is 2 BC.
         	int year=(time.get(Calendar.ERA)==GregorianCalendar.BC)?1-time.get(Calendar.YEAR):time.get(Calendar.YEAR);

        	// On first show each field's offset is set to its current value times yStep, so
        	// flooring it later gives back the same value; for example, minute 30 with yStep 48 is
        	// offset 1440.
        	if(firstDraw)
        	{
        		for(int i=0;i<maxTextElements;i++)
        		{
	        		timeScrollPixelOffset[i]=0+(yStep/2);
        		}
        		firstDraw=false;
        		components[2]=componentOffsets[2]=year;
        		components[1]=componentOffsets[1]=time.get(Calendar.MONTH);
        		components[0]=componentOffsets[0]=time.get(Calendar.DAY_OF_MONTH);
        		components[3]=componentOffsets[3]=time.get(Calendar.HOUR_OF_DAY);
        		components[4]=componentOffsets[4]=time.get(Calendar.MINUTE);
        		timeScrollPixelOffset[0]=time.get(Calendar.DAY_OF_MONTH)*yStep;
        		timeScrollPixelOffset[1]=time.get(Calendar.MONTH)*yStep;
        		timeScrollPixelOffset[2]=year*yStep;
        		timeScrollPixelOffset[3]=time.get(Calendar.HOUR_OF_DAY)*yStep;
        		timeScrollPixelOffset[4]=time.get(Calendar.MINUTE)*yStep;
        	}
        	int rMin=0;
        	int rMax=0;
        	int diff=0;
        	// Sets the wrap range and current value of the edited field; diff is the count used
        	// when wrapping below rMin, which for the day is the length of the previous month.
        	switch(componentToEdit)
        	{
        		case 0:
        			rMin=1;
        			selectedValue=time.get(Calendar.DAY_OF_MONTH);
        			rMax=getDaysInMonth(time.get(Calendar.MONTH),time);
        			diff=getDaysInMonth(time.get(Calendar.MONTH)-1,time);
        		break;
        		case 1:
        			rMin=1;
        			diff=12;
        			rMax=diff;
        			selectedValue=time.get(Calendar.MONTH);
        		break;
        		case 2:
        			rMin=-9998;
        			diff=9999;
        			rMax=diff;
        			selectedValue=year;
        		break;
        		case 3:
        			rMin=0;
        			diff=23;
        			rMax=diff;
        			selectedValue=time.get(Calendar.HOUR_OF_DAY);
        		break;
        		case 4:
        			rMin=0;
        			diff=59;
        			rMax=diff;
        			selectedValue=time.get(Calendar.MINUTE);
        		break;
        			
        	}
        	
        	// Number of rows that fit in the usable height, capped at the 24 prepared scroll
        	// elements.
        	int vertical_number_count=(int)((rangeFactor)/yStep);

        	if(vertical_number_count>maxScrollElements) vertical_number_count=maxScrollElements;

        	
        	// First row's y, placed so the rows are centred on minY.
        	int start_y=(int)(minY+((vertical_number_count*yStep)/2));
        	
        	int startValue=selectedValue-(vertical_number_count/2);
        	
        	// Splits the offset into whole steps and a fraction: 120 pixels with yStep 48 gives
        	// 2.5, so fComp is 2 and the rows move 24 pixels. For -2.5 the cast gives -2, which
        	// the next line lowers to -3 so the fraction stays in [0,1).
        	float preStart_y=(timeScrollPixelOffset[componentToEdit]/yStep);
        	int fComp=(int)preStart_y;
        	if(preStart_y<fComp) fComp--;
        	int dComp=fComp-wholeOffsetCache;
        	// selectedValue comes from the calendar, so only the step change since the last draw
        	// is added to the first value shown.
        	startValue+=dComp;
        	wholeOffsetCache=fComp;
        	preStart_y-=fComp;
        	start_y+=(int)(yStep*preStart_y);
        	
        	// The calendar is only changed while no slide is running.
        	if(timeShiftTransitionCount==0)
        	{
	        	componentOffsets[componentToEdit]=fComp;
	
        		int[] tempComponents=new int[6];

	        	if(freeze)
	        	{
		        	for(int i=0;i<6;i++)
					{
						tempComponents[i]=components[i];
					}
	        	}
	        	else
	        	{
		        	for(int i=0;i<5;i++)
					{
						components[i]=componentOffsets[i];
					}
		        	components[5]=1;
		        
		        	for(int i=0;i<6;i++)
		        	{
		        		tempComponents[i]=components[i];
		        	}	        		
	        	}
	        	// The year is kept between -9998 and 9999, and reaching a limit stops the
	        	// coasting.
	        	if(tempComponents[2]>9999)
	        	{
	        		timeScrollPixelInertia=0;
	        		tempComponents[2]=9999;
	        	}
	        	else if(tempComponents[2]<-9998)
	        	{
	        		timeScrollPixelInertia=0;
	        		tempComponents[2]=-9998;
	        	}
	        	// Each field is moved by add() rather than set, so a value past its range carries
	        	// into larger fields; for example, month 13 from January lands in February of the
	        	// next year. The year goes first because the later reads see the updated calendar.
	        	time.add(Calendar.YEAR,tempComponents[2]-year);
				time.add(Calendar.MONTH,tempComponents[1]-time.get(Calendar.MONTH));
				time.add(Calendar.DAY_OF_MONTH,tempComponents[0]-time.get(Calendar.DAY_OF_MONTH));
				time.add(Calendar.HOUR_OF_DAY,tempComponents[3]-time.get(Calendar.HOUR_OF_DAY));
				time.add(Calendar.MINUTE,tempComponents[4]-time.get(Calendar.MINUTE));
				// A wheel year below 1 is marked as BC.
				if(tempComponents[2]<1)
				{
					time.set(Calendar.ERA,GregorianCalendar.BC);
				}
				else if(tempComponents[2]>=1)
				{
					time.set(Calendar.ERA,GregorianCalendar.AD);
				}
				// Snapshots of the offsets are kept after each commit.
				for(int i=0;i<maxTextElements;i++)
				{
					componentOffsetsCache[i]=componentOffsets[i];
					timeScrollPixelOffsetCache[i]=timeScrollPixelOffset[i];
				}
	        	calendarManager.utc.setTime(time.getTime());
        	}
        	
        	// The fixed-function path turns lighting off so the arrows draw in flat colour.
        	if(!Bliss.supportsShaders() && Light.isLightingEnabled())
        	{
        		GLES10.glDisable(GLES10.GL_LIGHTING);
        	}
        	
        	for(int i=0;i<6;i++)
        	{
				arrowVertices[i].x=(arrowVerticesShape[i].x*timeShiftBarWidth)+trueX;
        		
        		float modGap;
        		if(i<3) modGap=fGap;
        		else modGap=-fGap;
        		// y scales the unit arrow by half the usable height, shortens the second triangle
        		// by 40 font units, and shifts each triangle half a step away from the centre.
        		arrowVertices[i].y=(arrowVerticesShape[i].y*((rangeFactor/2)-((i<3?0:(AndroidUIManager.getActualFontSize(40))))))+minY+modGap+(AndroidUIManager.getActualFontSize(34));
        	
        		if(currentRotation==180 || currentRotation==-180)
        		{
        			arrowVertices[i].y=(arrowVerticesShape[i].y*((rangeFactor/2)-((i<3?0:(AndroidUIManager.getActualFontSize(40))))))+minY+modGap+(AndroidUIManager.getActualFontSize(34))*1.5f;
        		}
        		// Only x and y of vertex i are written, at buffer slots i*3 and i*3+1.
        		verts.put(i*3,arrowVertices[i].x).put(i*3+1,arrowVertices[i].y);
        	}
        	
        	if(!Bliss.supportsShaders())
        	{
            	// The first triangle (tip at y=1) is drawn brighter, alpha 130 against 50, for a
            	// negative scroll direction, and the second triangle for a positive one.
            	if(arrowScrollDirection<0)
            	{
            		color.set((short)100,(short)100,(short)100,(short)130);
            		Graphics.setColor(color);
            	}
            	else
            	{
            		color.set((short)100,(short)100,(short)100,(short)50);
            		Graphics.setColor(color);
            	}
            	GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0,verts);
             	GLES10.glDrawArrays(GLES10.GL_TRIANGLES, 0, 3);
        	  	if(arrowScrollDirection>0)
            	{
        	  		color.set((short)100,(short)100,(short)100,(short)130);
            		Graphics.setColor(color);
            	}
            	else
            	{
            		color.set((short)100,(short)100,(short)100,(short)50);
            		Graphics.setColor(color);
            	}
            	GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0,verts);
            	GLES10.glDrawArrays(GLES10.GL_TRIANGLES, 3, 3);        		
        	}
        	else
        	{
        		Graphics.getMVPMatrix(mvpMatrixF);
            	if(arrowScrollDirection<0)
            	{
            		color.set((short)100,(short)100,(short)100,(short)130);
            		Graphics.setColor(color);
            	}
            	else
            	{
            		color.set((short)100,(short)100,(short)100,(short)50);
            		Graphics.setColor(color);
            	}
				PolygonUniformColorShader.draw(mvpMatrixF, verts, GLES10.GL_TRIANGLES, 0,3);
        	  	if(arrowScrollDirection>0)
            	{
        	  		color.set((short)100,(short)100,(short)100,(short)130);
            		Graphics.setColor(color);
            	}
            	else
            	{
            		color.set((short)100,(short)100,(short)100,(short)50);
            		Graphics.setColor(color);
            	}
        	  	PolygonUniformColorShader.draw(mvpMatrixF, verts, GLES10.GL_TRIANGLES, 3,3);
        	}
        	
			// The fixed-function path turns on texturing and texture coordinates for the glow and
			// the text that follow.
			if(!Bliss.supportsShaders())
        	{
            	GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
    			GLES10.glEnable(GLES10.GL_TEXTURE_2D);

				if(Light.isLightingEnabled())
            	{
            		GLES10.glDisable(GLES10.GL_LIGHTING);
            	}        		
        	}

        	for(int row=0;row<vertical_number_count;row++)
			{
        		
				int shift=startValue+row;
        		// Values outside the range wrap around: for minutes (0 to 59) row value -1 shows
        		// 59, and for hours a row value of 24 shows 0.
        		if(shift<rMin)
        		{
        			shift=diff+shift+1-rMin;
        		}
        		else if(shift>rMax)
        		{
        			shift=(shift-rMax-1+rMin);
        		}
        		boolean drawNumber=true;
        		// Component 2 is the year
        		if(componentToEdit==2)
        		{
        			if(shift>rMax || shift<rMin) drawNumber=false;
        			
        			if(shift==0)
        			{
        				shift=1;
        			}
        			else if(shift<0)
        			{
        				shift=Math.abs(shift-1);
        			}
        		}
				// Rows go down the screen by yStep each, starting from start_y plus 8.
				float theY=start_y-(((yStep*row))-8);
				
				float op=0;
				float bodge=1;
				// Fades rows toward the edges: with height 800, a row at 400 keeps factor 1 and
				// one at 600 keeps 0.25.
				if(theY>screenSize.height/2)
        		{
					bodge=1f-(theY/screenSize.height);
        		}
        		else
        		{
        			bodge=(theY/(screenSize.height/2));
        		}
				op=opacity*bodge;


				if(op>1) op=1; else if(op<0) op=0;

				numberDrawPoint.set((timeShiftBarWidth/2)+trueX,theY);
				Bliss.glColor4f(opacity-0.3f,opacity-0.3f,opacity,1f);
				// Additive blending lights the glow behind the selected number; alpha blending is
				// restored before the text is drawn.
				Bliss.glInvoke("glEnable",GLES10.GL_BLEND);
				Bliss.glInvoke("glBlendFunc",GLES10.GL_ONE,GLES10.GL_ONE);
				glowRect.size.width=AndroidUIManager.getActualFontSize(40);
            	glowRect.size.height=AndroidUIManager.getActualFontSize(20);
				glowRect.origin.set(numberDrawPoint.x-(glowRect.size.width/2),numberDrawPoint.y);
				// Component 1 is the month, shown 1-based
				if(componentToEdit==1)
        		{
					// Months are 0-based in the calendar, so the label is one more, with 13
					// wrapping to 1.
					shift++;
					if(shift==13) shift=1;

					// The current month is highlighted by its 1-based label, and label 1 also
					// matches a selectedValue of 0.
					if(shift!=(selectedValue+1) && !(shift==1 && selectedValue==0 ))
					{
						Bliss.glColor4f(0.75f,0.75f,0.75f,op);
					}
					else
					{
						glow.drawInRect(glowRect);
						Bliss.glColor4f(1f,1f,1f,op);
					}
        		}
				else
				{
					if(shift!=selectedValue)
					{
						Bliss.glColor4f(0.75f,0.75f,0.75f,op);
					}
					else
					{
						glow.drawInRect(glowRect);
						Bliss.glColor4f(1f,1f,1f,op);
					}
				}
				Bliss.glInvoke("glEnable",GLES10.GL_BLEND);
				Bliss.glInvoke("glBlendFunc",GLES10.GL_SRC_ALPHA,GLES10.GL_ONE_MINUS_SRC_ALPHA);
        		if(drawNumber && opacity!=0) text.drawNumberAsInt(shift, numberDrawPoint,CustomText.Alignment.CENTER);
        		
        		numberDrawPoint.set((timeShiftBarWidth/2)+trueX,theY);
        		// A minus sign is drawn with the opposite opacity, so it shows most where the
        		// numbers have faded.
        		Bliss.glColor4f(1f,1f,1f,(1f-opacity)*bodge);
        		if(opacity!=1) text.drawMinusSign(numberDrawPoint,CustomText.Alignment.CENTER);

			}
        }
        // Timeshift ends here
        
		new CGPoint(buttonShift,topBarRect.origin.y+1);
		// Cleared so the arrows stay dim unless update() runs before the next draw.
		arrowScrollDirection=0;
	}

	private float[] mvpMatrixF=new float[16];

	Color color=new Color(0,0,0,0);
	/**
	 * Called with the touch state each frame; it adjusts opacity, then moves the edited field's
	 * offset by the drag or by inertia.
	 */
	public void update(boolean scrolling, Vector2D scrollDistance, boolean buttonDown)
	{
		
		if(freeze) return;
		
		// The fade-out branch runs only with no press, no drag and an inertia of at least 15 in
		// either direction; any other state fades in.
		if(!buttonDown && !scrolling && !(timeScrollPixelInertia<15f && timeScrollPixelInertia>-15f))
		{
			if(!fpsInitialized)
			{
				fpsStartTime=System.currentTimeMillis();
                fpsEndTime=fpsStartTime;
                fpsInitialized=true;
			}
			else
			{
				fpsStartTime=fpsEndTime;
	            fpsEndTime=System.currentTimeMillis();

	            double ticksDifference=fpsEndTime-fpsStartTime;

	            elapsedTime+=ticksDifference;
			}
			// Opacity moves 0.1 per 50 ms of accumulated time, so a full fade takes ten steps,
			// about half a second. Only one step is taken per call and the rest of the time
			// carries over.
			if(elapsedTime>=kiMillisecsIn1Second/20)
			{
				elapsedTime=elapsedTime-(kiMillisecsIn1Second/20);
				opacity-=0.1f;
			}
		}
		else
		{
			if(!fpsInitialized)
			{
				fpsStartTime=System.currentTimeMillis();
                fpsEndTime=fpsStartTime;
                fpsInitialized=true;
			}
			else
			{
				fpsStartTime=fpsEndTime;
	            fpsEndTime=System.currentTimeMillis();

	            double ticksDifference=fpsEndTime-fpsStartTime;

	            elapsedTime+=ticksDifference;
			}
			if(elapsedTime>=kiMillisecsIn1Second/20)
			{
				elapsedTime=elapsedTime-(kiMillisecsIn1Second/20);
				opacity+=0.1f;
			}
		}
		if(opacity>1) opacity=1; else if(opacity<0) opacity=0;

        float iScrolledY=0;
        
        if(scrollDistance!=null)
        {
        	// The sign is flipped so a positive drag value moves the offset the other way; a null
        	// distance counts as no movement.
        	iScrolledY=-scrollDistance.y;
        }
        
        if(!scrolling)
        {
        	// After a drag ends, the last frame's distance becomes the push. For example, a last
        	// distance of 10 and now 0 gives inertia 10, an offset change of 10, and inertia 5
        	// after halving; at 5 or more, the inertia is applied unchanged each call.
        	float diff=timeScrollPixelCache-iScrolledY;

        	if(Math.abs(timeScrollPixelInertia)<maxScrollSpeed)
        	{
        		timeScrollPixelInertia+=diff;
        		timeScrollPixelOffset[componentToEdit]+=timeScrollPixelInertia;
        		timeScrollPixelInertia*=0.5f;
        	}
        	else
        	{
        		timeScrollPixelOffset[componentToEdit]+=timeScrollPixelInertia;
        	}
        	arrowScrollDirection=(int)timeScrollPixelInertia;
        }
        else
        {
        	// While dragging, the offset follows the finger exactly and inertia is cleared.
        	timeScrollPixelInertia=0;
	        timeScrollPixelOffset[componentToEdit]+=iScrolledY;
	    	arrowScrollDirection=(int)iScrolledY;
        }
    	if(buttonDown)
    	{
    		timeScrollPixelInertia=0;
    	}
    	// Kept so the next call can compare against this frame's distance.
    	timeScrollPixelCache=iScrolledY;
	}
	
	public void tapped()
	{
		timeScrollPixelInertia=0;
	}
	
	public void setComponentToEdit(int component)
	{
		componentToEdit=component;
	}
	
    /**
     * Turning the mode off zeroes every field's offset and sets firstDraw, so the next show
     * re-reads the current time; either way the slide starts at frame 1.
     */
    public void setTimeShiftEnabled(boolean enable)
    {
    	timeShiftMode=enable;
    	if(!timeShiftMode)
    	{
    		timeScrollPixelInertia=0;
	    	for(int i=0;i<maxTextElements;i++)
			{
				componentOffsets[i]=0;
				timeScrollPixelOffset[i]=0f;
				firstDraw=true;
			}
    	}
    	timeShiftTransitionCount=1;
    }
    
    public void setFreeze(boolean b)
    {
    	freeze=b;
    }

	public boolean isFreeze() 
	{
		return freeze;
	}

    /**
     * Month is an index from 0 to 11, as in Calendar, wrapped into range first, so -1 (before
     * January) becomes 11; February uses the calendar's YEAR field for the leap-year test.
     */
    private int getDaysInMonth(int month, Calendar cal)
    {
    	int days=30;
    	if(month<0)
    	{
    		month+=12;
    	}
    	while(month>11)
    	{
    		month-=12;
    	}
    	switch(month)
    	{
    		case Calendar.JANUARY:
    			days=31;
    		break;
    		case Calendar.FEBRUARY:
    			/**
    			 * Rules for leap year:
    			 * 
    			 * Divisible by 4 = leap year
    			 * Divisible by 100 = non-leap year
    			 * Divisible by 400 = leap year
    			 * 
    			 */
    			int year=cal.get(Calendar.YEAR);
    			if((year%4==0 && year%100!=0) || year%400==0)
    			{
    				days=29;
    			}
    			else
    			{
    				days=28;
    			}
    		break;
    		case Calendar.MARCH:
    			days=31;
        	break;
    		case Calendar.APRIL:
    			days=30;
        	break;
        	case Calendar.MAY:
    			days=31;
        	break;
    		case Calendar.JUNE:
    			days=30;
        	break;
    		case Calendar.JULY:
    			days=31;
        	break;
    		case Calendar.AUGUST:
    			days=31;
        	break;
    		case Calendar.SEPTEMBER:
    			days=30;
        	break;
    		case Calendar.OCTOBER:
    			days=31;
        	break;
    		case Calendar.NOVEMBER:
    			days=30;
        	break;
        	case Calendar.DECEMBER:
        		days=31;
        	break;
    	}
    	return days;
    }

	public int getComponentToEdit() 
	{
		return componentToEdit;
	}
}

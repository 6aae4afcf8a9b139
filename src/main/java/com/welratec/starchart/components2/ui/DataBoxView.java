/*
 * Drives and draws a fading, scrollable information panel that sits next to the selected object's
 * screen position, with a column of command buttons. Update runs each frame: it moves opacity
 * toward the model's visibility, decays and clamps the scroll, sets each button's enabled state
 * and copies the model's size. draw then clamps the panel to the viewport and draws the side
 * scroll bar, optional images, text lines and enabled buttons. HandleTap uses the rectangles and
 * button states left by the last Update and draw.
 */
package com.welratec.starchart.components2.ui;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vertex3D;
import com.welratec.starchart.Assets;
import com.welratec.starchart.Button;
import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.CommandID;

import java.util.ArrayList;

/**
 * Data box portion of the UI
 *
 */
public class DataBoxView 
{
	/**
	 * Scroll velocity per frame. scroll sets it, each Update keeps 95% of it, and it is zeroed
	 * when the position hits either scroll limit.
	 */
	private float pixelScrollInertia;
	/**
	 * Scroll offset, clamped by Update to the range 0 to (content height minus maxSize height). It
	 * is passed to every line and image that draw renders.
	 */
	private float scrollYPos;
	private float heightModifier = 0;
	

	/**
	 * The two fixed zoom and travel buttons come first, then one button per IAP item that was
	 * unpurchased at construction. List order sets both the vertical stacking in draw and tap
	 * priority in HandleTap.
	 */
	private ArrayList<Button> buttons;
	private boolean enabled;
	private Vertex3D[] vertices;
	/**
	 * Panel rectangle rebuilt by each draw. containsTouchPoint uses it, and DrawImage takes its
	 * image width from it.
	 */
	private CGRect rect;
	private float opacity;
	/**
	 * Tap areas of the primary and secondary images from the last draw that showed them.
	 */
	private CGRect mImageRect;
	private CGRect mSecondImageRect;
	private Texture2D panel;
	private Texture2D panelSide;
	private Texture2D mPlayImage;
	
	private DataBoxModel mpDataBoxModel;
	private final AndroidUIManager mUIManager;
	/**
	 * Total image height from the previous draw. The next draw adds it to the panel height before
	 * resetting and summing it again, so image height takes effect one frame late.
	 */
	private float dataBoxImageHeight;
	private CGSize size;
	
	//placeholder to avoid per-loop allocations.
	static CGPoint sScratchPoint = new CGPoint();

	
	private final static int siButtonZoomInResID = R.drawable.button_zoom_in;
	private final static int siButtonZoomOutResID = R.drawable.button_zoom_out;
	private final static int siButtonTravelToResID = R.drawable.button_travel_to;
	
	/**
	 * Serves two purposes: it divides the maximum panel width, and it sets button spacing at 1.5
	 * button heights.
	 */
	private static final float BUTTON_OFFSET_SCALE = 1.5f;
	
	/**
	 * Constructs a Data Box View class
	 * @param dataBoxModel Data box model behind the view
	 * @param assets Assets to use in drawing.
	 * @param uiManager UI manager providing the IAP model.
	 */
	public DataBoxView(DataBoxModel dataBoxModel, Assets assets,
			AndroidUIManager uiManager) 
	{
		mpDataBoxModel = dataBoxModel;
		mUIManager = uiManager;
		
		size = new CGSize();
		buttons = new ArrayList<Button>();
		
		enabled = false;
		
		vertices = new Vertex3D[4];		
		rect = new CGRect(0,0,0,0);
				
		opacity = 0;
		
		mImageRect = new CGRect(0, 0, 0, 0);
		mSecondImageRect = new CGRect(0, 0, 0, 0);

		// The zoom button carries a zoom-in and a zoom-out image. Update toggles it with setOn
		// according to PrefersZoomIn.
		buttons.add(new Button(CommandID.ZoomAuto, assets.getImage(siButtonZoomInResID), CommandID.ZoomAuto, assets.getImage(siButtonZoomOutResID)));
		buttons.add(new Button(CommandID.TravelToPlanet, assets.getImage(siButtonTravelToResID)));
		
		IAPModel iapModel = mUIManager.getIAPModel();		
		// The unpurchased list is read only here. Buttons for items bought later stay in the list,
		// and Update disables them through IsBought.
		ArrayList<AppDataNativeInterface.AppDataElementEnum> iaps = iapModel.GetUnPurchasedItems();
		for ( AppDataNativeInterface.AppDataElementEnum iapValue: iaps ) {
			IAPItem item = IAPItemDatabase.GetItemForAppDataEnum(iapValue);
			buttons.add( new Button ( item.buttonCommand, assets.getImage( item.miButtonID ) ) );
		}

		panel = assets.getImage(R.raw.datapanel);
		panelSide = assets.getImage(R.raw.datasidepane);
		mPlayImage = assets.getImage(R.drawable.play);

	}

	/**
	 * Handle displayTap, returning true if the view is enabled and took the tap
	 * @param tapPoint Tap point in Bliss coordinate system
	 * @return True if the view is enabled
	 */
	public boolean HandleTap(CGPoint tapPoint) 
	{
		if ( enabled ) 
		{
			// Buttons are checked in list order. The first enabled button whose checkPress accepts
			// the tap consumes it, which skips the image and outside checks.
			for ( int i = 0; i < buttons.size(); ++i )
			{
				Button pxButton = buttons.get(i);
				if ( pxButton.isEnabled() )
				{
					if ( pxButton.checkPress(tapPoint) )
					{
						return true;
					}
				}
			}
			
			// The primary image wins if both image rectangles contain the point.
			if ( mImageRect.containsPoint(tapPoint))
			{
				mpDataBoxModel.PrimaryImageTapped();
			}
			else if ( mSecondImageRect.containsPoint(tapPoint))
			{
				mpDataBoxModel.SecondaryImageTapped();
			}
			// A tap outside the panel closes the box. The method still returns true, so the tap is
			// taken whenever the view is enabled.
			if ( !containsTouchPoint(tapPoint))
			{
				CommandInterfaceSCCommon.DoCommandWithID(CommandID.CloseDataBox);
			}
			return true;

		}
		return false;
	}

	/**
	 * @param point The point that was touched.
	 * @return True if the datamodel panel contains the tap point.
	 */
	public boolean containsTouchPoint(CGPoint point) {
		return rect.containsPoint(point);
	}

	/**
	 * Scrolls the info box.
	 * @param touchDownswipeVector The swipe vector.
	 */
	public void scroll(Vector2D touchDownswipeVector)
	{
		// Only the vertical component is used, multiplied by four. It replaces the current inertia
		// rather than adding to it.
		pixelScrollInertia = 4 * touchDownswipeVector.y;
	}
	
	/**
	 * Updates the box's opacity, scrolling and button states
	 * @param screenRect Rectangle describing full screen
	 */
	public void Update(CGRect screenRect) 
	{	
		enabled = mpDataBoxModel.isObjectVisible();
		
		// The step is 0.1 per call, so a full fade in or out takes ten updates.
		opacity += enabled ? .1f : -.1f;
		if (opacity < 0) opacity = 0; else if (opacity > 1) opacity = 1;
		
		// Example: an inertia of 20 becomes 19, then 18.05, while scrollYPos adds each value.
		pixelScrollInertia *= .95f;

		scrollYPos += pixelScrollInertia;
		
		float maxHeight = maxSize(screenRect).height;
		// size still holds the previous frame's value here. Example: content 500 high on an
		// 800-high screen gives maxHeight max(200, 340) = 340, so scrolling is clamped to 0..160.
		// When the content fits, the position is pinned to 0 but the inertia is left as it is.
		float yScrollMax = size.height - maxHeight;
		
		if(yScrollMax < 0)
		{
			scrollYPos = 0;
		}
		else
		{			
			if(scrollYPos < 0) 
			{
				pixelScrollInertia = 0;
				scrollYPos = 0;
			}
			else if(scrollYPos > yScrollMax)
			{
				pixelScrollInertia = 0;
				scrollYPos =  yScrollMax;
			}
		}

		// commands
		for(int i = 0; i < buttons.size(); i++)
		{
			Button b = buttons.get(i);
			
			// The button's on-command picks its rule. IAP buttons stay enabled only while their
			// item is unbought. Any other command disables the button, so draw skips it and
			// HandleTap ignores it.
			CommandID command = b.GetCommandOnID();
			switch( command ) 
			{
				case ZoomIn:
				case ZoomOut:
				case ZoomAuto:
					{
						b.setEnabled(mpDataBoxModel.isZoomEnabled());
						b.setOn(mpDataBoxModel.PrefersZoomIn());

					} break;
				case TravelToPlanet:
					{
						b.setEnabled(mpDataBoxModel.isTravelToEnabled());
					} break;
				case IAPPurchase_MeteorShowers:
				{
					b.setEnabled(!mUIManager.getIAPModel().IsBought(AppDataNativeInterface.AppDataElementEnum.MeteorShowers));
				} break;
				case IAPPurchase_Satellites:
				{
					b.setEnabled(!mUIManager.getIAPModel().IsBought(AppDataNativeInterface.AppDataElementEnum.Satellites));
				} break;
				case IAPPurchase_ExtendedSolarSystem:
				{
					b.setEnabled(!mUIManager.getIAPModel().IsBought(AppDataNativeInterface.AppDataElementEnum.ExtendedSolarSystem));
				} break;
				case IAPPurchase_Comets:
				{
					b.setEnabled(!mUIManager.getIAPModel().IsBought(AppDataNativeInterface.AppDataElementEnum.Comets_IAP));
				} break;
				default:
					{
						b.setEnabled(false);
					} break;
			}

		}
		// Replaced after the clamp above, and the next draw overwrites its height.
		size = mpDataBoxModel.GetSize();

	}

	/**
	 * Draw view into graphics stack.
	 * @param screenRect Rectangle describing full screen
	 * @param worldRotation World rotation to apply
	 * @param customText CustomText instance used for the live data lines.
	 */
	public void draw(CGRect screenRect, float worldRotation, CustomText customText) 
	{
		// Drawing continues during a fade-out even though enabled is already false.
		if (opacity<=0) return;
		
		ArrayList<DataDisplay> lines = mpDataBoxModel.GetLines();
		CGPoint origin = mpDataBoxModel.GetObjectScreenPosition();

		float dataBoxHeightIncrease =  lines.size() * AndroidUIManager.getActualFontSize(20);
		if (mpDataBoxModel.isObjectPlanet())
		{
			dataBoxHeightIncrease = lines.size() * AndroidUIManager.getActualFontSize(20);
		}
		
		// Content height is one 20-point line per line plus the image height from the previous
		// frame. It is computed as a negative value and made positive below.
		size.height = -dataBoxHeightIncrease - dataBoxImageHeight;

		CGSize maxSize = maxSize(screenRect);
		// The width limit is narrowed to leave room for buttons, for example 1080 becomes 720.
		maxSize.width = maxSize.width / BUTTON_OFFSET_SCALE; 
		
		Bliss.glColor4f(1.f, 1.f, 1.f, opacity);
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}


		size.height = Math.abs(size.height);
		
		// size.width is capped for good. The lSize copy also caps the height, and scrolling shows
		// the rest.
		if (size.width > maxSize.width) size.width = maxSize.width;
		
		CGSize lSize = new CGSize(size.width, size.height);
		if (lSize.width > maxSize.width) lSize.width = maxSize.width;
		if (lSize.height > maxSize.height) lSize.height = maxSize.height;
		
		float height = lSize.height + 10;
		// The panel texture is stretched to the capped content plus a 12 wide and 10 high margin.
		// Example: 300×340 content on a 256×256 texture gives scaleX 312/256 ≈ 1.22 and scaleY
		// 350/256 ≈ 1.37.
		float scaleX  = (lSize.width + 12)   / panel.width;
		float scaleY  = height / panel.height;
		CGRect viewport = new CGRect(0, 0, Graphics.getViewportSize().width, Graphics.getViewportSize().height);
		Vector2D rPos = new Vector2D(-6, -16-height); //edit these numbers to move where the pane gets draw in relation to the object.


		sScratchPoint.x = origin.x + rPos.x;
		sScratchPoint.y = origin.y + rPos.y;
		
		int barWidth = panelSide.width; 
		rect = new CGRect(sScratchPoint.x, sScratchPoint.y, size.width+12, height);
		// Each clamp moves origin as well as the scratch point, so the side bar, images, lines and
		// buttons, which are all placed from origin, shift with the panel. Every check reads the
		// unshifted rect.
		if(rect.right() > viewport.right()) {
			float offset = rect.right() - viewport.right();
			origin.x -= offset;
			sScratchPoint.x -= offset;
		}
		if(rect.origin.x < viewport.origin.x) {
			origin.x += viewport.origin.x - rect.origin.x;
			sScratchPoint.x += viewport.origin.x - rect.origin.x;
		}
		if(rect.origin.y < viewport.origin.y) {
			origin.y -= rect.origin.y - viewport.origin.y;
			sScratchPoint.y -= rect.origin.y - viewport.origin.y;
		}
		if(rect.bottom() > viewport.bottom()) {
			float offset = viewport.bottom() - rect.bottom();
			origin.y += offset;
			sScratchPoint.y += offset;
		}				
		// The copy keeps later writes to the shared scratch point from moving rect.
		rect.origin=sScratchPoint.copy();
				
		//clip inside the rect
		float offset = 3.f;
		// The clip is inset by 3 at the top and shrunk by 6 in both height and width, while its x
		// origin is unchanged.
		CGRect clipRect = new CGRect(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
		clipRect.origin.y += offset;
		clipRect.size.height -= offset*2;
		clipRect.size.width -= offset*2;
		
		panel.drawRotatedFromPoint(sScratchPoint, 0, scaleX, scaleY);
		
		// The side bar sits one texture width to the left of the panel and is stretched vertically
		// to match it.
		rPos = new Vector2D(-6-barWidth, -16-height); //edit this to move the side pane in relation to the objects via the X addition

		sScratchPoint.x = origin.x + rPos.x;
		sScratchPoint.y = origin.y + rPos.y;
		panelSide.drawRotatedFromPoint(sScratchPoint, 0, 1, scaleY);
		
		//draw scroll bar
		if(maxSize.height < size.height)
		{
			float shortenFactor = 4;
			
			Bliss.glColor4f(0.2f,0.2f,0.2f, opacity);
			CGRect bar = new CGRect(sScratchPoint.x +  shortenFactor, 
									sScratchPoint.y + shortenFactor, 
									barWidth - 2 * shortenFactor, 
									rect.size.height - 2 * shortenFactor);
			Graphics.drawRect(bar, true);
			Bliss.glColor4f(0.6f,0.6f,0.6f, opacity);
			float yScrollMax = size.height - maxSize.height;
			float yInfoBoxScrollAmount = scrollYPos / yScrollMax;
			// The thumb is proportional to the visible share. Example: maxSize 340, content 500
			// and rect height 350 give 340/500×350 − 8 = 230.
			float barHeight = maxSize.height / size.height * rect.size.height - 2 * shortenFactor;
			// Continuing that example, the track is 342 high. At scroll fraction 0 the thumb sits
			// 112+4 past sScratchPoint.y, and at fraction 1 it sits 4 past it.
			CGRect scrollButtonRect = new CGRect(sScratchPoint.x + shortenFactor, 
							  sScratchPoint.y + (barHeight - bar.size.height) * yInfoBoxScrollAmount + 
							  	(bar.size.height - barHeight) + shortenFactor, 
							  barWidth-2*shortenFactor, 
							  barHeight);
			Graphics.drawRect(scrollButtonRect, true);
			
			// The fixed-function path needs texturing turned back on after the untextured
			// rectangles.
			if (!Bliss.supportsShaders())
			{			
				GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
				GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			}
			Bliss.glColor4f(1.f, 1.f, 1.f, opacity);
		}

		//set up clipping and rotation
		Graphics.clip(clipRect);
		// The panel corners are converted from rotated screen coordinates to viewport coordinates,
		// with the rotation truncated to an int.
		vertices = Graphics.makeRect(rect, 0f);

		for(int i = 0; i < 4; i++)
		{
			CGPoint p = new CGPoint(vertices[i].x, vertices[i].y);
			CGPoint pTrans = Graphics.transformRotatedScreenCoordsToViewport(p, screenRect.size, (int)worldRotation);
			vertices[i].x = pTrans.x;
			vertices[i].y = pTrans.y;
		}
		
		float dataImageYOffset = 0;
		dataBoxImageHeight = 0;
		
		if ( mpDataBoxModel.hasDataImage() )
		{
			mImageRect = DrawImage(mpDataBoxModel.GetImage(), 0f, viewport, origin );
			dataImageYOffset = mImageRect.size.height;
			dataBoxImageHeight += dataImageYOffset;
			
			if (mpDataBoxModel.ShowPlayIcon())
			{
				CGPoint lCenter = new CGPoint( mImageRect.origin.x + ( mImageRect.size.width / 2 ) - mPlayImage.width / 2 , 
										   mImageRect.origin.y + ( mImageRect.size.height / 2 ) - mPlayImage.height / 2 );
				CGRect lPlayRect = new CGRect( lCenter, new CGSize(mPlayImage.width, mPlayImage.height) );
				mPlayImage.drawInRect(lPlayRect);
			}
		}
		
		float lineSeparator = 0;
		float tempHeightModifier = 0;
		// Each line moves lineSeparator down one 20-point line, and a title first steps back half
		// a line. Non-title lines get a y offset of one line plus the first image's height, which
		// places them below that image.
		for ( int i = 0; i < lines.size(); i++) {
			DataDisplay line = lines.get(i);
			if ( line.GetLineType() != DataDisplay.LineType.TITLE )
			{
				line.SetYOffset( -(AndroidUIManager.getActualFontSize(20) + dataImageYOffset ) );
			}
			else
			{
				lineSeparator -= AndroidUIManager.getActualFontSize(10);
			}
			
			CGPoint lineOrigin = new CGPoint( origin.x, origin.y - lineSeparator ); 
			lineSeparator += AndroidUIManager.getActualFontSize(20);
			
			// so title goes beyond the rim
			if ( line.GetLineType() == DataDisplay.LineType.TITLE )
				Graphics.clipClear();
			else
				Graphics.clip(clipRect);	
			
			// On a planet, the first line is tinted yellow.
			if ( mpDataBoxModel.isObjectPlanet() && i == 0 )
				Bliss.glColor4f(1.f, 1.f, .3f, opacity);
			else
				Bliss.glColor4f(1.f, 1.f, 1.f, opacity);
			
			// Azimuth lines show the x component and altitude lines show the y component.
			Vector2D dataAltAz = mpDataBoxModel.GetObjectAltAz();
			String dataDistanceToEarth = mpDataBoxModel.GetObjectDistanceFromEarth();
			
			if(line.GetLineType() == DataDisplay.LineType.AZIMUTH)
				line.drawLiveData(customText, lineOrigin, dataAltAz.x, scrollYPos, opacity );
			else if(line.GetLineType() == DataDisplay.LineType.ALTITUDE)
				line.drawLiveData(customText, lineOrigin, dataAltAz.y, scrollYPos, opacity);
			else if(line.GetLineType() == DataDisplay.LineType.DISTANCE)
				line.drawLiveDistanceData(customText, lineOrigin, dataDistanceToEarth, scrollYPos, opacity );
			else
				line.drawWithOffset(lineOrigin, scrollYPos, screenRect.size.width, opacity);
			
			
		}
		
		if ( mpDataBoxModel.hasSecondDataImage() )
		{		
			// The second image is placed below all the lines, offset by the accumulated
			// lineSeparator plus the first image's height.
			mSecondImageRect = DrawImage(mpDataBoxModel.GetSecondImage(), lineSeparator + dataImageYOffset, viewport, origin );

			dataImageYOffset = mSecondImageRect.size.height;
			dataBoxImageHeight += dataImageYOffset;
		}

		if ( heightModifier == 0 )
			heightModifier = tempHeightModifier;
			
		if(Light.isLightingEnabled() && !Bliss.supportsShaders())
			GLES10.glDisable(GLES10.GL_LIGHTING);	
		Bliss.glColor4f(1.f, 1.f, 1.f, opacity);
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}

		// Buttons are drawn with their right edge 10 left of origin. Each later button is placed
		// 1.5 of its height further along y. Example: two 40-high buttons get centres at
		// origin.y−10 and origin.y−70.
		Vector2D workingVector = new Vector2D(-10, -10);

		//display all the buttons
		for ( Button button : buttons ) 
		{
			if ( button.isEnabled() ) 
			{
				sScratchPoint.x = origin.x + workingVector.x - button.getWidth();				
				sScratchPoint.y = origin.y + workingVector.y - button.getHeight()/2;				
				button.draw(sScratchPoint, 0);
				workingVector.y -= button.getHeight() * BUTTON_OFFSET_SCALE;
		    }
		}

		// Clears the clip so drawing after this panel is not clipped.
		Graphics.clipClear();
		
	}

	/**
	 * Draws a bordered image below the given offset and returns the rectangle the texture filled,
	 * which serves as its tap area. Example: if the 5-point size is 5 and the panel is 312 wide, a
	 * 200×100 image widens to 307×153.5, and on a 1920-high viewport it stays under the 640 height
	 * cap.
	 */
	private CGRect DrawImage(Texture2D dataImage, float yOffset, CGRect viewport, CGPoint origin ) 
	{
		float[] textureUVs = mpDataBoxModel.GetImageUVs();
		CGRect lRect = new CGRect(0, 0, dataImage.width, dataImage.height);
		float maxDataImageWidth = rect.size.width - AndroidUIManager.getActualFontSize(5);
		float maxDataImageHeight = viewport.size.height/3;
		// Do we need to scale the width
		if ( lRect.size.width < maxDataImageWidth )
		{
			float ratio = lRect.size.height / lRect.size.width;
			lRect.size.width = maxDataImageWidth;
			lRect.size.height = lRect.size.width * ratio;
		}
		
		if ( lRect.size.height > maxDataImageHeight )
		{
			float ratio = lRect.size.width / lRect.size.height;
			lRect.size.height = maxDataImageHeight;
			lRect.size.width = lRect.size.height * ratio - AndroidUIManager.getActualFontSize(5);
		}
		
		// The image sits its own height plus a 15-point gap below origin, moved by yOffset and
		// then by the scroll.
		Vector2D rPos = new Vector2D( 0, -lRect.size.height - AndroidUIManager.getActualFontSize(15) );
		CGPoint point = new CGPoint(origin.x + rPos.x, origin.y + rPos.y - yOffset);
		lRect.origin = point;
		lRect.origin.y += scrollYPos;
		// The width is forced to the full allowed width whatever scaling happened above.
		lRect.size.width = maxDataImageWidth;


		Bliss.glColor4f(0.f, 0.f, 0.f,opacity);
		Graphics.drawRect(lRect, true);
		Bliss.glColor4f(0.2f, 0.3f, 0.5f,opacity);
		Graphics.drawRect(lRect, false);
			
		// The texture is inset by 1 so the outline stays visible.
		lRect.size.height -= 2f;
		lRect.size.width -= 1f;
		lRect.origin.y += 1f;
		lRect.origin.x += 1f;
		
		// Portrait images are narrowed by their height-to-width ratio, for example a 100×200 image
		// has its width halved.
		if(dataImage.width < dataImage.height) {
			float ratio = dataImage.height/dataImage.width;
			lRect.size.width /= ratio;
		}
		
		if (!Bliss.supportsShaders())
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		Bliss.glColor4f(1.f, 1.f, 1.f,opacity);
		
		dataImage.drawInRect(lRect, textureUVs);
		
		return lRect;
	}

	/**
	 * Retrieve the size of the box.
	 * @return Size of box
	 */
	public CGSize getSize()
	{
		// Returns the live field, so callers see and can change the view's own size.
		return size;
	}

	/**
	 * True if the view is current enabled, ie appearing or displaying.
	 * @return True if enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Figures out maximum rectangle size for the data box, given the specified rectangle.
	 * @param screenRect Screen rectangle
	 * @return Maximum size for the data box in the given area.
	 */
	private CGSize maxSize(CGRect screenRect)
	{
		 // Example: an 800-high screen allows 340, and a 400-high screen gets the floor of 200.
		 return new CGSize(screenRect.size.width, Math.max(200, screenRect.size.height / 2 - 60));
	}

}

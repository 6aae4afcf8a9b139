/*
 * Collects touch gestures into buffers and publishes them once per frame for the game loop.
 * Gesture callbacks only accumulate raw data and set dirty flags. updateInputs then turns pending
 * press, pinch, scroll and tap data into the public values, flipping y as screen height minus y so
 * positions use a bottom-left origin. Published swipe and pinch values are reset after a short run
 * of frames without new events. A registered swipe observer receives the down point, current point
 * and swipe vector through UpdateSwipeObserver until the press ends.
 */
package com.welratec.starchart.input;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.Platform;
import com.welratec.starchart.input2.SwipeObserver;

public class InputProcessor
{
	private SwipeObserver  mpxRegisteredSwipeObserver 	= null;
	/**
	 * Scroll distance summed across callbacks since the last updateInputs; updateSwipe writes the
	 * published vectors from it.
	 */
	private Vector2D       mxSwipeVectorBuffer        		= new Vector2D( );
	private CGPoint        mxSwipeCurrentPointBuffer  		= new CGPoint( );
	/**
	 * Sum of (scale - 1) over pinch callbacks since the last frame, converted to mfPinchScale in
	 * updateScale.
	 */
	private float          mfPinchScaleBuffer         		= 0.0f;

	private CGPoint 	   mxScreenPushPosition 		= new CGPoint( );
	private CGPoint 	   mxScreenTapPosition 			= new CGPoint( );
    private Vector2D       mxSwipeVector 				= new Vector2D( );
    private Vector2D       mxCameraSwipeVector 			= new Vector2D( );
    private CGPoint        mxSwipeDownPoint             = new CGPoint( );  //  swipe down on screen
    private CGPoint        mxSwipeCurrentPoint          = new CGPoint( );  //  current swipe position on screen
    private float 	   	   mfPinchScale 				= 0.0f;
    private float 	   	   mfTwistDeltaTheta 			= 0.0f;
    private int 	   	   miTouchCount 				= 0;

    /**
     * Set when a touch begins and read-and-cleared by ConsumeStartedTouchingThisFrame;
     * updateInputs turns it into mbIsTouching.
     */
    private boolean        mbStartedTouchThisFrame 	= false;
	private boolean 	   mbIsTouching 				= false;
	private boolean 	   mbScreenTapped 				= false;
	/**
	 * Dirty flags mark data waiting for the next updateInputs; each update step clears its own
	 * flag after applying the data, so a y flip is never applied twice.
	 */
	private boolean 	   mbDirtyPress 				= false;
	private boolean 	   mbDirtyScale 				= false;
	private boolean 	   mbDirtyScroll 				= false;
	private boolean 	   mbDirtyTap 					= false;

	/**
	 * Seconds since a scroll or pinch was last applied; the published value is zeroed once this
	 * exceeds sfClearDuration.
	 */
	private float mfSwipeClearTime = 0.0f;
	private float mfPinchClearTime = 0.0f;
	private static final float sfClearDuration = 0.05f;  //  1/20 second
	private static final float kfScrollScale = 0.15f;
	private static final float kfZoomScale   = 100.0f;


	public CGPoint   GetPushPosition()      { return mxScreenPushPosition; }
	public CGPoint   GetScreenTapPosition() { return mxScreenTapPosition; }
	public Vector2D  GetCameraSwipeVector() { return mxCameraSwipeVector; }
	public CGPoint   GetSwipeDownPoint()    { return mxSwipeDownPoint; }
	public CGPoint   GetSwipeCurrentPoint() { return mxSwipeCurrentPoint; }
	public float     GetPinchScale()        { return mfPinchScale; }		
	public int 		 GetTouchCount() 		{ return miTouchCount; }		
	public boolean   IsTouching() 			{ return mbIsTouching; }
	public boolean   IsScreenTapped() 		{ return mbScreenTapped; }		
	public float     GetTwistDelta() 		{ return mfTwistDeltaTheta; }		
    
	/**
	 * Twist deltas keep accumulating and the tap flag stays set until this runs.
	 */
	public void ClearAll( )
    {
        mfTwistDeltaTheta = 0.0f;
        mbScreenTapped = false;
    }

    public void	ClearSwipeVector()
    {
        mxSwipeVector.set( 0.0f, 0.0f );
    }
    
    /**
     * Reports a new touch only once: the flag is reset here, so a second call returns false until
     * another touch begins.
     */
    public boolean ConsumeStartedTouchingThisFrame()
    {
    	boolean retValue = mbStartedTouchThisFrame;
    	mbStartedTouchThisFrame = false;
    	return retValue;
    }
    
    ///--- Gesture callbacks ------------------------------------------------------------------------
	//  A user has touched the touch screen, such as the beginning of a "down" gesture.
	public void onDown( CGPoint downPoint, CGRect screenRect )
	{	
		mbStartedTouchThisFrame = true;
		
		mxSwipeVectorBuffer.set( 0.0f, 0.0f );
		// Zeroes the swipe vectors so a swipe left over from the previous touch is not reported
		// for this one.
		mxSwipeVector.scalarMultiply( 0.0f );
	    mxCameraSwipeVector.scalarMultiply( 0.0f );
	    // The down point is flipped here at once, whereas push, tap and current swipe points are
	    // flipped later in updateInputs.
	    mxSwipeDownPoint.set( downPoint.x, screenRect.size.height - downPoint.y );
	}
	
	//  Notified when a double-tap occurs.
	public void onDoubleTap( CGPoint tapPosition )
	{
		//  does nothing yet
	}

	//  Notified of a fling event when it occurs with the initial on down MotionEvent and the matching up MotionEvent.
	public void onFling( CGPoint swipeStartPosition, Vector2D direction )
	{	
		//  does nothing yet
	}

	//  Called when the user is performing a threeFingerTwist event
	public void onTwist( float twistDeltaTheta )
	{
		// Deltas add up across callbacks until ClearAll, so a frame sees the total twist since the
		// last clear.
		mfTwistDeltaTheta += twistDeltaTheta;
	}
	
	//  Screen has been continuously pressed... this is first event.
	public void onPressStart( CGPoint pushPosition )
	{	
		mxScreenPushPosition.x = pushPosition.x;
		mxScreenPushPosition.y = pushPosition.y;
		mbDirtyPress = true;	
		miTouchCount = 1;
	}
	
	//  Screen is no longer continuously pressed... last event for the press
	public void onPressStop( )
	{			
		mbIsTouching = false;
		UnRegisterSwipeObserver( );		
		miTouchCount = 0;				
	}
	
	//  User is pinch-scaling.  scale > 1 is scale up, scale < 1.0, scale down.
	public void onScale( CGPoint focusPoint, float scale )
	{
		// Only the change from 1 is summed: scales of 1.02 then 0.99 leave 0.01 in the buffer,
		// published as 1.0 after kfZoomScale.
		mfPinchScaleBuffer += scale - 1.0f;
		// Marks a touch start only when no touch is active yet; during an ongoing touch this sets
		// the flag to false.
		mbStartedTouchThisFrame = (!mbIsTouching);
		mbDirtyScale = true;
		miTouchCount = 2;				
	}
	
	//  User is scrolling, swipin'
	public void onScroll(CGPoint downPoint, CGPoint currentPoint, Vector2D distance )
	{		
		// Distances add up until updateSwipe runs, so several scroll events in one frame form one
		// swipe.
		mxSwipeVectorBuffer.x += distance.x;
		mxSwipeVectorBuffer.y += distance.y;
		mxSwipeCurrentPointBuffer.set( currentPoint.x, currentPoint.y );
		mbStartedTouchThisFrame = (!mbIsTouching);
		mbDirtyScroll = true;
		miTouchCount = 1;
	}
	
	//  User has tapped their screen
	public void onTap( CGPoint tapPosition )
	{			
		mxScreenTapPosition.x = tapPosition.x;
		mxScreenTapPosition.y = tapPosition.y;
		mbDirtyTap = true;
		miTouchCount = 0;										
	}
	//----------------------------------------------------------------------------------------------
	
	//  User is no longer touching the touch screen
	public void onRelease( )
	{			
		mbIsTouching = false;
		UnRegisterSwipeObserver( );		
		miTouchCount = 0;		
	}

	public void updateInputs( CGRect screenRect, float screenOrientation, float frameTime )
	{		
		// A touch that began since the last frame becomes active before the gesture data are
		// applied.
		if ( mbStartedTouchThisFrame )
		{
			mbIsTouching = true;
		}
		
		// Each step applies its pending data and clears its dirty flag, so input arriving between
		// frames is used exactly once.
		updatePress( screenRect );
		updateScale( frameTime );
		updateSwipe( screenRect, frameTime );	
		updateTap( screenRect );
	}

	private void updatePress( CGRect screenRect )
	{
		if ( mbDirtyPress )
		{
			mxScreenPushPosition.y = screenRect.size.height - mxScreenPushPosition.y;
			mbDirtyPress = false;
		}
	}
	
	private void updateScale( float frameTime )
	{
		if ( mbDirtyScale )
		{
			// Example: a buffer of 0.02 becomes a pinch scale of 2.0, and the buffer is emptied
			// for the next frame.
			mfPinchScale = mfPinchScaleBuffer * kfZoomScale;
			mfPinchScaleBuffer = 0.0f;
			mbDirtyScale = false;

			mfPinchClearTime = 0.0f;
		}
		else
		{
			mfPinchClearTime += frameTime;
			// With 0.02 s frames the third frame without a pinch reaches 0.06, exceeds 0.05 and
			// zeroes the scale.
			if ( mfPinchClearTime > sfClearDuration )
			{
				mfPinchScale = 0;
			}
		}
	}
	
	private void updateSwipe( CGRect screenRect, float frameTime )
	{
		if ( mbDirtyScroll )
		{		
			if ( Platform.isNook( ) || Platform.isKindleFire( ) )
			{
				// On these devices the raw distance is halved before either vector is derived from
				// it.
				mxSwipeVectorBuffer.scalarDivide( 2.0f );	
			}
			
			// The camera vector gets the unscaled distance while mxSwipeVector gets it times
			// kfScrollScale: a buffered (10, -4) gives a camera vector of (10, -4) and a swipe
			// vector of (1.5, -0.6).
			mxCameraSwipeVector.set( mxSwipeVectorBuffer.x, mxSwipeVectorBuffer.y );
			
			mxSwipeVectorBuffer.scalarMultiply( kfScrollScale );	
			// Flips the current point: with height 800, a y of 100 becomes 700.
			mxSwipeCurrentPointBuffer.y = screenRect.size.height - mxSwipeCurrentPointBuffer.y ;
			mxSwipeVector.set( mxSwipeVectorBuffer.x, mxSwipeVectorBuffer.y );
			mxSwipeCurrentPoint.set( mxSwipeCurrentPointBuffer.x, mxSwipeCurrentPointBuffer.y );
			mxSwipeVectorBuffer.set( 0.0f, 0.0f );
			mxSwipeCurrentPointBuffer.set( 0.0f, 0.0f );
			mbDirtyScroll = false;
			mfSwipeClearTime = 0.0f;
		}
		else
		{
			mfSwipeClearTime += frameTime;
			if ( mfSwipeClearTime > sfClearDuration )
			{
				// Same timeout as the pinch: once sfClearDuration passes with no scroll, both
				// vectors drop to zero even while the finger is still down.
				mxSwipeVector.scalarMultiply( 0.0f );
	            mxCameraSwipeVector.scalarMultiply( 0.0f );
			}
		}
	}
	
	private void updateTap( CGRect screenRect )
	{
		if ( mbDirtyTap )
		{
			mxScreenTapPosition.y = screenRect.size.height - mxScreenTapPosition.y;
			mbScreenTapped = true;
			mbDirtyTap = false;
		}
	}			

    //  register a swipe observer ... an object that wants swipe events.
    public void RegisterSwipeObserver( SwipeObserver swipeObserver )
    {
        // A null argument leaves any current observer in place; only UnRegisterSwipeObserver
        // clears it.
        if ( swipeObserver != null )
        {
            mpxRegisteredSwipeObserver = swipeObserver;
        }
    }

    //  The touch has ended, so do NOT send any more swipe events.
    public void UnRegisterSwipeObserver( )
    {
        mpxRegisteredSwipeObserver  = null;
    }

    //=================================================================================
    // Notes:  will call HandleSwipe( ) with current or final position
    //=================================================================================
    public void UpdateSwipeObserver( CGRect screenRect )
    {
        if ( mpxRegisteredSwipeObserver != null )
        {
        	// Passes the values published by the last updateInputs, then zeroes the camera vector,
        	// so GetCameraSwipeVector returns zero until the next scroll is applied.
        	mpxRegisteredSwipeObserver.HandleSwipe( screenRect, mxSwipeDownPoint, mxSwipeCurrentPoint, mxSwipeVector);
            mxCameraSwipeVector.set( 0, 0 );
        }
    }
}

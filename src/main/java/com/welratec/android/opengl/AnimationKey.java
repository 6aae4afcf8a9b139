package com.welratec.android.opengl;

/**
 * Key controlling the animation of an effect over a number of frames.<BR>
 * <BR>
 * To get the value of the animation @ the current point call getValue() - 0 = start of animation, 1 = complete.<BR>
 * <BR>
 * Also contains class constants for various animations<BR>
 * <BR>
 */

public class AnimationKey
{
	// ================================================
	// ENUMS
	// ================================================
	
	public enum AnimationType {PLAY_ONCE, LOOP, PING_PONG, PING_PONG_WITH_STOP};
	
	// ================================================
	// CONSTANTS
	// ================================================
	
	public static final int BAR_TRANSITION_COUNT = 6;	
	
	// ================================================
	// VARIABLES
	// ================================================

	private int frameCount = 1;
	private int currentFrame = 0;
	private boolean playingForward = true;
	private boolean animating;
	private AnimationType animationType;
	
	// ================================================
	// CONSTRUCTOR
	// ================================================

	public AnimationKey(int frameCount, AnimationType animationType)
	{
		this.frameCount = frameCount;
		this.animationType = animationType;
		this.animating = false;
		this.currentFrame = 0;
		this.playingForward = true;
	}
	
	// ================================================
	// GETTERS + SETTERS
	// ================================================
	
	public void play() { animating = true; }
	
	public void pause() { animating = false; }
	
	public void stop()
	{
		animating = false;
		// Rewinds to frame 0 and the forward direction, so getValue returns 0 again.
		currentFrame = 0;
		playingForward = true;
	}
	
	/**
	 * This method should be called once every frame
	 * @return <CODE>true</CODE> if reaches end of the animation frames. Can be used, for example to start animation on a sprite, etc.
	 */
	public boolean update()
	{
		boolean finished = false;
		
		if (animating)
		{
			// Frames run from 0 to frameCount, so finishing takes frameCount+1 calls. With
			// frameCount 4, calls 1 to 4 reach frame 4 and call 5 returns true.
			if (currentFrame < frameCount)
			{
				currentFrame++;
			}
			else
			{
				finished = true;
				
				switch(animationType)
				{
					case PLAY_ONCE:
						animating = false;
						break;
					
					case LOOP:
						// The wrapping call resets to frame 0, so each loop cycle shows values 0
						// through 1 inclusive.
						currentFrame = 0;
						break;
						
					// A turn restarts the frames, and getValue inverts them, so the value runs
					// back from 1 to 0.
					case PING_PONG:
						playingForward = (playingForward) ? false : true;
						currentFrame = 0;
						break;
					
					case PING_PONG_WITH_STOP:
						playingForward = (playingForward) ? false : true;
						currentFrame = 0;
						animating = false;
						break;
				}
			}
		}
		
		return finished;
	}
	
	public boolean isAnimating() { return animating; }
	
	public float getValue()
	{		
		// With frameCount 4 and currentFrame 1 this is 0.25, or 0.75 when playing backward. This
		// is float division, so a frameCount of 0 gives NaN or infinity instead of throwing.
		float value = (currentFrame * 1.0f) / (frameCount * 1.0f);
		
		// If we're going backwards along the ping-pong routine, invert the value
		if (!playingForward)
		{
			value = 1 - value;
		}
		
		return value;
	}
	
	/**
	 * @return 1 if playing forward, -1 if playing backwards, 0 if stopped
	 */
	public int getDirection()
	{
		// A paused key reports 0 even part-way through its frames.
		int direction = 0;
		
		if (animating)
		{
			switch(animationType)
			{
				case PLAY_ONCE:
				case LOOP:
					direction = 1;
					break;
								
				case PING_PONG:
				case PING_PONG_WITH_STOP:
					direction = (playingForward) ? 1 : -1;
					break;
			}
		}
		
		return direction;
	}
	
	
}

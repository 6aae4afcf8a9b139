/*
 * Draws texture-backed text labels rotated by one global orientation, either one at a time or as a
 * queued batch. SetGlobalLabelOrientation must run first: it stores the screen rectangle and the
 * cached cosines that every render reads, and without it sxScreenRect is null and RenderLabel
 * throws. Add queues labels, Draw renders the queue with GL state set once, and Clear empties it.
 * Any label whose bounding square misses the screen is skipped.
 */
package com.welratec.starchart.components2;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.starchart.Label;

import java.util.ArrayList;

public class LabelRenderer
{
	/**
	 * cos(angle) and cos(angle + 90); the second equals -sin(angle), so the pair encodes the full
	 * rotation.
	 */
	private static float sfCacheCosX, sfCacheCosY, sfLabelOrientation;
	private static ArrayList<Label> mpxLabelList = new ArrayList<Label>();
	
	private static CGRect sxScreenRect = null;
	/**
	 * Scratch rectangle overwritten on every RenderLabel call.
	 */
	private static CGRect sxLabelRect = new CGRect(0,0,0,0);

    public static void SetGlobalLabelOrientation(CGRect inScreenRect, float infLabelOrientation)
    {
    	LabelRenderer.sfLabelOrientation = infLabelOrientation;
    	// For example, an orientation of 90 gives sfCacheCosX = 0 and sfCacheCosY = cos(180) = -1.
    	LabelRenderer.sfCacheCosX = (float)Math.cos(Math.toRadians(infLabelOrientation));
    	LabelRenderer.sfCacheCosY = (float)Math.cos(Math.toRadians(infLabelOrientation + 90));
        sxScreenRect = inScreenRect;
    }

    public static void RenderLabel(Label inLabel)
    {
        LabelRenderer.RenderLabel(inLabel, false);
    }
    
    public static void SetRenderState()
    {
    	// The texture-coordinate client array is enabled only on the fixed-function path without
    	// shaders.
    	if (!Bliss.supportsShaders())
        {
            GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		}
    	Bliss.glInvoke("glEnable", GLES10.GL_BLEND);
    	// Standard alpha blending, with depth testing off so labels draw over the scene.
    	Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

    	Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);

    	Bliss.glInvoke("glEnable", GLES10.GL_TEXTURE_2D);
    }
    

    public static void RenderLabel(Label inLabel, boolean bUsePreviousRenderState)
    {
        // Rotates the offsets: xOffset runs along (cos, sin) and yOffset along (-sin, cos). At 0
        // degrees the offset is unchanged; at 90 degrees it becomes (-yOffset, xOffset).
        CGPoint lUnitXVector = new CGPoint((inLabel.xOffset * sfCacheCosX), (inLabel.xOffset * -sfCacheCosY));
        CGPoint lUnitYVector = new CGPoint((inLabel.yOffset * sfCacheCosY), (inLabel.yOffset * sfCacheCosX));
        
        CGPoint lLabelOffset = new CGPoint((lUnitXVector.x + lUnitYVector.x), (lUnitXVector.y + lUnitYVector.y));

        CGPoint lLabelPos = new CGPoint();
        lLabelPos.set(inLabel.x, inLabel.y);
        lLabelPos.x += lLabelOffset.x;
        lLabelPos.y += lLabelOffset.y;

        // Culling uses a square built from the texture width only. A centred label gets a
        // width-sided square around its position; a label drawn from a point gets a 2×width
        // square, so it stays covered at any rotation.
        if (inLabel.centred)
        {
            sxLabelRect.origin.x = lLabelPos.x - (inLabel.nameTexture.width * 0.5f);
            sxLabelRect.origin.y = lLabelPos.y - (inLabel.nameTexture.width * 0.5f);
            sxLabelRect.size.width = inLabel.nameTexture.width;
            sxLabelRect.size.height = inLabel.nameTexture.width;
        }
        else
        {
        	sxLabelRect.origin.x = lLabelPos.x - inLabel.nameTexture.width;
        	sxLabelRect.origin.y = lLabelPos.y - inLabel.nameTexture.width;
        	sxLabelRect.size.width = inLabel.nameTexture.width * 2;
        	sxLabelRect.size.height = inLabel.nameTexture.width * 2;
        }

        if (sxScreenRect.intersectsRect(sxLabelRect))
        {
        	// Draw passes true after setting state once, which avoids repeating the GL calls per
        	// label.
        	if ( !bUsePreviousRenderState )
        	{
            	SetRenderState();
        	}

            Bliss.glColor4f(inLabel.red, inLabel.green, inLabel.blue, inLabel.alpha);

            if (inLabel.centred)
            {
            	inLabel.nameTexture.drawCentredAndRotatedAtPoint(lLabelPos, sfLabelOrientation, sfCacheCosX, sfCacheCosY);                
            }
            else
            {
            	inLabel.nameTexture.drawRotatedFromPoint(lLabelPos, sfLabelOrientation, 1.0f, 1.0f, sfCacheCosX, sfCacheCosY);
            }
        }
    }

    public static void Clear()
    {
        mpxLabelList.clear();
    }

    /**
     * The assert runs only when assertions are enabled; otherwise a null is queued and then
     * skipped by Draw.
     */
    public static void Add(Label inLabel)
    {
        // Add label to the list of labels to be rendered upon a call to Draw

        assert (inLabel != null);

        mpxLabelList.add(inLabel);
    }

    /**
     * Nulls and labels without a nameTexture are filtered out here; RenderLabel itself
     * dereferences nameTexture unchecked, so direct callers must set it.
     */
    public static void Draw()
    {
        SetRenderState();

        Label lLabel;
        
        for ( int i = 0; i < mpxLabelList.size(); i++ )
        {
        	lLabel = mpxLabelList.get(i);
        	
            if (lLabel != null)
            {
                if (lLabel.nameTexture != null)
                {
                    RenderLabel(lLabel, true);
                }
            }
        }
    }
}

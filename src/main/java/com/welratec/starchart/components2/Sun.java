/*
 * Draws the sun's extra effects on top of Planet. DrawProminences renders a prominence mesh as a
 * camera-facing billboard, then a stellar-atmosphere mesh turned toward the sun's direction from
 * the origin, both additively and without depth testing. DrawBloom stacks additive corona sprites
 * whose size, brightness and spin are driven by noise and elapsed time. Both overrides work
 * through static scratch matrices and static noise generators shared by every Sun instance, and
 * DrawBloom also advances a per-instance rotation angle on each call.
 */
package com.welratec.starchart.components2;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.EntityRenderer;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Noise;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.Planet;
import com.welratec.starchart.Planets;
import com.welratec.starchart.Platform;
import com.welratec.starchart.R;
import com.welratec.starchart.SolarProminences;
import com.welratec.starchart.utilities.GlobalVariables;

public class Sun extends Planet
{
	/**
	 * Also the lower end of the 4-to-16 pixel range over which DrawBloom fades in the small
	 * sprite, and the base size of the final fixed-size corona sprite.
	 */
	public static final float PIXELWIDTH_FOR_LOD = 4.0f;		//if pixel width drops below this, we will just render a little sprite
	
	/**
	 * Shared by all Sun instances; each corona layer's size or opacity comes from its own
	 * generator, sampled at deltaTime.
	 */
	private static Noise innerScaleNoise = new Noise( 0.2f, 0.2f, 1 );
    private static Noise bigSpriteScaleNoise = new Noise( 0.6f, 1.0, 1 );
    private static Noise innerOpacityNoise = new Noise( 0.1f, 1.0, 1 );
    private static Noise outerOpacityNoise = new Noise( 0.1f, 1.0, 1 );
    private static Noise outerScaleNoise = new Noise( 0.2f, 0.37f, 1 );
    private static Noise bigSpriteOpacityNoise = new Noise( 0.2f, 0.24f, 1 );
	
    /**
     * Scratch 4x4 matrices reused between calls and between the two passes of DrawProminences; the
     * second pass relies on scratchTranslation and scratchScale still holding the first pass's
     * values.
     */
    private static double[] scratchRotation = new double[16];
    private static double[] scratchMatrix = new double[16];
    private static double[] scratchScale = new double[16];
    private static double[] scratchTranslation = new double[16];
    private static double[] scratchTransRotScale = new double[16];
    
	public Sun(Names inEName, int imageID, Planets.SpriteColors inSpriteColor,
			int dataImageID, PlanetType planetType, long hash)
	{
		super(inEName, imageID, inSpriteColor, dataImageID, planetType, hash);
		// Corona texture that DrawBloom draws several times per call.
		coronaTexture = new Texture2D(R.raw.sun_corona);
		miIconResId = R.raw.sun;
	}
	
	private static Color3D sunBloomColor = new Color3D( 215/255.0f, 55/255.0f, 0.0f, 1.0f );
	/**
	 * Accumulated spin angle for the two counter-rotating corona layers; it grows by 100 per unit
	 * of deltaTime and is never wrapped.
	 */
	private float mfRotation = 0.0f;
	
	@Override
	public void DrawProminences( Mesh atmosphereMesh, Mesh stellarAtmosphere, Mesh mesh )
	{
		// Both meshes are drawn only when the first is a SolarProminences and the device shader
		// check passes; otherwise nothing is drawn.
		if (
				atmosphereMesh instanceof SolarProminences
				&& !Platform.isFaultyShaderDevice()
				) 
		{
			// Depth testing is disabled and blending set to one-one so the glow adds over
			// everything; these states are not restored here.
			Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
			Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
			
			Vector3D forward = GlobalVariables.cameraForward.copy();
			Vector3D up = GlobalVariables.cameraUp.copy();
			Vector3D xAxis = Vector3D.crossProduct(forward, up);
			// Recomputing up as forward cross xAxis makes the three axes mutually perpendicular,
			// even when the camera's up is not exactly perpendicular to forward.
			up = Vector3D.crossProduct(forward, xAxis);
			forward.invert();
			
			up.normalize();
			forward.normalize();
			xAxis.normalize();
			
			// The basis is written as rotation vectors, then transposed into scratchRotation,
			// giving the rotation that faces the camera.
			MatrixDouble.setRotationVectors(scratchMatrix, forward, up, xAxis);
			MatrixDouble.transpose(scratchRotation, scratchMatrix);
			
			// Rolls the billboard by the negative label orientation about z so it turns with the
			// on-screen labels; scratchScale only holds this product briefly before being
			// overwritten with the scale.
			MatrixDouble.setAxisAngleRotationByDegrees(scratchMatrix, -GlobalVariables.labelOrientation, 0, 0, 1);
			MatrixDouble.multiplyMM(
					scratchScale,	0,
					scratchRotation, 0,
					scratchMatrix,	 0
					);
			// scratchRotation now holds the rolled rotation; the next steps multiply translation
			// by rotation, and that result by scale, in argument order.
			MatrixDouble.copy(scratchScale, scratchRotation);
			
			//Now include scale
			MatrixDouble.setScaling(scratchScale, mesh.getScale().x, mesh.getScale().y, mesh.getScale().z);
		
			//Now create translation matrix
			MatrixDouble.setFromPosition(scratchTranslation, mesh.getPosition().x, mesh.getPosition().y, mesh.getPosition().z);
			
			//Concat the above two together
			MatrixDouble.multiplyMM(
					scratchMatrix,	 0,
					scratchTranslation,  0,
					scratchRotation, 0
					);
			
			//Now transform with the scale
			MatrixDouble.multiplyMM(
					scratchTransRotScale,	 0,
					scratchMatrix,  0,
					scratchScale, 0
					);
            EntityRenderer.drawEntity( atmosphereMesh, scratchTransRotScale );
            
            // The second pass faces along the line from the origin to the sun's position and uses
            // world up (0, 1, 0) rather than the camera's up, so it does not follow camera roll.
            Vector3D upVec = new Vector3D( 0.0f, 1.0f, 0.0f );
            forward = mesh.getPosition().copy();
            forward.normalize();
            xAxis = Vector3D.crossProduct(forward, upVec);
            up = Vector3D.crossProduct(forward, xAxis);
            
            xAxis.normalize();
            up.normalize();
            forward.invert();
            
            MatrixDouble.setRotationVectors(scratchMatrix, forward, up, xAxis);
            MatrixDouble.transpose(scratchRotation, scratchMatrix);
            // An extra -90 degree turn about x is composed after the facing rotation;
            // scratchTransRotScale serves only as scratch here until the final product overwrites
            // it.
            MatrixDouble.setAxisAngleRotationByDegrees(scratchTransRotScale, -90, 1, 0, 0);
            MatrixDouble.multiplyMM(
					scratchMatrix,		0,
            		scratchRotation,	0,
            		scratchTransRotScale,	0
            		);
            
            MatrixDouble.copy(scratchMatrix,scratchRotation);
            // Reuses the translation and scale built in the first pass, so this pass must stay
            // after it.
            MatrixDouble.multiplyMM(
            		scratchMatrix,		0,
            		scratchTranslation,	0,
            		scratchRotation,	0
            		);
            MatrixDouble.multiplyMM(
            		scratchTransRotScale,		0,
            		scratchMatrix,	0,
            		scratchScale,	0
            		);
            EntityRenderer.drawEntity( stellarAtmosphere, scratchTransRotScale );
		}
	}
	
	@Override
	protected void DrawBloom( double deltaTime, float scale )
	{
        Bliss.glInvoke("glEnable",GLES10.GL_BLEND);
        Bliss.glInvoke("glBlendFunc",GLES10.GL_ONE,GLES10.GL_ONE);
        
        // Ratio of on-screen pixel width to texture width, which sizes every corona sprite except
        // the last relative to the sun's current screen size.
        float screenSpaceScale = getPixelWidth() / image.width;
        
        float SUN_BLOOM_SPRITE_SCALE = 5.0f;
        float lfSunSpriteSizeThreshold = 16.0f;
        // Below 16 pixels the plain sun sprite is drawn five times enlarged with brightness mu. Mu
        // is 1 below 4 pixels, then falls linearly toward 0 at 16; for example, 10 pixels gives 1
        // - (10 - 4) / 12 = 0.5.
        if (getPixelWidth() < lfSunSpriteSizeThreshold)
        {
        	float range = lfSunSpriteSizeThreshold - PIXELWIDTH_FOR_LOD;
        	float mu = 0;
        	if (getPixelWidth() < PIXELWIDTH_FOR_LOD)
        	{
        		mu = 1.0f;
        	}
        	else
        	{
        		mu = 1.0f - ((getPixelWidth() - PIXELWIDTH_FOR_LOD) / range);
        	}
        	
        	if (mu > 0)
        	{
	        	// With one-one blending, scaling the colour dims the sprite, so mu acts as
	        	// opacity.
	        	Bliss.glColor4f( mu, mu, mu, 1.0f );
	        	image.drawCentredAtPoint(screenPosition, 0.0f, screenSpaceScale * SUN_BLOOM_SPRITE_SCALE );
        	}
        }
        
        // Base sizes are 2, 2 and 3 times the screen scale plus noise; the opacities subtract the
        // noise magnitude from 0.15, 0.15 and 0.5, so noise only lowers them.
        float fInnerScale = 2.0f + (innerScaleNoise.getValueAt(deltaTime));
        float fOuterScale = 2.0f + (outerScaleNoise.getValueAt(deltaTime));
        float fBigSpriteScale = 3.0f + (bigSpriteScaleNoise.getValueAt(deltaTime));
        float fInnerOpacity =  0.15f - Math.abs(innerOpacityNoise.getValueAt(deltaTime));  
        float fOuterOpacity =  0.15f -  Math.abs(outerOpacityNoise.getValueAt(deltaTime)); 
        float fBigSpriteOpacity = 0.5f - Math.abs(bigSpriteOpacityNoise.getValueAt(deltaTime));
        
        float lfRotationSpeed = 100;
        // The inner and outer layers below spin in opposite directions, using +mfRotation and
        // -mfRotation.
        mfRotation += lfRotationSpeed * deltaTime;
        
        // Colour is multiplied by opacity with alpha left at 1, because a source factor of one
        // ignores alpha.
        Bliss.glColor4f( sunBloomColor.red * fInnerOpacity, sunBloomColor.green * fInnerOpacity, sunBloomColor.blue * fInnerOpacity, 1.0f );
        coronaTexture.drawCentredAtPoint(screenPosition, mfRotation, screenSpaceScale * fInnerScale );
        
        Bliss.glColor4f( sunBloomColor.red * fOuterOpacity, sunBloomColor.green * fOuterOpacity, sunBloomColor.blue * fOuterOpacity, 1.0f );
        coronaTexture.drawCentredAtPoint(screenPosition, -mfRotation , screenSpaceScale * fOuterScale );
        
        Bliss.glColor4f( 
        		sunBloomColor.red * fBigSpriteOpacity,
        		sunBloomColor.green * fBigSpriteOpacity,
        		sunBloomColor.blue * fBigSpriteOpacity,
        		1.0f 
        );
        
        coronaTexture.drawCentredAtPoint(screenPosition, 0.0f, screenSpaceScale * fBigSpriteScale);
        // Drawn at a fixed size of PIXELWIDTH_FOR_LOD times scale, independent of the sun's pixel
        // width, so some glow remains when the disc is tiny.
        coronaTexture.drawCentredAtPoint(screenPosition, 0.0f, PIXELWIDTH_FOR_LOD * scale);
	}
}

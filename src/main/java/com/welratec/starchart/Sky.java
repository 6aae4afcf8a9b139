/*
 * Builds a coloured sky dome and recolours it from the sun's altitude and the field of view. The
 * constructor lays out a unit dome as one long triangle strip with fixed positions. update stores
 * the sun azimuth, blends a sunset colour and rewrites every vertex colour into the colour buffer.
 * draw turns the dome to that azimuth and renders the buffer through fixed-function GL or a colour
 * shader. update must run before draw, because the colour buffer is only assigned there.
 */
package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Extensions;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.shaders.PolygonAttributeColorShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sky {
	
	/**
	 * Degrees of altitude over which the sunset blend runs: 8° above the horizon gives 0, 0° gives
	 * 1, and -8° or lower gives 2.
	 */
	private static final float SUN_SET_THRESHOLD = 8;
	
	private static final Color3D SKY_BLUE_COLOR = new Color3D(0.18f, 0.3f, 0.6f, 1);
	private static final Color3D SKY_SUNSET_ABOVE_COLOR = new Color3D(1, 0.8f, 0.3f, 1);
	private static final Color3D SKY_SUNSET_BELOW_COLOR = new Color3D(0.9f, 0.05f, 0, 1);
	private static final Color3D BLACK = new Color3D(0, 0, 0, 1);
	
	private int vertexCount;
	private Vector3D vertices[];
	private Color3D colors[];
	private float colorValues[];
	private ByteBuffer cbb;
	private FloatBuffer mVertexBuffer;
	private FloatBuffer mColorBuffer;
	private Color3D sunsetColor;
	private Color3D color1;
	private Color3D color2;
	private Vector3D sunNormal;
	private float sunAz = 0;
	
	private static float mvpMatrix[];
	
	public Sky() {
        
		createSphere(1, 0, 0, 0, 36, 10);
    	
    	mvpMatrix = new float[16];
	}
	
	/**
	 * Emits four vertices per cell, (a1,b1),(a1,b2),(a2,b1),(a2,b2), with b the polar angle from
	 * +z up to 100°, just past the horizon. Passing 36 and 10 gives 10° steps and 1440 vertices.
	 * xCount and yCount must divide 360 and 100 for the loops to fill exactly vertexCount slots.
	 * a=360° coincides with a=0°, and each ring's lower edge is the next ring's upper edge, so the
	 * strip's joins between rings are degenerate triangles.
	 */
	private void createSphere(double R, double xOffset, double yOffset, double zOffset, int xCount, int yCount) {
		int n = 0;
		float red = 0.18f;
		float green = 0.3f;
		float blue = 0.6f;
		float maxXAngle = 360;
		float maxYAngle = 100;
		int stepX = (int)(maxXAngle / xCount);
		int stepY = (int)(maxYAngle / yCount);
		vertexCount = xCount * yCount * 4;
		vertices = new Vector3D[vertexCount];
		colors = new Color3D[vertexCount];
		colorValues = new float[vertexCount * 4];
		cbb = ByteBuffer.allocateDirect(colorValues.length * 4);

		int y = 0;
		for(double b=0;b < maxYAngle;b+=stepY)
		{
			float b1Rad = (float)Math.toRadians(b);
			float b2Rad = (float)Math.toRadians(b+stepY);
			float hm1 = (float)(b/maxYAngle * 0.8f + 0.2f);
			float hm2 = (float)((b+stepY)/maxYAngle * 0.8f + 0.2f);
			// the last ring fades to black at the bottom
			if (y == yCount-1) {
				hm2 = 0;
			}
			
			for(double a=0;a < maxXAngle;a += stepX)
			{
				double a1Rad = Math.toRadians(a);
				double a2Rad = Math.toRadians(a+stepX);
				
				vertices[n] = new Vector3D(Math.sin(a1Rad)*R*Math.sin(b1Rad)-xOffset,Math.cos(a1Rad)*R*Math.sin(b1Rad)+yOffset,Math.cos(b1Rad)*R-zOffset);
				colors[n] = new Color3D(red*hm1, green*hm1, blue*hm1, 1);
				n++;
				vertices[n] = new Vector3D(Math.sin(a1Rad)*R*Math.sin(b2Rad)-xOffset,Math.cos(a1Rad)*R*Math.sin(b2Rad)+yOffset,Math.cos(b2Rad)*R-zOffset);
				colors[n] = new Color3D(red*hm2, green*hm2, blue*hm2, 1);
				n++;
				vertices[n] = new Vector3D(Math.sin(a2Rad)*R*Math.sin(b1Rad)-xOffset,Math.cos(a2Rad)*R*Math.sin(b1Rad)+yOffset,Math.cos(b1Rad)*R-zOffset);
				colors[n] = new Color3D(red*hm1, green*hm1, blue*hm1, 1);
				n++;
				vertices[n] = new Vector3D(Math.sin(a2Rad)*R*Math.sin(b2Rad)-xOffset,Math.cos(a2Rad)*R*Math.sin(b2Rad)+yOffset,Math.cos(b2Rad)*R-zOffset);
				colors[n] = new Color3D(red*hm2, green*hm2, blue*hm2, 1);
				n++;
			}
			y++;
		}

		float[] lfVertices = new float[vertexCount * 3];
        for( int i = 0; i < vertexCount; i++ ) {
            int i3 = i * 3;
            lfVertices[i3 + 0] = vertices[i].x;
            lfVertices[i3 + 1] = vertices[i].y;
            lfVertices[i3 + 2] = vertices[i].z;
        }
        
        ByteBuffer vbb = ByteBuffer.allocateDirect(lfVertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(lfVertices);
        mVertexBuffer.position(0);
        
        sunsetColor = new Color3D(0, 0, 0, 1);
        sunNormal = new Vector3D();
	}
	
	/**
	 * Starts far outside 0–1 so the first update always recolours.
	 */
	private float multiplierCache = 10000; 
	
	public void update(Vector2D sunAltAz, float fov) {
		sunAz = sunAltAz.x;
		double altRads = Math.toRadians(sunAltAz.y);
		sunNormal.set(0, (float)Math.cos(altRads), (float)Math.sin(altRads));
		sunNormal.normalize();
		
		// Maps fov into 0.2–1; for example, fov 10.1 gives 0.5·0.8+0.2 = 0.6. It later darkens
		// every vertex toward black.
		float opacity = Extensions.clamp((fov-0.1f) / 20f, 0, 1) * 0.8f + 0.2f;
		
		float sunsetMultiplier = Extensions.clamp(1 - sunAltAz.y / SUN_SET_THRESHOLD, 0, 2);
		// Bands pick the pair to blend: below 0.5 blue to sunset-above, 0.5–1.5 sunset-above to
		// sunset-below, and 1.5–2 sunset-below to blue. Each band's multiplier is rescaled to 0–1;
		// for example, altitude 2° gives 0.75, the middle band, and multiplier 0.25.
		color1 = sunsetMultiplier < 0.5f ? SKY_BLUE_COLOR : sunsetMultiplier < 1.5f ? SKY_SUNSET_ABOVE_COLOR : SKY_SUNSET_BELOW_COLOR;
		color2 = sunsetMultiplier < 0.5f ? SKY_SUNSET_ABOVE_COLOR : sunsetMultiplier < 1.5f ? SKY_SUNSET_BELOW_COLOR : SKY_BLUE_COLOR;
		
		float multiplier = 0;
		
		if (sunsetMultiplier < 0.5f) {
			multiplier = sunsetMultiplier * 2;
		} else if (sunsetMultiplier < 1.5f) {
			multiplier = sunsetMultiplier - 0.5f;
		} else {
			multiplier = (sunsetMultiplier - 1.5f) * 2;
		}
		
		// skip recolouring when the sunset blend has not changed
		if (multiplier > multiplierCache-0.001f && multiplier < multiplierCache + 0.001f) {
			return;
		}
		
		multiplierCache = multiplier;
		
		mixColor(color1, color2, multiplier, sunsetColor);
		
		float skyGradientLerp, distanceMultiplier;
		for (int i=0;i<vertexCount;i++) {
			// The vertices are unit length, so the dot product is the cosine of the angle to the
			// sun. A vertex facing the sun gets full sunsetColor, and one at 90° or more gets the
			// plain gradient.
			distanceMultiplier = 1 - Math.max(0, Vector3D.dotProduct(vertices[i], sunNormal));
			// 0 at the zenith (black), 1 at the horizon and above 1 below it. For example, the
			// lowest ring at z≈-0.17 gives about 1.11 and is painted black by the 1.01 cutoff.
			skyGradientLerp = (float)(1 - 2*Math.asin(vertices[i].z)/Math.PI);
			if (skyGradientLerp > 1.01f) {
				colors[i].set(0, 0, 0, 1);
			} else {
				colors[i].set(SKY_BLUE_COLOR.red * skyGradientLerp, SKY_BLUE_COLOR.green * skyGradientLerp, SKY_BLUE_COLOR.blue * skyGradientLerp, 1);
				mixColor(sunsetColor, colors[i], distanceMultiplier, colors[i]);
				mixColor(BLACK, colors[i], opacity, colors[i]);
			}
		}
		
		mColorBuffer = Color3D.arrayToFloatBuffer(colors, colorValues, cbb);
	}
	

	/**
	 * Writes color1·(1−multiplier) + color2·multiplier. result may be color2 itself, because each
	 * channel is read before it is written.
	 */
	private void mixColor(Color3D color1, Color3D color2, float multiplier, Color3D result) {
		result.red = color1.red * (1-multiplier) + color2.red * multiplier;
		result.green = color1.green * (1-multiplier) + color2.green * multiplier;
		result.blue = color1.blue * (1-multiplier) + color2.blue * multiplier;
		result.alpha = 1;
	}
	
	public void draw() {	
	Bliss.glPushMatrix();
		// Spins the dome about its pole by sunAz-180° so the sun, which update places in the
		// dome's y–z plane, lines up with the stored azimuth.
		Bliss.glRotate(-90, 1, 0, 0);
		Bliss.glRotate(sunAz-180, 0, 0, 1);
		Bliss.glInvoke("glFrontFace", GLES10.GL_CW);
		if (!Bliss.supportsShaders()) {
			// Switches to per-vertex colours without texturing, then re-enables the texture array
			// and 2D texturing that other draws expect.
			GLES10.glEnableClientState(GLES10.GL_COLOR_ARRAY);
    		GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);	
			GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, mVertexBuffer);
			GLES10.glColorPointer(4, GLES10.GL_FLOAT, 0, mColorBuffer);
	    	GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, vertexCount);
	    	GLES10.glDisableClientState(GLES10.GL_COLOR_ARRAY);
    		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
    		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		} else {
			Graphics.getMVPMatrix(mvpMatrix);
			PolygonAttributeColorShader.draw(mvpMatrix, mVertexBuffer, mColorBuffer, GLES10.GL_TRIANGLE_STRIP, 0, vertexCount);
		}
    	Bliss.glInvoke("glFrontFace", GLES10.GL_CCW);
	Bliss.glPopMatrix();
	}
	
	
		
}

/*
 * Draws a unit cube around the origin with a separate texture on each face, as a background
 * skybox. The constructor pairs each texture with four cube vertices and four UVs by index, sets
 * its filtering, and packs positions and UVs into float buffers. draw rotates the cube to a fixed
 * orientation and dims it by zoom. It then renders each face as its own 4-vertex strip, through
 * either fixed-function GL or a texture shader.
 */
package com.welratec.starchart;

import android.opengl.GLES10;
import android.opengl.GLES20;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.OpenGLTexture3D;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vertex3D;
import com.welratec.android.opengl.shaders.TextureShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SkyBox {
	private Texture2D textures[];
	
    private FloatBuffer mVertexBuffer;
    private FloatBuffer uvBuffer;
    /**
     * zoomRange equals maxZoom − minZoom, so a zoom at maxZoom maps to full brightness.
     */
    private static final float minZoom = 0.05f, maxZoom = 0.33f, zoomRange = 0.28f; 
    private static float mvpMatrix[];

	public SkyBox(Texture2D north, Texture2D south, Texture2D east, Texture2D west, Texture2D up, Texture2D down) {
		// 6 faces × 4 vertices × 2 coordinates = 48 floats; the vertex array likewise holds 6 × 4.
		float uvData[] = new float[4 * 2 * 3 * 2];
		
		Vertex3D vertices[] = new Vertex3D[4 * 3 * 2];
		
		textures = new Texture2D[6];
		textures[0] = north;
		textures[1] = south;
		textures[2] = east;
		textures[3] = west;
		textures[4] = up;
		textures[5] = down;
		
		// Each texture is bound before its parameters are set, so the filters apply to that
		// texture; a null argument fails here.
		for(int i=0;i<6;i++) {
			textures[i].bind();
			if (Bliss.supportsShaders()) {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			} else {
				GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_NEAREST);
				GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
			}
			// Every face gets the same UVs in strip order: (0,1),(1,1),(0,0),(1,0).
			uvData[i*8+0] = 0; uvData[i*8+1] = 1;
			uvData[i*8+2] = 1; uvData[i*8+3] = 1;
			uvData[i*8+4] = 0; uvData[i*8+5] = 0;
			uvData[i*8+6] = 1; uvData[i*8+7] = 0;
		}
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(uvData.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        uvBuffer = vbb.asFloatBuffer();
        uvBuffer.put(uvData);
        uvBuffer.position(0);
		

        // Face i fills vertices 4i..4i+3 and uses textures[i]: z=+0.5 for north, z=−0.5 for south,
        // x=+0.5 for east, x=−0.5 for west, y=+0.5 for up and y=−0.5 for down.
        int v = 0;
        float size = 0.5f;
		// one 4-vertex triangle strip per face
		vertices[v++] = new Vertex3D(-size,-size,size);
		vertices[v++] = new Vertex3D(size,-size,size);
		vertices[v++] = new Vertex3D(-size,size,size);
		vertices[v++] = new Vertex3D(size,size,size);
		vertices[v++] = new Vertex3D(size,-size,-size);
		vertices[v++] = new Vertex3D(-size,-size,-size);
		vertices[v++] = new Vertex3D(size,size,-size);
		vertices[v++] = new Vertex3D(-size,size,-size);
		
		vertices[v++] = new Vertex3D(size,-size,size);
		vertices[v++] = new Vertex3D(size,-size,-size);
		vertices[v++] = new Vertex3D(size,size,size);
		vertices[v++] = new Vertex3D(size,size,-size);
		vertices[v++] = new Vertex3D(-size,-size,-size);
		vertices[v++] = new Vertex3D(-size,-size,size);
		vertices[v++] = new Vertex3D(-size,size,-size);
		vertices[v++] = new Vertex3D(-size,size,size);
		
		vertices[v++] = new Vertex3D(-size,size,size);
		vertices[v++] = new Vertex3D(size,size,size);
		vertices[v++] = new Vertex3D(-size,size,-size);
		vertices[v++] = new Vertex3D(size,size,-size);
		vertices[v++] = new Vertex3D(-size,-size,-size);
		vertices[v++] = new Vertex3D(size,-size,-size);
		vertices[v++] = new Vertex3D(-size,-size,size);
		vertices[v++] = new Vertex3D(size,-size,size);

		mVertexBuffer = Vertex3D.arrayToFloatBuffer(vertices);
        
		mvpMatrix = new float[16];
	}
	
	public void draw(float zoom) {
		Bliss.glPushMatrix();
			Bliss.glRotate(-63, 0, 0, 1);
			Bliss.glRotate(-62, 0, 1, 0);
			// Maps zoom into a brightness of 0.5–1. For example, zoom 0.19 gives 0.14/0.28 = 0.5
			// and then 0.75, while zoom at or below 0.05 gives 0.5.
			float colorValue = (zoom - minZoom) / zoomRange;
			if (colorValue < 0) colorValue = 0;
			if (colorValue > 1) colorValue = 1;
			colorValue = colorValue * 0.5f + 0.5f;
			Bliss.glColor4f(colorValue, colorValue, colorValue, 1);
			if (!Bliss.supportsShaders()) {
				GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
				GLES10.glEnable(GLES10.GL_TEXTURE_2D);
				// MODULATE multiplies each texel by the colour set above, which is how the zoom
				// dimming reaches the fixed-function path.
				GLES10.glTexEnvf(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE, GLES10.GL_MODULATE);
				GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, mVertexBuffer);
				GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, uvBuffer);
				// Each face binds its own texture and draws only its 4 vertices from offset 4i.
				for(int i=0;i<6;i++)
				{
					textures[i].bind();
					GLES10.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, i*4,4);
				}
			} else {
				Graphics.getMVPMatrix(mvpMatrix);
				
				for(int i=0;i<6;i++)
				{
					// All six calls share one MVP matrix and the same vertex and UV buffers; only
					// the texture and the start offset change.
					TextureShader.draw(textures[i].getTextureID(), mvpMatrix, mVertexBuffer, uvBuffer, GLES20.GL_TRIANGLE_STRIP, i*4, 4);
				}
			}
			
			OpenGLTexture3D.useDefaultTexture();
			
		Bliss.glPopMatrix();
	}
	
	
}

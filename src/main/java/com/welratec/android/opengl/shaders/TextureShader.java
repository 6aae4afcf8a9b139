/*
 * Compiles a program that multiplies each texel by a colour uniform taken from Bliss.currentColor,
 * so a white texture draws in that colour and alpha fades it. The static draw makes the single
 * instance on first use and binds it. It then binds the given texture on unit 0 and sets the
 * matrix, colour, sampler and attribute pointers before calling glDrawArrays. setGLPointers sets
 * the same state from a mesh's buffers but binds no texture, so it uses whatever texture is bound
 * on the active unit.
 */
package com.welratec.android.opengl.shaders;

import android.opengl.GLES20;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Shader;

import java.nio.FloatBuffer;

/**
 * GL ES 2.0 program that draws textured primitives (3 floats per position, 2 per texture
 * coordinate) tinted by the current Bliss colour.
 */
public class TextureShader extends Shader
{
	private static final String VERTEX_SHADER =
		"uniform mat4 uMVPMatrix;\n" +
		"attribute vec4 aPosition;\n" +
		"attribute vec2 aTextureCoord;\n" +
		"varying vec2 vTextureCoord;\n" +
		"void main()\n" +
		"{\n" +
		"	gl_Position = uMVPMatrix * aPosition;\n" +
		"	vTextureCoord = aTextureCoord;\n" +
		"}";

	private static final String FRAGMENT_SHADER =
		"precision mediump float;\n" +
		"uniform sampler2D uTexture;\n" +
		"uniform vec4 uColor;\n" +
		"varying vec2 vTextureCoord;\n" +
		"void main()\n" +
		"{\n" +
		"	gl_FragColor = texture2D(uTexture, vTextureCoord) * uColor;\n" +
		"}";

	private static TextureShader instance;

	private int mvpMatrixHandle;
	private int colorHandle;
	private int textureHandle;
	private int positionHandle;
	private int textureCoordHandle;

	private TextureShader()
	{
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	@Override
	protected void getHandles(int program)
	{
		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		colorHandle = GLES20.glGetUniformLocation(program, "uColor");
		textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
	}

	@Override
	public void setGLPointers(Mesh mesh)
	{
		float[] mvp = new float[16];
		Graphics.getMVPMatrix(mvp);
		setPointers(mvp, mesh.getVertexBuffer(), mesh.getTextureCoordBuffer());
	}

	private void setPointers(float[] mvp, FloatBuffer vertices, FloatBuffer uvs)
	{
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvp, 0);
		// Example: texel (1, 1, 1, 1) with colour (1, 0, 0, 0.5) gives (1, 0, 0, 0.5), a
		// half-transparent red.
		GLES20.glUniform4f(colorHandle, Bliss.currentColor.red, Bliss.currentColor.green, Bliss.currentColor.blue, Bliss.currentColor.alpha);
		// Sampler value 0 selects texture unit 0, which draw activates with GL_TEXTURE0. The two
		// must change together.
		GLES20.glUniform1i(textureHandle, 0);
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertices);
		GLES20.glEnableVertexAttribArray(textureCoordHandle);
		// The 8-byte stride is 2 floats per texture coordinate, so uvs needs 2 floats for every 3
		// in vertices.
		GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, uvs);
	}

	/**
	 * Draws count vertices from first with the texture textureId on unit 0.
	 */
	public static void draw(int textureId, float[] mvpMatrix, FloatBuffer vertices, FloatBuffer uvs, int mode, int first, int count)
	{
		if (instance == null)
		{
			instance = new TextureShader();
		}
		instance.bind();
		// Unit 0 is activated first so that the following bind lands on the unit the sampler
		// reads.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		instance.setPointers(mvpMatrix, vertices, uvs);
		GLES20.glDrawArrays(mode, first, count);
	}
}

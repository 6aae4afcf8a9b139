package com.welratec.android.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.welratec.android.opengl.shaders.TextureShader;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * A 2D image in a GL texture, drawn as a screen-aligned quad in the current (screen) projection.
 * The image is loaded from a resource or drawn from a text; it sits at the top-left of a texture
 * padded to power-of-two sides. A texture page (setAsTexturePage) is a grid of equal sprites
 * (frames), numbered row by row from the top-left.
 * <p>
 * Positions are screen pixels, bottom-left origin, y up; angles are degrees, counter-clockwise.
 */
public class Texture2D
{
	private static Context context;

	/** True while textures of collected Texture2D objects wait for DeleteAllTextures. */
	public static volatile boolean deleteTextures = false;
	private static final ArrayList<Integer> texturesToDelete = new ArrayList<Integer>();

	/** Size of the image, or of one frame once this is a texture page. */
	public int width;
	public int height;

	private int imageWidth;
	private int imageHeight;
	private int textureWidth;
	private int textureHeight;
	private int textureID;

	private int columns = 1;
	private int rows = 1;

	private static final float[] mvp = new float[16];
	private static final FloatBuffer quadVertices = floatBuffer(4 * 3);
	private static final FloatBuffer quadUVs = floatBuffer(4 * 2);
	private static final float[] quadV = new float[4 * 3];
	private static final float[] quadT = new float[4 * 2];

	private float[] batchV = new float[0];
	private float[] batchT = new float[0];
	private int batchCount;
	private FloatBuffer batchVertices;
	private FloatBuffer batchUVs;

	/**
	 * Remembers the context that resource images are loaded from. Call it before the first
	 * Texture2D(int).
	 */
	public static void init(Context context)
	{
		Texture2D.context = context;
	}

	/**
	 * Loads an image resource (a PNG in res/raw or res/drawable). An image that cannot be read
	 * becomes a 2 x 2 white one.
	 */
	public Texture2D(int resourceId)
	{
		Bitmap bitmap = null;
		try
		{
			InputStream is = context.getResources().openRawResource(resourceId);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception e)
		{
			Log.e("Android OpenGL", "Could not load texture " + resourceId + ": " + e.getMessage());
		}
		if (bitmap == null)
		{
			bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(0xFFFFFFFF);
		}
		upload(bitmap);
	}

	/**
	 * Draws text with paint (its typeface, size and alignment) in white, so that the current GL
	 * colour tints it. The size is the text's advance and the font's line height, rounded up.
	 */
	public Texture2D(String text, Paint paint)
	{
		Paint white = new Paint(paint);
		white.setColor(0xFFFFFFFF);
		white.setTextAlign(Paint.Align.LEFT);
		Paint.FontMetricsInt metrics = white.getFontMetricsInt();
		int w = Math.max(1, (int) Math.ceil(white.measureText(text)));
		int h = Math.max(1, metrics.descent - metrics.ascent);

		Bitmap bitmap = Bitmap.createBitmap(nextPowerOfTwo(w), nextPowerOfTwo(h), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0);
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, white);
		imageWidth = w;
		imageHeight = h;
		upload(bitmap);
	}

	private void upload(Bitmap bitmap)
	{
		if (imageWidth == 0)
		{
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}
		width = imageWidth;
		height = imageHeight;
		textureWidth = nextPowerOfTwo(bitmap.getWidth());
		textureHeight = nextPowerOfTwo(bitmap.getHeight());
		if (textureWidth != bitmap.getWidth() || textureHeight != bitmap.getHeight())
		{
			Bitmap padded = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			padded.eraseColor(0);
			new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
			bitmap.recycle();
			bitmap = padded;
		}

		int[] ids = new int[1];
		if (Bliss.supportsShaders())
		{
			GLES20.glGenTextures(1, ids, 0);
		}
		else
		{
			GLES10.glGenTextures(1, ids, 0);
		}
		textureID = ids[0];
		bind();
		new OpenGLTexture3DSettings(false, GLES10.GL_CLAMP_TO_EDGE, GLES10.GL_CLAMP_TO_EDGE, GLES10.GL_LINEAR, GLES10.GL_LINEAR).apply();
		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	private static int nextPowerOfTwo(int n)
	{
		int p = 1;
		while (p < n)
		{
			p <<= 1;
		}
		return p;
	}

	private static FloatBuffer floatBuffer(int floats)
	{
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * The GL texture of a collected object cannot be deleted on the collector's thread, so it is
	 * queued for DeleteAllTextures on the GL thread.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		if (textureID != 0)
		{
			synchronized (texturesToDelete)
			{
				texturesToDelete.add(textureID);
				deleteTextures = true;
			}
		}
		super.finalize();
	}

	/**
	 * Deletes the queued textures of collected objects. Call it on the GL thread.
	 */
	public static void DeleteAllTextures()
	{
		synchronized (texturesToDelete)
		{
			int[] ids = new int[texturesToDelete.size()];
			for (int i = 0; i < ids.length; i++)
			{
				ids[i] = texturesToDelete.get(i);
			}
			if (ids.length > 0)
			{
				if (Bliss.supportsShaders())
				{
					GLES20.glDeleteTextures(ids.length, ids, 0);
				}
				else
				{
					GLES10.glDeleteTextures(ids.length, ids, 0);
				}
			}
			texturesToDelete.clear();
			deleteTextures = false;
		}
	}

	public int getTextureID()
	{
		return textureID;
	}

	public void bind()
	{
		Bliss.glInvoke("glBindTexture", GLES10.GL_TEXTURE_2D, textureID);
	}

	/**
	 * Splits the image into columns x rows frames; width and height become the size of one frame.
	 */
	public void setAsTexturePage(int columns, int rows)
	{
		this.columns = columns;
		this.rows = rows;
		width = imageWidth / columns;
		height = imageHeight / rows;
	}

	// ==================================================================
	// DRAWING
	// ==================================================================

	public void drawFromPoint(CGPoint point)
	{
		drawRotatedFromPoint(point, 0, 1, 1);
	}

	public void drawRotatedFromPoint(CGPoint point, float angle)
	{
		drawRotatedFromPoint(point, angle, 1, 1);
	}

	public void drawRotatedFromPoint(CGPoint point, float angle, float scaleX, float scaleY)
	{
		double a = Math.toRadians(angle);
		drawRotatedFromPoint(point, angle, scaleX, scaleY, (float) Math.cos(a), (float) -Math.sin(a));
	}

	/**
	 * Draws the image with its bottom-left corner at point, scaled, and turned about point.
	 * cosX and cosY are cos(angle) and cos(angle + 90), given by callers that draw many textures at
	 * one angle.
	 */
	public void drawRotatedFromPoint(CGPoint point, float angle, float scaleX, float scaleY, float cosX, float cosY)
	{
		drawQuad(point, 0, 0, width * scaleX, height * scaleY, cosX, -cosY, 0);
	}

	/**
	 * Draws the image centred on point, turned by rotation and scaled evenly.
	 */
	public void drawCentredAtPoint(CGPoint point, float rotation, float scale)
	{
		double a = Math.toRadians(rotation);
		float w = width * scale, h = height * scale;
		drawQuad(point, -w / 2, -h / 2, w, h, (float) Math.cos(a), (float) Math.sin(a), 0);
	}

	public void drawCentredAndRotatedAtPoint(CGPoint point, float angle, float cosX, float cosY)
	{
		drawQuad(point, -width / 2f, -height / 2f, width, height, cosX, -cosY, 0);
	}

	public void drawFrameCentredAtPoint(CGPoint point, int frame)
	{
		drawFrameCentredAtPoint(point, frame, 1);
	}

	public void drawFrameCentredAtPoint(CGPoint point, int frame, float scale)
	{
		float w = width * scale, h = height * scale;
		drawQuad(point, -w / 2, -h / 2, w, h, 1, 0, frame);
	}

	/**
	 * Stretches the image over rect.
	 */
	public void drawInRect(CGRect rect)
	{
		drawQuad(rect.origin, 0, 0, rect.size.width, rect.size.height, 1, 0, 0);
	}

	/**
	 * Stretches part of the image over rect. uvs holds (u, v) for the corners bottom-left,
	 * bottom-right, top-left, top-right, as fractions of the image with v = 0 at its top.
	 */
	public void drawInRect(CGRect rect, float[] uvs)
	{
		float sx = imageWidth / (float) textureWidth, sy = imageHeight / (float) textureHeight;
		for (int i = 0; i < 4; i++)
		{
			quadT[i * 2] = uvs[i * 2] * sx;
			quadT[i * 2 + 1] = uvs[i * 2 + 1] * sy;
		}
		setCorners(rect.origin, 0, 0, rect.size.width, rect.size.height, 1, 0, quadV, 0);
		draw(quadVertices, quadV, quadUVs, quadT, 4, GLES10.GL_TRIANGLE_STRIP);
	}

	/**
	 * Queues a frame centred on point for batchDraw.
	 */
	public void addFrameToBatch(CGPoint point, int frame)
	{
		if ((batchCount + 1) * 18 > batchV.length)
		{
			int capacity = Math.max(64, (batchCount + 1) * 2);
			float[] v = new float[capacity * 18];
			float[] t = new float[capacity * 12];
			System.arraycopy(batchV, 0, v, 0, batchV.length);
			System.arraycopy(batchT, 0, t, 0, batchT.length);
			batchV = v;
			batchT = t;
			batchVertices = floatBuffer(v.length);
			batchUVs = floatBuffer(t.length);
		}
		setCorners(point, -width / 2f, -height / 2f, width, height, 1, 0, quadV, 0);
		setFrameUVs(frame, quadT);
		// Two triangles: corners 0 1 2 and 2 1 3 of the strip order.
		int[] order = { 0, 1, 2, 2, 1, 3 };
		for (int i = 0; i < 6; i++)
		{
			System.arraycopy(quadV, order[i] * 3, batchV, batchCount * 18 + i * 3, 3);
			System.arraycopy(quadT, order[i] * 2, batchT, batchCount * 12 + i * 2, 2);
		}
		batchCount++;
	}

	/**
	 * Draws and empties the queue of addFrameToBatch.
	 */
	public void batchDraw()
	{
		if (batchCount > 0)
		{
			draw(batchVertices, batchV, batchUVs, batchT, batchCount * 6, GLES10.GL_TRIANGLES);
		}
		batchCount = 0;
	}

	/**
	 * A w x h quad whose corner offsets (ox, oy) .. (ox + w, oy + h) from point are turned by the
	 * rotation with cosine c and sine s.
	 */
	private void drawQuad(CGPoint point, float ox, float oy, float w, float h, float c, float s, int frame)
	{
		setCorners(point, ox, oy, w, h, c, s, quadV, 0);
		setFrameUVs(frame, quadT);
		draw(quadVertices, quadV, quadUVs, quadT, 4, GLES10.GL_TRIANGLE_STRIP);
	}

	private static void setCorners(CGPoint point, float ox, float oy, float w, float h, float c, float s, float[] out, int offset)
	{
		for (int i = 0; i < 4; i++)
		{
			float lx = ox + ((i & 1) == 0 ? 0 : w);
			float ly = oy + ((i & 2) == 0 ? 0 : h);
			out[offset + i * 3] = point.x + lx * c - ly * s;
			out[offset + i * 3 + 1] = point.y + lx * s + ly * c;
			out[offset + i * 3 + 2] = 0;
		}
	}

	/**
	 * Texture coordinates of a frame in strip order; the bottom of the frame has the larger v,
	 * because bitmap rows run top to bottom.
	 */
	private void setFrameUVs(int frame, float[] out)
	{
		int column = frame % columns;
		int row = (frame / columns) % rows;
		float u0 = column * width / (float) textureWidth;
		float u1 = (column + 1) * width / (float) textureWidth;
		float v0 = row * height / (float) textureHeight;
		float v1 = (row + 1) * height / (float) textureHeight;
		out[0] = u0;
		out[1] = v1;
		out[2] = u1;
		out[3] = v1;
		out[4] = u0;
		out[5] = v0;
		out[6] = u1;
		out[7] = v0;
	}

	private void draw(FloatBuffer vertices, float[] v, FloatBuffer uvs, float[] t, int count, int mode)
	{
		vertices.clear();
		vertices.put(v, 0, count * 3).position(0);
		uvs.clear();
		uvs.put(t, 0, count * 2).position(0);
		if (Bliss.supportsShaders())
		{
			Graphics.getMVPMatrix(mvp);
			TextureShader.draw(textureID, mvp, vertices, uvs, mode, 0, count);
		}
		else
		{
			bind();
			GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, vertices);
			GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, uvs);
			GLES10.glDrawArrays(mode, 0, count);
		}
	}
}

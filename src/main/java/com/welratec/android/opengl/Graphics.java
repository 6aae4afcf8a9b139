package com.welratec.android.opengl;

import android.opengl.GLES10;
import android.opengl.GLES20;

import com.welratec.android.opengl.shaders.PolygonUniformColorShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Keeps the modelview and projection matrices that Bliss's proxies set (GL ES 2.0 has no matrix
 * stack of its own), projects world points to the screen, and draws plain 2D shapes.
 * <p>
 * Screen coordinates are GL window pixels: origin at the bottom-left, y up.
 */
public class Graphics
{
	private static int matrixMode = GLES10.GL_MODELVIEW;
	private static final double[] modelview = identity();
	private static final double[] projection = identity();
	private static final double[] scratch = new double[16];
	private static final float[] mvpF = new float[16];

	private static final CGSize viewportSize = new CGSize();

	private static final FloatBuffer shapeBuffer = ByteBuffer.allocateDirect(4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	private static double[] identity()
	{
		double[] m = new double[16];
		MatrixDouble.setIdentity(m);
		return m;
	}

	// ==================================================================
	// MATRICES
	// ==================================================================

	public static void setMatrixMode(int mode)
	{
		matrixMode = mode;
	}

	private static double[] current()
	{
		return (matrixMode == GLES10.GL_PROJECTION) ? projection : modelview;
	}

	private static double[] matrixOfType(int matrixType)
	{
		return (matrixType == GLES10.GL_PROJECTION) ? projection : modelview;
	}

	public static void setMatrixToIdentity(boolean doublePrecision)
	{
		MatrixDouble.setIdentity(current());
	}

	public static void setMatrix(float[] m)
	{
		double[] c = current();
		for (int i = 0; i < 16; i++)
		{
			c[i] = m[i];
		}
	}

	public static void setMatrix(double[] m)
	{
		MatrixDouble.copy(m, current());
	}

	public static void getCurrentMatrix(float[] m)
	{
		MatrixDouble.toFloatMatrix(current(), m);
	}

	public static void getCurrentMatrix(double[] m)
	{
		MatrixDouble.copy(current(), m);
	}

	/**
	 * @param matrixType GL_MODELVIEW or GL_PROJECTION
	 */
	public static void getMatrix(int matrixType, float[] m)
	{
		MatrixDouble.toFloatMatrix(matrixOfType(matrixType), m);
	}

	public static void getMatrix(int matrixType, double[] m)
	{
		MatrixDouble.copy(matrixOfType(matrixType), m);
	}

	/**
	 * current = current x m, as glMultMatrix does.
	 */
	public static void multiplyMatrix(float[] m)
	{
		for (int i = 0; i < 16; i++)
		{
			scratch[i] = m[i];
		}
		multiplyMatrix(scratch);
	}

	public static void multiplyMatrix(double[] m)
	{
		MatrixDouble.multiplyMM(current(), 0, current(), 0, m, 0);
	}

	public static void setProjectionMatrix(float[] m)
	{
		for (int i = 0; i < 16; i++)
		{
			projection[i] = m[i];
		}
	}

	public static void setProjectionMatrix(double[] m)
	{
		MatrixDouble.copy(m, projection);
	}

	/**
	 * projection x modelview, what a vertex shader's uMVPMatrix wants.
	 */
	public static void getMVPMatrix(float[] mvp)
	{
		MatrixDouble.multiplyMM(scratch, 0, projection, 0, modelview, 0);
		MatrixDouble.toFloatMatrix(scratch, mvp);
	}

	// ==================================================================
	// SET UP
	// ==================================================================

	/**
	 * The GL state that everything drawn through this package expects.
	 * 
	 * @param blending alpha blending on
	 * @param textures 2D texturing on
	 */
	public static void setupGL(boolean blending, boolean textures)
	{
		Bliss.glInvoke(blending ? "glEnable" : "glDisable", GLES10.GL_BLEND);
		Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
			if (textures)
			{
				GLES10.glEnable(GLES10.GL_TEXTURE_2D);
				GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			}
			else
			{
				GLES10.glDisable(GLES10.GL_TEXTURE_2D);
				GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			}
		}
	}

	/**
	 * Pixel projection over rect (origin bottom-left), turned by rotation degrees about the centre
	 * of the rect, with an identity modelview. The rect's size becomes the viewport size.
	 */
	public static void setToScreenProjection(CGRect rect, float rotation)
	{
		viewportSize.set(rect.size.width, rect.size.height);

		Bliss.glMatrixMode(GLES10.GL_PROJECTION);
		Bliss.glLoadIdentity();
		Bliss.glOrtho(rect.origin.x, rect.origin.x + rect.size.width, rect.origin.y, rect.origin.y + rect.size.height, -1.0f, 1.0f);
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Bliss.glLoadIdentity();
		if (rotation != 0)
		{
			float cx = rect.origin.x + rect.size.width / 2;
			float cy = rect.origin.y + rect.size.height / 2;
			Bliss.glTranslate(cx, cy, 0f);
			Bliss.glRotate(rotation, 0f, 0f, 1f);
			Bliss.glTranslate(-cx, -cy, 0f);
		}
	}

	/**
	 * Size of the screen projection last set by setToScreenProjection; 0 x 0 before that.
	 */
	public static CGSize getViewportSize()
	{
		return viewportSize;
	}

	/**
	 * Maps a point given on a screen turned by rotation degrees (0, 90, 180 or -90/270) into the
	 * coordinates of the unturned viewport of size screenSize.
	 */
	public static CGPoint transformRotatedScreenCoordsToViewport(CGPoint point, CGSize screenSize, int rotation)
	{
		switch (((rotation % 360) + 360) % 360)
		{
			case 90:
				return new CGPoint(screenSize.width - point.y, point.x);
			case 180:
				return new CGPoint(screenSize.width - point.x, screenSize.height - point.y);
			case 270:
				return new CGPoint(point.y, screenSize.height - point.x);
			default:
				return new CGPoint(point.x, point.y);
		}
	}

	// ==================================================================
	// PROJECTION
	// ==================================================================

	/**
	 * Projects the world point (x, y, z) through modelview and projection onto view, as
	 * gluProject does: out[0], out[1] are window pixels (bottom-left origin) and out[2] the depth,
	 * 0 at the near plane and 1 at the far plane.
	 * 
	 * @param onScreenOnly also require the point to fall inside view
	 * @return true when the point is in front of the camera (and on screen, if asked)
	 */
	public static boolean project(double x, double y, double z, double[] modelview, double[] projection, CGRect view, float[] out, boolean onScreenOnly)
	{
		double ex = modelview[0] * x + modelview[4] * y + modelview[8] * z + modelview[12];
		double ey = modelview[1] * x + modelview[5] * y + modelview[9] * z + modelview[13];
		double ez = modelview[2] * x + modelview[6] * y + modelview[10] * z + modelview[14];
		double ew = modelview[3] * x + modelview[7] * y + modelview[11] * z + modelview[15];

		double cx = projection[0] * ex + projection[4] * ey + projection[8] * ez + projection[12] * ew;
		double cy = projection[1] * ex + projection[5] * ey + projection[9] * ez + projection[13] * ew;
		double cz = projection[2] * ex + projection[6] * ey + projection[10] * ez + projection[14] * ew;
		double cw = projection[3] * ex + projection[7] * ey + projection[11] * ez + projection[15] * ew;

		if (cw == 0)
		{
			return false;
		}
		out[0] = (float) (view.origin.x + (cx / cw + 1) * 0.5 * view.size.width);
		out[1] = (float) (view.origin.y + (cy / cw + 1) * 0.5 * view.size.height);
		out[2] = (float) ((cz / cw + 1) * 0.5);

		boolean inFront = cw > 0;
		if (onScreenOnly)
		{
			return inFront && out[0] >= view.origin.x && out[0] <= view.right() && out[1] >= view.origin.y && out[1] <= view.bottom();
		}
		return inFront;
	}

	/**
	 * Like project, but a point behind the camera is not mirrored onto the screen: it is put far
	 * off screen instead, and false is returned.
	 */
	public static boolean projectNoBehind(double x, double y, double z, double[] modelview, double[] projection, CGRect view, float[] out)
	{
		if (project(x, y, z, modelview, projection, view, out, false))
		{
			return true;
		}
		out[0] = -100000f;
		out[1] = -100000f;
		return false;
	}

	// ==================================================================
	// 2D DRAWING
	// ==================================================================

	public static void setColor(Color color)
	{
		Bliss.glColor4f(color);
	}

	/**
	 * The corners of rect at depth z, in triangle-strip order: bottom-left, bottom-right, top-left,
	 * top-right.
	 */
	public static Vertex3D[] makeRect(CGRect rect, float z)
	{
		return new Vertex3D[] { new Vertex3D(rect.origin.x, rect.origin.y, z), new Vertex3D(rect.right(), rect.origin.y, z), new Vertex3D(rect.origin.x, rect.bottom(), z), new Vertex3D(rect.right(), rect.bottom(), z) };
	}

	/**
	 * Draws rect in the current colour, filled or as an outline.
	 */
	public static void drawRect(CGRect rect, boolean filled)
	{
		float l = rect.origin.x, r = rect.right(), b = rect.origin.y, t = rect.bottom();
		shapeBuffer.clear();
		if (filled)
		{
			shapeBuffer.put(new float[] { l, b, 0, r, b, 0, l, t, 0, r, t, 0 });
		}
		else
		{
			shapeBuffer.put(new float[] { l, b, 0, r, b, 0, r, t, 0, l, t, 0 });
		}
		shapeBuffer.position(0);
		drawShape(filled ? GLES10.GL_TRIANGLE_STRIP : GLES10.GL_LINE_LOOP, 4);
	}

	/**
	 * Draws a line in colour from origin to origin + vector (relative) or to vector.
	 */
	public static void addDebugVector3D(Vector3D origin, Vector3D vector, boolean relative, Color color)
	{
		Vector3D end = vector.copy();
		if (relative)
		{
			end.add(origin);
		}
		setColor(color);
		shapeBuffer.clear();
		shapeBuffer.put(new float[] { origin.x, origin.y, origin.z, end.x, end.y, end.z });
		shapeBuffer.position(0);
		drawShape(GLES10.GL_LINES, 2);
	}

	private static void drawShape(int mode, int count)
	{
		if (Bliss.supportsShaders())
		{
			getMVPMatrix(mvpF);
			PolygonUniformColorShader.draw(mvpF, shapeBuffer, mode, 0, count);
		}
		else
		{
			GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, shapeBuffer);
			GLES10.glDrawArrays(mode, 0, count);
		}
	}

	/**
	 * Limits drawing to rect (screen pixels) until clipClear.
	 */
	public static void clip(CGRect rect)
	{
		Bliss.glInvoke("glEnable", GLES20.GL_SCISSOR_TEST);
		Bliss.glInvoke("glScissor", (int) rect.origin.x, (int) rect.origin.y, (int) rect.size.width, (int) rect.size.height);
	}

	public static void clipClear()
	{
		Bliss.glInvoke("glDisable", GLES20.GL_SCISSOR_TEST);
	}
}

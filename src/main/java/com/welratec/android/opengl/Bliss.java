/*
 * Wraps OpenGL ES 1.0 and 2.0 behind static methods, switching on a stored GL version. That
 * version comes from detectOpenGLESVersion or setGLVersion and must be set before the first
 * glInvoke, because init caches the reflected methods of whichever GLES class is chosen at that
 * moment. The transform, matrix and colour proxies call GLES10 only under GL10. Under every
 * version they also update the Graphics tracked matrix or currentColor, so under GL20 those are
 * the only record of the state. All state is static, and the scratch and push/pop buffers are
 * reused by every call, so each call overwrites what the previous one left there.
 */
package com.welratec.android.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bliss is a wrapper for OpenGL ES 1.0 and 2.0 <br>
 * <br>
 */
public class Bliss
{
	/**
	 * Defaults to GL10 until detection or setGLVersion changes it; it picks both the class init
	 * reflects over and whether the proxies reach GLES10.
	 */
	private static GL_VERSION glVersion              = GL_VERSION.GL10;
	/**
	 * Set once by init, after which setGLVersion refuses any change.
	 */
	private static boolean    initialised            = false;
	/**
	 * Makes detection run once; later calls ignore their context.
	 */
	private static boolean    detectedVersion        = false;

	private static boolean    supportsMultiTouch     = true;

	/**
	 * Its fields are overwritten on each glColor4f call, so it holds the last colour set, whatever
	 * the GL version.
	 */
	public static Color3D     currentColor           = Color3D.WHITE();

	// ==================================================================
	// VARIABLES
	// ==================================================================

	private static HashMap<String, ArrayList<Method>> glMethods;
	/**
	 * Scratch matrices that every float or double proxy fills before handing them to Graphics;
	 * glLoadMatrix(double[]) also replaces this float reference with the converted result.
	 */
	private static float[]    scratchMatrixF         = new float[16];
	private static double[]   scratchMatrixD         = new double[16];

	/**
	 * In degrees; updateDeviceRotation only writes 0, 90, 180 or -90, while setDeviceRotation
	 * accepts any value.
	 */
	private static float      deviceRotation         = 0f;

	/**
	 * Substituted for a null varargs array so invoke receives zero arguments.
	 */
	private static Object[]   emptyArgs              = new Object[0];

	// Temp buffers for glPushMatrix / glPopMatrix
	private static float[]    floatMatrixBuffer      = new float[16];
	/**
	 * Each precision has its own stack, created on the first push of that precision and holding
	 * that first matrix.
	 */
	private static double[]   doubleMatrixBuffer     = new double[16];
	private static MatrixStack matrixStackF;
	private static MatrixStack matrixStackD;

	// ==================================================================
	// INITIALISATION
	// ==================================================================

	/**
	 * Used to get the OpenGL version. <br>
	 * <br>
	 * 
	 * @param context
	 */
	public static void detectOpenGLESVersion(Context context)
	{
		// Get the OpenGL ES version
		if ( !detectedVersion )
		{
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			final ConfigurationInfo info = am.getDeviceConfigurationInfo();

			// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0; a
			// 3.0 device (0x30000) also selects GL20.
			if ( info.reqGlEsVersion >= 0x20000 )
			{
				Bliss.glVersion = GL_VERSION.GL20;
			}
			else
			{
				Bliss.glVersion = GL_VERSION.GL10;
			}

			detectedVersion = true;
		}
	}

	// ==================================================================
	// INITIALISATION
	// ==================================================================

	/**
	 * This method just caches all glMethods (GLES10 or GLES20) <br>
	 * Called lazily from glInvoke. <br>
	 * Cache is stored in a HashMap. <br>
	 */
	public static void init()
	{
		if ( !initialised)
		{
			// Maps each method name to all its overloads, for example glGetIntegerv with both
			// array and Buffer forms.
			glMethods = new HashMap<String, ArrayList<Method>>();

			Method[] lMethods;
			// The version is read only here, so a later version change cannot alter the cache.
			if (glVersion == GL_VERSION.GL20)
			{
				lMethods = GLES20.class.getMethods();
			}
			else
			{
				lMethods = GLES10.class.getMethods(); 
			}

			// getMethods also returns inherited public methods, so names such as toString are
			// keyed too.
			for (Method method: lMethods)
			{
				// Methods are keyed by name, and every overload of a name is kept.
				ArrayList<Method> overloads = glMethods.get(method.getName());
				if (overloads == null)
				{
					overloads = new ArrayList<Method>();
					glMethods.put(method.getName(), overloads);
				}
				overloads.add(method);
			}

			initialised = true;
		}

	}

	// ==================================================================
	// FUNCTIONALITY
	// ==================================================================

	/**
	 * Used to emulate "GLES10.SOME_METHOD(args);" (or GLES20) but using reflection. <br>
	 * <br>
	 * 
	 * @param methodToInvoke : The string of the method name. IE "glDrawArrays" <br>
	 *            <br>
	 * @param args
	 */
	public static Object glInvoke(String methodToInvoke, Object... args)
	{
		// The first glInvoke builds the cache.
		init();

		try
		{
			if ( args == null)
			{
				args = emptyArgs;
			}

			// An unknown name gives null here, so the loop throws NullPointerException, which is
			// handled below as an unknown method. Each overload is tried until one takes the
			// arguments; if none does, the last refusal is handled below.
			IllegalArgumentException refused = null;
			// Method.invoke unboxes and widens arguments, so an Integer can satisfy an int or a
			// float parameter. When several overloads accept the arguments, the first in
			// getMethods order wins, and that order is not specified.
			for (Method method : glMethods.get(methodToInvoke))
			{
				try
				{
					// GL methods are static, so the target is null; a void method returns null and
					// primitives come back boxed.
					return method.invoke(null, args);
				}
				catch (IllegalArgumentException exception)
				{
					refused = exception;
				}
			}
			throw refused;
		}
		catch (IllegalArgumentException exception)
		{
			// The message is logged as an error, then each frame of the refusal's stack as a
			// warning.
			Log.e("Android OpenGL", "glInvoke(" + methodToInvoke + "): IllegalArgumentException: " + exception.getMessage());
			StackTraceElement[] stack = exception.getStackTrace();
			for (StackTraceElement s: stack)
			{
				Log.w("Android OpenGL", s.getFileName() + ": " + s.getMethodName() + ": " + s.getLineNumber());
			}
		}
		catch (IllegalAccessException exception)
		{
			Log.e("Android OpenGL", "glInvoke(" + methodToInvoke + "): IllegalAccessException: " + exception.getMessage());
		}
		catch (InvocationTargetException exception)
		{
			// Wraps an exception thrown inside the GL method itself; only its message is logged.
			Log.e("Android OpenGL", "glInvoke(" + methodToInvoke + "): InvocationTargetException: " + exception.getMessage());
		}
		catch (NullPointerException exception)
		{
			// Also reached for a null method name, since the map lookup then gives null too.
			Log.e("Android OpenGL", "Bliss does not know the method: " + methodToInvoke);

			StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			// Frame 3 is taken as the caller of glInvoke; shorter stacks are logged whole.
			if (stack.length >= 4)
			{
				Log.w("Android OpenGL", stack[3].getFileName() + ": " + stack[3].getMethodName() + ": " + stack[3].getLineNumber());
			}
			else
			{
				for (StackTraceElement s: stack)
				{
					Log.w("Android OpenGL", s.getFileName() + ": " + s.getMethodName() + ": " + s.getLineNumber());
				}
			}
		}

		// Every failure is logged above, never rethrown, and gives null.
		return null;
	}

	// ==================================================================
	// GETTERS + SETTERS
	// ==================================================================

	public static GL_VERSION getGLVersion()
	{
		return glVersion;
	}

	/**
	 * Only takes effect before init has run; afterwards it logs a warning and keeps the old
	 * version.
	 */
	public static void setGLVersion(GL_VERSION glVersion)
	{
		if (initialised)
		{
			Log.w("Android OpenGL", "GLES methods have already been loaded!");
		}
		else
		{
			Bliss.glVersion = glVersion;
		}
	}

	/**
	 * @return Device rotation in degrees
	 */
	public static float getDeviceRotation()
	{
		return deviceRotation;
	}

	/**
	 * Sets the rotation of the device. <br>
	 * <br>
	 * 
	 * @param deviceRotation
	 *            : in degrees
	 */
	public static void setDeviceRotation(float deviceRotation)
	{
		Bliss.deviceRotation = deviceRotation;
	}

	/**
	 * Updates the stored device rotation from the current display orientation. <br>
	 * <br>
	 * 
	 * @param context
	 */
	public static void updateDeviceRotation(Context context)
	{
		// The reset leaves 0 for any rotation value not matched below.
		deviceRotation = 0f;
		switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation())
		{
			case Surface.ROTATION_90:
				deviceRotation = 90f;
				break;

			case Surface.ROTATION_180:
				deviceRotation = 180f;
				break;

			case Surface.ROTATION_270:
				// 270 is stored as -90, the same angle turned the other way.
				deviceRotation = -90f;
				break;

			case Surface.ROTATION_0:
				deviceRotation = 0f;
				break;
		}
	}

	// =============================================
	// OpenGL 2.0 STUFF
	// =============================================

	/**
	 * @return <code>true</code> if device supports OpenGL ES 2.0
	 */
	public static boolean supportsShaders()
	{
		return glVersion == GL_VERSION.GL20;
	}

	/**
	 * Creates a shader program on the device using the given vertex and pixel shader source code
	 * 
	 * @param vertexShaderSource
	 * @param pixelShaderSource
	 * @return The program ID if created successfully, -1 if not supported, 0 if failure
	 */
	public static int createProgram(String vertexShaderSource, String pixelShaderSource)
	{
		// -1 marks "no shader support", kept apart from 0, which marks a compile or link failure.
		if (glVersion != GL_VERSION.GL20)
		{
			return -1;
		}

		int program;

		Log.v("Android OpenGL", "Loading vertex shader...");
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
		if (vertexShader == 0)
		{
			return 0;
		}

		Log.v("Android OpenGL", "Loading fragment shader...");
		int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, pixelShaderSource);
		if (pixelShader == 0)
		{
			// The vertex shader is already compiled, so it is deleted when the fragment shader
			// fails.
			GLES20.glDeleteShader(vertexShader);
			return 0;
		}

		program = GLES20.glCreateProgram();

		if (program != 0)
		{
			GLES20.glAttachShader(program, vertexShader);
			// checkGLError throws out of createProgram on a pending error instead of returning 0.
			checkGLError("glAttachError");
			GLES20.glAttachShader(program, pixelShader);
			checkGLError("glAttachError");
			GLES20.glLinkProgram(program);
			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
			// On a failed link the program is deleted and 0 returned; on success both shaders stay
			// attached.
			if (linkStatus[0] != GLES20.GL_TRUE)
			{
				Log.e("Android OpenGL", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}
		return program;
	}

	private static int loadShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		if (shader != 0)
		{
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			// A zero status means the compile failed; the info log is printed and the shader
			// deleted, so callers only ever see 0.
			if (compiled[0] == 0)
			{
				Log.e("Android OpenGL", "Could not compile shader " + shaderType + ": ");
				Log.e("Android OpenGL", GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}

	private static void checkGLError(String op)
	{
		int error;
		// The throw means the loop body runs at most once and reports only the first pending
		// error.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR)
		{
			Log.e("Android OpenGL", op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	// ==================================================================
	// MULTI TOUCH STUFF
	// ==================================================================

	/**
	 * Sets whether multi touch is supported.<br>
	 * <br>
	 * 
	 * @param supportsMultiTouch
	 *            : <code>true</code> if the OpenGLSurfaceView handles MultiTouches
	 */
	public static void setSupportsMutliTouch(final boolean supportsMultiTouch)
	{
		Bliss.supportsMultiTouch = supportsMultiTouch;
	}

	public static boolean supportsMultiTouch()
	{
		return supportsMultiTouch;
	}

	// ==================================================================
	// GLES10 PROXY METHODS : Call both Bliss tracking methods and same
	// method in GLES10
	// ==================================================================

	public static void glColor4f(float red, float green, float blue, float alpha)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glColor4f(red, green, blue, alpha);
		}

		// Tracked under GL20 as well, where no GL call is made.
		Bliss.currentColor.red = red;
		Bliss.currentColor.green = green;
		Bliss.currentColor.blue = blue;
		Bliss.currentColor.alpha = alpha;
	}
	
	public static void glColor4f(Color color)
	{
		// Converts 0 to 255 components into 0 to 1, for example 255 gives 1.0 and 128 gives about
		// 0.502.
		glColor4f(color.red / 255f, color.green / 255f, color.blue / 255f, color.alpha / 255f);
	}

	public static void glColor4f(Color3D color)
	{
		glColor4f(color.red, color.green, color.blue, color.alpha);
	}

	public static void glMatrixMode(int mode)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glMatrixMode(mode);
		}

		// Graphics records the mode so later matrix calls act on the matching tracked matrix.
		Graphics.setMatrixMode(mode);
	}

	public static void glLoadIdentity()
	{
		glLoadIdentity(false);
	}

	public static void glLoadIdentity(boolean doublePrecision)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glLoadIdentity();
		}

		// The tracked identity is set in float or double precision as requested.
		Graphics.setMatrixToIdentity(doublePrecision);
	}

	public static void glLoadMatrix(float[] m)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glLoadMatrixf(m, 0);
		}

		Graphics.setMatrix(m);
	}

	public static void glLoadMatrix(double[] m)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			// GLES10 takes only floats, so the double matrix is narrowed into the scratch array
			// first.
			scratchMatrixF = MatrixDouble.toFloatMatrix(m, scratchMatrixF);
			GLES10.glLoadMatrixf(scratchMatrixF, 0);
		}

		Graphics.setMatrix(m);
	}

	public static void getMatrix(int matrixType, float[] m)
	{
		Graphics.getMatrix(matrixType, m);
	}

	public static void getMatrix(int matrixType, double[] m)
	{
		Graphics.getMatrix(matrixType, m);
	}

	public static void glPushMatrix()
	{
		glPushMatrix(false);
	}

	public static void glPushMatrix(boolean doublePrecision)
	{
		// Under GL10 the GL matrix stack is pushed too; the Graphics tracked matrix is pushed in
		// every version, so getMatrix follows the pops.
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glPushMatrix();
		}

		if ( !doublePrecision)
		{
			// The shared buffer receives the current tracked matrix, which is then pushed;
			// glPopMatrix reuses the same buffer.
			Graphics.getCurrentMatrix(floatMatrixBuffer);

			if (matrixStackF == null)
			{
				// The first push of a precision creates its stack seeded with that matrix.
				matrixStackF = new MatrixStack(floatMatrixBuffer);
			}
			else
			{
				matrixStackF.push(floatMatrixBuffer);
			}
		}
		else
		{
			Graphics.getCurrentMatrix(doubleMatrixBuffer);

			if (matrixStackD == null)
			{
				matrixStackD = new MatrixStack(doubleMatrixBuffer);
			}
			else
			{
				matrixStackD.push(doubleMatrixBuffer);
			}
		}
	}

	public static void glPopMatrix()
	{
		glPopMatrix(false);
	}

	public static void glPopMatrix(boolean doublePrecision)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glPopMatrix();
		}

		if ( !doublePrecision)
		{
			// A pop before any push of that precision leaves the tracked matrix untouched, though
			// under GL10 the GL stack is still popped.
			if (matrixStackF != null)
			{
				matrixStackF.pop(floatMatrixBuffer);
				Graphics.setMatrix(floatMatrixBuffer);
			}
		}
		else
		{
			if (matrixStackD != null)
			{
				matrixStackD.pop(doubleMatrixBuffer);
				Graphics.setMatrix(doubleMatrixBuffer);
			}
		}
	}

	public static void glRotate(float degrees, float x, float y, float z)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glRotatef(degrees, x, y, z);
		}

		// The rotation is built in the scratch array and multiplied into the current tracked
		// matrix, mirroring glRotatef.
		Matrix.setAxisAngleRotationByDegrees(scratchMatrixF, degrees, x, y, z);

		Graphics.multiplyMatrix(scratchMatrixF);
	}

	public static void glRotate(double degrees, double x, double y, double z)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glRotatef((float) degrees, (float) x, (float) y, (float) z);
		}

		MatrixDouble.setAxisAngleRotationByDegrees(scratchMatrixD, degrees, x, y, z);

		Graphics.multiplyMatrix(scratchMatrixD);
	}

	public static void glTranslate(float x, float y, float z)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glTranslatef(x, y, z);
		}

		// A translation matrix is built and multiplied in, in the same way as rotation.
		Matrix.setFromPosition(scratchMatrixF, x, y, z);

		Graphics.multiplyMatrix(scratchMatrixF);
	}

	public static void glTranslate(double x, double y, double z)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glTranslatef((float) x, (float) y, (float) z);
		}

		MatrixDouble.setFromPosition(scratchMatrixD, x, y, z);

		Graphics.multiplyMatrix(scratchMatrixD);
	}

	public static void glScale(float x, float y, float z)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glScalef(x, y, z);
		}

		// A scaling matrix is built and multiplied in, in the same way as rotation.
		Matrix.setScaling(scratchMatrixF, x, y, z);

		Graphics.multiplyMatrix(scratchMatrixF);
	}

	public static void glScale(double x, double y, double z)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glScalef((float) x, (float) y, (float) z);
		}

		MatrixDouble.setScaling(scratchMatrixD, x, y, z);

		Graphics.multiplyMatrix(scratchMatrixD);
	}

	public static void glOrtho(float left, float right, float bottom, float top, float zNear, float zFar)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glOrthof(left, right, bottom, top, zNear, zFar);
		}

		// The built orthographic matrix is set as the tracked projection matrix.
		Matrix.setOrthographic(scratchMatrixF, left, right, bottom, top, zNear, zFar);
		Graphics.setProjectionMatrix(scratchMatrixF);
	}

	public static void glOrtho(double left, double right, double bottom, double top, double zNear, double zFar)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glOrthof((float) left, (float) right, (float) bottom, (float) top, (float) zNear, (float) zFar);
		}

		MatrixDouble.setOrthographic(scratchMatrixD, left, right, bottom, top, zNear, zFar);
		Graphics.setProjectionMatrix(scratchMatrixD);
	}

	public static void glFrustum(float left, float right, float bottom, float top, float zNear, float zFar)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glFrustumf(left, right, bottom, top, zNear, zFar);
		}

		// The frustum is built by Matrix.glhFrustumf2 into the scratch array and set as the
		// tracked projection matrix.
		Matrix.glhFrustumf2(scratchMatrixF, left, right, bottom, top, zNear, zFar);
		Graphics.setProjectionMatrix(scratchMatrixF);
	}

	public static void glFrustum(double left, double right, double bottom, double top, double zNear, double zFar)
	{
		if (glVersion == GL_VERSION.GL10)
		{
			GLES10.glFrustumf((float) left, (float) right, (float) bottom, (float) top, (float) zNear, (float) zFar);
		}

		MatrixDouble.glhFrustum2(scratchMatrixD, left, right, bottom, top, zNear, zFar);
		Graphics.setProjectionMatrix(scratchMatrixD);
	}

	// ==================================================================
	// ENUM
	// ==================================================================

	/**
	 * The available GL ES versions that can be used with Bliss <br>
	 * <br>
	 */
	public static enum GL_VERSION
	{
		/**
		 * GL20 selects GLES20 for reflection and turns off the direct GLES10 calls in the proxies.
		 */
		GL10, GL20;
	}
}

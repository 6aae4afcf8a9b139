/*
 * Builds a GLES20 program from vertex and fragment source, which comes from raw resources or plain
 * strings: each stage is compiled, the program is linked, and the result goes to the subclass
 * through getHandles so it can look up its variable locations. Every shader created with
 * isNewShader true joins a static list, so reloadShaders can rebuild all of them from their stored
 * source. A static currentProgram remembers the last program set through bind or
 * UnBindCurrentShader, and bind skips glUseProgram when that program is already current.
 */
package com.welratec.android.opengl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class Shader
{
	// keep track of loaded shaders
	private static ArrayList<Shader> shaders;

	public static void reloadShaders()
	{
		if(Shader.shaders != null)
		{
			for (Shader s : shaders)
			{
				// Passing false keeps the shader from being added to the list again while the list
				// is being iterated.
				s.createShader(s.vertexShaderSource, s.fragmentShaderSource, false);
			}
		}
	}

	// shader source code
	public String vertexShaderSource, fragmentShaderSource;

	// handles
	private int program;

	// optimisation
	private static int currentProgram = -1;

	public static void UnBindCurrentShader()
	{
		GLES20.glUseProgram(0);
		// Resetting the cache to 0 makes the next bind of any nonzero program call glUseProgram
		// again.
		Shader.currentProgram = 0;
	}

	// constructors
	public Shader()
	{
		program = 0;
	}

	public Shader(Context context, int vertexShaderId, int fragmentShaderId)
	{
		// opengl es 2.0?
		if (Bliss.supportsShaders())
		{
			program = 0;

			// read shader files
			String vertexShader = readShaderResource(context, vertexShaderId);
			String fragmentShader = readShaderResource(context, fragmentShaderId);
			// readShaderResource returns null on any read exception, so either file failing aborts
			// construction.
			if (vertexShader == null || fragmentShader == null)
			{
				throw new RuntimeException();
			}

			// setup shaders
			createShader(vertexShader, fragmentShader, true);
		}
	}

	public Shader(String vertexShader, String fragmentShader)
	{
		// opengl es 2.0?
		if (Bliss.supportsShaders())
		{
			// setup shaders
			program = 0;
			createShader(vertexShader, fragmentShader, true);
		}
	}

	private String readShaderResource(Context context, int id)
	{
		StringBuffer data = new StringBuffer();
		InputStream inStream = null;
		try
		{
			inStream = context.getResources().openRawResource(id);
			BufferedReader buffreader = new BufferedReader(new InputStreamReader(inStream));
			String line;

			// readLine strips line endings, so each line gets a newline back. For an empty
			// resource, deleteCharAt(-1) throws; the catch logs it and null is returned.
			while (( line = buffreader.readLine()) != null)
				data.append(line + "\n");

			// drop the trailing newline
			data.deleteCharAt(data.length() - 1);
			
			return data.toString();
		}
		catch (Exception e)
		{
			Log.e("Android OpenGL", "Could not read shader: " + e.getLocalizedMessage());
			return null;
		}
		finally
		{
			try { if (inStream != null) inStream.close(); } catch (Exception e) { }
		}
	}

	/**
	 * Sources are stored before compiling, so reloadShaders can retry them even when this attempt
	 * fails. Only a shader whose program object was created is registered.
	 */
	public void createShader(String vertexShader, String fragmentShader, boolean isNewShader)
	{
		vertexShaderSource = vertexShader;
		fragmentShaderSource = fragmentShader;
		if (Shader.shaders == null)
			Shader.shaders = new ArrayList<Shader>();

		// SETUP SHADERS

		// vertex shader
		int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);

		// if loaded correctly
		if (vs != 0)
		{
			// pixel shader
			int ps = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
			if (ps != 0)
			{
				// create the program
				program = GLES20.glCreateProgram();
				checkGLError("glCreateProgram - " + program);

				// bind the program
				if (program != 0)
				{
					GLES20.glAttachShader(program, vs);
					checkGLError("glAttachError - vertexShader");
					GLES20.glAttachShader(program, ps);
					checkGLError("glAttachError - pixelShader");
					GLES20.glLinkProgram(program);
					int[] linkStatus = new int[1];
					GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus,
						                  0);
					// A failed link leaves program at 0, and getHandles and registration below
					// still run with that 0.
					if (linkStatus[0] != GLES20.GL_TRUE)
					{
						Log.e("Android OpenGL", "Could not link program: " +
								GLES20.glGetProgramInfoLog(program));
						GLES20.glDeleteProgram(program);
						program = 0;
					}

					// get handles for shader variables
					getHandles(program);

					// all finished
					// keep track of new shaders so they can be reloaded later
					if (isNewShader)
					{
						Shader.shaders.add(this);
					}
				}
				else
				{
					Log.e("Android OpenGL", "Could not create program");
				}
				// Once linked the shader objects are not needed; an attached one is only flagged
				// here and goes with its program.
				GLES20.glDeleteShader(ps);
			}
			// vs is released on every path once it has compiled, including when the fragment stage
			// failed.
			GLES20.glDeleteShader(vs);
		}
	}

	private int loadShader(int shaderType, String source)
	{
		int shader = GLES20.glCreateShader(shaderType);
		checkGLError("glCreateShader - " + shaderType);
		if (shader != 0)
		{
			GLES20.glShaderSource(shader, source);
			checkGLError("glShaderSource");
			GLES20.glCompileShader(shader);
			checkGLError("glCompileShader");
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			checkGLError("glGetShaderiv");
			// A failed compile deletes the object and returns 0, which createShader treats as a
			// failed stage.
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

	public static void checkGLError(String op) {
		int error;
		// glGetError reports one flag per call, so the loop drains and logs every pending error.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("Android OpenGL", op + ": glError " + error);
		}
	}

	// bindings for shader variables
	abstract protected void getHandles(int program);
	abstract public void setGLPointers(Mesh mesh);

	/// settings
	public void bind()
	{
		// ensure correct shader
		if (program != Shader.currentProgram)
		{
			// The cache starts at -1, which matches no program id, so the first bind always calls
			// glUseProgram, even for program 0.
			GLES20.glUseProgram(program);
			Shader.currentProgram = program;
		}
	}

	public void unbind()
	{
		UnBindCurrentShader();
	}

	///////////////////////
	/// property access ///

	public int getProgram()
	{
		return program;
	}

	public void delete()
	{
		// clear resources
		GLES20.glDeleteProgram(program);
	}
}

package com.welratec.android.opengl;

import android.opengl.GLES10;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * An indexed triangle mesh built from a MeshType, with positions, normals, texture coordinates
 * (and tangents after calculateTangents) and a Material. The indices are split into surfaces:
 * one for SPHERE and RING, one per tile for QUAD_SPHERE.
 */
public class Mesh extends Entity
{
	public enum MeshType
	{
		/** parameters: diameter, segments (rings; twice as many slices). */
		SPHERE,
		/**
		 * parameters: diameter, tiles along each cube edge, segments along each tile edge. A cube
		 * with 6 x tiles x tiles tiles puffed out to a sphere; every tile has texture coordinates
		 * 0 to 1 of its own. Faces go +X, -X, +Y, -Y, +Z, -Z, tiles row by row within a face.
		 */
		QUAD_SPHERE,
		/**
		 * parameters: inner radius, outer radius, segments. A flat ring in the XZ plane facing +Y;
		 * u runs from the inner (0) to the outer edge (1), v once around.
		 */
		RING;
	}

	private FloatBuffer vertexBuffer;
	private FloatBuffer normalBuffer;
	private FloatBuffer textureCoordBuffer;
	private FloatBuffer tangentBuffer;
	private ShortBuffer indexBuffer;
	private float[] vertices;
	private float[] uvs;
	private short[] indices;
	private int[] surfaceStart;
	private int[] surfaceLength;

	private Material material;

	public Mesh(MeshType type, Vector3D position, Vector3D rotation, Vector3D scale, float... parameters)
	{
		super(position, rotation, scale);
		setName("Mesh");
		setType(EntityType.MESH);
		switch (type)
		{
			case SPHERE:
				buildSphere(parameters[0] * 0.5f, (int) parameters[1]);
				break;
			case QUAD_SPHERE:
				buildQuadSphere(parameters[0] * 0.5f, (int) parameters[1], (int) parameters[2]);
				break;
			case RING:
				buildRing(parameters[0], parameters[1], (int) parameters[2]);
				break;
		}
	}

	private void buildSphere(float radius, int stacks)
	{
		int slices = stacks * 2;
		int count = (stacks + 1) * (slices + 1);
		float[] v = new float[count * 3], n = new float[count * 3], t = new float[count * 2];
		int i = 0;
		for (int st = 0; st <= stacks; st++)
		{
			double polar = Math.PI * st / stacks;
			for (int sl = 0; sl <= slices; sl++)
			{
				double azimuth = 2 * Math.PI * sl / slices;
				float nx = (float) (Math.sin(polar) * Math.cos(azimuth));
				float ny = (float) Math.cos(polar);
				float nz = (float) (-Math.sin(polar) * Math.sin(azimuth));
				setVertex(v, n, t, i++, nx, ny, nz, radius, sl / (float) slices, st / (float) stacks);
			}
		}
		short[] idx = new short[stacks * slices * 6];
		int k = 0;
		for (int st = 0; st < stacks; st++)
		{
			for (int sl = 0; sl < slices; sl++)
			{
				k = quad(idx, k, st * (slices + 1) + sl, slices + 1);
			}
		}
		setGeometry(v, n, t, idx, 1);
	}

	private void buildQuadSphere(float radius, int tiles, int segments)
	{
		// Each face: the outward axis and the two axes its tiles run along (u, then v downwards).
		float[][] faces = { { 1, 0, 0, 0, 0, -1, 0, -1, 0 }, { -1, 0, 0, 0, 0, 1, 0, -1, 0 }, { 0, 1, 0, 1, 0, 0, 0, 0, 1 }, { 0, -1, 0, 1, 0, 0, 0, 0, -1 }, { 0, 0, 1, 1, 0, 0, 0, -1, 0 }, { 0, 0, -1, -1, 0, 0, 0, -1, 0 } };
		int side = segments + 1;
		int tileCount = 6 * tiles * tiles;
		float[] v = new float[tileCount * side * side * 3], n = new float[v.length], t = new float[tileCount * side * side * 2];
		short[] idx = new short[tileCount * segments * segments * 6];
		int i = 0, k = 0;
		for (float[] f : faces)
		{
			for (int row = 0; row < tiles; row++)
			{
				for (int col = 0; col < tiles; col++)
				{
					int first = i;
					for (int y = 0; y <= segments; y++)
					{
						for (int x = 0; x <= segments; x++)
						{
							float a = ((col + x / (float) segments) / tiles) * 2 - 1;
							float b = ((row + y / (float) segments) / tiles) * 2 - 1;
							float px = f[0] + a * f[3] + b * f[6];
							float py = f[1] + a * f[4] + b * f[7];
							float pz = f[2] + a * f[5] + b * f[8];
							float l = (float) Math.sqrt(px * px + py * py + pz * pz);
							setVertex(v, n, t, i++, px / l, py / l, pz / l, radius, x / (float) segments, y / (float) segments);
						}
					}
					for (int y = 0; y < segments; y++)
					{
						for (int x = 0; x < segments; x++)
						{
							k = quad(idx, k, first + y * side + x, side);
						}
					}
				}
			}
		}
		setGeometry(v, n, t, idx, tileCount);
	}

	private void buildRing(float inner, float outer, int segments)
	{
		int count = (segments + 1) * 2;
		float[] v = new float[count * 3], n = new float[count * 3], t = new float[count * 2];
		int i = 0;
		for (int s = 0; s <= segments; s++)
		{
			double angle = 2 * Math.PI * s / segments;
			float cx = (float) Math.cos(angle), cz = (float) -Math.sin(angle);
			setVertex(v, n, t, i, cx * inner, 0, cz * inner, 1, 0, s / (float) segments);
			setVertex(v, n, t, i + 1, cx * outer, 0, cz * outer, 1, 1, s / (float) segments);
			n[i * 3] = 0;
			n[i * 3 + 1] = 1;
			n[i * 3 + 2] = 0;
			n[i * 3 + 3] = 0;
			n[i * 3 + 4] = 1;
			n[i * 3 + 5] = 0;
			i += 2;
		}
		short[] idx = new short[segments * 6];
		int k = 0;
		for (int s = 0; s < segments; s++)
		{
			k = quad(idx, k, s * 2, 1);
		}
		setGeometry(v, n, t, idx, 1);
	}

	/**
	 * Vertex i at direction (x, y, z) times scale, with that direction as its normal.
	 */
	private static void setVertex(float[] v, float[] n, float[] t, int i, float x, float y, float z, float scale, float u, float w)
	{
		v[i * 3] = x * scale;
		v[i * 3 + 1] = y * scale;
		v[i * 3 + 2] = z * scale;
		n[i * 3] = x;
		n[i * 3 + 1] = y;
		n[i * 3 + 2] = z;
		t[i * 2] = u;
		t[i * 2 + 1] = w;
	}

	/**
	 * Two counter-clockwise triangles of the quad whose top-left vertex is a and whose next row
	 * starts stride vertices later.
	 */
	private static int quad(short[] idx, int k, int a, int stride)
	{
		int b = a + stride;
		idx[k++] = (short) a;
		idx[k++] = (short) b;
		idx[k++] = (short) (a + 1);
		idx[k++] = (short) (a + 1);
		idx[k++] = (short) b;
		idx[k++] = (short) (b + 1);
		return k;
	}

	private void setGeometry(float[] v, float[] n, float[] t, short[] idx, int surfaces)
	{
		vertices = v;
		uvs = t;
		indices = idx;
		vertexBuffer = Matrix.toFloatBuffer(v);
		normalBuffer = Matrix.toFloatBuffer(n);
		textureCoordBuffer = Matrix.toFloatBuffer(t);
		indexBuffer = ByteBuffer.allocateDirect(idx.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(idx).position(0);
		surfaceStart = new int[surfaces];
		surfaceLength = new int[surfaces];
		for (int s = 0; s < surfaces; s++)
		{
			surfaceLength[s] = idx.length / surfaces;
			surfaceStart[s] = s * surfaceLength[s];
		}
	}

	/**
	 * Per-vertex tangents (the direction of increasing u), for normal mapping.
	 */
	public void calculateTangents()
	{
		float[] tangents = new float[vertices.length];
		for (int k = 0; k < indices.length; k += 3)
		{
			int a = indices[k] & 0xFFFF, b = indices[k + 1] & 0xFFFF, c = indices[k + 2] & 0xFFFF;
			float du1 = uvs[b * 2] - uvs[a * 2], dv1 = uvs[b * 2 + 1] - uvs[a * 2 + 1];
			float du2 = uvs[c * 2] - uvs[a * 2], dv2 = uvs[c * 2 + 1] - uvs[a * 2 + 1];
			float det = du1 * dv2 - du2 * dv1;
			if (det == 0)
			{
				continue;
			}
			for (int axis = 0; axis < 3; axis++)
			{
				float e1 = vertices[b * 3 + axis] - vertices[a * 3 + axis];
				float e2 = vertices[c * 3 + axis] - vertices[a * 3 + axis];
				float tangent = (e1 * dv2 - e2 * dv1) / det;
				tangents[a * 3 + axis] += tangent;
				tangents[b * 3 + axis] += tangent;
				tangents[c * 3 + axis] += tangent;
			}
		}
		for (int i = 0; i < tangents.length; i += 3)
		{
			float l = (float) Math.sqrt(tangents[i] * tangents[i] + tangents[i + 1] * tangents[i + 1] + tangents[i + 2] * tangents[i + 2]);
			if (l > 0)
			{
				tangents[i] /= l;
				tangents[i + 1] /= l;
				tangents[i + 2] /= l;
			}
		}
		tangentBuffer = Matrix.toFloatBuffer(tangents);
	}

	public FloatBuffer getVertexBuffer()
	{
		return vertexBuffer;
	}

	public FloatBuffer getNormalBuffer()
	{
		return normalBuffer;
	}

	public FloatBuffer getTextureCoordBuffer()
	{
		return textureCoordBuffer;
	}

	public int getSurfaceCount()
	{
		return surfaceStart.length;
	}

	public void applyMaterial(Material material)
	{
		this.material = material;
	}

	/**
	 * Draws every surface with the material (its colour times the mesh colour, its textures and,
	 * with GL ES 2.0, its shader) under the current matrices.
	 */
	public void draw()
	{
		prepare();
		for (int s = 0; s < surfaceStart.length; s++)
		{
			drawIndices(s);
		}
		finish();
	}

	/**
	 * Like draw, for one surface only.
	 */
	public void drawSurface(int surface)
	{
		prepare();
		drawIndices(surface);
		finish();
	}

	private void prepare()
	{
		Color c = getColor();
		Color3D base = new Color3D(c.red / 255f, c.green / 255f, c.blue / 255f, c.alpha / 255f);
		if (material != null)
		{
			material.useForDrawing(base);
		}
		else
		{
			Bliss.glColor4f(base);
			OpenGLTexture3D.useDefaultTexture();
		}
		if (Bliss.supportsShaders())
		{
			Shader shader = (material != null) ? material.getShader() : null;
			if (shader == null)
			{
				shader = ShaderManager.getShaderFromPreset(ShaderManager.ShaderPresets.ShaderPreset_ColorUniform);
			}
			shader.bind();
			shader.setGLPointers(this);
		}
		else
		{
			GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
			GLES10.glEnableClientState(GLES10.GL_NORMAL_ARRAY);
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, vertexBuffer);
			GLES10.glNormalPointer(GLES10.GL_FLOAT, 0, normalBuffer);
			GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, textureCoordBuffer);
		}
	}

	/**
	 * The 2D drawing of the fixed-function path gives no normals, so their array is switched off.
	 */
	private void finish()
	{
		if (!Bliss.supportsShaders())
		{
			GLES10.glDisableClientState(GLES10.GL_NORMAL_ARRAY);
		}
	}

	private void drawIndices(int surface)
	{
		indexBuffer.position(surfaceStart[surface]);
		if (Bliss.supportsShaders())
		{
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, surfaceLength[surface], GLES20.GL_UNSIGNED_SHORT, indexBuffer);
		}
		else
		{
			GLES10.glDrawElements(GLES10.GL_TRIANGLES, surfaceLength[surface], GLES10.GL_UNSIGNED_SHORT, indexBuffer);
		}
		indexBuffer.position(0);
	}
}

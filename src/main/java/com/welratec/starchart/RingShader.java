/*
 * Feeds the planetary-ring shader program for one mesh at a time. getHandles looks up attribute
 * and uniform locations in the given program and enables the three vertex attribute arrays.
 * setGLPointers then uploads the current MVP matrix, the mesh rotation, the vertex, normal and UV
 * buffers, the sampler units and the lighting values. The eye position it sends is relative to the
 * mesh and divided by the mesh scale, which puts it in the same units as the fixed squared planet
 * radius of 0.25.
 */
package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

public class RingShader extends PlanetShader {
    private int modelViewProjectionMatrixHandle;
    private int modelMatrixHandle;
    private int positionHandle;
    private int normalHandle;
    private int textureUVHandle;
    private int diffuseTextureHandle;
    private int lightScatterTextureHandle;
    private int lightDirectionHandle;
    private int cameraPositionHandle;
    private int ambientColorHandle;
    private int exposureHandle;
    private int planetRadius2Handle;

    private float[] mvpMatrix = new float[16];

    /**
     * Constant ambient tint, uploaded unchanged on every draw.
     */
    private Vector3D ambientColor = new Vector3D(8.0f/100.0f, 6.0f/100.0f, 3.0f/100.0f);

    /**
     * Per-channel exposure, with red highest and blue lowest, uploaded on every draw.
     */
    private Vector3D exposure = new Vector3D(1.9f, 1.7f, 1.5f);

    public RingShader() {
        super(StarChartBase.getContext(), R.raw.planet_ring_vp, R.raw.planet_ring_fp);
    }

    @Override
    protected void getHandles(int shaderProgram) {
        modelViewProjectionMatrixHandle = GLES20.glGetUniformLocation(shaderProgram, "uMVPMatrix");
        modelMatrixHandle = GLES20.glGetUniformLocation(shaderProgram, "uMMatrix");
        positionHandle = GLES20.glGetAttribLocation(shaderProgram, "aPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        normalHandle = GLES20.glGetAttribLocation(shaderProgram, "aNormal");
        GLES20.glEnableVertexAttribArray(normalHandle);
        textureUVHandle = GLES20.glGetAttribLocation(shaderProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(textureUVHandle);
        lightDirectionHandle = GLES20.glGetUniformLocation(shaderProgram, "uLightDirection");
        cameraPositionHandle = GLES20.glGetUniformLocation(shaderProgram, "uEyePos");
        ambientColorHandle = GLES20.glGetUniformLocation(shaderProgram, "uAmbient");
        exposureHandle = GLES20.glGetUniformLocation(shaderProgram, "uExposure");
        planetRadius2Handle = GLES20.glGetUniformLocation(shaderProgram, "uPlanetRadius2");
        diffuseTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "ringDiffuseTex");
        lightScatterTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "ringScatterTex");
    }

    @Override
    public void setGLPointers(Mesh mesh) {
        Graphics.getMVPMatrix(mvpMatrix);

        GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);

        rotationMatrix = MatrixDouble.toFloatMatrix(mesh.getRotationMatrix());
        GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, rotationMatrix, 0);

        // The buffers are tightly packed: a 12-byte stride for three-float positions and normals,
        // and 8 bytes for two-float UVs.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getVertexBuffer());
        GLES20.glVertexAttribPointer(normalHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.getNormalBuffer());
        GLES20.glVertexAttribPointer(textureUVHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.getTextureCoordBuffer());

        // The samplers read texture units 0 and 1, so the caller must bind the diffuse texture to
        // unit 0 and the scatter texture to unit 1.
        GLES20.glUniform1i(diffuseTextureHandle,0);

        GLES20.glUniform1i(lightScatterTextureHandle,1);

        // Only the x component of the mesh scale is read.
        float scale = mesh.getScale().x;

        Vector3D planetPos = mesh.getGlobalPosition();

        Vector3D eyePos = getCameraPosition().copy();
        // Example: a camera at (10,0,0), a mesh at (4,0,0) and scale 2 give an eye position of
        // (3,0,0) in mesh units.
        eyePos.subtract(planetPos);
        eyePos.divideScalar(scale);

        GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z);
        // 0.5 squared, which is a radius of half a unit in the same scaled space as the eye
        // position.
        GLES20.glUniform1f(planetRadius2Handle,0.5f*0.5f);

        // Direction from the planet toward the light. It is normalised and not scaled, because
        // only its direction is used.
        Vector3D lightDir = getLightPosition().copy();
        lightDir.subtract(planetPos);
        lightDir.normalize();

        GLES20.glUniform3f(ambientColorHandle, ambientColor.x, ambientColor.y, ambientColor.z);
        GLES20.glUniform3f(exposureHandle, exposure.x, exposure.y, exposure.z);
        GLES20.glUniform3f(lightDirectionHandle, lightDir.x, lightDir.y, lightDir.z);
    }

    /**
     * Static, so it is shared by all RingShader instances; each setGLPointers call replaces it
     * with the newly converted rotation matrix.
     */
    static float[] rotationMatrix = new float[16];

    @Override
    public void update() {
    }
}

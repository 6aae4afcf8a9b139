/*
 * Feeds a GL program that draws a planet surface with a ring. getHandles looks up the program's
 * attribute and uniform locations once. After that, setGLPointers runs for one mesh per draw and
 * uploads the matrices, the vertex and texture-coordinate buffers, the sampler units and the
 * lighting values. The camera and light are moved into the planet's frame on the CPU. The ring
 * plane normal and its dot product with the light direction are also computed here, so the shaders
 * receive them as plain uniforms. getHandles must run before setGLPointers, because every upload
 * goes to a handle it stores.
 */
package com.welratec.starchart;

import android.opengl.GLES20;

import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Vector3D;

public class RingedPlanetShader extends PlanetShader
{   
    
    /**
     * Static, so every instance shares one 16-float buffer, and each constructor replaces it;
     * setGLPointers refills it from Graphics before each upload.
     */
    private static float[] mvpMatrix;
    /**
     * Set from the mesh early in setGLPointers. The ring normal is read from it later in the same
     * call, so that assignment must stay ahead of the normal lookup.
     */
    private double[] rotationMatrix;
    
    // Handles for data binding - setup in getHandles.
    private int modelViewProjectionMatrixHandle;
    private int modelMatrixHandle;
    private int positionHandle;
    private int textureUVHandle0;
    private int lightDirectionHandle;
    private int cameraPositionHandle;
    private int ringPlaneNormalHandle;
    private int lightDirectionDotRingPlaneNormalHandle;
    private int diffuseTextureHandle;
    private int gradientShadeTextureHandle;
    private int ringTextureHandle;
    private int ambientHandle;
    
    public RingedPlanetShader()
    {
        // Picks the ringed vertex and fragment programs from raw resources and uses the context
        // from StarChartBase.
        super( StarChartBase.getContext(), R.raw.planet_surface_ringed_vp, R.raw.planet_surface_ringed_fp);
        
        mvpMatrix = new float[16];
    }
    
    
    //================================================================================
    // DataUpdate
    //================================================================================
    
    @Override
    public void update()
    {
        //No need to do anything in update.
    }
 
    
    //================================================================================
    // SetUp methods
    //================================================================================
    
    /**
     * Setup all data handles.
     * 
     * @param program The handle to the GL program
     */
    @Override
    protected void getHandles(int program)
    {
        modelViewProjectionMatrixHandle = GLES20.glGetUniformLocation(program, 
                "uMVPMatrix");
        modelMatrixHandle = GLES20.glGetUniformLocation(program,
                "uMMatrix" );
        
        positionHandle = GLES20.glGetAttribLocation(program, 
                "aPosition");
        // The arrays are enabled once, at lookup time; setGLPointers only points them at each
        // mesh's buffers.
        GLES20.glEnableVertexAttribArray(positionHandle);
        
        textureUVHandle0 = GLES20.glGetAttribLocation(program, 
                "aTextureCoord0");
        GLES20.glEnableVertexAttribArray(textureUVHandle0);
        
        lightDirectionHandle = GLES20.glGetUniformLocation(program, 
                "uLightDirection");
        
        cameraPositionHandle = GLES20.glGetUniformLocation(program,
                "uEyePos");
        
        ringPlaneNormalHandle = GLES20.glGetUniformLocation(program,
                "uRingPlaneNormal");
        
        lightDirectionDotRingPlaneNormalHandle = GLES20.glGetUniformLocation(program,
                "uLightDirectionDotRingPlaneNormal");
        
        diffuseTextureHandle = GLES20.glGetUniformLocation(program, 
                "diffuseTexture");
        
        gradientShadeTextureHandle = GLES20.glGetUniformLocation(program,
                "gradientShadeTexture");
        
        ringTextureHandle = GLES20.glGetUniformLocation(program,
                "ringTexture");
        
        ambientHandle = GLES20.glGetUniformLocation(program,
                "uAmbient");
    }
    
    /**
     * Setup data pointers.
     * 
     * @param mesh The planet mesh to render.
     */
    @Override
    public void setGLPointers( Mesh mesh )
    {
        //Matrix uniforms
        Graphics.getMVPMatrix( mvpMatrix );
        // One matrix, not transposed, so GL reads the 16 floats in column-major order.
        GLES20.glUniformMatrix4fv(modelViewProjectionMatrixHandle, 1, false, mvpMatrix, 0);
        
        rotationMatrix = mesh.getRotationMatrix();
        // The model matrix is only the mesh rotation, converted from doubles to floats for the GL
        // call.
        GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false,
                MatrixDouble.toFloatMatrix( rotationMatrix ), 0);
        
        
        // Vertex data pointers
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 
                3*4, mesh.getVertexBuffer());
        
        // Tightly packed strides: 3 floats of 4 bytes give 12 bytes per position, and 2 floats of
        // 4 bytes give 8 bytes per texture coordinate.
        GLES20.glVertexAttribPointer(textureUVHandle0, 2, GLES20.GL_FLOAT, false, 
                2*4, mesh.getTextureCoordBuffer());
              
        //Texture samplers
        GLES20.glUniform1i(diffuseTextureHandle, 0);
        // Sampler uniforms take texture unit numbers: diffuse on unit 0, gradient shade on 1 and
        // ring on 2. The textures must be bound to those units.
        GLES20.glUniform1i(gradientShadeTextureHandle, 1);
        GLES20.glUniform1i(ringTextureHandle, 2);
        
        //Common shader uniform pointers
        float scale = mesh.getScale().x;
        // Only the x component of the scale is used to bring the camera into the mesh's unit
        // space.
        Vector3D planetPos = mesh.getGlobalPosition();
        
        // Works on a copy, so the vector returned by getCameraPosition is not changed.
        Vector3D eyePos = getCameraPosition().copy();
        eyePos.subtract(planetPos);
        // Offsets from the planet centre, then divides by the scale. For example, a camera at
        // (0,0,30) with the planet at the origin and a scale of 10 gives an eye of (0,0,3).
        eyePos.divideScalar(scale);
        GLES20.glUniform3f(cameraPositionHandle, eyePos.x, eyePos.y, eyePos.z );
        
        Vector3D lightDir = getLightPosition().copy();
        lightDir.subtract(planetPos);
        // Points from the planet centre to the light and is normalised, so scale plays no part
        // here, unlike the eye position.
        lightDir.normalize();            
        GLES20.glUniform3f(lightDirectionHandle, lightDir.x, lightDir.y, lightDir.z);
        
        // Set up the ring plane normal direction
        Vector3D ringPlaneNormal = new Vector3D(rotationMatrix[4], 
                                                rotationMatrix[5], 
                                                rotationMatrix[6]);
        // Indices 4 to 6 are the second column of the column-major rotation, i.e. where the mesh's
        // local Y axis points; it is normalised so the dot product below is a pure cosine.
        ringPlaneNormal.normalize();
        // With both vectors at unit length, the value sent next is the cosine of the angle between
        // the light and the ring normal, computed once per call.
        GLES20.glUniform3f(ringPlaneNormalHandle, ringPlaneNormal.x, ringPlaneNormal.y, ringPlaneNormal.z );
        
        // Don't transform the light direction, so just dot the normal by the light direction.
        GLES20.glUniform1f(lightDirectionDotRingPlaneNormalHandle, 
                Vector3D.dotProduct( lightDir, ringPlaneNormal ));
        
        // A fixed ambient level of 43/255, about 0.169.
        float ambient = (43.0f/255.0f);
        GLES20.glUniform1f(ambientHandle, ambient);
    }
}

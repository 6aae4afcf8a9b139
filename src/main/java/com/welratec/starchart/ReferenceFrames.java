/*
 * Manages a pool of reference frames, each holding a transform and its inverse, with one frame
 * current at a time. initialise fills the pool and the identity matrices. createReferenceFrame
 * hands out pool entries in order and makes the first one current. Callers set transforms with
 * updateReferenceFrame, and update then recomputes the inverses of all frames handed out. The
 * global transform helpers multiply matrices or vectors by the current frame's inverse. All of
 * this state is static and shared.
 */
package com.welratec.starchart;

import android.opengl.Matrix;

import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;

import java.util.ArrayList;

public class ReferenceFrames {
    /**
     * Counts the frames handed out, and is also the pool index of the next one.
     */
    static int nextFreeReferenceFrame = 0;
    static ReferenceFrame currentFrame = null;
    static double[] identityMatrix = new double[16];

    static float[] identityMatrixF = new float[16];

    static double[] scratchMatrix = new double[16];
    static Vector3D workingVector = new Vector3D(0.0f, 0.0f, 0.0f);
    static int MAX_REFERENCE_FRAMES = 32;
    static int BAD_REFERENCE_FRAME = -1;

    static ArrayList<ReferenceFrame> referenceFrames = new ArrayList<ReferenceFrame>();

    /**
     * As an inner class it needs an enclosing instance, which is why the instance method
     * initialise creates the pool entries.
     */
    class ReferenceFrame
    {
        double[] transform = new double[16];
        double[] inverseTransform = new double[16];
    };

    ReferenceFrame Frame;

    public ReferenceFrames()
    {
    }

    public void initialise()
    {
        nextFreeReferenceFrame = 0;
        currentFrame = null;
        MatrixDouble.setIdentity(identityMatrix);
        identityMatrixF = MatrixDouble.toFloatMatrix(identityMatrix, identityMatrixF);
        Matrix.setIdentityM(identityMatrixF, 0);

        for (int i=0;i<MAX_REFERENCE_FRAMES;i++) {
            referenceFrames.add(new ReferenceFrame());
        }
    }

    /**
     * Must be called after initialise has filled the pool. Unless setCurrentReferenceFrame changes
     * it, the first frame handed out becomes current.
     */
    public static ReferenceFrame createReferenceFrame()
    {
        int index = nextFreeReferenceFrame;
        nextFreeReferenceFrame=nextFreeReferenceFrame+1;


        if (null==currentFrame) {
            currentFrame = referenceFrames.get(index);
        }

        return referenceFrames.get(index);
    }

    /**
     * Inverses are recomputed only here, so call this after updateReferenceFrame and before the
     * global helpers read inverseTransform.
     */
    public static void update()
    {
        for (int i=0;i<nextFreeReferenceFrame;i++){
            ReferenceFrame referenceFrame = referenceFrames.get(i);

            MatrixDouble.invertM(referenceFrame.inverseTransform, 0, referenceFrame.transform, 0);
        }
    }

    public static void updateReferenceFrame(ReferenceFrame handle, double[] transform)
    {
        // Copies the values into the frame's own array, so the caller may reuse its array
        // afterwards.
        MatrixDouble.copy(transform,handle.transform);
    }

    public static ReferenceFrame getCurrentReferenceFrame()
    {
        return currentFrame;
    }

    public static void setCurrentReferenceFrame(ReferenceFrame handle)
    {
        currentFrame=handle;
    }

    public static void applyTransformGlobal(double[] public_modelviewmatrix)
    {
        MatrixDouble.copy(public_modelviewmatrix, scratchMatrix);
        // multiplyMM writes into public_modelviewmatrix, so the copy keeps the old values as the
        // left operand. The result is old modelview times the current inverse. A current frame
        // must be set.
        MatrixDouble.multiplyMM(public_modelviewmatrix, 0, scratchMatrix, 0, currentFrame.inverseTransform, 0);
    }

    public static void applyTransformLocal(double[] public_modelviewmatrix)
    {
    }

    public static Vector3D vectorTransformGlobal(Vector3D v)
    {
        workingVector.set(v.x, v.y, v.z);

        // Returns the shared workingVector, so the next call overwrites it; callers that keep the
        // result need their own copy.
        workingVector.transform(currentFrame.inverseTransform );

        return workingVector;
    }

    public static Vector3D vectorTransformLocal(Vector3D v)
    {
        return v;
    }

    public static double[] getTransformLocal()
    {
        return identityMatrix;
    }

    public static double[] getTransformGlobal()
    {
        double[] current;
        if (currentFrame != null){
            current = currentFrame.inverseTransform;
        } else {
            // With no current frame, the identity is returned.
            current = identityMatrix;
        }

        return current;
    }

    public static Vector3DDouble getCurrentOrigin()
    {
        Vector3DDouble result;
        if (null!=currentFrame) {
            // Translation column of the 4x4 matrix
            result = new Vector3DDouble(currentFrame.inverseTransform[3*4 + 0], currentFrame.inverseTransform[3*4 + 1], currentFrame.inverseTransform[3*4 + 2]);
        } else {
            result = new Vector3DDouble(0.0,0.0,0.0);
        }

        return result;
    }
}

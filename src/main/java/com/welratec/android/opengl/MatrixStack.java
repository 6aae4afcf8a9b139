/*
 * Keeps a stack of 4×4 matrices in either float or double precision, fixed by the constructor.
 * Only the list for that precision exists, so calls of the other precision find null and just log
 * an error. Push stores the caller's array reference, and pop copies the top matrix into the
 * caller's array before removing it. The base matrix counts toward the 32-entry limit and can
 * itself be popped, which leaves the stack empty.
 */
package com.welratec.android.opengl;

import android.util.Log;

import java.util.ArrayList;

public class MatrixStack {

    private enum Precision { FLOAT, DOUBLE }
    private ArrayList<float[]> matricesF;
    private ArrayList<double[]> matricesD;
    private Precision precision;

    /**
     * Limit on entries including the base, so at most 31 pushes follow it.
     */
    private static final int MATRIX_MAX_CAPACITY = 32;

    public MatrixStack(float[] baseMatrix) {
        matricesF = new ArrayList<float[]>();
        matricesF.add(baseMatrix);
        precision = Precision.FLOAT;
    }

    public MatrixStack(double[] baseMatrix) {
        matricesD = new ArrayList<double[]>();
        matricesD.add(baseMatrix);
        precision = Precision.DOUBLE;
    }

    /**
     * A full stack logs an error and drops the matrix, with no exception.
     */
    public void push(float[] matrix) {
        if (matricesF != null && matricesF.size() < MATRIX_MAX_CAPACITY) matricesF.add(matrix);
        else Log.e("Android OpenGL", "Float matrix stack doesn't exist or is full");
    }

    public void push(double[] matrix) {
        if (matricesD != null && matricesD.size() < MATRIX_MAX_CAPACITY) matricesD.add(matrix);
        else Log.e("Android OpenGL", "Double matrix stack doesn't exist or is full");
    }

    /**
     * An empty stack leaves matrixTo unchanged and only logs an error.
     */
    public void pop(float[] matrixTo) {
        if (matricesF != null && matricesF.size() > 0) Matrix.copy(matricesF.remove(matricesF.size() -1), matrixTo);
        else Log.e("Android OpenGL", "Float matrix stack doesn't exist or is empty");
    }

    public void pop(double[] matrixTo) {
        if (matricesD != null && matricesD.size() > 0) MatrixDouble.copy(matricesD.remove(matricesD.size() -1), matrixTo);
        else Log.e("Android OpenGL", "Double matrix stack doesn't exist or is empty");
    }

    /**
     * Copies without removing. Index 0 is the bottom of the stack, which is the base matrix unless
     * it has been popped.
     */
    public void getMatrix(int index, float[] matrixTo) {
        if (matricesF != null  && (index >= 0 && index < matricesF.size())) Matrix.copy(matricesF.get(index), matrixTo);
        else Log.e("Android OpenGL", "Float matrix stack doesn't exist or index is invalid");
    }

    public void getMatrix(int index, double[] matrixTo) {
        if (matricesD != null && (index >= 0 && index < matricesD.size())) MatrixDouble.copy(matricesD.get(index), matrixTo);
        else Log.e("Android OpenGL", "Double matrix stack doesn't exist or index is invalid");
    }

    public int getStackSize() {
        int result = 0;
        switch (precision) {
            case FLOAT:
                result = matricesF.size();
                break;
            case DOUBLE:
                result = matricesD.size();
                break;
        }

        return result;
    }

}

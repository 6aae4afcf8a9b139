package com.welratec.android.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a "BSOF" asset: a 4-char header, a ushort version, an int32 vertex count and three floats
 * per vertex, then a byte surface count and a byte index stride. Only the first surface's index
 * count is kept, and its indices are not stored.
 */
public class SplineObject
{
	// data
	private Vertex3D vertices[];
	private int vertexCount = 0;
	private int indexCount = 0;
	
	private static final float STEP = 0.01f;
	
	private static final int MAX_VERTICES = 1024;

	public SplineObject(Context context, String filename) {
		
		Resources res = context.getResources();

		// open file
		InputStream stream = null;
		try
		{
			stream = res.getAssets().open(filename);


			BinaryReader binReader = new BinaryReader(stream);
			indexCount = 0;
			vertexCount = 0;

			// check header
			{
				String header = binReader.readCharsAsString(4);
				binReader.readUShort(); // version
				if (!header.equals("BSOF"))
				{
					throw new RuntimeException("Trying to load an invalid spline file");
				}
			}

			int numVerticesTotal = 0;
			long vertexIndex = 0;
			float vx=0, vy=0, vz=0;                    // input file contains single-precision coordinates

			// get amounts for init
			numVerticesTotal = binReader.readInt32();
			
			// This is only a warning; the array below still takes the file's full count.
			if (numVerticesTotal > MAX_VERTICES)
			{
				Log.w("Android OpenGL", "Spline file contains too many vertices: " + numVerticesTotal + ". Max allowed: " + MAX_VERTICES);
			}

			// init vertex buffer
			this.vertices = new Vertex3D[numVerticesTotal];
			this.vertexCount = 0; // increment as we go!
			
			// read in vertices
			for (int i=0; i<numVerticesTotal; ++i)
			{
				vx = binReader.readSingle();
				vy = binReader.readSingle();
				vz = binReader.readSingle();
				
				vertices[vertexCount++] = new Vertex3D(vx, vy, vz);
			}

			int surfaceCount = binReader.readByte();
			int indexStride = binReader.readByte();


			// The vertices stay loaded and indexCount stays 0.
			if (surfaceCount == 0)
			{
				Log.w("Android OpenGL", "Warning: no surfaces detected in file: " + filename);
				return;
			}

			// read in surfaces (only the first one is used)
			for (int i=0; i<1; i++)
			{
				// number of indices
				indexCount = binReader.readInt32();
					
				// indices
				for (int j=0; j<indexCount; j++)
				{
					
					// read
					if (indexStride == 2)
					{
						// A stride of 2 means 16-bit unsigned indices; any other stride is read as
						// 32-bit.
						vertexIndex = binReader.readUShort();
					}
					else
					{
						vertexIndex = binReader.readUInt32();
					}

					// Checked only when assertions are enabled.
					assert(vertexIndex < this.vertexCount);
				}
			}

		} catch (IOException e) {
			// A missing or cut-short file fails the load, as an invalid header does.
			Log.e("Android OpenGL", e.getMessage());
			throw new RuntimeException("Could not load the spline file: " + filename, e);
		} finally {
			try { if (stream != null) stream.close(); } catch (IOException e) { }
		}
    }

    // debug drawing
    public void debugDraw()
    {
	    // draw the spline
	    Color col = new Color(255, 0, 0, 255);
	    // Draws about 99 segments at step 0.01, while u+step < 1; p2 becomes the offset from p1 to
	    // the next sample.
	    float step = STEP;
		{
			float u = 0;
			while (u+step < 1)
			{
                // catmull-rom spline test
                Vector3D p1 = Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, u).toVector3D();
                Vector3D p2 = Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, u + step).toVector3D();

                p2.subtract(p1);
                Graphics.addDebugVector3D(p1, p2, true, col);

                u += step;
			}
		}
    }

    /** Provide a point and return nearest parameter on this spline
	    @param	testPoint	The point to test this spline against.
	    @param	s1			The first start point.
	    @param	s2			The second start point.
	    @param	s3			The third start point.
	     */
    public float parameterNearestToPoint(Vector3D testPoint, float s1, float s2, float s3)
    {
	    double[] s = new double[3];
	    s[0] = s1;
	    s[1] = s2;
	    s[2] = s3;
	    double[] Ds = new double[3];
	    double sk = 0.0;
	    double[] Ps = new double[4];

	    // h is both the difference step and the convergence tolerance; with indexCount 5, h =
	    // 1/1000 = 0.001.
	    double h = 1.0 / (indexCount*200), sk_old = 0.5, err = (1.0 / (indexCount*200));
	    final int limit = 20;

	    Vector3D workingVector = new Vector3D();

	    for (int i=0; i<limit; i++)
	    {
		    // 1. Deriving new sk
		    workingVector.set(Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, (float)s[0]));
		    workingVector.subtract(testPoint);
		    Ds[0] = workingVector.length();
		    workingVector.set(Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, (float)s[1]));
		    workingVector.subtract(testPoint);
		    Ds[1] = workingVector.length();
		    workingVector.set(Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, (float)s[2]));
		    workingVector.subtract(testPoint);
		    Ds[2] = workingVector.length();

		    try
		    {
			    // sk is the vertex of the parabola through the three (s, distance) pairs, which is
			    // the quadratic estimate of the nearest parameter.
			    sk = 0.5*((s[1]*s[1] - s[2]*s[2])*Ds[0]+(s[2]*s[2] - s[0]*s[0])*Ds[1]+(s[0]*s[0] - s[1]*s[1])*Ds[2]);
			    sk /= ((s[1] - s[2])*Ds[0]+(s[2] - s[0])*Ds[1]+(s[0] - s[1])*Ds[2]);
			    // Double division by zero gives NaN or infinity instead of throwing.
			    if (Double.isNaN(sk) || Double.isInfinite(sk)) throw new ArithmeticException("/ by zero");
		    }
		    catch (ArithmeticException e)
		    {
			    // prevent divide-by-zero errors
			    sk = sk_old;
		    }
		    // Clamping to [h, 1-h] keeps the samples at sk-h and sk+h inside 0..1.
		    sk = Extensions.clamp(sk, h, 1-h);

		    // 2. End-Condition Cetin Test
		    float f1 = 0, f2 = 0, f3 = 0;
		    workingVector.set(Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, (float)(sk-h)));
		    workingVector.subtract(testPoint);
		    f1 = (float)workingVector.length();
		    workingVector.set(Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, (float)sk));
		    workingVector.subtract(testPoint);
		    f2 = (float)workingVector.length();
		    workingVector.set(Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, (float)(sk+h)));
		    workingVector.subtract(testPoint);
		    f3 = (float)workingVector.length();
		    float g1 = (float)((f2-f1)/h);
		    float g2 = (float)((f3-f2)/h);
		    // These are central differences: gradient is (f3-f1)/2h and curvature is
		    // (f3-2f2+f1)/h². The Newton step is skipped when curvature is exactly 0.
		    float gradient = (float)((f3-f1)/(2*h)), curvature = (float)((g2-g1)/h);
		    if (curvature != 0)
		    {
			    sk -= gradient / curvature;

			    // keep sk within range 0 <= sk <= 1
			    sk = Extensions.clamp(sk, 0.0, 1.0);
		    }

		    // 3. Convergence Cetin Test
		    if (i > 0)
		    {
			    // This is skipped on the first pass because sk_old starts at 0.5 rather than a
			    // real estimate. At most 20 passes run.
			    if (Math.abs(sk - sk_old) <= err)
			    {
				    // END CONDITION
				    break;
			    }
		    }

		    // 4. Preparing two new si s
		    sk_old = sk;
		    Ps[0] = (s[0]-s[1])*(s[0]-s[2]) / ((s[0]-s[1])*(s[0]-s[2]))*Ds[0];
		    Ps[1] = (s[1]-s[0])*(s[1]-s[2]) / ((s[1]-s[0])*(s[1]-s[2]))*Ds[1];
		    Ps[2] = (s[2]-s[0])*(s[2]-s[1]) / ((s[2]-s[0])*(s[2]-s[1]))*Ds[2];
		    // Ps[3] is that parabola evaluated at sk.
		    Ps[3] = (sk-s[1])*(sk-s[2]) / ((s[0]-s[1])*(s[0]-s[2]))*Ds[0] 
			    + (sk-s[0])*(sk-s[2]) / ((s[1]-s[0])*(s[1]-s[2]))*Ds[1] 
			    + (sk-s[0])*(sk-s[1]) / ((s[2]-s[0])*(s[2]-s[1]))*Ds[2];

		    int h0 = 0;
		    for (int j=1; j<4; j++)
		    {
			    if (Ps[j] > Ps[h0])
			    {
				    h0 = j;
			    }
		    }

		    // A start point is replaced only when one of the three scores worst; if sk itself
		    // (index 3) is worst, the points stay.
		    if (h0+1 <= 3)
		    {
			    // replace the worst start point with sk
			    s[h0] = sk;
			    // test for equalness of s0, s1, s2
			    for (int k=0; k<3; k++)
			    {
				    for (int l=k+1; l<3; l++)
				    {
					    // Equal parameters would zero the parabola's denominators, so one is
					    // nudged 0.0001 toward 0.5. For example, 0.3 and 0.3 become 0.3 and
					    // 0.3001.
					    if (s[k]==s[l])
					    {
						    if (s[l] < 0.5)
							    s[l] += 0.0001;
						    else
							    s[l] -= 0.0001;
					    }
				    }
			    }
		    } 				
	    }
	    return (float)sk;
    }

    public Vector3D evaluate(float parameterOfObject) {
        return Spline.evaluateCatmullRomSpline(this.vertices, indexCount, false, parameterOfObject).toVector3D();
    }

    public Vertex3D[] getVertices() { return vertices; }


	public int getVertexCount()
	{
		return vertices.length;
	}
}

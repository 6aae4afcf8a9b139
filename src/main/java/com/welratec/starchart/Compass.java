/*
 * Builds and draws a horizon ring with eight compass-point ticks on the unit circle in the x-z
 * plane, and places a text label over each visible point. The constructor fills the vertex and
 * line buffers once. update projects each point to the screen every frame and queues the labels
 * that project, reusing the same Label objects. drawLine then draws the ring twice and the ticks
 * in the current GL state.
 */
package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vertex3D;
import com.welratec.starchart.components2.LabelRenderer;

public class Compass
{
	int labelsToDraw;
	private float[]			screenPosition			= new float[3];
	
	private Vertex3D[]		vertices;
	private static final int	kiCompassPointCount		= 8;
	private Texture2D[]		compassPointLabel		= new Texture2D[kiCompassPointCount];
	private Label[]			labels;
	
	private Line horizonLine;
	private Line compassPointLines;
	
	public Compass( Texture2D[] compassPointLabel )
	{
		final int degreesIncrement = 45;

        vertices = new Vertex3D[kiCompassPointCount];
        compassPointLines = new Line(kiCompassPointCount * 2, GLES10.GL_LINES);

        int i = 0;
        for (int degrees = 0; degrees < 360; degrees += degreesIncrement)
        {
            // Degree 0 gives (-1, 0, 0) and 90 gives (0, 0, 1); the labels passed in must follow
            // this 45-degree order.
            final Vertex3D v = new Vertex3D(-Math.cos(Math.toRadians(degrees)), 0.0, Math.sin(Math.toRadians(degrees)));
            vertices[i++] = v;

            // Each point adds a pair of vertices, a short upright tick 0.02 high, which GL_LINES
            // draws as one segment, so eight points fill the 16 slots.
            compassPointLines.addAsFloats(v.x, 0, v.z);
            compassPointLines.addAsFloats(v.x, 0.02f, v.z);
        }

        labels = new Label[kiCompassPointCount];
		
		for (int j = 0; j < kiCompassPointCount; j++)
		{
			// The array passed in must hold at least eight textures, or this throws.
			this.compassPointLabel[j] = compassPointLabel[j];
			
			labels[j] = new Label();
			labels[j].red = labels[j].green = labels[j].blue = 0.9f;
			labels[j].centred = true;
			labels[j].xOffset = 0.0f;
			labels[j].yOffset = 0.0f;
		}
		
		final int degreesIncrement2 = 10;
		
		// 36 points, one every 10 degrees, closed into a ring by GL_LINE_LOOP.
		Vertex3D[] nvertices = new Vertex3D[360 / degreesIncrement2];
		i = 0;
		for (int degrees = 0; degrees < 360; degrees += degreesIncrement2)
		{
			final Vertex3D v = new Vertex3D(-Math.cos(Math.toRadians(degrees)), 0.0, Math.sin(Math.toRadians(degrees)));
			nvertices[i++] = v;
		}
		
		horizonLine = new Line(nvertices.length, GLES10.GL_LINE_LOOP);
		
		for ( i = 0; i < nvertices.length; i++ )
		{
			horizonLine.addAsFloats( nvertices[i].x, nvertices[i].y, nvertices[i].z);
		}
	}
	
	public void update( final double[] model, final double[] proj, final CGRect rect )
	{
		final float visibilityThreshhold = 0.04f;

        for (int i = 0; i < kiCompassPointCount; i++)
        {
            // The point is raised 0.04 so the label sits above the horizon line; a label is only
            // queued when project returns true.
            if (Graphics.project(vertices[i].x, vertices[i].y + visibilityThreshhold, vertices[i].z, model, proj, rect, screenPosition, true))
            {
                Label l = labels[i];
                l.x = screenPosition[0];
                l.y = screenPosition[1];
                l.nameTexture = compassPointLabel[i];
                LabelRenderer.Add(l);
            }
        }
	}
	
	public void drawLine()
	{
		// Without shaders the fixed-function texture state is turned off so the lines are drawn as
		// plain colour.
		if ( !Bliss.supportsShaders() )
		{
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		}
		
		// A wide, faint dark pass goes down first, and the thin red pass is drawn over it as a
		// border.
		Bliss.glInvoke( "glLineWidth", 3 );
		Bliss.glColor4f( 0.0f, 0.0f, 0.0f, 0.15f);
		horizonLine.draw();

		Bliss.glInvoke("glLineWidth", 1);
		Bliss.glColor4f( 0.9f, 0.1f, 0.08f, 0.5f);
		horizonLine.draw();
		compassPointLines.draw();
	}
}

/*
 * Unit checks of the double-precision matrix helpers, projection and unprojection, rectangle hit
 * tests, entity parenting, frustum culling, the little-endian binary reader and ping-pong
 * animation keys. The modelview() and projection() helpers give a shared camera. Because
 * projection() puts the near plane at 1 with sides at ±1, the field of view is 90 degrees.
 */
package com.welratec.android.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The math the sky rests on: matrices, projection to the screen and back, tap hit tests, entity
 * transforms, the frustum, the star data reader and animation keys.
 */
public class OpenGLMathTest
{
	private static final double[] IDENTITY = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	/** A camera 5 units back along +Z, turned 30 degrees about Y, with a 90 degree frustum. */
	private static double[] modelview()
	{
		double[] rotation = new double[16], translation = new double[16], mv = new double[16];
		MatrixDouble.setAxisAngleRotationByDegrees(rotation, 30, 0, 1, 0);
		MatrixDouble.setFromPosition(translation, 0, 0, -5);
		// multiplyMM(result, a, b) gives a x b, so points are rotated first and translated second.
		MatrixDouble.multiplyMM(mv, 0, translation, 0, rotation, 0);
		return mv;
	}

	private static double[] projection()
	{
		double[] p = new double[16];
		MatrixDouble.glhFrustum2(p, -1, 1, -1, 1, 1, 100);
		return p;
	}

	@Test
	public void multiplyAppliesTheRightMatrixFirstAndInverseUndoesIt()
	{
		double[] translate = new double[16], scale = new double[16], m = new double[16];
		MatrixDouble.setFromPosition(translate, 10, 0, 0);
		MatrixDouble.setScaling(scale, 2, 2, 2);
		// m = translate x scale, so (1,1,1) is scaled to (2,2,2) and then moved to (12,2,2).
		MatrixDouble.multiplyMM(m, 0, translate, 0, scale, 0);

		Vector3D p = new Vector3D(1, 1, 1);
		p.transform(m);
		assertEquals(12, p.x, 1e-6);
		assertEquals(2, p.y, 1e-6);

		double[] inverse = new double[16], product = new double[16];
		assertTrue(MatrixDouble.invertM(inverse, 0, m, 0));
		MatrixDouble.multiplyMM(product, 0, m, 0, inverse, 0);
		assertArrayEquals(IDENTITY, product, 1e-9);

		assertFalse(MatrixDouble.invertM(inverse, 0, new double[16], 0));
	}

	@Test
	public void projectedPointMapsBackToTheWorldPoint()
	{
		double[] mv = modelview(), p = projection();
		CGRect view = new CGRect(0, 0, 800, 600);
		float[] screen = new float[3];

		// The point the camera looks at lands in the middle of the view.
		double[] inverseRotation = new double[16];
		// Rotating (0,0,-10) by -30 degrees undoes the camera's turn, so mv maps it to (0,0,-15),
		// straight down the view axis.
		MatrixDouble.setAxisAngleRotationByDegrees(inverseRotation, -30, 0, 1, 0);
		Vector3D ahead = new Vector3D(0, 0, -10);
		ahead.rotate(inverseRotation);
		assertTrue(Graphics.project(ahead.x, ahead.y, ahead.z, mv, p, view, screen, true));
		assertEquals(400, screen[0], 1e-3);
		assertEquals(300, screen[1], 1e-3);

		Vector3D world = new Vector3D(0.7f, 0.9f, -2f);
		assertTrue(Graphics.project(world.x, world.y, world.z, mv, p, view, screen, false));

		// Back: window to normalised device coordinates, then through the inverse of P x MV.
		double[] pmv = new double[16], inverse = new double[16];
		MatrixDouble.multiplyMM(pmv, 0, p, 0, mv, 0);
		assertTrue(MatrixDouble.invertM(inverse, 0, pmv, 0));
		// Window x 0..800 and y 0..600 map to -1..1, and depth 0..1 maps to -1..1, matching what
		// project produced for this 800 by 600 view.
		double nx = screen[0] / 400.0 - 1, ny = screen[1] / 300.0 - 1, nz = screen[2] * 2.0 - 1;
		double[] back = new double[4];
		for (int r = 0; r < 4; r++)
		{
			back[r] = inverse[r] * nx + inverse[4 + r] * ny + inverse[8 + r] * nz + inverse[12 + r];
		}
		assertEquals(world.x, back[0] / back[3], 1e-3);
		assertEquals(world.y, back[1] / back[3], 1e-3);
		assertEquals(world.z, back[2] / back[3], 1e-3);
	}

	@Test
	public void pointsBehindTheCameraOrOffScreenAreRejected()
	{
		double[] mv = modelview(), p = projection();
		CGRect view = new CGRect(0, 0, 800, 600);
		float[] screen = new float[3];
		Vector3D behind = new Vector3D(0, 0, 20);

		// With the identity modelview the camera sits at the origin looking down -Z, so z = 20 is
		// behind it for both variants.
		assertFalse(Graphics.project(behind.x, behind.y, behind.z, IDENTITY, p, view, screen, false));
		assertFalse(Graphics.projectNoBehind(behind.x, behind.y, behind.z, IDENTITY, p, view, screen));
		assertFalse(view.containsPoint(new CGPoint(screen[0], screen[1])));

		// In front but far to the side: only the on-screen test refuses it.
		assertTrue(Graphics.project(50, 0, -2, mv, p, view, screen, false));
		// The last argument asks for the on-screen check. After the 30 degree turn and the move
		// back, (50, 0, -2) sits at about x 42.3, z -31.7, so normalised x is about 1.33, past the
		// right edge.
		assertFalse(Graphics.project(50, 0, -2, mv, p, view, screen, true));
	}

	@Test
	public void tapHitTestsCountEdgesAndDistances()
	{
		CGRect button = new CGRect(10, 20, 100, 50);
		// The rectangle spans x 10 to 110 and y 20 to 70; the corner (10, 70) counts, so edges are
		// inside, while 110.5 and 19 fall just outside.
		assertTrue(button.containsPoint(new CGPoint(10, 70)));
		assertTrue(button.containsPoint(new CGPoint(60, 45)));
		assertFalse(button.containsPoint(new CGPoint(110.5f, 45)));
		assertFalse(button.containsPoint(new CGPoint(60, 19)));

		// Touching at the corner (110, 70) counts as intersecting, as does a rectangle enclosing
		// the button; one starting at x 111 misses.
		assertTrue(button.intersectsRect(new CGRect(110, 70, 5, 5)));
		assertTrue(button.intersectsRect(new CGRect(0, 0, 500, 500)));
		assertFalse(button.intersectsRect(new CGRect(111, 30, 5, 5)));
	}

	@Test
	public void childEntityFollowsItsRotatedParent()
	{
		Entity parent = new Entity(new Vector3D(10, 0, 0), new Vector3D(0, 60, 0), Vector3D.ONE());
		Entity child = new Entity(new Vector3D(2, 0, 0), Vector3D.ZERO(), Vector3D.ONE(), parent);

		// Turning +60 degrees about Y takes +X towards -Z.
		Vector3D global = child.getGlobalPosition();
		// The child's local (2,0,0) turned 60 degrees gives (2 cos 60, 0, -2 sin 60) = (1, 0,
		// -√3), plus the parent's (10,0,0).
		assertEquals(11, global.x, 1e-5);
		assertEquals(0, global.y, 1e-5);
		assertEquals(-Math.sqrt(3), global.z, 1e-5);
	}

	@Test
	public void frustumKeepsWhatTheCameraSees()
	{
		Frustum frustum = new Frustum();
		frustum.calculate(projection(), IDENTITY);
		// At distance 10 the frustum spans x -10 to 10, so a radius-2 sphere at x = 11 reaches 9
		// and is kept while x = 20 is not.
		assertTrue(frustum.sphereInFrustum(0, 0, -10, 0));
		assertFalse(frustum.sphereInFrustum(0, 0, 10, 0));
		assertFalse(frustum.sphereInFrustum(20, 0, -10, 0));
		assertTrue(frustum.sphereInFrustum(11, 0, -10, 2));
	}

	@Test
	public void binaryReaderReadsLittleEndianAndDotNetStrings() throws IOException
	{
		byte[] name = "Alpha Centauri – α".getBytes(StandardCharsets.UTF_8);
		ByteBuffer data = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
		data.put("BSOF".getBytes(StandardCharsets.US_ASCII)).putShort((short) 40000).putInt(-7).putInt(0xFFFFFFFE).putFloat(-1.5f);
		// The name is 21 UTF-8 bytes, under 128, so its .NET length prefix is this single byte;
		// the trailing 200 checks that readByte returns it unsigned.
		data.put((byte) name.length).put(name).put((byte) 200);

		BinaryReader reader = new BinaryReader(new ByteArrayInputStream(data.array(), 0, data.position()));
		assertEquals("BSOF", reader.readCharsAsString(4));
		assertEquals(40000, reader.readUShort());
		assertEquals(-7, reader.readInt32());
		assertEquals(4294967294L, reader.readUInt32());
		assertEquals(-1.5f, reader.readSingle(), 0);
		assertEquals("Alpha Centauri – α", reader.readString());
		assertEquals(200, reader.readByte());
	}

	@Test
	public void pingPongKeysRunBackAfterTheTurn()
	{
		AnimationKey.AnimationType[] types = { AnimationKey.AnimationType.PING_PONG,
			AnimationKey.AnimationType.PING_PONG_WITH_STOP };
		for (AnimationKey.AnimationType type : types)
		{
			AnimationKey key = new AnimationKey(4, type);
			key.play();
			// Four updates reach the last frame and the fifth turns.
			for (int i = 0; i < 5; i++)
			{
				key.update();
			}
			assertEquals(1, key.getValue(), 0);

			key.play();
			assertFalse(key.update());
			// Playing again from the turn steps back one quarter of the four frames, 1 − 0.25 =
			// 0.75, moving in direction -1; both types behave alike here.
			assertEquals(0.75f, key.getValue(), 1e-6f);
			assertEquals(-1, key.getDirection());
		}
	}
}

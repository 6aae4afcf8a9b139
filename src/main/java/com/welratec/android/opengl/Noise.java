package com.welratec.android.opengl;

import java.util.Random;

/**
 * Smooth one-dimensional value noise that runs on its own clock: each getValueAt call advances
 * the clock by the time given and returns the noise there, between -amplitude and amplitude.
 */
public class Noise
{
	private static final int KNOTS = 256;
	private static final Random random = new Random(1);

	private final float amplitude;
	private final double frequency;
	private final int octaves;
	private final float[] knots = new float[KNOTS];
	private double time;

	/**
	 * @param amplitude largest value returned
	 * @param frequency random knots passed per second
	 * @param octaves layers of detail, each at twice the frequency and half the weight
	 */
	public Noise(float amplitude, double frequency, int octaves)
	{
		this.amplitude = amplitude;
		this.frequency = frequency;
		this.octaves = Math.max(1, octaves);
		for (int i = 0; i < KNOTS; i++)
		{
			knots[i] = random.nextFloat() * 2 - 1;
		}
	}

	public float getValueAt(double deltaTime)
	{
		time += deltaTime * frequency;
		double value = 0;
		double weight = 1;
		double total = 0;
		double t = time;
		for (int o = 0; o < octaves; o++)
		{
			value += weight * smooth(t);
			total += weight;
			weight *= 0.5;
			t *= 2;
		}
		return (float) (amplitude * value / total);
	}

	/**
	 * Cosine interpolation between the knots on either side of t.
	 */
	private double smooth(double t)
	{
		double floor = Math.floor(t);
		int i = (int) (((long) floor % KNOTS + KNOTS) % KNOTS);
		double mu = (1 - Math.cos((t - floor) * Math.PI)) / 2;
		return knots[i] * (1 - mu) + knots[(i + 1) % KNOTS] * mu;
	}
}

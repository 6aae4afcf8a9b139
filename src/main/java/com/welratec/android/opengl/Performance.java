package com.welratec.android.opengl;

import java.util.LinkedHashMap;

/**
 * Times named sections of each frame when enabled, and counts frames per second always.
 * start/end pairs add a section's time; setManual records a time measured elsewhere.
 * Average times are over all frames since the last ClearAverageCounter.
 */
public class Performance
{
	private static class Section
	{
		long startNanos;
		double lastMillis;
		double totalMillis;
		int samples;
		float red, green, blue, alpha;
		boolean autoColour = true;

		double average()
		{
			return samples == 0 ? 0 : totalMillis / samples;
		}
	}

	private static boolean enabled;
	private static final LinkedHashMap<String, Section> sections = new LinkedHashMap<String, Section>();

	private static long lastFrameNanos;
	private static double frameMillisTotal;
	private static int frameCount;

	/** Bar length in pixels of one millisecond. */
	private static final float PIXELS_PER_MILLISECOND = 10;
	private static final float ROW_HEIGHT = 14;

	public static void Enable(boolean enable)
	{
		enabled = enable;
	}

	private static Section section(String name)
	{
		Section s = sections.get(name);
		if (s == null)
		{
			s = new Section();
			sections.put(name, s);
		}
		return s;
	}

	public static void start(String name)
	{
		if (enabled)
		{
			section(name).startNanos = System.nanoTime();
		}
	}

	/**
	 * Like start, and the section's bar is drawn in this colour (0 to 255 each).
	 */
	public static void start(String name, int red, int green, int blue, int alpha)
	{
		if (enabled)
		{
			Section s = section(name);
			s.red = red / 255f;
			s.green = green / 255f;
			s.blue = blue / 255f;
			s.alpha = alpha / 255f;
			s.autoColour = false;
			s.startNanos = System.nanoTime();
		}
	}

	public static void end(String name)
	{
		if (enabled)
		{
			Section s = sections.get(name);
			if (s != null)
			{
				record(s, (System.nanoTime() - s.startNanos) / 1e6);
			}
		}
	}

	public static void setManual(String name, long milliseconds)
	{
		if (enabled)
		{
			record(section(name), milliseconds);
		}
	}

	private static void record(Section s, double millis)
	{
		s.lastMillis = millis;
		s.totalMillis += millis;
		s.samples++;
	}

	/**
	 * Restarts the averages of the sections and of the frame rate.
	 */
	public static void ClearAverageCounter()
	{
		for (Section s : sections.values())
		{
			s.totalMillis = 0;
			s.samples = 0;
		}
		frameMillisTotal = 0;
		frameCount = 0;
		lastFrameNanos = 0;
	}

	/**
	 * One bar per section down from the top of the screen, its length the average time (10 pixels
	 * a millisecond, capped at the screen width), followed by that time. Sections started without
	 * a colour get one made from their name.
	 */
	public static void drawWithAutoColour(int screenWidth, CustomText text)
	{
		float y = Graphics.getViewportSize().height - 2 * ROW_HEIGHT;
		CGRect bar = new CGRect();
		CGPoint point = new CGPoint();
		for (java.util.Map.Entry<String, Section> entry : sections.entrySet())
		{
			Section s = entry.getValue();
			if (s.autoColour)
			{
				int hash = entry.getKey().hashCode();
				Bliss.glColor4f(0.5f + ((hash >> 16) & 0x7F) / 255f, 0.5f + ((hash >> 8) & 0x7F) / 255f, 0.5f + (hash & 0x7F) / 255f, 1f);
			}
			else
			{
				Bliss.glColor4f(s.red, s.green, s.blue, s.alpha);
			}
			float length = Math.min(screenWidth, (float) s.average() * PIXELS_PER_MILLISECOND);
			bar.set(0, y, length, ROW_HEIGHT - 2);
			Graphics.drawRect(bar, true);
			Bliss.glColor4f(1f, 1f, 1f, 1f);
			point.set(length + 4, y);
			text.drawNumberAsFloat((float) s.average(), 2, point);
			y -= ROW_HEIGHT;
		}
	}

	/**
	 * Counts a frame (the time since the last call) and draws the average frames per second at
	 * (x, y).
	 */
	public static void updateAndDrawFPS(CustomText text, float x, float y)
	{
		long now = System.nanoTime();
		if (lastFrameNanos != 0)
		{
			frameMillisTotal += (now - lastFrameNanos) / 1e6;
			frameCount++;
		}
		lastFrameNanos = now;
		float fps = (frameCount == 0 || frameMillisTotal == 0) ? 0 : (float) (1000 * frameCount / frameMillisTotal);
		text.drawNumberAsFloat(fps, 1, new CGPoint(x, y));
	}
}

package com.welratec.android.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian binary data the way .NET's BinaryReader writes it.
 */
public class BinaryReader
{
	private final DataInputStream in;

	public BinaryReader(InputStream stream)
	{
		in = new DataInputStream(stream);
	}

	/**
	 * One unsigned byte, 0 to 255.
	 */
	public int readByte() throws IOException
	{
		return in.readUnsignedByte();
	}

	public int readUShort() throws IOException
	{
		int b0 = in.readUnsignedByte();
		int b1 = in.readUnsignedByte();
		return b0 | (b1 << 8);
	}

	public int readInt32() throws IOException
	{
		return Integer.reverseBytes(in.readInt());
	}

	public long readUInt32() throws IOException
	{
		return readInt32() & 0xFFFFFFFFL;
	}

	public float readSingle() throws IOException
	{
		return Float.intBitsToFloat(readInt32());
	}

	/**
	 * A length in bytes, 7 bits per byte with the high bit meaning "more follows", then that many
	 * bytes of UTF-8.
	 */
	public String readString() throws IOException
	{
		int length = 0;
		int shift = 0;
		int b;
		do
		{
			b = in.readUnsignedByte();
			length |= (b & 0x7F) << shift;
			shift += 7;
		}
		while ((b & 0x80) != 0);
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	/**
	 * count bytes, each taken as one ASCII character.
	 */
	public String readCharsAsString(int count) throws IOException
	{
		byte[] bytes = new byte[count];
		in.readFully(bytes);
		return new String(bytes, "US-ASCII");
	}
}

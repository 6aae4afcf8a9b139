/*
 * Holds a Base64-encoded public key string as one shared constant.
 */
package com.welratec.starchart.google;

public class Base64PublicKey
{
	public static final  String BASE64_PUBLIC_KEY =
			"YOUR_BASE64_PUBLIC_KEY";
}

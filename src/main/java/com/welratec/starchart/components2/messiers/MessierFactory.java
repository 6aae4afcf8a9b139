/*
 * Builds the Messiers collection by parsing each row of a space-separated text table into a
 * Messier object. Each row's kind code is mapped to a MessierType through two parallel arrays, and
 * its RA and Dec are converted from hours, degrees and minutes into degrees. A second table swaps
 * in localized common names for some numbers. Every object gets the same sky distance and a hash
 * taken from its "M" designation.
 */
package com.welratec.starchart.components2.messiers;

import android.content.Context;

import com.welratec.starchart.Messier;
import com.welratec.starchart.Messier.MessierType;
import com.welratec.starchart.Messiers;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.xplat.StringToHashInterface;

import java.util.ArrayList;

/**
 * Makes the 110 objects of Messier's catalogue from the table below.
 */
public class MessierFactory
{
	/** Distance of the sky positions from the camera, inside the range the stars span. */
	private static final float kfSkyDistance = 100.0f;

	/**
	 * number, kind, RA (h m), Dec (deg arcmin), visual magnitude, size in arcminutes (J2000).
	 * Kinds: OC open cluster, GC globular cluster, PN planetary nebula, DN diffuse nebula, HII
	 * region, CH cluster with HII region, SNR supernova remnant, SG spiral, SBG barred spiral, EG
	 * elliptical, DEG dwarf elliptical, LG lenticular galaxy, DS double star, AS asterism, SC star
	 * cloud.
	 */
	private static final String[] sasCatalogue = {
		"1 SNR 05 34.5 +22 01 8.4 6", "2 GC 21 33.5 -00 49 6.5 16", "3 GC 13 42.2 +28 23 6.2 18",
		"4 GC 16 23.6 -26 32 5.6 36", "5 GC 15 18.6 +02 05 5.6 23", "6 OC 17 40.1 -32 13 4.2 25",
		"7 OC 17 53.9 -34 49 3.3 80", "8 CH 18 03.8 -24 23 6.0 90", "9 GC 17 19.2 -18 31 7.7 12",
		"10 GC 16 57.1 -04 06 6.6 20", "11 OC 18 51.1 -06 16 5.8 14", "12 GC 16 47.2 -01 57 6.7 16",
		"13 GC 16 41.7 +36 28 5.8 20", "14 GC 17 37.6 -03 15 7.6 11", "15 GC 21 30.0 +12 10 6.2 18",
		"16 CH 18 18.8 -13 47 6.0 35", "17 CH 18 20.8 -16 11 6.0 20", "18 OC 18 19.9 -17 08 7.5 9",
		"19 GC 17 02.6 -26 16 6.8 17", "20 CH 18 02.6 -23 02 6.3 28", "21 OC 18 04.6 -22 30 6.5 13",
		"22 GC 18 36.4 -23 54 5.1 32", "23 OC 17 56.8 -19 01 5.5 27", "24 SC 18 16.9 -18 29 4.6 90",
		"25 OC 18 31.6 -19 15 4.6 32", "26 OC 18 45.2 -09 24 8.0 15", "27 PN 19 59.6 +22 43 7.5 8",
		"28 GC 18 24.5 -24 52 6.8 11", "29 OC 20 23.9 +38 32 7.1 7", "30 GC 21 40.4 -23 11 7.2 12",
		"31 SG 00 42.7 +41 16 3.4 178", "32 DEG 00 42.7 +40 52 8.1 8", "33 SG 01 33.9 +30 39 5.7 70",
		"34 OC 02 42.0 +42 47 5.5 35", "35 OC 06 08.9 +24 20 5.3 28", "36 OC 05 36.1 +34 08 6.3 12",
		"37 OC 05 52.4 +32 33 6.2 24", "38 OC 05 28.7 +35 50 7.4 21", "39 OC 21 32.2 +48 26 4.6 32",
		"40 DS 12 22.4 +58 05 8.4 1", "41 OC 06 46.0 -20 44 4.5 38", "42 HII 05 35.3 -05 23 4.0 85",
		"43 HII 05 35.6 -05 16 9.0 20", "44 OC 08 40.1 +19 59 3.7 95", "45 OC 03 47.0 +24 07 1.6 110",
		"46 OC 07 41.8 -14 49 6.1 27", "47 OC 07 36.6 -14 30 4.2 30", "48 OC 08 13.8 -05 48 5.5 54",
		"49 EG 12 29.8 +08 00 8.4 9", "50 OC 07 03.2 -08 20 5.9 16", "51 SG 13 29.9 +47 12 8.4 11",
		"52 OC 23 24.2 +61 35 5.0 13", "53 GC 13 12.9 +18 10 7.6 13", "54 GC 18 55.1 -30 29 7.6 12",
		"55 GC 19 40.0 -30 58 6.3 19", "56 GC 19 16.6 +30 11 8.3 9", "57 PN 18 53.6 +33 02 8.8 1.4",
		"58 SBG 12 37.7 +11 49 9.7 6", "59 EG 12 42.0 +11 39 9.6 5", "60 EG 12 43.7 +11 33 8.8 7",
		"61 SG 12 21.9 +04 28 9.7 6", "62 GC 17 01.2 -30 07 6.5 15", "63 SG 13 15.8 +42 02 8.6 12",
		"64 SG 12 56.7 +21 41 8.5 10", "65 SG 11 18.9 +13 05 9.3 9", "66 SG 11 20.2 +12 59 8.9 9",
		"67 OC 08 51.4 +11 49 6.1 30", "68 GC 12 39.5 -26 45 7.8 11", "69 GC 18 31.4 -32 21 7.6 10",
		"70 GC 18 43.2 -32 18 7.9 8", "71 GC 19 53.8 +18 47 8.2 7", "72 GC 20 53.5 -12 32 9.3 7",
		"73 AS 20 59.0 -12 38 9.0 3", "74 SG 01 36.7 +15 47 9.4 10", "75 GC 20 06.1 -21 55 8.5 7",
		"76 PN 01 42.4 +51 34 10.1 3", "77 SBG 02 42.7 -00 01 8.9 7", "78 DN 05 46.7 +00 03 8.3 8",
		"79 GC 05 24.5 -24 33 7.7 9", "80 GC 16 17.0 -22 59 7.3 10", "81 SG 09 55.6 +69 04 6.9 26",
		"82 SG 09 55.8 +69 41 8.4 11", "83 SBG 13 37.0 -29 52 7.5 13", "84 LG 12 25.1 +12 53 9.1 6",
		"85 LG 12 25.4 +18 11 9.1 7", "86 LG 12 26.2 +12 57 8.9 9", "87 EG 12 30.8 +12 23 8.6 7",
		"88 SG 12 32.0 +14 25 9.6 7", "89 EG 12 35.7 +12 33 9.8 5", "90 SG 12 36.8 +13 10 9.5 10",
		"91 SBG 12 35.4 +14 30 10.2 5", "92 GC 17 17.1 +43 08 6.4 14", "93 OC 07 44.6 -23 52 6.0 22",
		"94 SG 12 50.9 +41 07 8.2 11", "95 SBG 10 44.0 +11 42 9.7 7", "96 SG 10 46.8 +11 49 9.2 8",
		"97 PN 11 14.8 +55 01 9.9 3", "98 SG 12 13.8 +14 54 10.1 10", "99 SG 12 18.8 +14 25 9.9 5",
		"100 SG 12 22.9 +15 49 9.3 7", "101 SG 14 03.2 +54 21 7.9 29", "102 LG 15 06.5 +55 46 9.9 5",
		"103 OC 01 33.2 +60 42 7.4 6", "104 SG 12 40.0 -11 37 8.0 9", "105 EG 10 47.8 +12 35 9.3 5",
		"106 SG 12 19.0 +47 18 8.4 19", "107 GC 16 32.5 -13 03 7.9 13", "108 SBG 11 11.5 +55 40 10.0 8",
		"109 SBG 11 57.6 +53 23 9.8 7", "110 DEG 00 40.4 +41 41 8.5 22",
	};

	/** Numbers of the objects with a common name, and the string of that name. */
	private static final int[][] saaiNames = {
		{ 1, R.string.MName1 }, { 6, R.string.MName6 }, { 7, R.string.MName7 }, { 8, R.string.MName8 },
		{ 11, R.string.MName11 }, { 13, R.string.MName13 }, { 15, R.string.MName15 }, { 16, R.string.MName16 },
		{ 17, R.string.MName17 }, { 20, R.string.MName20 }, { 22, R.string.MName22 }, { 24, R.string.MName24 },
		{ 27, R.string.MName27 }, { 31, R.string.MName31 }, { 33, R.string.MName33 }, { 40, R.string.MName40 },
		{ 41, R.string.MName41 }, { 42, R.string.MName42 }, { 43, R.string.MName43 }, { 44, R.string.MName44 },
		{ 45, R.string.MName45 }, { 51, R.string.MName51 }, { 57, R.string.MName57 }, { 63, R.string.MName63 },
		{ 64, R.string.MName64 }, { 76, R.string.MName76 }, { 77, R.string.MName77 }, { 81, R.string.MName81 },
		{ 82, R.string.MName82 }, { 83, R.string.MName83 }, { 87, R.string.MName87 }, { 97, R.string.MName97 },
		{ 99, R.string.MName99 }, { 101, R.string.MName101 }, { 102, R.string.MName102 }, { 104, R.string.MName104 },
		{ 106, R.string.MName106 },
	};

	/**
	 * The two arrays are parallel: the code at index i maps to the type at index i, so they must
	 * keep the same order and length when a kind is added.
	 */
	private static final String[] sasKinds = { "OC", "GC", "PN", "DN", "HII", "CH", "SNR", "SG", "SBG", "EG", "DEG", "LG", "DS", "AS", "SC" };
	private static final MessierType[] saeKinds = { MessierType.OPEN_CLUSTER, MessierType.GLOBULAR_CLUSTER,
			MessierType.PLANETARY_NEBULA, MessierType.DIFFUSE_NEBULA, MessierType.HII_REGION, MessierType.CLUSTER_HII_REGION,
			MessierType.SUPERNOVA_REMNANT, MessierType.SPIRAL_GALAXY, MessierType.BARRED_SPIRAL_GALAXY,
			MessierType.ELLIPTICAL_GALAXY, MessierType.DWARF_ELLIPTICAL_GALAXY, MessierType.LENTICULAR_GALAXY,
			MessierType.DOUBLE_STAR, MessierType.ASTERISM, MessierType.STAR_CLOUD };

	/**
	 * The objects are named "M<number>"; those with a common name take it as their name and the
	 * designation as their second name.
	 */
	public static Messiers CreateMessiers()
	{
		// The context is needed only to look up the localized common names.
		Context lxContext = StarChartBase.getContext();
		ArrayList<Messier> laxMessiers = new ArrayList<Messier>();

		for (String lsRow : sasCatalogue)
		{
			// Splitting on single spaces must give eight fields, so each row keeps exactly one
			// space between number, kind, RA hours, RA minutes, signed Dec degrees, Dec
			// arcminutes, magnitude and size.
			String[] lasField = lsRow.split(" ");
			int liNumber = Integer.parseInt(lasField[0]);
			// Stays null if the row's code is not in sasKinds. The loop does not stop at a match,
			// but the codes are unique, so at most one can match.
			MessierType leKind = null;
			for (int i = 0; i < sasKinds.length; i++)
			{
				if (sasKinds[i].equals(lasField[1]))
				{
					leKind = saeKinds[i];
				}
			}
			// Converts hours and decimal minutes to degrees at 15 degrees per hour; for M1, 05
			// 34.5 gives 15 × (5 + 34.5/60) = 83.625.
			double ldRa = 15.0 * (Integer.parseInt(lasField[2]) + Double.parseDouble(lasField[3]) / 60.0);
			// The sign character is stripped before parsing and applied afterwards, because
			// Integer.parseInt("-00") is 0 and would lose the sign of rows like M2's -00 49. That
			// row gives 0 + 49/60 ≈ 0.817, which then becomes -0.817 degrees.
			double ldDec = Integer.parseInt(lasField[4].substring(1)) + Integer.parseInt(lasField[5]) / 60.0;
			if (lasField[4].charAt(0) == '-')
			{
				ldDec = -ldDec;
			}
			// Size is parsed as a float because some sizes have decimals, such as 1.4 for M57.
			float lfMagnitude = Float.parseFloat(lasField[6]);
			float lfSize = Float.parseFloat(lasField[7]);

			// Without a common name, the designation is the name and the second name is null; M2
			// stays "M2".
			String lsDesignation = "M" + liNumber;
			String lsName = lsDesignation;
			String lsSubName = null;
			// A matching entry replaces the name with the localized string and moves the
			// designation to the second name, so M31 shows its common name with "M31" beneath.
			for (int[] laiName : saaiNames)
			{
				if (laiName[0] == liNumber)
				{
					lsName = lxContext.getString(laiName[1]);
					lsSubName = lsDesignation;
				}
			}

			// The hash comes from the designation rather than the displayed name, so it does not
			// change with the language of a common name.
			long llHash = StringToHashInterface.GenerateMessierHash(lsDesignation);
			// Rows are added in table order, so the list runs from M1 to M110 and each object sits
			// at kfSkyDistance.
			laxMessiers.add(new Messier(lsName, lsSubName, leKind, ldRa, ldDec, lfMagnitude, lfSize, kfSkyDistance, llHash));
		}

		return new Messiers(laxMessiers);
	}
}

/*
 * Renders numbers and a few symbols in OpenGL by drawing one prebuilt Texture2D per glyph rather
 * than laying out text. The constructor rasterises digit, sign, point, degree, time-letter and
 * unit strings once with the caller's Paint and records advance widths. Each number path first
 * formats the value to a String, using the shared DecimalFormat field or string concatenation. It
 * then walks the characters, drawing each texture at the scratch workingPoint and summing widths,
 * and returns the sum so callers can chain output. Many methods move the caller's CGPoint in place
 * as they draw, so pass a copy if the original position is still needed.
 */
package com.welratec.android.opengl;

import android.graphics.Paint;

import java.text.DecimalFormat;

public class CustomText
{
	public enum Alignment { LEFT, CENTER, RIGHT };
	private Units unit;	
	
	/**
	 * Scratch point reused for every glyph instead of allocating one per character; it is
	 * overwritten on each draw and holds nothing meaningful between calls.
	 */
	private CGPoint workingPoint = new CGPoint(0.0f, 0.0f);
	
	/**
	 * Shared formatter that most float-drawing methods replace with a fresh instance, setting min
	 * and max fraction digits equal so output has exactly that many decimals; drawRectData reuses
	 * whichever instance is current.
	 */
	DecimalFormat df = new DecimalFormat();
	
	private Paint textPaint;
	
	// Numbers
	private Texture2D[] digits;
	/**
	 * Horizontal advance per digit, indexed by digit value, used for layout in place of the raw
	 * texture width.
	 */
	private int[] digitWidth;
	// Minus sign
	private Texture2D minusSign;
	private int minusSignWidth;
	// Decimal Point
	private Texture2D decimalPoint;
	private int decimalPointWidth;
	
	// Degrees
	private Texture2D degreesSymbol;
	private Texture2D minuteSymbol;
	private Texture2D secondSymbol;
	private Texture2D degreesWest;
	private Texture2D degreesEast;
	private Texture2D degreesNorth;
	private Texture2D degreesSouth;	
	
	// Time
	private Texture2D colonSymbol;	
	private Texture2D textureP;
	private Texture2D textureA;
	private Texture2D textureM;
	
	// Units
	private Texture2D Km;
	private Texture2D MKm;
	private Texture2D BKm;
	private Texture2D Mi;
	private Texture2D MMi;
	private Texture2D BMi;

	
	/**
	 * Chosen by drawNumberWithUnits from the magnitude and the miles flag; each constant selects
	 * the texture field of the same name.
	 */
	public enum Units
	{
		MKm,
		BKm,
		Km,
		MMi,
		BMi,
		Mi
	};

	
	/**
	 * The supplied Paint object is changed here (anti-aliasing on, left alignment) and keeps those
	 * settings for the caller afterwards.
	 */
	public CustomText(Paint paint)
	{
		textPaint = paint;		
		textPaint.setAntiAlias(true);   
		textPaint.setTextAlign(Paint.Align.LEFT);					
		
		// Prepare Numbers
		digits = new Texture2D[10];
		// Prepare Digit Widths
		digitWidth = new int[10];
		
		for(int i = 0; i < 10; i++)
		{
			String digit = new String(""+i);
			digits[i] = new Texture2D(digit, textPaint);
			// The advance is texture width +1 then −2, one less than the texture, so a
			// 20-pixel-wide digit moves the pen 19 pixels and digits pack slightly tighter.
			CGSize dimensions = new CGSize(digits[i].width+1, digits[i].height+1);
			digitWidth[i] = (int) dimensions.width - 2;
		}
		
		// Minus sign
		String minusText = new String("-");
		minusSign = new Texture2D(minusText, textPaint);
		CGSize minusDimensions = new CGSize(minusSign.width+1, minusSign.height+1);
		// Unlike digits, the minus sign and decimal point keep the +1, so their advance is one
		// more than their texture width.
		minusSignWidth = (int) minusDimensions.width;
		
		// Decimal Point
		String decimalText = new String(".");
		decimalPoint = new Texture2D(decimalText, textPaint);
		CGSize decimalDimensions = new CGSize(decimalPoint.width+1, decimalPoint.height+1);
		decimalPointWidth = (int) decimalDimensions.width;
		
		// Degrees
		degreesSymbol = new Texture2D("°", textPaint);
		minuteSymbol = new Texture2D("'", textPaint);
		secondSymbol = new Texture2D("\"", textPaint);
		degreesWest = new Texture2D("°W", textPaint);
		degreesEast = new Texture2D("°E", textPaint);
		degreesNorth = new Texture2D("°N", textPaint);
		degreesSouth = new Texture2D("°S", textPaint);
		
		// Time
		colonSymbol = new Texture2D(":", textPaint);
		textureP = new Texture2D("P", textPaint);
		textureA = new Texture2D("A", textPaint);
		textureM = new Texture2D("M", textPaint);
		
		// Units
		Km = new Texture2D(" Km", textPaint);
		MKm = new Texture2D(" Million Km", textPaint);
		BKm = new Texture2D(" Billion Km", textPaint);
		Mi = new Texture2D(" Mi", textPaint);
		MMi = new Texture2D(" Million Mi", textPaint);
		BMi = new Texture2D(" Billion Mi", textPaint);
		
		
		
	}

	/**
	 * Left-aligned draw at position, which is not moved; returns the total advance.
	 */
	public int drawNumberAsInt(int number, CGPoint position)
	{
		String numbers = new String(""+number);
		int width = drawNumber(numbers, position);
		
		return width;
	}
	
	/**
	 * Measures the string with the same width rules as drawNumber, then shifts anchorPoint.x in
	 * place: RIGHT by the full width, CENTER by width/2 in integer division (width 25 moves it
	 * 12). The caller's anchor stays moved after return.
	 */
	public int drawNumberAsInt(int number, CGPoint anchorPoint, Alignment alignment)
	{
		String numbers = ""+number;
		int digit;
		int width = 0;
		char character;
		
		// Calculate the correct width of the number
		for(int i = 0; i < numbers.length(); i++)
		{
			character = numbers.charAt(i);
			// Subtracting 48 ('0') maps digit characters to 0..9; '-' (45) gives −3 and '.' (46)
			// gives −2, which is how the sign and point are recognised below. Any other character
			// adds no width.
			digit = (int) character - 48;
			
			if(digit >= 0 && digit <= 9) // Is a number
			{			
				width += digitWidth[digit];
			}
			else if(digit == -3) // Is a minus sign
			{
				width += minusSignWidth;
			}
			else if(digit == -2) // Is a decimal point
			{
				width += decimalPointWidth;
			}	
		}
		
		if(alignment == Alignment.LEFT)
		{
			drawNumber(numbers, anchorPoint);
		}
		else if(alignment == Alignment.RIGHT)
		{
			anchorPoint.x -= width;
			drawNumber(numbers, anchorPoint);
		}
		else if(alignment == Alignment.CENTER)
		{
			anchorPoint.x -= width/2;
			drawNumber(numbers, anchorPoint);
		}
		
		return width;
	}
	
	/**
	 * Measures without drawing, using the same loop as the aligned draw; −42 sums minusSignWidth +
	 * digitWidth[4] + digitWidth[2].
	 */
	public int getWidthOfInt(int number)
	{
		String numbers = ""+number;
		int digit;
		int width = 0;
		char character;
		
		// Calculate the correct width of the number
		for(int i = 0; i < numbers.length(); i++)
		{
			character = numbers.charAt(i);
			digit = (int) character - 48;
			
			if(digit >= 0 && digit <= 9) // Is a number
			{			
				width += digitWidth[digit];
			}
			else if(digit == -3) // Is a minus sign
			{
				width += minusSignWidth;
			}
			else if(digit == -2) // Is a decimal point
			{
				width += decimalPointWidth;
			}	
		}
		
		return width;
	}	
	
	
	/**
	 * Goes through drawNumber so the glyph and width match those used inside numbers; alignment
	 * moves anchorPoint in place, as in the aligned integer draw.
	 */
	public int drawDecimalPoint(CGPoint anchorPoint, Alignment alignment)
	{
		String decimalPoint = new String(".");
		
		int width = decimalPointWidth;
		
		if(alignment == Alignment.LEFT)
		{
			drawNumber(decimalPoint, anchorPoint);
		}
		else if(alignment == Alignment.RIGHT)
		{
			anchorPoint.x -= width;
			drawNumber(decimalPoint, anchorPoint);
		}
		else if(alignment == Alignment.CENTER)
		{
			anchorPoint.x -= width/2;
			drawNumber(decimalPoint, anchorPoint);
		}
		
		return width;		
	}
	
	/**
	 * Counterpart of drawDecimalPoint for the minus glyph; returns minusSignWidth.
	 */
	public int drawMinusSign(CGPoint anchorPoint, Alignment alignment)
	{
		String minusSign = new String("-");
		
		int width = minusSignWidth;
		
		if(alignment == Alignment.LEFT)
		{
			drawNumber(minusSign, anchorPoint);
		}
		else if(alignment == Alignment.RIGHT)
		{
			anchorPoint.x -= width;
			drawNumber(minusSign, anchorPoint);
		}
		else if(alignment == Alignment.CENTER)
		{
			anchorPoint.x -= width/2;
			drawNumber(minusSign, anchorPoint);
		}
		
		return width;
		
	}
	

	/**
	 * Equal min and max fraction digits give exactly decimalPlaces digits; for example, 3.14159
	 * with 2 formats as 3.14 where the locale's decimal separator is '.'.
	 */
	public int drawNumberAsFloat(float number, int decimalPlaces, CGPoint position)
	{
		df = new DecimalFormat();
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		int width = drawNumber(df.format(number), position);	
		
		return width;
	}	
	

	public void drawVector(Vector2D vector, CGPoint position)
	{
		drawVector(vector, 2, position);
	}	
	
	/**
	 * Draws x then y on one line, advancing position.x past x plus a 10-pixel gap, so position is
	 * left at the start of y.
	 */
	public void drawVector(Vector2D vector, int decimalPlaces, CGPoint position)
	{	
		df = new DecimalFormat();
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		position.x += drawNumber(df.format(vector.x), position) + 10;
		drawNumber(df.format(vector.y), position);	
	}
	
	public void drawVector3D(Vector3D vector, CGPoint position)
	{
		drawVector3D(vector, 2, position);
	}	
	
	/**
	 * Same scheme as drawVector with a third value: each of x and y is followed by a 10-pixel gap,
	 * and position ends at the start of z.
	 */
	public void drawVector3D(Vector3D vector, int decimalPlaces, CGPoint position)
	{
		df = new DecimalFormat();
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		position.x += drawNumber(df.format(vector.x), position) + 10;
		position.x += drawNumber(df.format(vector.y), position) + 10;
		drawNumber(df.format(vector.z), position);
	}
	
	/**
	 * Draws 16 values as four rows of four with one decimal, reading element y*4+x for row y and
	 * column x. Each row restarts at startX and moves down 12 pixels, so position ends below the
	 * last row.
	 */
	public void drawMatrix(float[] matrix, CGPoint position)
	{
		int columnCount = 4;
		int rowCount = 4;	
		int decimalPlaces = 1;
		CGPoint drawPosition = position;
		// drawPosition is the same object as position, so keep the row start separately
		float startX = position.x;
		
		df = new DecimalFormat();
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		for(int y = 0; y < rowCount; y++)
		{
			for(int x = 0; x < columnCount; x++)
			{
				drawPosition.x += drawNumber(df.format(matrix[(y*rowCount+x)]), drawPosition) + 10;
			}
			
			drawPosition.x = startX;
			drawPosition.y += 12;
		}				
	}	
	
	/**
	 * With zero fraction digits, coordinates are drawn rounded to whole numbers using
	 * DecimalFormat's default half-even rounding.
	 */
	public void drawCGPoint(CGPoint point, CGPoint position)
	{
		df = new DecimalFormat();
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(0);
		
		position.x += drawNumber(df.format(point.x), position) + 10;
		drawNumber(df.format(point.y), position);	
	}
	
	/**
	 * Applies the same fixed-decimals rule as the draw methods but only returns the string, with
	 * no drawing and no shared state.
	 */
	public static String floatWithDecimalPlaces(float number, int decimalPlaces)
	{
		DecimalFormat df = new DecimalFormat();
		
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		return df.format(number);
	}
	
	
	/**
	 * Moves position.x past the number and draws the degree sign there, without advancing past the
	 * sign.
	 */
	public void drawDegreesAsFloat(float number, int decimalPlaces, CGPoint position)
	{
		df = new DecimalFormat();
		
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		position.x += drawNumber(df.format(number), position);
		degreesSymbol.drawFromPoint(position);
	}
	

	
	/**
	 * vx and vy are the unit direction of the baseline for angle degrees. The number is drawn
	 * along it, and position is then moved by the returned width in that direction so the degree
	 * sign follows the last digit.
	 */
	public void drawRotatedDegreesAsFloat(float number, int decimalPlaces, CGPoint position, float angle)
	{
		df = new DecimalFormat();
		
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		float vx = (float) Math.cos(Math.toRadians(angle));
		float vy = (float) Math.sin(Math.toRadians(angle));
		
		int offset = drawNumberRotated(df.format(number), position, angle, vx, vy);
		
		position.x += offset * vx;
		position.y += offset * vy;
		
		degreesSymbol.drawRotatedFromPoint(position, angle);
	}
	
	/**
	 * Draws only the magnitude and shows the sign as a suffix: for latitude, negative gives S and
	 * anything else N; for longitude, positive gives W and anything else E, so 0 shows N or E.
	 */
	public void drawRotatedGPS(float number, int decimalPlaces, CGPoint position, float angle, boolean latitude)
	{
		df = new DecimalFormat();
		
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);
		
		float vx = (float) Math.cos(Math.toRadians(angle));
		float vy = (float) Math.sin(Math.toRadians(angle));
		
		int offset = drawNumberRotated(df.format(Math.abs(number)), position, angle, vx, vy);
		
		position.x += offset * vx;
		position.y += offset * vy;
		
		if(latitude)
		{
			if(number < 0)
			{
				degreesSouth.drawRotatedFromPoint(position, angle);
			}
			else
			{
				degreesNorth.drawRotatedFromPoint(position, angle);
			}			
		}
		else
		{
			if(number > 0)
			{
				degreesWest.drawRotatedFromPoint(position, angle);
			}
			else
			{
				degreesEast.drawRotatedFromPoint(position, angle);
			}				
		}		

	}	


	/**
	 * Splits decimal degrees by truncation toward zero: 12.625 gives 12°, 0.625×60 = 37.5 → 37',
	 * and 0.5×60 = 30 → 30". For negative input each part carries its own minus. position.x is
	 * moved in place, plus 1 pixel after the degree and minute symbols.
	 */
	public void drawNumberAsDMS(double number, CGPoint position)
	{
		int degrees = (int) number;
		int minutes = (int) ((number-degrees)*60);
		int seconds = (int) ((((number-degrees)*60) - minutes)*60);
		
		String degreesString = new String(""+degrees);
		position.x += drawNumber(degreesString, position);
		degreesSymbol.drawFromPoint(position);
		position.x += degreesSymbol.width + 1;
		
		String minutesString = new String(""+minutes);
		position.x += drawNumber(minutesString, position);
		minuteSymbol.drawFromPoint(position);
		position.x += minuteSymbol.width+1;
		
		String secondsString = new String(""+seconds);
		position.x += drawNumber(secondsString, position);
		secondSymbol.drawFromPoint(position);
		
	}
	
	
	public void drawTimeRotated(CGPoint position, float angle)
	{
		int hours = 5;
		
		String hoursString = new String(""+hours);
		
		float vx = (float) Math.cos(Math.toRadians(angle));
		float vy = (float) Math.sin(Math.toRadians(angle));
		
		drawNumberRotated(hoursString, position, angle, vx, vy);
	}
	
	
	
  
	/**
	 * Core left-to-right renderer: each glyph goes at position.x plus the width so far, position
	 * itself is not changed, and the total advance is returned. Only digits, '-' and '.' are
	 * drawn; any other character is skipped and takes no space.
	 */
	public int drawNumber(String numbers, CGPoint position)
	{

		int digit;
		int width = 0;
		char character;
		
		for(int i = 0; i < numbers.length(); i++)
		{
			character = numbers.charAt(i);
			digit = (int) character - 48;
			
			workingPoint.set(position.x + width, position.y);
			
			if(digit >= 0 && digit <= 9) // Is a number
			{		
				digits[digit].drawFromPoint(workingPoint);
				width += digitWidth[digit];
			}
			else if(digit == -3) // Is a minus sign
			{
				minusSign.drawFromPoint(workingPoint);
				width += minusSignWidth;
			}
			else if(digit == -2) // Is a decimal point
			{
				decimalPoint.drawFromPoint(workingPoint);
				width += decimalPointWidth;
			}	
		}
		
		return width;
		
	}
	
	/**
	 * Parses the text as a float (NumberFormatException on non-numeric text), divides by the
	 * largest threshold it strictly exceeds, formats with "#0.0" and appends the unit label. For
	 * example, "2500000000" without miles draws 2.5 Billion Km, while exactly 1000000 is not above
	 * the million threshold and draws 1000000.0 Km.
	 */
	public int drawNumberWithUnits(String numbers, CGPoint position, boolean useMiles)
	{
		float number = Float.parseFloat(numbers);
		
		if(number > 1000000000)
		{
			number = number/1000000000;
			if(useMiles){unit = Units.BMi;}
			else{unit = Units.BKm;}
		}
		else if(number > 1000000)
		{
			number = number/1000000;
			if(useMiles){unit = Units.MMi;}
			else{unit = Units.MKm;}
		}
		else
		{
			if(useMiles){unit = Units.Mi;}
			else{unit = Units.Km;}
		}
		
		DecimalFormat decimalFormat = new DecimalFormat( "#0.0" );
		
		String num = decimalFormat.format(number);
		
		int digit;
		int width = 0;
		char character;
		
		for(int i = 0; i < num.length(); i++)
		{
			character = num.charAt(i);
			digit = (int) character - 48;
			
			workingPoint.set(position.x + width, position.y);
			
			if(digit >= 0 && digit <= 9) // Is a number
			{		
				digits[digit].drawFromPoint(workingPoint);
				width += digitWidth[digit];
			}
			else if(digit == -3) // Is a minus sign
			{
				minusSign.drawFromPoint(workingPoint);
				width += minusSignWidth;
			}
			else if(digit == -2) // Is a decimal point
			{
				decimalPoint.drawFromPoint(workingPoint);
				width += decimalPointWidth;
			}	
		}
		
		// The label goes right after the digits and its texture width is added, so the returned
		// width covers both the number and the unit.
		if(unit != null)
		{
			workingPoint.set(position.x + width, position.y);
			switch(unit)
			{
				case MKm:	MKm.drawFromPoint(workingPoint);
							width += MKm.width;
							break;
							
				case BKm:	BKm.drawFromPoint(workingPoint);
							width += BKm.width;
							break;
							
				case Km:	Km.drawFromPoint(workingPoint);
							width += Km.width;
							break;
							
				case MMi:	MMi.drawFromPoint(workingPoint);
							width += MMi.width;
							break;
							
				case BMi:	BMi.drawFromPoint(workingPoint);
							width += BMi.width;
							break;
							
				case Mi:	Mi.drawFromPoint(workingPoint);
							width += Mi.width;
							break;							
			}
		}
		
		return width;
	}	
	
	
	/**
	 * Places each glyph at position plus the advance so far along (vx, vy), which callers pass as
	 * the cosine and sine of angle, so text follows the rotated baseline; position is not moved.
	 * P, A and M advance by the width of '0', and the colon by the decimal-point width. Other
	 * characters draw nothing.
	 */
	public int drawNumberRotated(String string, CGPoint position, float angle, float vx, float vy)
	{
		int digit;
		int width = 0;
		
		float x = position.x;
		float y = position.y;
		
		for(int i = 0; i < string.length(); i++)
		{
			workingPoint.set(x, y);
			
			char character = string.charAt(i);
			
			if(character == '-') // Minus Sign
			{
				minusSign.drawRotatedFromPoint(workingPoint, angle);
				width += minusSignWidth;
			}
			else if(character == '.') // Decimal point
			{
				decimalPoint.drawRotatedFromPoint(workingPoint, angle);
				width += decimalPointWidth;
			}
			else if(character == ':') // Colon
			{
				colonSymbol.drawRotatedFromPoint(workingPoint, angle);
				width += decimalPointWidth;
			}	
			else if(character == 'P') // Letter 'P'
			{
				textureP.drawRotatedFromPoint(workingPoint, angle);
				width += digitWidth[0];
			}	
			else if(character == 'A') // Letter 'A'
			{
				textureA.drawRotatedFromPoint(workingPoint, angle);
				width += digitWidth[0];
			}			
			else if(character == 'M') // Letter 'M'
			{
				textureM.drawRotatedFromPoint(workingPoint, angle);
				width += digitWidth[0];
			}
			else
			{
				digit = (int) character - 48;
				
				if(digit >= 0 && digit <= 9) // Is a number
				{	
					digits[digit].drawRotatedFromPoint(workingPoint, angle);
					width += digitWidth[digit];
				}			
			}
	
			x = position.x + (width*vx);
			y = position.y + (width*vy);
		}
		
		return width;
		
	}
	
	
	
	
	/**
	 * Uses the df field as left by an earlier call and sets only its fraction digits. Draws origin
	 * x, origin y, width and height on one line with 10-pixel gaps, moving position.x.
	 */
	public void drawRectData(CGRect rect, int decimalPlaces, CGPoint position)
	{
		df.setMinimumFractionDigits(decimalPlaces);
		df.setMaximumFractionDigits(decimalPlaces);	
		
		position.x += drawNumber(df.format(rect.origin.x), position) + 10;
		position.x += drawNumber(df.format(rect.origin.y), position) + 10;
		position.x += drawNumber(df.format(rect.size.width), position) + 10;
		drawNumber(df.format(rect.size.height), position);	
	}
	
	
	/**
	 * Returns the advance of '0', the same width rotated text uses for P, A and M.
	 */
	public int getCharMaxWidth()
	{
		return digitWidth[0];
	}	
	
	
}

/*
 * Converts between java.awt.Color and text. Hex output uses two digits per channel, with each
 * channel clamped to 0..255. Parsing accepts a comma list or a hex string, optionally with a
 * leading '#'. The second toColor takes a pixel map such as "argb" that gives each channel's
 * position. Input that StringUtils.isNull rejects yields null.
 */
package com.obrerex.util;

import java.awt.Color;
import java.util.Random;

public class ColorUtils{
	private static Random newNum = new Random();
	private static String HEX_CONSTANT = "0123456789ABCDEF";
		
	public static final String toHex(Color c){
		return (c!=null) ? toHex(c.getRed(), c.getGreen(), c.getBlue()) : null;
	}
	public static final String toHex(int r, int g, int b){
		return toHex(r) + toHex(g) + toHex(b);
	}
	public static final String toHex(int c){
		// Clamping comes first, so 300 gives "FF". For 171, (171 - 11) / 16 = 10 gives 'A' and 171
		// % 16 = 11 gives 'B', so the result is "AB".
		int value = Math.min(Math.max(0,c),255);
		return ""
			+ HEX_CONSTANT.charAt((value-value%16)/16)
			+ HEX_CONSTANT.charAt(value%16) ;
	}
	public static final Color toColor(final String str){
		Color c = null;
		if(!StringUtils.isNull(str)){
			String text = str.trim();
			int r = 0, g = 0, b = 0, a = 255;
			boolean bEightDigits = false;
			if(text.startsWith("#")) text = text.substring(1);
			if(text.indexOf(",") > 0){
				String strings[] = StringUtils.split(text);
				// Fewer than three values leave r, g and b at 0 and alpha at 255, which gives
				// opaque black.
				if(null != strings && strings.length > 2){
					r = StringUtils.getInt(strings[0]);
					g = StringUtils.getInt(strings[1]);
					b = StringUtils.getInt(strings[2]);
					 if(strings.length == 4){
					 	a = StringUtils.getInt(strings[3]);
					 }
				}
			}else{
				// Any length other than eight is read as RRGGBB from the first six digits. Shorter
				// text or non-hex digits throw here, outside the try below.
				bEightDigits = text.length() == 8;
				r = bEightDigits ? Integer.parseInt(text.substring(2, 4),16) : Integer.parseInt(text.substring(0, 2),16);
				g = bEightDigits ? Integer.parseInt(text.substring(4, 6),16) : Integer.parseInt(text.substring(2, 4),16);
				b = bEightDigits ? Integer.parseInt(text.substring(6, 8),16) : Integer.parseInt(text.substring(4, 6),16);
				a = bEightDigits ? Integer.parseInt(text.substring(0, 2),16) : 255;
			}
			// Color rejects components outside 0..255; that failure is logged and leaves c null.
			try{
				c = new Color(r,g,b,a);
			}catch(Exception e){
				Logger.error(
						"Unable to convert color for string = ["
								+ text + "]"
								+ e.getLocalizedMessage(), ColorUtils.class);
			}
		}
		return c;
	}

	public static final Color toColor(final String str, final String dPixelMap){
		Color c = null;
		String pixelMap = dPixelMap == null?"rgba":dPixelMap;
		if(!StringUtils.isNull(str)){
			String text = str.trim();
			int r = 0, g = 0, b = 0, a = 255;
			boolean bEightDigits = false;
			// For the map "argb", iA = 0, iR = 1, iG = 2 and iB = 3, and the alpha-less "rgb"
			// gives sR = 0.
			int iR = pixelMap.indexOf("r");
			int iG = pixelMap.indexOf("g");
			int iB = pixelMap.indexOf("b");
			int iA = pixelMap.indexOf("a");
			// Without alpha the components stand where the map puts them once 'a' is taken out.
			String rgbMap = pixelMap.replace("a", "");
			int sR = rgbMap.indexOf("r");
			int sG = rgbMap.indexOf("g");
			int sB = rgbMap.indexOf("b");

			if(text.startsWith("#")) text = text.substring(1);
			if(text.indexOf(",") > 0){
				String strings[] = StringUtils.split(text);
				if(null != strings && strings.length > 2){
					// Four values are placed by the full map, and three by the map without alpha.
					r = StringUtils.getInt(strings[strings.length == 4 ? iR : sR]);
					g = StringUtils.getInt(strings[strings.length == 4 ? iG : sG]);
					b = StringUtils.getInt(strings[strings.length == 4 ? iB : sB]);
					 if(strings.length == 4){
					 	a = StringUtils.getInt(strings[iA]);
					 }
				}
			}else{
				bEightDigits = text.length() == 8;
				// With the map "argb", the eight digits "80FF0000" take r from characters 2..4
				// ("FF") and a from 0..2 ("80").
				r = bEightDigits ? Integer.parseInt(text.substring(iR*2, 2 + iR*2),16) : Integer.parseInt(text.substring(sR*2, 2 + sR*2),16);
				g = bEightDigits ? Integer.parseInt(text.substring(iG*2, 2 + iG*2),16) : Integer.parseInt(text.substring(sG*2, 2 + sG*2),16);
				b = bEightDigits ? Integer.parseInt(text.substring(iB*2, 2 + iB*2),16) : Integer.parseInt(text.substring(sB*2, 2 + sB*2),16);
				a = bEightDigits ? Integer.parseInt(text.substring(iA*2, 2 + iA*2),16) : 255;
			}
			try{
				c = new Color(r,g,b,a);
			}catch(Exception e){
				Logger.error(
						"Unable to convert color for string = ["
								+ text + "]"
								+ e.getLocalizedMessage(), ColorUtils.class);
			}
		}
		return c;
	}

	/**
	 * Returns six hex digits in RRGGBB order with no leading '#'.
	 */
	public static String getRandomColor() {
		return toHex(newNum.nextInt(256))+toHex(newNum.nextInt(256))+toHex(newNum.nextInt(256));
	}

	public static void main(String[] args) {
		System.out.println(toColor("#0FFF0000"));
	}
}

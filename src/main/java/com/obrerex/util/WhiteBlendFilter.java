/*
 * Recolors only gray pixels (equal red, green and blue) by scaling toColor with their gray level;
 * other pixels and alpha pass through unchanged.
 */
package com.obrerex.util;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

public class WhiteBlendFilter extends RGBImageFilter
{

	public WhiteBlendFilter(Color toColor)
	{
		this.toColor = toColor;
		this.canFilterIndexColorModel = true;
	}

	@Override
	public int filterRGB(int x, int y, int rgb)
	{
		int a = rgb >> 24 & 0xff;
		int r = rgb >> 16 & 0xff;
		int g = rgb >> 8 & 0xff;
		int b = rgb >> 0 & 0xff;
		if (r != g || r != b)
			return rgb;
		// Gray 128 with a toColor red of 200 gives 200*128/255 = 100 for red.
		r = toColor.getRed() * r / 255;
		g = toColor.getGreen() * g / 255;
		b = toColor.getBlue() * b / 255;
		return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff) << 0;
	}

	private Color toColor;

}

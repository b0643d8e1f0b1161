package com.obrerex.util;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Simple Color Filter class.
 * 
 * 
 */
public class ColorSwapFilter extends RGBImageFilter {

	private Color fromColor;

	private Color toColor;

	/**
	 * Create a new ColorSwapFilter replacing every pixel of fromColor with
	 * toColor, keeping the pixel's alpha.
	 * 
	 * @param fromColor
	 *            the color to replace in the image.
	 * @param toColor
	 *            the replacement color.
	 */
	public ColorSwapFilter(Color fromColor, Color toColor) {
		this.fromColor = fromColor;
		this.toColor = toColor;
		// The result depends only on the color, not on x or y, so index color models can be
		// filtered by palette entry instead of pixel by pixel.
		canFilterIndexColorModel = true;
	}

	/**
	 * Filter one pixel.
	 * 
	 * 
	 */
	public int filterRGB(int x, int y, @SuppressWarnings("hiding") int rgb) {
		int a = ((rgb >> 24) & 0xff);
		int r = ((rgb >> 16) & 0xff);
		int g = ((rgb >> 8) & 0xff);
		int b = ((rgb >> 0) & 0xff);

		// Only RGB is compared, and the pixel's alpha is kept. For example, 0x80FF0000 matches a
		// pure red fromColor and keeps alpha 0x80. toColor's own alpha is never used.
		if (fromColor.getRed() == r && fromColor.getGreen() == g
				&& fromColor.getBlue() == b)
			return ((a & 0xff) << 24 | (toColor.getRed() & 0xff) << 16
					| (toColor.getGreen() & 0xff) << 8 | (toColor.getBlue() & 0xff));
		else
			return rgb;
	}
}

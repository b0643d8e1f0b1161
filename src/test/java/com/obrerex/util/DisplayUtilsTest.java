/*
 * Checks ColorUtils parsing and hex output, font choice, screen size, image tinting through
 * AwtImageCache and two RGB filters, and geographic conversions and distances. The image test
 * writes a two-pixel PNG to a temporary folder so the tint can be checked pixel by pixel.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DisplayUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// J13
	@Test
	public void colours() {
		// 255, 0 and 171 become FF, 00 and AB, without a leading '#'.
		assertEquals("FF00AB", ColorUtils.toHex(new Color(255, 0, 171)));
		assertEquals(new Color(0, 255, 0), ColorUtils.toColor("#00FF00"));
		assertEquals(new Color(10, 20, 30), ColorUtils.toColor("10,20,30"));
		// The second argument names the channel order, so with "rgba" the pairs 01, 02, 03 and 04
		// are red, green, blue and alpha.
		assertEquals(new Color(1, 2, 3, 4), ColorUtils.toColor("01020304", "rgba"));
	}

	@Test
	public void toColorWithAlphaFirstInTheMap() {
		// A six-digit or comma value has no alpha even under "argb" and stays opaque. "800000FF"
		// reads as alpha 128, red 0, green 0 and blue 255, and "bgr" makes 03 blue and 01 red.
		assertEquals(new Color(255, 0, 0), ColorUtils.toColor("#FF0000", "argb"));
		assertEquals(new Color(255, 0, 0), ColorUtils.toColor("255,0,0", "argb"));
		assertEquals(new Color(0, 0, 255, 128), ColorUtils.toColor("800000FF", "argb"));
		assertEquals(new Color(1, 2, 3), ColorUtils.toColor("030201", "bgr"));
	}

	// J14
	@Test
	public void fonts() {
		String font = FontUtils.getDisplayFont("abc");
		assertTrue(FontUtils.isFontValidForDisplay(font, "abc"));
		assertFalse(FontUtils.isFontValidForDisplay("No Such Font", "abc"));
	}

	// J15
	@Test
	public void screenSize() {
		int width = ScreenUtils.getScreenResolutionWidth();
		assertTrue(width > 0);
		assertTrue(ScreenUtils.getScreenResolutionHeight() > 0);
		assertEquals(width / 2, ScreenUtils.getWidth(50), 1);
		assertEquals(width, ScreenUtils.getWidth(0));
	}

	// J16
	@Test
	public void imagesPlainAndTinted() throws Exception {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFFFFFFFF);
		image.setRGB(1, 0, 0xFFFF0000);
		File file = new File(tmp.getRoot(), "img.png");
		ImageIO.write(image, "png", file);

		Image plain = AwtImageCache.getImage(file.getPath());
		assertEquals(2, plain.getWidth(null));
		// Tinting with blue 200 turns the white pixel into 0xFF0000C8 (0xC8 = 200) and leaves the
		// red one unchanged.
		Image tinted = AwtImageCache.getImage(file.getPath(), new Color(0, 0, 200));
		assertNotNull(tinted);
		int[] pixels = new int[2];
		PixelGrabber grabber = new PixelGrabber(tinted, 0, 0, 2, 1, pixels, 0, 2);
		assertTrue(grabber.grabPixels(5000));
		assertEquals(0xFF0000C8, pixels[0]);
		assertEquals(0xFFFF0000, pixels[1]);

		// The swap keeps the alpha 0x80 and passes a green pixel untouched. Blending grey 0x80
		// with blue 200 gives blue 0x64 = 100, half the tint.
		assertEquals(0x800000FF, new ColorSwapFilter(Color.RED, Color.BLUE).filterRGB(0, 0, 0x80FF0000));
		assertEquals(0xFF00FF00, new ColorSwapFilter(Color.RED, Color.BLUE).filterRGB(0, 0, 0xFF00FF00));
		assertEquals(0xFF000064, new WhiteBlendFilter(new Color(0, 0, 200)).filterRGB(0, 0, 0xFF808080));
	}

	// J17
	@Test
	public void geographicMaths() {
		// 1000 metres are 0.00898312 degrees, about 111319.9 metres per degree, and converting
		// back lands on 1000 within 1e-6.
		assertEquals(0.00898312, GeometryUtils.convertToDegrees(1000), 1e-8);
		assertEquals(1.0, GeometryUtils.convertToUnits(1000, GeometryUtils.METERS, GeometryUtils.KILO_METERS), 1e-12);
		assertEquals(111319.9, GeometryUtils.convertToUnits(1, GeometryUtils.DEGREES, GeometryUtils.METERS), 0.1);
		assertEquals(1000, GeometryUtils.convertToUnits(GeometryUtils.convertToDegrees(1000), GeometryUtils.DEGREES, GeometryUtils.METERS), 1e-6);
		assertEquals(111329.3, SpatialUtils.getDistance(0, 0, 0, 1), 0.1);
		// A bearing of 90 degrees, due east, from (0, 0) to (0, 1) shows that the second value of
		// each pair is the longitude. Travelling the same 111329.3 metres east therefore ends at
		// longitude 1.
		assertEquals(90, SpatialUtils.getBearingToInDegrees(0, 0, 0, 1), 1e-9);
		assertEquals(Math.PI / 2, SpatialUtils.getFinalBearingTo(0, 0, 0, 1), 1e-9);
		assertEquals(90, SpatialUtils.getFinalBearingToInDegrees(0, 0, 0, 1), 1e-9);
		double[] end = SpatialUtils.getDestinationPoint(0, 0, Math.PI / 2, 111329.3);
		assertEquals(1, end[1], 1e-3);
	}

	@Test
	public void distanceOfAPointToItselfIsZeroAndOfOppositePointsHalfTheCircumference() {
		assertEquals(0, SpatialUtils.getDistance(84.19606369634172, -177.79781438432593, 84.19606369634172, -177.79781438432593), 0);
		// The points are antipodal, with latitude negated and longitude 180 degrees apart, so the
		// distance is half a great circle, PI times the radius, within a metre.
		assertEquals(Math.PI * SpatialUtils.RADIUS_METERS, SpatialUtils.getDistance(-82, -172, 82, 8), 1);
	}
}

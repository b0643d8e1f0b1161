package com.obrerex.utils;

import com.obrerex.util.Logger;
import com.obrerex.util.URLUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class ImageUtils
{
	/**
	 * Method used to rotate the provided image.
	 * 
	 * @param image				Image to be rotated
	 * @param angle				Rotation angle
	 * 
	 * @return 					Rotated image
	 */
	public static BufferedImage rotate(BufferedImage image, double angle)
	{		
		// CALCULATE THE REQUIRED ANGLE
		double requiredAngle = -angle * Math.PI / 180;
		
		// CALCULATE THE SINE THETA
		double sin = Math.abs(Math.sin(requiredAngle));
		
		// CALCULATE THE COSINE THETA
		double cos = Math.abs(Math.cos(requiredAngle));
		
		// CALCULATE THE IMAGE WIDTH AND HEIGHT
		int width  = image.getWidth();
		int height = image.getHeight();
		
		// CALCULATE THE SIZE OF THE ROTATED IMAGE
		int newWidth  = (int) Math.floor(width * cos + height * sin);
		// The angle was negated, so positive degrees turn counter-clockwise on screen. The new
		// size is the bounding box of the rotated rectangle, e.g. 100x50 at 90 degrees gives
		// 50x100; floor can drop a partial edge pixel.
		int newHeight = (int) Math.floor(height * cos + width * sin);
		
		// ARGB, so the corners outside the rotated source stay transparent.
		BufferedImage newImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D graphics2D = newImage.createGraphics();
		
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// CENTRE THE SOURCE IMAGE AND ROTATE IT ABOUT ITS CENTRE
		graphics2D.translate((newWidth - width) / 2, (newHeight - height) / 2);
		
		// Graphics2D applies the later call first, so the image turns about its own centre and is
		// then shifted to the middle of the new canvas. Integer halving can offset it by up to
		// half a pixel.
		graphics2D.rotate(requiredAngle, width / 2, height / 2);
		
		graphics2D.drawRenderedImage(image, null);
		
		// Releases the graphics context; newImage remains usable.
		graphics2D.dispose();
		
		return newImage;
	}
	
    /**
     * Returns the GraphicsConfiguration object that is associated with the default screen.
     * 
     * @return GraphicsConfiguration object
     */
    public static GraphicsConfiguration getDefaultConfiguration()
    {
       // Throws HeadlessException when no display is available.
       return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }
    
	/**
	 * Method used to rotate the provided image, scaling it by two.
	 * 
	 * @param bufferedImage		Image to be rotated
	 * @param angleInDegrees	Rotation angle
	 * 
	 * @return 					Rotated image
	 */
	public static BufferedImage rotate1(BufferedImage bufferedImage, double angleInDegrees)
	{
		AffineTransform affineTransform = new AffineTransform();
		// Transforms apply right to left: the image is rotated about its centre in source
		// coordinates, then doubled in size.
		affineTransform.scale(2, 2);
		affineTransform.rotate(-angleInDegrees * Math.PI / 180.0, 
				bufferedImage.getWidth() / 2.0, 
				bufferedImage.getHeight() / 2.0);

		// preConcatenate applies the translation after scaling and rotation, so it shifts by
		// output pixels.
		affineTransform.preConcatenate(findTranslation(affineTransform, bufferedImage));

		// With a null destination the op creates a compatible image for the transformed bounds.
		return new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR).filter(bufferedImage, null);
	}
	
	/**
	 * Builds the translation that moves the transformed image back towards the origin.
	 * 
	 * @param affineTransform	Transform applied to the image
	 * @param bufferedImage		Source image
	 * 
	 * @return 					Translation transform
	 */
	private static AffineTransform findTranslation(AffineTransform affineTransform, 
			BufferedImage bufferedImage)
	{
		// MAP ALL FOUR CORNERS OF THE SOURCE IMAGE
		Rectangle2D bounds = affineTransform.createTransformedShape(new Rectangle2D.Double(0, 0,
				bufferedImage.getWidth(), bufferedImage.getHeight())).getBounds2D();
			
		AffineTransform at = new AffineTransform();
		// The smallest x and the smallest y of the four corners move to 0.
		at.translate(-bounds.getMinX(), 
				-bounds.getMinY());
		
		return at;
	}
	
	/**
	 * Method used to resize the specified image.
	 * 
	 * @param image			Image to be resized
	 * @param newWidth		New width
	 * @param newHeight		New height
	 * 
	 * @return 				Resized image
	 */
	public static BufferedImage resizeImage(BufferedImage image, 
			int newWidth, 
			int newHeight)
	{
		// Width and height must be positive, or the BufferedImage constructor throws.
		BufferedImage bufferedImage = new BufferedImage(newWidth, 
				newHeight, 
				BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D graphics2D = (Graphics2D)bufferedImage.getGraphics();
		
		// Src replaces destination pixels, alpha included, instead of blending them.
		graphics2D.setComposite(AlphaComposite.Src);
		
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		
		// Source and destination rectangles differ, so the whole image is stretched to the new
		// size; the aspect ratio is not kept.
		graphics2D.drawImage(image, 0, 0, bufferedImage.getWidth(), 
				bufferedImage.getHeight(), 
				0, 0, image.getWidth(), image.getHeight(), 
				null);
		
		return bufferedImage;
	}
	
	/**
	 * Method to read the image from the provided file.
	 * 
	 * @param imageUrl			Image url
	 * 
	 * @return 					Buffered image
	 */
	public static BufferedImage read(String imageUrl)
	{
		BufferedImage bufferedImage = null;
		
		try
		{
			// ImageIO.read returns null when no reader accepts the data; any exception is logged
			// and also yields null.
			bufferedImage = ImageIO.read(URLUtils.getFileURL(imageUrl));
		}
		catch (Exception ex)
		{
			Logger.error("Error [" + ex.getLocalizedMessage()+
					"] occurred while reading the image from the url=[" + imageUrl + "]", 
					ImageUtils.class);
		}
		
		return bufferedImage;
	}
	
	/**
	 * Reads a sample image and prints it.
	 * 
	 * @param args		Not used
	 */
	public static void main(String[] args) 
	{
		System.out.println(read("http://www.google.com/intl/en_ALL/images/logo.gif"));
	}
}

/*
 * Loads images by file name with ImageIO and keeps them in one static synchronized map that both
 * getImage methods share. The blended variant first gets the plain image through the one-argument
 * method, then builds a filtered copy with WhiteBlendFilter. It caches that copy under the color's
 * string form, a colon and the file name, which keeps it apart from the plain entry. Failures are
 * logged and return null without caching.
 */
package com.obrerex.util;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AwtImageCache {
    private static Map imageCache = Collections.synchronizedMap(new HashMap());

    public static Image getImage(String fileName, Color blend) {
        // A null color skips blending and yields the plain image.
        if(blend == null) {
        	return getImage(fileName);
        }
    	
    	if(imageCache.containsKey(blend + ":" + fileName)) {
    		return (Image) imageCache.get(blend + ":" + fileName);
    	}
    	
        java.awt.Image loadedImage = null;
        try {
        	Image plainImage = getImage(fileName);
        	
        	if(plainImage == null) {
        		return null;
        	}
        	
        	// now create the blend image
        	loadedImage = new Frame().createImage(new FilteredImageSource(plainImage.getSource(), new WhiteBlendFilter(blend)));
        	
        	imageCache.put(blend + ":" + fileName, loadedImage);
        	
        } catch (Exception e) {
            Logger.error("error occurred while creating the image [" + fileName + "]", AwtImageCache.class, e);
            return null;
        }
        return loadedImage;
    }
    
    public static Image getImage(String fileName) {
    	if(imageCache.containsKey(fileName)) {
    		return (Image) imageCache.get(fileName);
    	}
    	
    	java.awt.image.BufferedImage loadedImage = null;
        try {
        	loadedImage = ImageIO.read(URLUtils.getFileURL(fileName));
        	
        	// ImageIO.read may return null, and that null is cached too, so later calls return it
        	// without rereading.
        	imageCache.put(fileName, loadedImage);
        } catch (Exception e) {
            Logger.error("error occurred while creating the image [" + fileName + "]", AwtImageCache.class, e);
            return null;
        }
        return loadedImage;
    }
}

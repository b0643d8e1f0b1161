/*
 * Finds installed fonts, from the local GraphicsEnvironment, that can draw a whole string, and
 * falls back to Verdana when none is found.
 */
package com.obrerex.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class FontUtils {
  public final static String DEFAULT_FONT = "Verdana";
  
  /**
   * 
   * @param font
   * @param text
   */
  public static boolean isFontValidForDisplay(String font, String text) {
    // The font list is fetched again on every call.
    Font []  fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
    
    if (StringUtils.isNull(font) || StringUtils.isNull(text) || StringUtils.isNull(fonts)) {
      return false;
    }
    
    boolean validFont = false;
    
    for (int i=0; i < fonts.length; i++) {
      // Names are compared ignoring case; canDisplayUpTo returns -1 only when every character of
      // the text can be drawn.
      if (font.equalsIgnoreCase(fonts[i].getName()) && fonts[i].canDisplayUpTo(text) == -1) {
        validFont = true;
        break;
      }
    }
    
    return validFont;
  }
  
  /**
   * 
   * @param text
   */
  public static String getDisplayFont(String text) {
    Font []  fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();

    if (StringUtils.isNull(text) || StringUtils.isNull(fonts)) {
      return DEFAULT_FONT;
    }
    
    for (int i=0; i < fonts.length; i++) {
      // The first font in getAllFonts order wins, so the result can differ between machines.
      if (fonts[i].canDisplayUpTo(text) == -1) {
        return fonts[i].getName();
      }
    }
    
    // Returned without checking that it can draw the text.
    return DEFAULT_FONT;
  }
  
}

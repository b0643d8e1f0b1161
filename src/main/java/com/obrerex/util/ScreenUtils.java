package com.obrerex.util;

import java.awt.Toolkit;

/**
 * @ScreenUtils is a screen utility.
 */
public class ScreenUtils{
    
    
    /**
     * This method returns the screen resolution width.
     * @return int
     */
    public static int getScreenResolutionWidth(){
        
        // getScreenSize throws HeadlessException when no display is available.
        return Toolkit.getDefaultToolkit().getScreenSize().width;
    }
    
    /**
     * This method returns the screen resolution height.
     * @return int
     */
    public static int getScreenResolutionHeight(){
        
        return Toolkit.getDefaultToolkit().getScreenSize().height;
    }
    
    /**
     * This method returns the percentage value of screen resolution width.
     * @return int
     */
    public static int getWidth(int percentage){
        
        // Percentages outside 1 to 100 are treated as 100, giving the full size.
        if(percentage <= 0 || percentage > 100){
            
            percentage = 100;
        }
        
        // Multiplying by 1.0 avoids integer division, which would make every percentage below 100
        // give 0. The result is truncated, e.g. 33 on 1366 gives 450.
        return (int)((percentage * 1.0 / 100) * getScreenResolutionWidth());
    }
    
    /**
     * This method returns the percentage value of screen resolution height.
     * @return int
     */
    public static int getHeight(int percentage){
        
        if(percentage <= 0 || percentage > 100){
            
            percentage = 100;
        }
        
        return (int)((percentage * 1.0 / 100) * getScreenResolutionHeight());
    }    
}

package com.obrerex.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * @NumberUtils is a util class.
 */
public class NumberUtils {
    
    
    /**
     * Keeps at most two fraction digits and drops trailing zeros, e.g. 3.14159 formats as "3.14"
     * and 2.5 as "2.5". Rounding is DecimalFormat's default, HALF_EVEN.
     */
    private static final DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    
    
    /**
     * This method rounds double to two precision.
     * @param value - double value
     * @return double value
     */
    public static double roundDouble(double value){
        
        try{            
            // Rounds by formatting to text and parsing back. Any failure is logged and returns 0,
            // so 0 is also the result for input that cannot be converted.
            return Double.parseDouble(df.format(value));
        }
        catch(Exception e){
            
            Logger.error("Unable to convert the double [" + value + "]", NumberUtils.class);
        }
        
        return 0;
    }
    
    /**
     * This method rounds double to two precision.
     * @param object - Object
     * @return double value
     */
    public static double roundDouble(Object object){
        
        try{
            
            // Null yields 0 without logging.
            if(object == null){
                
                return 0;
            }
            
            // The value is read from object.toString() rather than formatted as a Number directly.
            return Double.parseDouble(df.format(StringUtils.getDouble(object.toString())));
        }
        catch(Exception e){
            
            Logger.error("Unable to convert the double [" + object + "]", NumberUtils.class);
        }
        
        return 0;
    }
    
    /**
     * This method rounds double to the given number of decimals.
     * @param value - double value
     * @param decimals - total decimals to round
     * @return double value
     */
    public static double roundDouble(double value, int decimals){
        
        try{            
            // A new format is built on each call from the decimals count. Zero or negative
            // decimals give pattern "#", which rounds to a whole number: under HALF_EVEN 2.5
            // becomes 2 and 3.5 becomes 4.
            return Double.parseDouble(new DecimalFormat(getDecimalFormat(decimals), DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
        }
        catch(Exception e){
            
            Logger.error("Unable to convert the double [" + value + "]", NumberUtils.class);
        }
        
        return 0;
    }
    
    /**
     * This method rounds the given object to the given number of decimals.
     * @param object - Object
     * @param decimals - total decimals to round
     * @return double value
     */
    public static double roundDouble(Object object, int decimals){
        
        try{
            
            if(object == null){
                
                return 0;
            }
            
            // Unlike the one-argument Object form, the object goes straight to
            // DecimalFormat.format. A non-Number throws IllegalArgumentException, which is logged
            // and gives 0.
            return Double.parseDouble(new DecimalFormat(getDecimalFormat(decimals), DecimalFormatSymbols.getInstance(Locale.ROOT)).format(object));
        }
        catch(Exception e){
            
            Logger.error("Unable to convert the double [" + object + "]", NumberUtils.class);
        }
        
        return 0;
    }
    
    /**
     * Builds a DecimalFormat pattern with the given number of decimals.
     * @param decimals - total decimals.
     * @return formatted string.
     */
    private static String getDecimalFormat(int decimals){
        
        // Example: 3 gives "#.###", while 0 or any negative gives "#".
        StringBuffer buffer = new StringBuffer("#");
        
        if(decimals > 0){
            
            buffer.append('.');
        }
        
        for(int index = 0; index < decimals; index ++){
            
            buffer.append("#");
        }
        
        return buffer.toString();
    }
    
    /**
     * This method converts the given object to 2 dimension double array.
     * @param object - Object instance.
     * @return 2 dimension array.
     */
    public static double[][] convertTo2DDoubleArray(Object object){
        
        double[][] array = null;
        
        // Returns null for null input, a non-array, a dimension other than 2, or zero rows. A row
        // of length zero stays null in the result.
        if(object != null && object.getClass().isArray() && ReflectionUtils.getArrayDimension(object) == 2){
            
            int length = ReflectionUtils.getArrayLength(object);
            
            if(length > 0){
                
                array = new double[length][];
                Object row = null;
                
                for(int index = 0; index < length; index++){
                    
                    row = ReflectionUtils.getArrayValue(object, index);
                    
                    int columnLength = ReflectionUtils.getArrayLength(row);
                    
                    if(columnLength > 0){
                        
                        array[index] = new double[columnLength];
                        Object column = null;
                        
                        for(int colIndex = 0; colIndex < columnLength; colIndex++){
                            
                            column = ReflectionUtils.getArrayValue(row, colIndex);
                            
                            array[index][colIndex] = getDoubleValue(column);
                        }
                    }
                }
            }
        }
        
        return array;
    }
    
    /**
     * This method converts the given object to double array.
     * @param object - Object instance.
     * @return Array.
     */
    public static double[] convertToDoubleArray(Object object){
        
        double[] array = null;
        
        if(object != null && object.getClass().isArray() && ReflectionUtils.getArrayDimension(object) == 1){
            
            int length = ReflectionUtils.getArrayLength(object);
            
            if(length > 0){
                
                array = new double[length];
                Object row = null;
                
                for(int index = 0; index < length; index++){
                    
                    row = ReflectionUtils.getArrayValue(object, index);
                    array[index] = getDoubleValue(row);
                }
            }
        }
        
        return array;
    }
    
    /**
     * This method converts the given object to double object.
     * @param object - Object instance.
     * @return double.
     */
    public static double getDoubleValue(Object object){
        
        // Parses the value's toString(), so Integer 5 gives 5.0 and "abc" gives 0. Null and
        // unparseable input both yield 0, which cannot be told apart from a real zero.
        double value = 0;
        
        try{
            
            if(object != null){
                
                value = Double.parseDouble(object.toString());
            }
        }
        catch(NumberFormatException ex){
            
        }
        
        return value;
    }
    
    /**
     * This method converts the given string to long object.
     * @param string - String instance.
     * @return long.
     */
    public static long getLongValue(String string){
        
        try{
            
            // Null, decimals such as "1.5" and values outside the long range all return 0.
            return (string == null ? 0 : Long.parseLong(string));
        }
        catch(Exception ex){
            
        }
        
        return 0;
    }
    
    
    private static Random random = null;
    
    
    /**
     * Returns a random int below the absolute value of the given limit.
     * @return - int
     */
    public static int getRandomInt(int limit){
        
        initializeRandom();
        
        int i = 0;
        
        // Negating Integer.MIN_VALUE overflows back to itself, and Math.abs does the same. It is
        // therefore mapped to -limit - 1, which wraps to Integer.MAX_VALUE.
        if(limit == Integer.MIN_VALUE){
            
            i = -limit - 1;
        }
        else if(limit < 0){
            
            i = Math.abs(limit);
        }
        else{
            
            i = limit;
        }
        
        // The result lies in [0, |limit|), e.g. -10 gives 0 to 9. A limit of 0 makes nextInt throw
        // IllegalArgumentException.
        return random.nextInt(i);        
    }
    
    /**
     * 
     * @return - double
     */
    public static double getRandomDouble(){
        
        initializeRandom();
        return random.nextDouble();
    }
    
    /**
     * 
     * @return - long
     */
    public static long getRandomLong(){
        
        initializeRandom();
        return random.nextLong();
    }
    
    /**
     * Synchronized so that concurrent first calls create a single Random.
     */
    private static synchronized void initializeRandom(){
        
        if(random == null){
            
            random = new Random();
        }        
    }
    
    public static void main(String[] args){
        System.out.println(NumberUtils.getRandomLong());
    }
}

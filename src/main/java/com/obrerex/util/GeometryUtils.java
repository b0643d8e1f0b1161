/*
 * Converts distances between meters, kilometers, miles, feet and degrees with fixed multiplying
 * factors. Degree factors give degrees per one unit, and meter factors give target units per
 * meter. convertToUnits picks a factor by the source unit.
 */
package com.obrerex.util;

public class GeometryUtils {
  public final static String METERS = "meters";
  public final static String KILO_METERS = "kilometers";
  public final static String MILES = "miles";
  public final static String FEET = "feet";
  public final static String DEGREES = "degrees";
  
  public final static double DEGREE_CONVERSION_FACTOR_METERS = 8.983120716174309e-6;
  /**
   * Exactly 1000 times the meters factor.
   */
  public final static double DEGREE_CONVERSION_FACTOR_KILOMETERS = 0.00898312071617431;
  public final static double DEGREE_CONVERSION_FACTOR_FEET = 2.7429805625622175e-6;
  public final static double DEGREE_CONVERSION_FACTOR_MILES = 0.014482888467275913;

  /**
   * 
   * @param units
   * @return
   */
  public static double getDegreeConversionFactor(String units) {
    // Any other unit, including null, meters or degrees, falls back to the meters factor.
    if (KILO_METERS.equalsIgnoreCase(units))
      return DEGREE_CONVERSION_FACTOR_KILOMETERS;
    else if (FEET.equalsIgnoreCase(units))
      return DEGREE_CONVERSION_FACTOR_FEET;
    else if (MILES.equalsIgnoreCase(units))
      return DEGREE_CONVERSION_FACTOR_MILES;
     
    return DEGREE_CONVERSION_FACTOR_METERS;
  } 

  /**
   * 
   * @param units
   * @return
   */
  public static double getMeterConversionFactor(String units) {
    // Unmatched or null units give 1.
    if (KILO_METERS.equalsIgnoreCase(units))
      return 1/1000d;
    else if (FEET.equalsIgnoreCase(units))
      return 3.2808399d;
    else if (MILES.equalsIgnoreCase(units))
      return 6.21371192e-4d;
    else if (DEGREES.equalsIgnoreCase(units))
      return DEGREE_CONVERSION_FACTOR_METERS;
    
    return 1d;
  } 

  public static double getKiloMeterConversionFactor(String units) {
    // For example, to miles: 6.21371192e-4 × 1000 ≈ 0.621 miles per kilometer.
    return GeometryUtils.getMeterConversionFactor(units) * 1000;
  }

  /**
   * 
   * @param distance
   * @return
   */
  public static double convertToDegrees(double distance) {
    return convertToDegrees(distance, METERS);
  }
  
  /**
   * 
   * @param distance
   * @param units
   * @return
   */
  public static double convertToDegrees(double distance, String units) {
    return distance * getDegreeConversionFactor(units);
  }

  public static double convertToUnits(double value, String fromUnit, String toUnit) {
    if(StringUtils.isNull(fromUnit) || StringUtils.isNull(toUnit))
      return value;
    
    if(DEGREES.equalsIgnoreCase(fromUnit))
    {
      // Divides by degrees per unit; for example, 1 degree to kilometers = 1 / 0.00898312 ≈
      // 111.32.
      return value / GeometryUtils.getDegreeConversionFactor(toUnit);
    }
    else if(METERS.equals(fromUnit))
    {
      // METERS and KILO_METERS are matched with case, unlike DEGREES. For example, 5000 meters to
      // miles = 5000 × 6.21371192e-4 ≈ 3.107.
      return value * GeometryUtils.getMeterConversionFactor(toUnit);
    }
    else if(KILO_METERS.equals(fromUnit))
    {
      return value * GeometryUtils.getKiloMeterConversionFactor(toUnit);
    }

    // Other source units, such as feet or miles, return the value unconverted.
    return value;
  }
}

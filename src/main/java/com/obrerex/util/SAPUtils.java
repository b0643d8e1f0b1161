package com.obrerex.util;

/**
 * @SAPUtils is a SAP Utility.
 */
public class SAPUtils {
    
    
    /**
     * Constant variable for RFC_FUNCTION_SEARCH.
     */
    public static String RFC_FUNCTION_SEARCH = "RFC_FUNCTION_SEARCH";
    
    /**
     * Constant variable for FUNCNAME.
     */
    public final static String FUNCNAME = "FUNCNAME";
    
    /**
     * Constant variable for FUNCTIONS.
     */
    public final static String FUNCTIONS = "FUNCTIONS";
    
    /**
     * Constant variable for STEXT.
     */
    public final static String STEXT = "STEXT";
    
    /**
     * This method returns the java type for the given JCOType.
     * @param jcoType JCOType code
     * @return JavaType.
     */
    public static String getJavaType(char jcoType){
        
        // Codes are case-sensitive, and any code outside C, D, F, I, N, P and T, lowercase
        // included, maps to "String". D and T both map to Date, N maps to int and P to double.
        switch(jcoType){
            
            case 'C' :
                
                return "String";
                
            case 'D' :
                
                return "Date";
                
            case 'F' :
                
                return "double";
                
            case 'I' :
                
                return "int";
                
            case 'N' :
                
                return "int";
                
            case 'P' :
                
                return "double";
                
            case 'T' :
                
                return "Date";
                
            default :
                
                return "String";
        }
    }
    
    /**
     * This method returns the JCOType for the given type code.
     * @param javaType type code
     * @return JCOType.
     */
    public static String getJCOType(char javaType){
        
        // Returns the constant's name as text, not its value. Unknown codes fall back to
        // "JCO.TYPE_CHAR", matching the "String" fallback of getJavaType, so both switches should
        // stay on the same codes.
        switch(javaType){
            
            case 'C' :
                
                return "JCO.TYPE_CHAR";
                
            case 'D' :
                
                return "JCO.TYPE_DATE";
                
            case 'F' :
                
                return "JCO.TYPE_FLOAT";
                
            case 'I' :
                
                return "JCO.TYPE_INT";
                
            case 'N' :
                
                return "JCO.TYPE_NUM";
                
            case 'P' :
                
                return "JCO.TYPE_BCD";
                
            case 'T' :
                
                return "JCO.TYPE_TIME";
                
            default :
                
                return "JCO.TYPE_CHAR";
        }
    }
}

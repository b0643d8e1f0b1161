/*
 * Three groups of parallel constants for one set of type letters: single-char structure and type
 * codes, Java type names as text, and "JCO."-qualified names as text. Each group holds plain
 * strings meant to be joined into text, not class or field references.
 */
package com.obrerex.constants;

public class SAPConstants 
{
    
    // Structure Types
    public static final char IMPORT_STRUCTURE_TYPE  = 'I';
    public static final char EXPORT_STRUCTURE_TYPE = 'E';
    public static final char TABLE_STRUCTURE_TYPE  = 'T';
    /**
     * This code is the lowercase 'u', while the other structure codes are uppercase; char
     * comparison is case-sensitive.
     */
    public static final char COMPLEX_FIELD_STRUCTURE_TYPE = 'u';
    public static final char EXCEPTION_STRUCTURE_TYPE = 'X';
    
    
    // ABAP Types
    public static final char ABAP_STRING_TYPE = 'C';
    
    public static final char ABAP_DATE_TYPE = 'D'; 
    
    public static final char ABAP_DOUBLE_TYPE = 'P';
    
    public static final char ABAP_FLOAT_TYPE = 'F';
    
    public static final char ABAP_INTEGER_TYPE = 'I';
    
    /**
     * 'N' has JCO_NUMERIC_TYPE below but no matching JAVA_ constant.
     */
    public static final char ABAP_NUMERIC_TYPE ='N';
    
    public static final char ABAP_TIME_TYPE = 'T';

    /**
     * The JAVA_METHOD_ values are name fragments, so the integer one is "Int" while
     * JAVA_INTEGER_TYPE is the primitive "int".
     */
    public static final String JAVA_METHOD_STRING_TYPE = "String";

    public static final String JAVA_METHOD_DATE_TYPE = "Date";

    public static final String JAVA_METHOD_DOUBLE_TYPE = "double";

    public static final String JAVA_METHOD_FLOAT_TYPE = "double";

    public static final String JAVA_METHOD_INTEGER_TYPE = "Int";

    public static final String JAVA_METHOD_TIME_TYPE = "Date";
    
    
    
    public static final String JAVA_STRING_TYPE = "String";
    
    public static final String JAVA_DATE_TYPE = "Date";
    
    public static final String JAVA_DOUBLE_TYPE = "double";
    
    public static final String JAVA_FLOAT_TYPE = "double";
    
    public static final String JAVA_INTEGER_TYPE = "int";
    
    public static final String JAVA_TIME_TYPE = "Date";
    
    // JCO Types
    
    public static final String JCO_STRING_TYPE = "JCO.TYPE_CHAR";
    
    public static final String JCO_DATE_TYPE = "JCO.TYPE_DATE";
    
    public static final String JCO_DOUBLE_TYPE = "JCO.TYPE_BCD";
    
    public static final String JCO_FLOAT_TYPE = "JCO.TYPE_FLOAT";
    
    public static final String JCO_INTEGER_TYPE = "JCO.TYPE_INT";
    
    public static final String JCO_NUMERIC_TYPE = "JCO.TYPE_NUM";
    
    public static final String JCO_TIME_TYPE = "JCO.TYPE_TIME";

    

}

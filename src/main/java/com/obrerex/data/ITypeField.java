/*
 * Serializable fields that expose a Class. Two nested enums implement the same contract with a
 * fixed Class per enum, and they ignore setType.
 */
package com.obrerex.data;

import java.io.Serializable;
import java.util.Date;

/**
 * This interface has the field type constants
 */
public interface ITypeField extends Serializable {
    
    public Class getType();
    
    public void setType(Class type);
    
    /**
     * Every constant reports Double.class, INTEGER included, so callers cannot tell the kinds
     * apart by getType.
     */
    public enum NUMBER_FIELD_TYPES implements ITypeField{
        INTEGER, NUMBER, CURRENCY, PERCENTAGE;
        
        public Class getType(){
            return Double.class;
        }
        
        /**
         * The type is fixed by the enum, so this call changes nothing.
         */
        public void setType(Class c){
            //Not Implemented
        }
    }
    
    /**
     * Every granularity from MILLISECOND to CENTURY reports java.util.Date as its type.
     */
    public enum TIME_FIELD_TYPES implements ITypeField{
        MILLISECOND, SECOND, MINUTE, HOUR, DATE,
        DAY, MONTH, QUARTER, FISCALQUARTER, YEAR, FISCALYEAR,
        DECADE, CENTURY;
        public Class getType(){
            return Date.class;
        }        
        
        public void setType(Class c){
            //Not Implemented
        }
    }
}

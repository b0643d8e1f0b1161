/*
 * A named, typed column description. Two fields are equal when their name and Class match, and
 * order is by name. Static helpers pull names or types out of an array, drop fields by name, and
 * look fields up by name ignoring case.
 */
package com.obrerex.data;

import com.obrerex.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class DataField implements ITypeField, Comparable<DataField> {
    
    private static final long serialVersionUID = 100682070816712501L;
    
    private String id;

    private String name;

    private Class type;
    
    public DataField(){
        
    }
    
    public DataField(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    public DataField(String id, String name, Class type){
        this.id = id;
        this.name = name;
        this.type = type;
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }    

    /**
     * Orders by name alone and returns -1 whenever the argument or this name is null, so nulls are
     * not ordered consistently.
     */
    public int compareTo(DataField field) {
        if (field != null && name != null) {
           return name.compareTo(field.getName());
        }
        return -1;
    }

    public String getTypeString() {
        return type != null ? type.getName() : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DataField) {
            // Needs a non-null name and type on this object, so two fields with null names are
            // never equal; comparison is case-sensitive, unlike getMatchedIndex.
            return (name != null && name.equals(((DataField)obj).getName()) &&
                    type != null && type.equals(((DataField)obj).getType()));
        }
        // Any object that is not a DataField falls back to identity, which is always false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Built from the name and the type, as equals is, so equal fields hash alike.
        return (name == null ? 0 : name.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }
    

    public static String[] getNames(DataField[] fields) {
        // A null array gives an empty result array, not null.
        int colCnt = fields == null ? 0 : fields.length;
        String fieldNames[] = new String[colCnt];
        for (int col = 0; col < colCnt; col++) {
            fieldNames[col] = fields[col].getName();
        }
        return fieldNames;
    }

    public static Class[] getTypes(DataField[] fields) {
        int colCnt = fields == null ? 0 : fields.length;
        Class[] types = new Class[colCnt];
        for (int col = 0; col < colCnt; col++) {
            types[col] = fields[col].getType();
        }
        return types;
    }
    
    /**
     * Removes the fields whose names ArrayUtils.contains finds in fieldNames and keeps the rest in
     * order; for example fields a, b, c with names {"b"} give a, c.
     */
    public static DataField[] filter(DataField[] fields, String [] fieldNames) {
        int colCnt = fields == null ? 0 : fields.length;
        int namesCnt = fieldNames == null ? 0 : fieldNames.length;
        // A null or empty name list returns the same array object, not a copy.
        if(namesCnt <= 0)
            return fields;
        
        DataField[] filteredFields = null;
        // A null or empty fields array with a non-empty name list returns null.
        if(colCnt > 0){
        	List<DataField> dataFieldList = new ArrayList<DataField>();
        	for (int col = 0; col < colCnt; col++) {
				if(!ArrayUtils.contains(fieldNames, fields[col].getName()))
					dataFieldList.add(fields[col]);
			}
        	filteredFields = dataFieldList.toArray(new DataField[dataFieldList.size()]);
        }

        return filteredFields;
    }   
    
    
    public static boolean contains(DataField[] fields, String name){
        return getMatchedIndex(fields, name) >= 0;
    }
    
    /**
     * Returns the index of the first field whose name matches ignoring case, skipping null
     * entries; a null name or null array gives -1.
     */
    public static int getMatchedIndex(DataField[] fields, String name){
        if(name != null){
            int fldCnt = fields == null ? 0 : fields.length;
            for(int i = 0; i < fldCnt; i++){
                if(fields[i] != null && name.equalsIgnoreCase(fields[i].getName()))
                    return i;
            }
        }
        return -1;
    }
}

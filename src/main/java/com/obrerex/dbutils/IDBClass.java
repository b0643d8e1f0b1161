package com.obrerex.dbutils;

import java.io.Serializable;

/**
 * All the classes which intend to interact with the DB should implement this interface.
 * 
 * 
 */
public interface IDBClass extends Serializable{
  
    /**
     * Should return a valid insert query.
     * 
     * @return
     */
    public String createInsertSQL();

    /**
     * Should return a valid update query.
     * 
     * @return
     */
    public String createUpdateSQL();

    /**
     * Should return a valid delete query.
     * 
     * @return
     */
    public String createDeleteSQL();

    /**
     * Should return a valid select query.
     * 
     * @return
     */
    public String createSelectSQL();
    
    /**
     * Returns the database query used to check for the specifies records existance.
     * 
     * @return
     */
    public String getPrimaryKeySQL();
    
}

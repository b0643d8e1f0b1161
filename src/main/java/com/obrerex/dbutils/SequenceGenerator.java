package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.StringUtils;

/**
 * Generates the sequence object for the user.
 */
public class SequenceGenerator {

    private static final int MIN_VALUE = 0;

    private static final int MAX_VALUE = 99999999;

    private static final int START_VALUE = 1000;

    private static final int INCREMENT_VALUE = 1;

    private static final int CACHE_VALUE = 10;

    /**
     * Returns the next value of the sequence name specified by the application.
     * 
     * @param sequenceName -
     *            Name of the sequence id. (In case of Oracle, this should be
     *            "SEQ_XXX". )
     * @return integer value
     */
    public static int getNextValue(String dbConfigPropPath, String sequenceName) {

        return getNextValue(dbConfigPropPath, sequenceName, true);

    }
   
    /**
     * Returns the next value of the sequence name specified by the application.
     * 
     * @param sequenceName -
     *            Name of the sequence id. (In case of Oracle, this should be
     *            "SEQ_XXX". )
     * @return the next sequence vaue.
     */
    public static int getNextValue(String dbName, String sequenceName,
            boolean closeConnection) {
        // A blank name returns -1 and never touches the database.
        if(!StringUtils.isNull(sequenceName)) {
            StringBuffer query = new StringBuffer("SELECT ");
            query.append(sequenceName.trim()).append(".NEXTVAL");
            query.append(" FROM DUAL");
            DBExecute execute = new DBExecute(dbName, closeConnection);
            DBResults results = execute.executeQuery(query.toString());
            // -4020: the sequence does not exist yet, so create it and retry
            if(results != null && results.getErrorCode()==DBUtils.SEQUENCE_DOES_NOT_EXIST_ERROR) {
                execute.closeConnection();
                createSequence(dbName, sequenceName);
                // The retry uses the two-argument overload, so the connection is closed whatever
                // closeConnection was. If creation fails, createSequence throws rather than
                // recursing again.
                return getNextValue(dbName, sequenceName);
            }
            // -1 is returned for a blank name, and when no results come back or the query failed.
            int value = results != null && results.getErrorCode() == -1 ? results.getInt(0) : -1;
            // A connection kept open (closeConnection false) is closed once the value is read.
            execute.closeConnection();
            return value;
        }
        return -1;
    }

    /**
     * Creates sequence object with <code>sequenceName</code>. from calling the
     * {@link #createSequence(String, String, int, int, int, int, int)} method
     * with default values.
     * 
     * @param dbName -
     *            Name of the database.
     * @param sequenceName -
     *            Name of the sequence id. (In case of Oracle, this should be
     *            "SEQ_XXX". )
     * @return true/false
     */
    public static boolean createSequence(String dbName, String sequenceName) {

        // -1 for the minimum and maximum leaves out the MINVALUE and MAXVALUE clauses. This yields
        // "CREATE SEQUENCE SEQ_X START WITH 1000 INCREMENT BY 1 CACHE 10".
        return createSequence(dbName, sequenceName, -1, -1, START_VALUE,
                INCREMENT_VALUE, CACHE_VALUE);
    }

    /**
     * Creates a sequence with the sequenceName passed in.
     * 
     * @param sequenceName -
     *            Name of the sequence id. (In case of Oracle, this should be
     *            "SEQ_XXX". )
     * @param minValue -
     *            Minimum value of the sequence number.
     * @param maxValue -
     *            Maximum value of the sequence number
     * @param startValue -
     *            Starting value of the sequence number.
     * @param incrementValue -
     *            The increment value of the sequence.
     * @param cacheValue -
     *            number of sequence numbers to be cached..
     * @return <code>true</true> or <code>false</code>
     */
    public static boolean createSequence(String dbName, String sequenceName,
            int minValue, int maxValue, int startValue, int incrementValue,
            int cacheValue) {
        if(!StringUtils.isNull(sequenceName)) {
            StringBuffer query = new StringBuffer("CREATE SEQUENCE ");
            query.append(sequenceName);
            if(minValue != -1) {
                query.append(" MINVALUE ");
                // A maxValue of -1 means no maximum, so it is not compared.
                if(minValue < 0 || (maxValue != -1 && minValue > maxValue)) {
                    minValue = MIN_VALUE;
                }
                query.append(minValue);
            }
            if(maxValue != -1) {
                query.append(" MAXVALUE ");
                if(maxValue > MAX_VALUE || maxValue < minValue) {
                    maxValue = MAX_VALUE;
                }
                query.append(maxValue);
            }
            query.append(" START WITH ");
            if(startValue < START_VALUE || startValue < minValue
                    || (maxValue != -1 && startValue > maxValue)) {
                startValue = START_VALUE;
            }
            query.append(startValue);
            query.append(" INCREMENT BY ");
            if(incrementValue < INCREMENT_VALUE || (maxValue != -1 && incrementValue > maxValue)) {
                incrementValue = INCREMENT_VALUE;
            }
            query.append(incrementValue);
            query.append(" CACHE ");

            if(cacheValue < 0 || (maxValue != -1 && cacheValue > maxValue)) {
                cacheValue = CACHE_VALUE;
            }
            query.append(cacheValue);
            DBResults results = new DBExecute(dbName)
                    .execute(query.toString());
            // Only -1, no error, counts as success. Anything else throws, so false is returned only
            // for a blank name.
            if(results != null && results.getErrorCode() == -1) {
                return true;
            } else {
                throw new EHRuntimeException("Sequence:: " + sequenceName
                        + " could not be created.. "
                        + (results != null ? results.getErrorMessage() : ""));
            }

        }

        return false;
    }

    
    
    /**
     * Drops the sequence from the system.
     * @param sequenceName - name of the sequence to be dropped.
     * @return - returns <code>true</code> on success else <code>false</code>.
     */
    public static boolean dropSequence(String dbName, String sequenceName) {
        if(!StringUtils.isNull(sequenceName)) {
            StringBuffer query = new StringBuffer("DROP SEQUENCE ");
            query.append(sequenceName.trim());
            DBResults results = new DBExecute(dbName)
                    .execute(query.toString());
            // -4020: sequence does not exist, -1: no error
            if(results != null && (results.getErrorCode()==DBUtils.SEQUENCE_DOES_NOT_EXIST_ERROR||
                    results.getErrorCode()==-1)) {
                return true;
            } 
        }
        return false;
    }
}

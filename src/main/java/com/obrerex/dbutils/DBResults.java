package com.obrerex.dbutils;

import com.obrerex.data.IDataEnumerator;
import com.obrerex.util.CleanUtils;
import com.obrerex.util.FileUtils;
import com.obrerex.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <p>
 * <b><code> DBResults </code></b> is a repository for the data retrieved from the Database. 
 * This class holds the data retrieved in an optimized manner for traversal and fetching.
 * </p>
 * 
 * <p>
 * It provides useful typed get accessor methods for value retrieval based on column name
 * or column index. In addition to this it also allows retrieval of MetaData information
 * regarding resultset. e.g. no. of rows, no. of columns.
 * </p>
 * 
 * <p>
 * The default behaviour of this class is to process the result at the time of construction.
 * Processing means storage of data in this class.
 * </p>
 * 
 * <p>
 * However some users may also want to process data in a fetch-by-fetch manner for optimization 
 * of application. In that case they can switch this off through the Constructor, the <code>
 * DBResults </code> class only holds the reference to <code> java.sql.ResultSet </code> and
 * user can fetch the result by executing the unique type of fetches.
 * </p> 
 */ 
public class DBResults implements Serializable, IDataEnumerator {
	
	/** Unique SerialVersionUID of this class.  This is a long value. */
	private static final long serialVersionUID = 343253245L;
	
	/** Logger Object. */
	private static final Logger logger = Logger.getLogger(DBResults.class);
	
	/** Vector referencing columns in the resultset. */
	private Vector colHeads;	// column names
	
	/** 
	 * Vector of Object[] Object array referencing Data-Type, Display-Size, and Scale
	 * of each column in the resultset.
	 */
	private Vector colTypeHeads;	// column data types
	/** Vector holding Java java.lang Types of the columns. */
	private Vector colJavaTypes;	// column java types
	/** Vector holding the values of all the rows in the resultset. */
	private Vector rows;		// row data
	/** Vector holding all the resultset in case of multiset return strategies. */
	private Vector multiSet;	// vector of DBResults
	
	/** Holds a reference to ResultSetMetaData for java.sql.ResultSet. */
	private transient ResultSetMetaData rsmd;
	
	/** 
	 * Hashtable holding column-name to index locator. 
	 * The hashtable is loaded with key pointing to name of the column in Upper-Case and a 
	 * value indicating the index or position of the column in the resultset. 
	 * The index is always zero based.
	 */
	private Hashtable table;	// column index table
	
	/** Signifies the current pointer/posiiton of row to report. */
	private int currRow = 0;	// current row to report
	/** Signifies the relative current row pointer. */
	private int relativeRowPointer = 0;
	/** Signifies cound of rows in this resultset object. */
	private int rowCount = 0;	// number of rows in set
	/** Signifies count of columns in this resultset object. */
	private int colCount = 0;	// number of columns in set
	/** Signifies the return code from call. */
	private int returnCode = -1;	// return code for database operation
	/**
	 * If this flag is true then the resultset object would behave like a multiset. This is 
	 * required in case of stored procedures capable of returning multiple resultsets in
	 * a single transaction.
	 */
	private boolean multiSetFlag = false;
	/** Signifies count of multisets.*/
	private int multiSetCount = 0;
	/** Signifies the Vendor Error Code. */
	private int errorCode = -1;
	/** Error message returned from Database. */
	private String errorMessage = null;
	/** SQL State message returned from Database. */
	private String sqlState = null;
	/** Indicates whether the data supplied should be automatically processed or not. */
	private boolean processResults = true;
	/** Holds a reference to the current ResultSet. */
	private transient ResultSet rs = null;
	
	/** Default Constructor to support Serialization Contract. */
	public DBResults() {
		
	}
	
	/**
	 * Constructs a DBResults object by building table and by setting the current ResultSet.
	 * @param rs ResultSet object
	 */
	public DBResults(ResultSet rs) {
		this(rs, true);
	}
	
	/**
	 * Constructs a DBResults object by building table and by setting the current ResultSet.
	 * @param rs ResultSet object
	 * @param processResult Indicates whether this object should automatically process the retrieved resultset.
	 */
	public DBResults(ResultSet rs, boolean processResult) {
		this.rs = rs;
		resetAll();
		this.processResults = processResult;
		buildResultSet(rs);
	}
	
	/**
	 * Constructs a DBResults object by storing the return code.
	 * @param returnCode Code returned by an operation
	 */
	public DBResults(int returnCode)  {
		this(returnCode, true);
	}

	/**
	 * Constructs a DBResults object by storing the return code.
	 * @param returnCode Code returned by an operation
	 * @param processResult Indicates whether this object should automatically process the retrieved resultset.
	 */
	public DBResults(int returnCode, boolean processResult)  {
		resetAll();
		this.processResults = processResult;
		buildResultSet(returnCode);
	}

	/**
	 * Constructs a DBResults object by storing the ResultSet object.
	 * @param rs ResultSet object
	 */
	public DBResults(ResultSet rs, boolean performClose, boolean processResult) {
		this(rs, processResult);
	}

	/**
	 * Constructs a DBResults object from ResultSet object and return-code.
	 * @param rs ResultSet object
	 * @param returnCode Code returned by an operation
	 */
	public DBResults(ResultSet rs, int returnCode) {
		resetAll();
		buildResultSet(rs, returnCode);
	}
	
	/**
	 * Returns the resultset metadata object.
	 * @return The resultset metadata.
	 */
	public ResultSetMetaData getMetadata() {
		return this.rsmd;
	}
	
	/**
	 * Cleans all the objects created in this object.
	 *
	 */
	public void clear() {
		CleanUtils.clear(this.colHeads);
		CleanUtils.clear(this.colTypeHeads);
		CleanUtils.clear(this.colJavaTypes);
		CleanUtils.clear(this.rows);
		CleanUtils.clear(this.multiSet);
		CleanUtils.clear(this.table);
		this.rsmd = null;
	}
	
	/**
	 * Resets all object variables to the defaults.
	 */
	private void resetAll() {
		currRow = 0;
		relativeRowPointer = 0;
		rowCount = 0;
		colCount = 0;
		multiSetFlag = false;
		multiSetCount = 0;
		colHeads = null;
		colTypeHeads = null;
		colJavaTypes = null;
		rows = null;
		multiSet = null;
		rsmd = null;
		table = null;
	}

	/**
	 * Stores the return code of an operation.
	 * @param returnCode Code returned by an operation
	 */
	private void buildResultSet(int returnCode) {
		this.returnCode = returnCode;
	}
	
	/**
	 * Gets a collection of column names.
	 * @return Vector of column names
	 */
	public Vector getColumnNames() {
		return this.colHeads;
	}

	/**
	 * Gets a collection of column types.
	 * @return Vector of column types
	 */
	public Vector getColumnTypes() {
		return this.colTypeHeads;
	}

	/**
	 * Gets the Java <code>java.lang</code>type that best represents the 
	 * Java Data-type.
	 * 
	 * @param type SQL/RDBMS type.
	 * @return Class The Java type.
	 */
	public static Class getJavaType(int type) {
		switch(type) {
			case java.sql.Types.BIT:
			case java.sql.Types.BOOLEAN:
				return Boolean.class;
			case java.sql.Types.BIGINT:
				return Long.class;
			case java.sql.Types.INTEGER:
				return Integer.class;
			case java.sql.Types.SMALLINT:
			case java.sql.Types.TINYINT:
				return Short.class;
			case java.sql.Types.DECIMAL:
			case java.sql.Types.NUMERIC:
				return BigDecimal.class;
			case java.sql.Types.FLOAT:
			case java.sql.Types.DOUBLE:
				return Double.class;
			case java.sql.Types.REAL:
				return Float.class;
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.LONGVARCHAR:
				return String.class;
			case java.sql.Types.TIME:
			case java.sql.Types.DATE:
			case java.sql.Types.TIMESTAMP:
				return java.util.Date.class;
			default:
				return Object.class;
		}
	}

	/**
	 * Builds the java.sql.ResultSet by extracting the relevant 
	 * Metadata and the data right
	 * @param rs java.sql.ResultSet object which needs to be processed.
	 */
	private void buildResultSet(ResultSet rs) {
		try {
			this.rsmd = rs.getMetaData();
			this.colHeads = new Vector();
			this.colTypeHeads = new Vector();
			this.colJavaTypes = new Vector();
			this.rows = new Vector();
			this.table = new Hashtable();
			this.colCount = this.rsmd.getColumnCount();
			String colName = null;
			for (int i = 1; i <= this.colCount; i++) {
				
				// Column names
				colName = this.rsmd.getColumnLabel(i);
				if(StringUtils.isNull(colName))
					colName = this.rsmd.getColumnName(i);
				this.colHeads.addElement(colName);
				
				// Metadata parameters
				Object[] metadata = new Object[3];
				metadata[0] = this.rsmd.getColumnTypeName(i);
				metadata[1] = Integer.valueOf(this.rsmd.getColumnDisplaySize(i));
				metadata[2] = Integer.valueOf(this.rsmd.getScale(i));
				this.colTypeHeads.addElement(metadata);
				
				// Java Types
				try {
					this.colJavaTypes.addElement(getJavaType(this.rsmd.getColumnType(i)));
				} catch(Exception e) {
					this.colJavaTypes.addElement(String.class);
				}
				
				// Storing in Table
				this.table.put(colName.toUpperCase(), Integer.valueOf(i - 1));
			}
			
			// Only iterate over the ResultSet entries if we wish to process the
			// ResultSet.
			if(this.processResults) {
				// Storing rows
				int colType = 0;
				Object obj = null;
				while (rs.next()) {
					for (int i = 1; i <= this.colCount; i++) {
						obj = null;
						try {
							colType = this.rsmd.getColumnType(i);
						} catch(Exception ex) {
							colType = java.sql.Types.VARCHAR;
						}
						if(colType == java.sql.Types.TIMESTAMP
								|| colType == java.sql.Types.DATE
								|| colType == java.sql.Types.TIME) {
							Timestamp tstamp = rs.getTimestamp(i);
							if(tstamp != null) {
								obj = new java.util.Date(tstamp.getTime());
							}
						} else {
							obj = rs.getObject(i);
						}
						
						// In case of BLOB , this is very expensive operation.
						if(obj instanceof Blob) {
							obj = getBlobData(obj);
						}
						
						// In case of CLOB , this is very expensive operation.
						if(obj instanceof Clob) {
							obj = getClobData(obj);
						}
						
						this.rows.addElement(obj);
	
						obj = null;
					}
					this.rowCount++;
				}
				this.returnCode = 0;
				close(rs);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			logger.error("buildResultSet(ResultSet)", sqle);
		}
	}
	
	/**
	 * Gets the object based on the column index.
	 * @param colIndex The index of the column.
	 * @return Object The column value.
	 */
	private Object getResultSetObject(int colIndex) {
		Object obj = null;
		try {
			colIndex++;
			int type = 0;
			type = rsmd.getColumnType(colIndex);
			if(type == java.sql.Types.TIMESTAMP
					|| type == java.sql.Types.DATE
					|| type == java.sql.Types.TIME) {
				Timestamp tstamp = rs.getTimestamp(colIndex);
				if(tstamp != null) {
					obj = new java.util.Date(tstamp.getTime());
				}
			} else {
				obj = rs.getObject(colIndex);
			}
			
			
			if(obj instanceof Blob) {
				obj = getBlobData(obj);
			}
			
			// In case of CLOB , this is very expensive operation.
			if(obj instanceof Clob) {
				obj = getClobData(obj);
			}
			
		} catch(SQLException sqle) {
			logger.error("getResultSetObject(int)", sqle);
		}
		
		return obj;
	}
	
	
	/**
	 * Builds the java.sql.ResultSet by extracting the relevant 
	 * Metadata and the data right.
	 * @param rs java.sql.ResultSet object which needs to be processed.
	 * @param returnCode Code returned by an operation
	 */
	private void buildResultSet(ResultSet rs, int returnCode) {
		try {
			this.rsmd = rs.getMetaData();
			this.colHeads = new Vector();
			this.colTypeHeads = new Vector();
			this.colJavaTypes = new Vector();
			this.rows = new Vector();
			this.table = new Hashtable();
			this.colCount = this.rsmd.getColumnCount();
			String colName = null;
			for (int i = 1; i <= this.colCount; i++) {
				
				// Column names
				colName = this.rsmd.getColumnLabel(i);
				if(StringUtils.isNull(colName)) 
					colName = this.rsmd.getColumnName(i);
				this.colHeads.addElement(colName);
				
				// Metadata parameters
				Object[] metadata = new Object[3];
				metadata[0] = this.rsmd.getColumnTypeName(i);
				metadata[1] = Integer.valueOf(this.rsmd.getColumnDisplaySize(i));
				metadata[2] = Integer.valueOf(this.rsmd.getPrecision(i));
				this.colTypeHeads.addElement(metadata);
				
				// Java Types
				this.colJavaTypes.addElement(getJavaType(this.rsmd.getColumnType(i)));
				
				// Storing in Table
				this.table.put(colName.toUpperCase(), Integer.valueOf(i - 1));
			}
			
			// Storing rows
			while (rs.next()) {
				for (int i = 1; i <= this.colCount; i++) {
					this.rows.addElement(rs.getObject(i));
				}
				this.rowCount++;
			}
			
			this.returnCode = returnCode;
			close(rs);
		} catch (SQLException sqle) {
			logger.error("buildResultSet(ResultSet, int)", sqle);
		}
	}

	/**
	 * Sets the resultset object for multiset object.
	 * @param rs ResultSet object for Multiset.
	 */
	void buildMultiSet(ResultSet rs) {
		if(multiSet == null) {
			this.multiSet = new Vector();
			this.multiSetFlag = true;
		}
		DBResults result = new DBResults(rs);
		this.multiSet.addElement(result);
		this.multiSetCount++;
		this.returnCode = 0;
	}
	
	/**
	 * Gets the BLOB data.
	 * @param blobObj The BLOB object.
	 * @return Object the result object.
	 */
	private Object getBlobData(Object blobObj) {
		Object result = null;
		try {
			ObjectInputStream objIn = new ObjectInputStream(((Blob)blobObj).getBinaryStream());
			byte[] buff = (byte[])objIn.readObject();
			objIn.close();
			objIn = null;
			ByteArrayInputStream byteInp = new ByteArrayInputStream(buff);
			objIn = new ObjectInputStream(byteInp);
			result = objIn.readObject();
			objIn.close();
			objIn = null;
		} catch(Exception ex) {
			logger.error("getBlobData(Object)", ex);
		}
		return result;
	}

	/**
	 * Gets the CLOB data.
	 * @param clobObj The CLOB object.
	 * @return String the content of the CLOB.
	 */
	private String getClobData(Object clobObj) {
		try {
			final Reader reader = ((Clob)clobObj).getCharacterStream();
			return FileUtils.getContent(reader);
		} catch(Exception e) {
			logger.error("getClobData(Object)", e);
		}
		return ("");
	}

	// -----------------------------------------------------------Public Accessor methods
	
	/**
	 * Returns value relative to the current row pointer of the 
	 * column specified.
	 * <ol>
	 * 		<li>
	 * 		Use this method in iteration over the resultset to get 
	 * 		value of a specific column when you know its position 
	 * 		beforehand.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return The Value of the column with value as <code>Object</code> 
	 * type.
	 */
	public Object getValue(int colIndex) {
		return (this.processResults
				? this.rows.elementAt(relativeRowPointer + colIndex)
				: getResultSetObject(colIndex));
	}
	
	/**
	 * Returns value of the column specified.
	 * <ol>
	 * 		<li>
	 * 		Use this method to get value of a specific column when you 
	 * 		know its name or alias beforehand.
	 * 		</li> 
	 * </ol>
	 * @param colName A string representing the name of the column.
	 * @return Object Value of the column
	 */	
	public Object getValue(String colName) {
		if(colName == null) {
			return null;
		}
		int index = Integer.parseInt(this.table.get(colName.toUpperCase()).toString());
		return (this.processResults
				? rows.elementAt(relativeRowPointer + index)
				: getResultSetObject(index));
	}

	/**
	 * Returns the value of the column specified in <code>Integer</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Integer</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Integer
	 */
	public Integer getIntegerValue(int colIndex) {
		Integer returnVal = null;
		Object value = getValue(colIndex);
		if(value != null) {
			try {
				String str = value.toString().trim();
				int index = str.indexOf(".");
				
				if(index > 0) {
					str = str.substring(0, str.indexOf("."));
				}
				returnVal = Integer.valueOf(str);
			} catch(NumberFormatException ME) {
				logger.error("getIntegerValue(int)", ME);
			}
		}
		return returnVal;
	}

	/**
	 * Returns the value of the column specified in <code>int</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>int</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as int
	 */
	public int getInt(int colIndex) {
		Integer temp = getIntegerValue(colIndex);
		return (temp != null
				? temp.intValue()
				: 0);
	}

	/**
	 * Returns the value of the column specified in <code>Float</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Float</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Float
	 */
	public Float getFloatValue(int colIndex) {
		Float result = null;
		if(getValue(colIndex) != null) {
			try {
				result = Float.valueOf(getValue(colIndex).toString());
			} catch(NumberFormatException ME) {
				logger.error("getFloatValue(int)", ME);
			}
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>float</code> format.
	 * @param colIndex The id of the column.
	 * @return Value of the column as float
	 */
	public float getFloat(int colIndex) {
		Float temp = getFloatValue(colIndex);
		return (temp != null
				? temp.floatValue()
				: 0.0f);
	}

	/**
	 * Returns the value of the column specified in <code>BigDecimal</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>BigDecimal</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column is BigDecimal
	 */
	public BigDecimal getBigDecimalValue(int colIndex) {
		BigDecimal result = null;
		if(getValue(colIndex) != null) {
			try {
				result = new BigDecimal(getValue(colIndex).toString());
			} catch(NumberFormatException ME) {
				logger.error("getBigDecimalValue(int)", ME);
			}
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>BigDecimal</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>BigDecimal</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName A string representing the name of the column.
	 * @return Value of the column is BigDecimal
	 */
	public BigDecimal getBigDecimalValue(String colName) {
		BigDecimal result = null;
		Object temp = getValue(colName);
		if(temp != null) {
			try {
				result = new BigDecimal(temp.toString());
			} catch(NumberFormatException ME) {
				logger.error("getBigDecimalValue(String)", ME);
			}
		}
		return result;
	}
	
	/**
	 * Retrieves the date value the column specified by <code>colIndex</code>.
	 * @param colIndex The id of the column.
	 */
    public java.sql.Date getDate(int colIndex) {
    	java.sql.Date returnVal = null;
    	Object temp = getValue(colIndex);
    	if (temp != null) {
    		try {
    			returnVal = new java.sql.Date(((java.util.Date)temp).getTime());
    		} catch (Exception sqle) {
    			logger.error("getDate(int)", sqle);
            }
        }
    	return returnVal;
    }

	/**
	 * Retrieves the date value the column specified by <code>colName</code>.
	 * @param colName A string representing the name of the column.
	 */
    public java.sql.Date getDate(String colName) {
    	java.sql.Date returnVal = null;
    	Object obj = getValue(colName);
        if (obj != null) {
        	try {
        		returnVal = new java.sql.Date(((java.util.Date)obj).getTime());
        	} catch (Exception sqle) {
        		logger.error("getDate(String)", sqle);
            }
        }
    	return returnVal;
    }
	
	/**
	 * Returns the timestamp value specified by a column index.
	 * @param colIndex Index of the column.
	 * @return Object Object represented by this value.
	 */
	public Timestamp getTimeStamp(int colIndex) {
		Timestamp returnVal = null;
		Object obj = getValue(colIndex);
		if(obj != null)
			try {
				// dates are kept as java.util.Date
				returnVal = obj instanceof Timestamp ? (Timestamp)obj : new Timestamp(((java.util.Date)obj).getTime());
			} catch(Exception sqle) {
				logger.error("getTimeStamp(int)", sqle);
			}
		return returnVal;
	}
	
	/**
	 * Returns the TimeStamp value specified by a column name.
	 * @param colName Name of the column.
	 * @return Object Object represented by this value.
	 */
	public Timestamp getTimeStamp(String colName) {
		Timestamp returnVal = null;
		Object temp = getValue(colName);
		if (temp != null) {
			try {
    			returnVal = temp instanceof Timestamp ? (Timestamp)temp : new Timestamp(((java.util.Date)temp).getTime());
    		} catch (Exception sqle) {
    			logger.error("getTimeStamp(String)", sqle);
            }
        }
    	return returnVal;
	}
	
	/**
	 * Returns the value of the column specified in <code>double</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>double</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Double
	 */
	public Double getDoubleValue(int colIndex) {
		Double result = null;
		if(getValue(colIndex) != null) {
			try {
				result = Double.valueOf(getValue(colIndex).toString());
			} catch(NumberFormatException ME) {
				logger.error("getDoubleValue(int)", ME);
			}
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>double</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>double</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column is double
	 */
	public double getDouble(int colIndex) {
		Double temp = getDoubleValue(colIndex);
		return (temp != null
				? temp.doubleValue()
				: 0.0d);
	}
	
	/**
	 * Returns the value of the column specified in <code>short</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>short</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Short
	 */
	public Short getShortValue(int colIndex) {
		Short result = null;
		if(getValue(colIndex) != null) {
			try {
				result = Short.valueOf(getValue(colIndex).toString());
			} catch(NumberFormatException ME) {
				logger.error("getShortValue(int)", ME);
			}
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>short</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>short</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as short
	 */
	public short getShort(int colIndex) {
		Short temp = getShortValue(colIndex);
		return (temp != null
				? temp.shortValue()
				: 0);
	}
	
	/**
	 * Returns the value of the column specified in <code>String</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>String</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as String
	 */
	public String getStringValue(int colIndex) {
		Object temp = getValue(colIndex);
		return (temp != null
				? temp.toString()
				: null);
	}

	/**
	 * Returns the value of the column specified in <code>Character</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Character</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Character
	 */
	public Character getCharacterValue(int colIndex) {
		Character result = null;
		if(getValue(colIndex) != null) {
			result = Character.valueOf(getValue(colIndex).toString().charAt(0));
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>char</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>char</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as char
	 */
	public char getCharacter(int colIndex) {
		Character temp = getCharacterValue(colIndex);
		return (temp != null
				? temp.charValue()
				: '\0');
	}
	
	/**
	 * Returns the value of the column specified in <code>Byte</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Byte</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Byte
	 */
	public Byte getByteValue(int colIndex) {
		Byte result = null;
		if(getValue(colIndex) != null) {
			try {
				result = Byte.valueOf(getValue(colIndex).toString());
			} catch(NumberFormatException ME) {
				logger.error("getByteValue(int)", ME);
			}
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>byte</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>byte</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as byte
	 */
	public byte getByte(int colIndex) {
		Byte temp = getByteValue(colIndex);
		return (temp != null
				? temp.byteValue()
				: (byte)0);
	}
	
	/**
	 * Returns the value of the column specified in <code>Boolean</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Boolean</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Boolean
	 */
	public Boolean getBooleanValue(int colIndex) {
		Boolean result = null;
		if(getValue(colIndex) != null) {
			result = Boolean.parseBoolean(getValue(colIndex).toString());
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>boolean</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>boolean</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as boolean
	 */
	public boolean getBoolean(int colIndex) {
		Boolean temp = getBooleanValue(colIndex);
		return (temp != null
				? temp.booleanValue()
				: false);
	}
	
	/**
	 * Returns the value object for BLOB column.
	 *@param colIndex Column index.
	 * @return Object for Blob.
	 */
	public Object getBlob(int colIndex) {
		return getValue(colIndex);
	}

	/**
	 * Returns the value object for BLOB column.
	 * @param colName Column name.
	 * @return Object for Blob.
	 */
	public Object getBlob(String colName) {
		return getValue(colName);
	}
	
	/**
	 * Returns the value of the column specified in <code>long</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>long</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as Long
	 */
	public Long getLongValue(int colIndex) {
		Long result = null;
		if(getValue(colIndex) != null) {
			try {
				result = Long.valueOf(getValue(colIndex).toString());
			} catch(NumberFormatException ME) {
				logger.error("getLongValue(int)", ME);
			}
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>long</code> value 
	 * format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>long</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colIndex The id of the column.
	 * @return Value of the column as long
	 */
	public long getLong(int colIndex) {
		Long temp = getLongValue(colIndex);
		return (temp != null
				? temp.longValue()
				: 0l);
	}

	/**
	 * Returns the value of the column specified in <code>Integer</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Integer</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Integer
	 */
	public Integer getIntegerValue(String colName) {
		Integer returnVal = null;
		Object value = getValue(colName);
		if(value != null) {
			try {
				String str = value.toString().trim();
				int index = str.indexOf(".");
				if(index > 0) {
					str = str.substring(0, str.indexOf("."));
				}
				returnVal = Integer.valueOf(str);
			} catch(NumberFormatException ME) {
				logger.error("getIntegerValue(String)", ME);
			}
		}
		return returnVal;
	}
	
	/**
	 * Returns the value of the column specified in <code>int</code> value 
	 * format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>int</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as int
	 */
	public int getInt(String colName) {
		Integer temp = getIntegerValue(colName);
		return (temp != null
				? temp.intValue()
				: 0);
	}
	
	/**
	 * Returns the value of the column specified in <code>Float</code> value 
	 * format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Float</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Float
 	 */
	public Float getFloatValue(String colName) {
		Float result = null;
		if(getValue(colName) != null) {
			try {
				result = Float.valueOf(getValue(colName).toString());
			} catch(NumberFormatException ME) {
				logger.error("getFloatValue(String)", ME);
			}
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>float</code> value 
	 * format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>float</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as float
	 */
	public float getFloat(String colName) {
		Float temp = getFloatValue(colName);
		return (temp != null
				? temp.floatValue()
				: 0.0f);
	}
		
	/**
	 * Returns the value of the column specified in <code>Double</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Double</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Double
	 */
	public Double getDoubleValue(String colName) {
		Double result = null;
		if(getValue(colName) != null) {
			try {
				result = Double.valueOf(getValue(colName).toString());
			} catch(NumberFormatException ME) {
				logger.error("getDoubleValue(String)", ME);
			}
		}
		return result;
	}

	/**
	 * Returns the value of the column specified in <code>double</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>double</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column is double
	 */
	public double getDouble(String colName) {
		Double temp = getDoubleValue(colName);
		return (temp != null
				? temp.doubleValue()
				: 0.0d);
	}
	
	/**
	 * Returns the value of the column specified in <code>Short</code> value 
	 * format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Short</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Short
	 */
	public Short getShortValue(String colName) {
		Short result = null;
		if(getValue(colName) != null) {
			try {
				result = Short.valueOf(getValue(colName).toString());
			} catch(NumberFormatException ME) {
				logger.error("getShortValue(String)", ME);
			}
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>short</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>short</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as short
	 */
	public short getShort(String colName) {
		Short temp = getShortValue(colName);
		return (temp != null
				? temp.shortValue()
				: (short)0);
	}
	
	/**
	 * Returns the value of the column specified in <code>String</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>String</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as String
	 */
	public String getStringValue(String colName) {
		Object temp = getValue(colName);
		return (temp != null
				? temp.toString()
				: null);
	}
	
	/**
	 * Returns the value of the column specified in <code>Character</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Character</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Character
	 */
	public Character getCharacterValue(String colName) {
		Character result = null;
		if(getValue(colName) != null) {
			result = Character.valueOf(getValue(colName).toString().charAt(0));
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>char</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>char</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as char
	 */
	public char getCharacter(String colName) {
		Character temp = getCharacterValue(colName);
		return (temp != null
				? temp.charValue()
				: '\0');
	}
	
	/**
	 * Returns the value of the column specified in <code>Byte</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Byte</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Byte
	 */
	public Byte getByteValue(String colName) {
		Byte result = null;
		if(getValue(colName) != null) {
			try {
				result = Byte.valueOf(getValue(colName).toString());
			} catch(NumberFormatException ME) {
				logger.error("getByteValue(String)", ME);
			}
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>byte</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>byte</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as byte
	 */
	public byte getByte(String colName) {
		Byte temp = getByteValue(colName);
		return (temp != null
				? temp.byteValue()
				: (byte)0);
	}

	/**
	 * Returns the value of the column specified in <code>Boolean</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Boolean</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column as Boolean
	 */
	public Boolean getBooleanValue(String colName) {
		Boolean result = null;
		if(getValue(colName) != null) {
			result = Boolean.parseBoolean(getValue(colName).toString());
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>boolean</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>boolean</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column is boolean
	 */
	public boolean getBoolean(String colName) {
		Boolean temp = getBooleanValue(colName);
		return (temp != null
				? temp.booleanValue()
				: false);
	}

	/**
	 * Returns the value of the column specified in <code>Long</code> format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>Long</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column is Long
	 */
	public Long getLongValue(String colName) {
		Long result = null;
		if(getValue(colName) != null) {
			try {
				result = Long.valueOf(getValue(colName).toString());
			} catch(NumberFormatException ME) {
				logger.error("getLongValue(String)", ME);
			}
		}
		return result;
	}
	
	/**
	 * Returns the value of the column specified in <code>long</code> value 
	 * format.
	 * <ol>
	 * 		<li>
	 * 		Use this method for getting the column values in <code>long</code> 
	 * 		format.
	 * 		</li> 
	 * </ol>
	 * @param colName The name of the column.
	 * @return Value of the column is long
	 */
	public long getLong(String colName) {
		Long temp = getLongValue(colName);
		return (temp != null
				? temp.longValue()
				: 0l);
	}	
	
	// -----------------------------------------------------------Miscellaneous Fetch Methods
	/**
	 * Returns a concatenated String with string objects of individual object.
	 * @return String object representing the values in the resulset.
	 */
	public String getValueString() {
		return (rows.toString());
	}

	/**
	 * Returns a concatenated String with values separated by the supplied 
	 * delimiters.
	 * <ol>
	 * 		<li>
	 * 		Use this method in case you are concerned about the appearance of 
	 * 		the resultset.
	 * 		<b>For E.g.</b> if you have 2 rows and 2 columns then each individual 
	 * 		column value is separated by columnDelimiter and each row is separated 
	 * 		by rowDelimiter.
	 * 		</li> 
	 * </ol>
	 * @param columnDelimiter Character separating values of the columns.
	 * @param rowDelimiter Character separating values of the rows.
	 * @return The concatenated String value of values in the resultset.
	 */
	public String getValueString(char columnDelimiter, char rowDelimiter) {
		if(columnDelimiter == (char)0 || rowDelimiter == (char)0) {
			throw new IllegalArgumentException("Invalid delimiter values.");
		}
			
		int colCount = 1;
		int tempVar = this.colCount * this.rowCount;
		StringBuffer resultBuffer = new StringBuffer();
		
		Object[] obj = new Object[tempVar];
		this.rows.copyInto(obj);
		
		for(int i = 0; i < obj.length; i++) {
			resultBuffer.append(obj[i] == null ? "" : obj[i].toString());
				resultBuffer.append(columnDelimiter);
			
			if(colCount < this.colCount) {
				colCount++;
			} else {
				resultBuffer.append(rowDelimiter);
				colCount = 1;
			}
		}
		return (resultBuffer.toString());
	}

	/**
	 * Returns the names of the column in the resultset.
	 * @return Array of String representing the names.
	 */
	public String[] getColNames() {
		String[] temp = new String[this.colCount];
		colHeads.copyInto(temp);
		return temp;
	}
	
	/**
	 * Returns the databasetypes names and its hints, precision and scale of the column in the resultset.
	 * The array can be represented as below:
	 * <ul>
	 * 		<li>Type-name: tyname of the database.
	 * 		<ol>
	 * 			<li>
	 * 			<b>Array[0].</b> Name of the Column at position 0.
	 * 			</li>
	 * 			<li>
	 * 			<b>Array[1].</b> DisplaySize of the Column at position 0.
	 * 			</li>
	 * 			<li>
	 * 			<b>Array[2].</b> Scale or precision of the Column at position 0.
	 * 			</li>
	 * 		</ol>
	 * 		</li>
	 * </ul> 
	 * @return Two dimensional array of String representing the names.
	 */
	public Object[][] getColTypes() {
		Object[][] temp = new Object[this.colCount][3];
		this.colTypeHeads.copyInto(temp);
		return temp;
	}
	
	/**
	 * Returns the Java types of the column in the resultset.
	 * @return Array of Class representing the types.
	 */
	public Class[] getJavaTypes() {
		Class[] temp = new Class[this.colCount];
		this.colJavaTypes.copyInto(temp);
		return temp;
	}
	
	// --------------------------------------------- Enumeration Fetching Specific methods
	/**
	 * <p>
	 * Checks if there are more rows in the ResultSet.
	 * </p>
	 * <p>
	 * EnumerationOf the Enumeration interface to know if there are more elements
	 * that could be fetched from this ResultSet. The rows which are yet to be
	 * fetched could be thought of as the elements of the Enumeration.
	 * This method returns <CODE>true</CODE> if there are more rows left to be 
	 * fetched and <CODE>false</CODE> otherwise.
	 * </p>
	 * <p>
	 * Hence, this method returns <CODE>true</CODE> only if there is at least 
	 * one row left.
	 * </p>
	 * <p>
	 * If the <code>processResults</code> flag is set to false then it returns
	 * value as per the underlying resultset.
	 * </p> 
	 * @return boolean <CODE>true</CODE> if there are more rows 
	 * <CODE>false</CODE> otherwise.
	 */
	
	public boolean hasMoreElements() {
		return getNextRow();
	}

	/**
	 * Gets the next element available in this Enumeration.
	 * This method fetches the values of the current row in this Enumeration.
	 * @return Object An array of values of the row represented by the current row in enumeration.
	 */
	public Object[] nextElement() {
		Object[] result = new Object[this.colCount];
		try {
			for (int i = 0; i < this.colCount; i++) {
				if(this.processResults)
					result[i] = getValue(i);
				else
					result[i] = getObject(i + 1);
			}
		} catch(SQLException sqle) {
			logger.error("nextElement(String)", sqle);
		}
		return result;
	}

	/**
	 * Gets the object based on the column index.
	 * @param colIndex The index of the column.
	 * @return Object The column value.
	 */
	private Object getObject(int colIndex) throws SQLException {
		Object obj = null;
		int type = 0;
		type = rsmd.getColumnType(colIndex);
		if(type == java.sql.Types.TIMESTAMP
				|| type == java.sql.Types.DATE
				|| type == java.sql.Types.TIME) {
			Timestamp tstamp = rs.getTimestamp(colIndex);
			if(tstamp != null)
				obj = new java.util.Date(tstamp.getTime());
		} else {
			obj = rs.getObject(colIndex);
		}
		
		
		if(obj instanceof Blob) {
			obj = getBlobData(obj);
		}
		
		// In case of CLOB , this is very expensive operation.
		if(obj instanceof Clob) {
			obj = getClobData(obj);
		}
		
		return obj;
	}
	
	/**
	 * Gets the next row in the iteration.
	 * @return boolean to represent whether next row was available or not
	 */
	public boolean getNextRow() {
		boolean blnFlag = false;
		
		// Fetch row from ResultSet in case the member variable processResults is set to false.
		if(!this.processResults) {
			try {
				blnFlag = rs.next();
			} catch(SQLException sqle) {
				logger.error("close(ResultSet)", sqle);
			}
			if(!blnFlag)
				close(rs);
		} else {
			currRow++;
			relativeRowPointer = this.colCount * currRow - this.colCount;
			blnFlag = currRow <= this.rowCount;
		}
		return blnFlag;
	}
	
	// --------------------------------------------- Other methods
	/**
	 * Gets the no. of rows existing in the Enumeration.
	 * @return the count of rows.
	 */
	public int getRowCount() {
		return this.rowCount;
	}

	/**
	 * Gets the no. of Columns existing in the Enumeration.
	 * @return the count of columns.
	 */
	public int getColCount() {
		return this.colCount;
	}
	
	/**
	 * Gets the return code of this object.
	 * @return the return code.
	 */
	public int getReturnCode() {
		return this.returnCode;
	}

	/**
	 * Sets the current row counter to the first row.
	 */ 
	public void moveFirstRow() {
		currRow = 1;
		relativeRowPointer = 0;
	}

	/**
	 * Moves to initial position.
	 */
	public void moveInitialRow() {
		currRow = 0;
	}

	/**
	 * Gets the DBResult object stored at specified index.
	 * @param index Number of the multiset
	 * @return DBResults object representing the resultset at specified index.
	 */ 
	public DBResults getSetAt(int index) {
		if(index < multiSetCount) {
			return (DBResults)multiSet.elementAt(index);
		}
		return new DBResults(-1);
	}

	/**
	 * Checks whether the current object represents a multiset.
	 * @return boolean true if this class represents multisets
	 */ 
	public boolean isMultiSet() {
		return multiSetFlag;
	}

	/**
	 * Gets the column type.
	 * @param index The index of the column in resultset
	 * @return int The type of the column at supplied index
	 */ 
	public int getColumnType(int index) {
		int colType = -1;
		try {
			colType = rsmd.getColumnType(index);
		} catch(Exception ex) {
			logger.error("getColumnType(int)", ex);
		}
		return colType;
	}
	
	/**
	 * Closes the resultset object.
	 * @param rs represents the resultset object
	 */
	private void close(ResultSet rs) {
		if(rs != null) {
			try {
				rs.close();
			} catch(SQLException sqle) {
				logger.error("close(ResultSet)", sqle);
			}
			rs = null;
		}
	}
	
	/**
	 * Gets the error-code in case of error in creation of result-set.
	 * @return Error-code from Database.
	 */
	public int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Sets the error-code in case of error in creation of result-set.
	 * @param errorCode Error-code from Database.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Gets the SQL-state in case of error in creation of result-set.
	 * @return SQL-state.
	 */
	public String getSqlState() {
		return this.sqlState;
	}

	/**
	 * Sets the SQL-state in case of error in creation of result-set
	 * @param sqlState java.sql.SQLException .getSQLState() 
	 */
	public void setSqlState(String sqlState) {
		this.sqlState = sqlState;
	}

	/**
	 * Gets the error message in case of error in creation of result-set.
	 * @return Error Message
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * Sets the error message in case of error in creation of result-set.
	 * @param errorMessage Message describing the reason for error.  
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

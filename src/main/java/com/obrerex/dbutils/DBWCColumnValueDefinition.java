/*
 * Describes one column test for a WHERE clause: the inherited column name and value, a condition
 * code (EQUALS, NOT_EQUALS, LIKE or IN) and a separator code (AND or OR). getConditionString
 * renders the test as text. It hands value formatting to getColumnValueString, and for IN over an
 * array to DBUtils.getDBColumnString for each element. getSeparatorString gives the keyword a
 * caller places between tests, and both setters reject any code outside the listed constants.
 */
package com.obrerex.dbutils;

import com.obrerex.util.ReflectionUtils;

public class DBWCColumnValueDefinition  extends DBColumnValueDefinition  {

    /**
     * Condition codes, and setConditionConst accepts only these four values.
     */
    public static final int EQUALS = 0;
    public static final int NOT_EQUALS = 1;
    public static final int LIKE = 2;
    public static final int IN = 3;

    /**
     * Separator codes, whose values do not overlap the condition codes; setSeparatorConst accepts
     * only these two.
     */
    public static final int AND = 25;
    public static final int OR = 26;

    private final static String AND_STR = "AND";
    private final static String OR_STR = "OR";
    private final static String NOT_EQUALS_STR = "!=";
    private final static String LIKE_STR = "LIKE";
    private final static String IN_STR = "IN";

    /**
     * These defaults hold until a setter runs, so an unconfigured definition renders as an
     * equality joined by AND.
     */
    private int conditionConst = EQUALS;
    private int separatorConst = AND;

    public DBWCColumnValueDefinition(String colName) {
        super(colName);
    }

    public DBWCColumnValueDefinition(int conditionConst, String colName, Object colValue) {
        super(colName,colValue);
        // Goes through the setter so that an unknown code fails here with IllegalArgumentException
        // instead of being stored.
        setConditionConst(conditionConst);
    }

    /**
     * Only the name, value and format flag are copied; the condition and separator keep their
     * defaults, EQUALS and AND.
     */
    public DBWCColumnValueDefinition(DBColumnValueDefinition cvDef) {
        super(cvDef.getColumnName(), cvDef.getColumnValue());
        setFormatValue(cvDef.isFormatValue());
    }

    /**
     * @return Returns the conditionConst.
     */

    public int getConditionConst() {
        return conditionConst;
    }

    public int getSeparatorConst() {
        return separatorConst;
    }

    public String getSeparatorString() {

        switch(getSeparatorConst()) {
            case OR:
                return OR_STR;
            case AND:
            default:
                return AND_STR;
        }
    }

    /**
     * Starts with the column name and one space, then adds the operator and value. Equality puts
     * no space after '=', so column AGE gives "AGE =" followed directly by getColumnValueString(),
     * while NOT_EQUALS and LIKE put spaces on both sides of the operator.
     */
    public String getConditionString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append(getColumnName());
        strBuf.append(' ');

        switch(getConditionConst()) {

            case NOT_EQUALS:
                strBuf.append(NOT_EQUALS_STR).append(' ').append(getColumnValueString());
                break;
            case IN:
                strBuf = appendInCondion(strBuf);
                break;
            case LIKE:
                strBuf.append(LIKE_STR).append(' ').append(getColumnValueString());
                break;
            case EQUALS:
            default:
                strBuf.append('=').append(getColumnValueString());
                break;

        }

        return strBuf.toString();
    }

    /**
     * For an array value, each non-null element is formatted by DBUtils.getDBColumnString and the
     * results are joined with commas inside IN( ), followed by a space. Nulls are skipped, so a
     * three-element array with a null in the middle gives two entries. A non-array value falls
     * back to '=' with the plain value string. A null value or an empty array appends only
     * getColumnValueString(), with no operator.
     */
    private StringBuffer appendInCondion(StringBuffer strBuf) {
        if(getColumnValue() != null) {
            Object inValue = getColumnValue();
            if(inValue.getClass().isArray()) {
                int arrLen = ReflectionUtils.getArrayLength(inValue);
                if(arrLen > 0) {
                    strBuf.append(IN_STR).append('(');
                    Object obj = null;
                    boolean written = false;
                    for(int i = 0; i < arrLen; i++) {
                        obj = ReflectionUtils.getArrayValue(inValue, i);
                        if(obj != null) {
                            if(written) strBuf.append(',');
                            strBuf.append(DBUtils.getDBColumnString(obj));
                            written = true;
                        }
                    }
                    strBuf.append(')');
                    strBuf.append(' ');
                } else {
                    strBuf.append(getColumnValueString());
                }
            } else {
                strBuf.append('=').append(getColumnValueString());              
            }
        } else {
            strBuf.append(getColumnValueString());
        }
        return strBuf;
    }

    /**
     * @param conditionConst The conditionConst to set.
     */
    public void setConditionConst(int conditionConst) {
        if(conditionConst == LIKE 
                || conditionConst == EQUALS 
                || conditionConst == IN
                || conditionConst == NOT_EQUALS)
            this.conditionConst = conditionConst;
        else
            throw new IllegalArgumentException("The condition constant is not valid.");
    }

    /**
     * @param separatorConst The separatorConst to set.
     */
    public void setSeparatorConst(int separatorConst) {
        if(separatorConst == AND || separatorConst == OR)
            this.separatorConst = separatorConst;
        else
            throw new IllegalArgumentException("The separator constant is not valid.");
    }


}

/*
 * Builds HTML option lists, or "id:value" string arrays, from the distinct value/id pairs of a
 * table, queried through a lazily created DBAccess on a pooled connection read from a properties
 * file. Each getCombo call that finds rows records a chosen pair, which getSelectedName and
 * getSelectedValue then return.
 */
package com.obrerex.dbutils;

import org.apache.log4j.Logger;

public class DBCombo {
  static final Logger logger = Logger.getLogger(DBCombo.class);

  /**
   * Created once by createDBAccess and reused by every later getCombo call.
   */
  private DBAccess dbAccess = null;
  /**
   * Keep the id and value of the chosen row from the latest getCombo call that returned rows.
   */
  private String nameSelected = null;
  private String valueSelected = null;

  private String propsFile = null;

  public DBCombo(String propsFile) {
    this.propsFile = propsFile;
  }

  public String getCombo(
    String tableName,
    String idColumnName,
    String valueColumnName,
    String selected
  ) {
    StringBuffer buf = new StringBuffer();
    String sql = " SELECT DISTINCT " + valueColumnName + ", " +
      idColumnName + " FROM " + tableName;

    String idColumnValue, valueColumnValue;
    DBResults dbResults;
    // Trimmed so it can equal the trimmed column values below; null becomes empty.
    selected = selected == null ? "" : selected.trim();
    createDBAccess();
    dbResults = dbAccess.executeQuery(sql);
    int row = 0;
    if (dbResults != null) {
      while (dbResults.getNextRow()) {
        // Column 0 is the value column and column 1 the id column, following the select order.
        valueColumnValue = dbResults.getStringValue(0);
        valueColumnValue = valueColumnValue == null ? "" : valueColumnValue
          .trim();
        idColumnValue = dbResults.getStringValue(1);
        idColumnValue = idColumnValue == null ? "" : idColumnValue.trim();
        if (row == 0) {
          // remember the first row as the default selection
          nameSelected = idColumnValue;
          valueSelected = valueColumnValue;

          row++;
        }
        // If several rows match, the last match stays selected: rows (A,x),(B,y) with selected "B"
        // leave name y and value B.
        buf.append("<option value='" + escapeHtml(valueColumnValue) + "'");
        // Mark the option matching the given value as "selected"
        if (selected.equals(valueColumnValue)) {
          buf.append(" selected");
          // remember the matching option as the selection
          nameSelected = idColumnValue;
          valueSelected = valueColumnValue;
        }
        buf.append(">" + escapeHtml(idColumnValue) + "</option>");
      }
    }

    return buf.toString();
  }

  public String[] getCombo(
    String tableName,
    String idColumnName,
    String valueColumnName
  ) {
    String sql = " SELECT DISTINCT " + valueColumnName + ", " +
      idColumnName + " FROM " + tableName;
    String idColumnValue, valueColumnValue;
    DBResults dbResults;
    String result[] = null;
    createDBAccess();
    dbResults = dbAccess.executeQuery(sql);
    int row = 0;
    // With no rows the method returns null rather than an empty array.
    if ((dbResults != null) && (dbResults.getRowCount() > 0)) {
      result = new String[dbResults.getRowCount()];
      while (dbResults.getNextRow()) {
        valueColumnValue = dbResults.getStringValue(0);
        valueColumnValue = valueColumnValue == null ? "" : valueColumnValue
          .trim();
        idColumnValue = dbResults.getStringValue(1);
        idColumnValue = idColumnValue == null ? "" : idColumnValue.trim();

        // A row with id x and value A yields "x:A"; row is already 1 for the first entry.
        result[row++] = idColumnValue + ":" + valueColumnValue;
        if (row == 1) {
          // remember the first row as the selection
          nameSelected = idColumnValue;
          valueSelected = valueColumnValue;
        }

      }
    }
    return result;
  }

  public String getSelectedName() {
    return nameSelected;
  }

  public String getSelectedValue() {
    return valueSelected;
  }

  /**
   * Callers pass only non-null strings, since both values are trimmed or replaced by empty first.
   */
  private static String escapeHtml(String text) {
    StringBuffer out = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  private void createDBAccess() {
    // Lazily creates the database access object
    if (dbAccess == null) {
      // With the default flag, each executeQuery(String) call closes its statement and connection
      // afterwards.
      dbAccess = new DBAccess(DBConnectionFactory.getDBConnectionClass(
        DBConnectionFactory.CONNECTION_TYPE_POOLED, propsFile));
    }
  }
}

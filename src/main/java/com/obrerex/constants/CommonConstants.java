/*
 * Shared string and char constants, with no behavior of their own: punctuation in both char and
 * String form, file extensions, single-letter type codes, encodings, a date pattern and HTTP
 * header text. Only the locale pair is computed, and LOCALE_EN is taken from DEFAULT_LOCALE when
 * the class initializes.
 */
package com.obrerex.constants;

import java.util.Locale;

public class CommonConstants {

    public static final String CONFIGURATION_DIR = "configuration.dir";

    public static final String CONFIGURATION_FILE_NAME = "configuration.file";

    public static final String SAPGUI_KEY = "SAPGUI";
    /**
     * Two int flag values, 0 and 1, kept apart from the SAPGUI_KEY string above them.
     */
    public static final int SAP_GUI_NOT_NEEDED = 0;
    public static final int SAP_GUI_NEEDED = 1;

    public static final String RFC_PING = "RFC_PING";

    public static final String TILDE = "~";

    public static final String SPACER = "spacer";

    // Characters
    public static final String STAR = "*";
    public static final char STAR_CHAR = '*';

    public static final String PERCENTILE = "%";
    public static final char PERCENTILE_CHAR = '%';

    public static final String PREFERENCES_DATA_DELIMITER = ",";
    public static final char PACKAGE_SEPARATOR = '.';
    public static final char QUESTION_MARK = '?';
    public static final String QUESTION_MARK_STR = "?";
    public static final char SEMI_COLUMN = ';';
    public static final String SEMI_COLUMN_STR = ";";

    public static final char COLUMN_SEPARTOR = ':';
    public static final String HASH_STR = "#";
    public static final String COLUMN_STR = ":";

    // File extensions
    public static final String FLX_FILE_EXTENSION = ".flx";
    public static final String JAVA_FILE_EXTENSION = ".java";
    public static final String JAVA_CLASS_FILE_EXTENSION = ".class";
    public static final String XML_FILE_EXTENSION = ".xml";

    // Bean Type constants
    public static final char TYPE_EJB = 'E';
    public static final char TYPE_SIMPLE = 'S';
    public static final char TYPE_WEBSERVICE = 'W';
    public static final char TYPE_BEAN = 'B';

    // Client Type constants
    public static final char HOME = 'H';
    public static final char REMOTE = 'R';
    public static final char BEAN = 'B';

    // common characters
    public static final char DOT = '.';
    public static final char DOUBLE_QUOTE = '\"';
    public static final String DOUBLE_QUOTE_STR = "\"";
    public static final char AMPERSAND = '&';
    public static final String AMPERSAND_STR = "&";
    public static final char EQUAL_TO = '=';
    public static final String EQUAL_TO_STR = "=";
    public static final char SINGLE_QUOTE = '\'';
    public static final char SPACE = ' ';
    public static final char UNDER_SCORE = '_';
    public static final String UNDER_SCORE_STR = "_";
    public static final char COMMA = ',';
    public static final char OPEN_BRACKET = '(';
    public static final char OPEN_RECT_BRACKET = '[';
    public static final char CLOSED_RECT_BRACKET = ']';
    public static final char PLUS = '+';
    public static final char CLOSED_BRACKET = ')';
    public static final char NEW_LINE = '\n';
    public static final char TAB = '\t';
    /**
     * TAB_STR is four spaces, not the tab character held in TAB.
     */
    public static final String TAB_STR = "    ";
    public static final char CARRIAGE_RETURN = '\r';
    public static final String NEW_LINE_STR = "\n";
    public static final char FORWARD_SLASH = '/';
    public static final String FORWARD_SLASH_STR = "/";
    public static final String BACKWARD_SLASH_STR = "\\";
    public static final char BACKWARD_SLASH = '\\';
    public static final String EMPTY_STRING = "";
    /**
     * EMPTY_CHAR is the NUL character, not an empty value, because a char always holds one
     * character.
     */
    public static final char EMPTY_CHAR = '\0';
    public static final String SPACE_STRING = " ";
    public static final String COMMA_STRING = ",";
    public static final String MINUS_STRING = "-";
    public static final String DRIVE_SEPARATOR = ":";
    public static final String DATABASE_PROPERTIES_FILE = "database.properties";
    /**
     * DATA_SEPERATOR is a doubled colon, unlike COLUMN_STR and DRIVE_SEPARATOR, which are a single
     * colon.
     */
    public static final String DATA_SEPERATOR = "::";
    /**
     * JAVA_AND and JAVA_OR carry a space on each side so that conditions can be joined without
     * extra padding.
     */
    public static final String JAVA_AND = " && ";
    public static final String JAVA_OR = " || ";
    public static final String EMPTY_METHOD = "()";
    public static final String TRUE_STR = "true";
    public static final String FALSE_STR = "false";
    public static final Locale DEFAULT_LOCALE = Locale.US;
    /**
     * Locale.US.toString() gives "en_US", so this constant is the language and country joined by
     * an underscore, not just "en".
     */
    public static final String LOCALE_EN = DEFAULT_LOCALE.toString();
    public static final String ZERO_STR = "0";
    
    public static final String SELECT = "--select--";
    public static final String NO_DATA_AVAILABLE = "No data available";

    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String ENCODING_CONTENT_TYPE = "text/html; charset=UTF-8";
    /**
     * "8859_1" is the Java charset alias for ISO-8859-1, unlike ENCODING_UTF8 above.
     */
    public static final String DEFAULT_ENCODING = "8859_1";

    public static final String OPEN_BRACE_STR = "{";
    public static final String CLOSED_BRACE_STR = "}";
    public static final char OPEN_BRACE = '{';
    public static final char CLOSED_BRACE = '}';
    public static final String NEXT_LINE_TAG = "<br/>";

    /**
     * Month comes first in a SimpleDateFormat pattern; MM is month while lowercase mm would be
     * minutes.
     */
    public static final String DEFAULT_DATE_FORMAT = "MM/dd/yyyy";
    public static final String REP_HEADER_FIELD = "Content-Disposition";
    public static final String URL_AUTH_KEY = "Authorization";
    /**
     * The trailing space is part of the HTTP Basic scheme prefix, so encoded credentials are
     * appended directly after it to form the Authorization header value.
     */
    public static final String URL_AUTH_VALUE = "Basic ";
    public static final String COLOR_GREEN = "ff00";
}

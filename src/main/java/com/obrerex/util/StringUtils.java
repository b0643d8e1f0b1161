package com.obrerex.util;

import com.obrerex.constants.CommonConstants;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static string helpers. Most parsing and searching methods swallow exceptions and return a
 * fallback (false, 0, -1 or null), so callers must test for those values.
 */
public class StringUtils
{

	private static final String UNDER_SCORE = "_";
	
	
	public static final String TRUE_STR  = "1";
	
	public static final String FALSE_STR = "0";
	
	/**
	 * matchPattern turns each literal * into .*, so "ab*" matches any string starting with "ab".
	 */
	private static final String PATTERN_STR = "[*]";
	
	private static final String PATTERN_REPLACE_STR = ".*";
	
	private static final String ESCAPE_STRINGS[] =  { " ", "/", "(", ")" };
	
	/**
	 * Each row is a one-character array, so String.valueOf yields a one-character string for
	 * replaceNullChars.
	 */
	private static final char INVALID_CHARACTERS[][] = { { (char) 0 }, { (char) 255 }, { (char) 254 } };

	public static boolean contains (char pChar, String pStr)
	{
	    boolean lResult = false;
	    
		try {
		    if (StringUtils.countStr(pStr, String.valueOf(pChar)) > 0) {
		        lResult = true;
		    }
		}
		catch (Exception lEx) {
		    lResult = false;
		}
		return lResult;
	}
	
	public static boolean contains (String pStr, char pChar)
	{
	    boolean lResult = false;
	    
		try {
		    if (StringUtils.countStr(pStr, String.valueOf(pChar)) > 0) {
		        lResult = true;
		    }
		}
		catch (Exception lEx) {
		    lResult = false;
		}
		return lResult;
	}	
	public static boolean contains (char pChar1, char pChar2)
	{
	    if (pChar1 == pChar2) {
		    return true;
	    }
	    else {
		    return false;
	    }
	}
	
	/**
	 * True if any character of pChars occurs in pStr. Null or empty pChars gives false.
	 */
	public static boolean containsAny(String pStr, String pChars)
	{
		try {
			int lLength = pChars.length();
			
			for (int i = 0; i < lLength; i++)
			{
				if (StringUtils.contains(pStr, pChars.charAt(i)))
				{
					return true;
				}
			}
			return false;
		}
		catch (Exception lEx) {
		    return false;
		}
	}
	
	/**
	 * True when every character of pStr occurs in pChars. An empty pStr gives true and a null pStr
	 * gives false.
	 */
	public static boolean containsOnly(String pStr, String pChars)
	{
		try {
			int lLength = pStr.length();
			
			for (int i = 0; i < lLength; i++)
			{
				if (!StringUtils.contains(pChars, pStr.charAt(i)))
				{
					return false;
				}
			}
			return true;
		}
		catch (Exception lEx) {
			return false;
		}
	}
	
	/**
	 * Replaces pReplaceStr only where the character before it is one of pSplCharString, and, away
	 * from the end, the character after it is one too. A match at index 0 needs no splitter before it.
	 * Example: target "a b a", replace "b" with "c", splitters " " gives "a c a".
	 */
	public static String replaceString (String pTarget, String pReplaceStr, String pNewReplaceStr, String pSplCharString)
	{
		String lTarget = pTarget;
		StringBuffer lTrg = new StringBuffer();
		
		// The padding blank lets a match that ends on the last character still be followed by a
		// splitter. The trim() on return removes it, along with any whitespace the target had at
		// either end.
		lTarget = lTarget + " ";
		
		int lLen = pReplaceStr.length();
		
		if (lLen == 0)
		{
			// An empty search string returns the target with the padding blank still on the end.
			return lTarget;
		}
		
		int lTargetLen = lTarget.length();
		
		try {
			for (int i = 0; i < lTargetLen; i++)
			{
				boolean lFound = (i == 0);
				if (i > 0)
				{
					if (StringUtils.containsAny(lTarget.substring(i - 1, i), pSplCharString))
					{
						lFound = true;
					}
				}
				
				if (i < lTargetLen - lLen - 1)
				{
					if (lFound)
					{
						if (StringUtils.containsAny(pTarget.substring(i + lLen, i + 1 + lLen), pSplCharString))
						{
							lFound = true;
						}
						else
						{
							lFound = false;
						}
					}
				}
				
				if ((i < lTargetLen - lLen) && (lFound) && (lTarget.substring(i,i + lLen).equals(pReplaceStr)))
				{
					// Skips past the match. The character after it is still appended below, so the
					// splitter that follows a match is kept.
					i += lLen;
					lTrg.append(pNewReplaceStr);	
				}
				
				lTrg = lTrg.append(lTarget.charAt(i));
			}
		}
		catch (Exception lEx)
		{
			lTrg.append(pTarget);
		}
		return lTrg.toString().trim();
	}
	
 	/**
 	 * Counts overlapping occurrences because the scan advances one character at a time: "aaa"
 	 * holds "aa" twice. A null or empty search string gives 0, and so does a null pStr.
 	 */
 	public static int countStr(String pStr, String pSearchStr)
	{
		int lCounter = 0;
		
		int lLen = pSearchStr == null ? 0 : pSearchStr.length();
		
		if (lLen == 0)
		{
			return 0;
		}
		
		try {
			int lTargetLen = pStr == null ? 0 : pStr.length();
			for (int i = 0; i < lTargetLen - lLen + 1; i++ )
			{
				if (pStr.substring(i,i + lLen).equals(pSearchStr))
				{	lCounter++;
				}
			}
		}
		catch (Exception ex) {
		    lCounter = 0;
		}
		return lCounter;
	}

	public static String[] splitAtString(String pTarget, String pDelim)
	{
	    return splitAtString(pTarget, pDelim, false);
	}
	
	/**
	 * Unlike split(), empty fields are kept: "a,,b" on "," gives {"a","","b"}. A null or empty
	 * target gives null. A null or empty delimiter gives a one-element array holding the target.
	 */
	public static String[] splitAtString(String pTarget, String pDelim, boolean pTrim)
	{
		String[] lResult =  null;
		
		try {
			int lLen = pTarget == null ? 0 : pTarget.length();
			
			if (lLen <= 0) {
			    return null;
			}
			
			int lBegIdx = 0;
			
			int lLenDelim = pDelim == null ? 0 : pDelim.length();
			
			if (lLenDelim == 0) // string is not to be split
			{
			    return new String[] { (pTrim ? pTarget.trim() : pTarget) };
			}
			else {
				String lSubStr = null;
				lResult = new String[StringUtils.countStr(pTarget,pDelim) + 1];
				int lResultIdx = 0;
				
				for (int i = 0; i <= lLen - lLenDelim; i++)
				{
					if (pTarget.substring(i,i+lLenDelim).equals(pDelim))
				    {
				        lSubStr = pTarget.substring(lBegIdx, i);
						lResult[lResultIdx] = (pTrim ? lSubStr.trim() : lSubStr);
						lResultIdx++;
						lBegIdx = i + lLenDelim;
						i = lBegIdx - 1; // a delimiter is not matched again inside this one
				    }
				} // for i
				
				lSubStr = pTarget.substring(lBegIdx, lLen);
				lResult[lResultIdx] = (pTrim ? lSubStr.trim() : lSubStr);
				lResult = Arrays.copyOf(lResult, lResultIdx + 1); // countStr counted overlapping ones too
			} // else - lLenDelim == 0
		} // try
		catch (Exception ex) {
		    // Any failure is logged and turns into a null result.
		    Logger.warn("Error [" + ex.getLocalizedMessage() + "]occurred while splitting the string [" + pTarget + "]", StringUtils.class);
		    lResult = null;
		}
		return lResult;
	}
	

	/**
	 * Empty fields are kept, and a trailing delimiter yields a trailing empty string. A null
	 * target throws NullPointerException from countChar.
	 */
	public static String[] splitAt(String pTarget, char pDelimChar)
	{
		int lIndex = 0 ;
		int lBegIdx = 0 ;
		
		String[] lResult = new String[StringUtils.countChar(pTarget,pDelimChar) + 1];
		
		for (int i = 0; i < pTarget.length(); i++)
		{
			if (pTarget.charAt(i) == pDelimChar)
			{
				lResult[lIndex++] = pTarget.substring(lBegIdx, i);
				lBegIdx = i + 1;
			}
		}
		
		lResult[lIndex++] = pTarget.substring(lBegIdx, pTarget.length());
		return lResult;
	}
	
	/**
	 * returns true if pStr == null or its string form is empty
	 * @param pStr the object to be checked
	 * @return returns true if the supplied object is null or empty
	 */
	public static boolean isNull (Object pStr)
	{
	    // Any object whose toString() is empty counts as null.
	    return (pStr != null ?  (pStr.toString().isEmpty())  : true );
	}
	
	public static boolean isNull (String pStr)
	{
	    return (pStr == null ? true : pStr.isEmpty());
	}
	
	public static String convetToString (int pValue)
	{
	    return String.valueOf(pValue);
	}
		
	public static String convetToString (boolean pValue)
	{
	    return ((pValue == true) ? "true" : "false");
	}

	/**
	 * Searches for Characters which are invalid for String processing like character value having (int)255,
	 * and replaces them by the specified character
	 */
    public static String replaceNullChars (String pSub, char pVal)
	{
		return replaceNullChars(pSub, String.valueOf(pVal));
	}
	
    /**
     * Searches for Characters which are invalid for String processing like character value having (int)255,
     * and replaces them by blank
     */
    public static String replaceNullChars (String pSub)
	{
		return replaceNullChars(pSub, "");
	}
	
    /**
     * Searches for Characters which are invalid for String processing like character value having (int)255,
     * and replaces them by the specified character
     */
    public static String replaceNullChars (String pSub, String pVal)
	{
		if (pSub != null)
		{
			if (pVal != null)
			{
				for (int i = 0; i < StringUtils.INVALID_CHARACTERS.length; i++) 
				{
					// The character is used as a regex, and pVal as a Matcher replacement string,
					// so '$' or '\' in pVal have special meaning.
					pSub = pSub.replaceAll(String.valueOf(StringUtils.INVALID_CHARACTERS[i]), pVal);
				}
			}
		}
		return pSub;
	}
	
    /**
     * Method to get String after replacing {\t,\r} characters in it.
     */
	public static String replaceSpecialChars (String pStr)
	{
		if (!StringUtils.isNull(pStr))
		{
			// A tab becomes four spaces. A carriage return becomes char 0, which replaceNullChars
			// and condense both remove.
			pStr = StringUtils.replaceAll(pStr, CommonConstants.TAB, CommonConstants.TAB_STR);
			pStr = StringUtils.replaceAll(pStr, CommonConstants.CARRIAGE_RETURN, CommonConstants.EMPTY_CHAR);
		}
		return pStr;
	}
	
	/**
	 * Method to check whether string is in upper case or not
	 */
	public static boolean isUpperCase (String pStr)
	{
		boolean lReturn = false;
		
		if (pStr != null)
		{
			char lChar[] = pStr.toCharArray();
			
			int lLength = lChar == null ? 0 : lChar.length;
			
			if (lLength > 0)
			{
				lReturn = true;
				
				for (int i = 0; i < lLength; i++) 
				{
					if (Character.isLowerCase(lChar[i]))
					{
						lReturn = false;
						break;
					}
				}
			}
		}
		
		return lReturn;
	}
	
	/**
	 * Method to check whether string is in lower case or not
	 */
	public static boolean isLowerCase (String pStr)
	{
		boolean lReturn = false;
		
		if (pStr != null)
		{
			char lChar[] = pStr.toCharArray();
			
			int lLength = lChar == null ? 0 : lChar.length;
			
			if (lLength > 0)
			{
				lReturn = true;
				
				for (int i = 0; i < lLength; i++) 
				{
					if (Character.isUpperCase(lChar[i]))
					{
						lReturn = false;
						break;
					}
				}
			}
		}
		
		return lReturn;
	}
	
	/**
	 * Null maps to -1. Values outside int range keep only their low 32 bits under intValue().
	 */
	public static int getInt (Long pNum)
	{
		int lReturn = -1;
		
		if (pNum != null)
		{
			lReturn = pNum.intValue();
		}
		return lReturn;
	}	
	
	public static int getInt (Object pStr)
	{
		int lReturn = -1;
		
		if (pStr != null)
		{
			lReturn = getInt(pStr.toString());
		}
		return lReturn;
	}	
	
	/**
	 * Used for converting String to Integer.
	 */
	public static int getInt (String pStr)
	{
		int lRetVal = -1;
		
		try {
				int lIdx = pStr.indexOf('.');	// drop any fractional part
				
				// Text from the first '.' on is dropped without rounding, so "12.9" gives 12. A
				// '.' at index 0 is kept, so ".5" fails and yields -1.
				if (lIdx > 0)
				{
					pStr = pStr.substring(0, lIdx);
				}
				lRetVal = Integer.parseInt(pStr.trim());
			}
		catch (Exception lEx) {
		    lRetVal = -1;
		}
		return lRetVal;
	}
	
	/**
	 * Used for converting Object to Integer.
	 */
	public static Integer getInteger (Object pStr)
	{
		Integer lRetVal = null;
		
		if (pStr != null)
		{
			lRetVal = getInteger(pStr.toString());
		}
		return lRetVal;
	}
	
	/**
	 * Used for converting String to Integer.
	 */
	public static Integer getInteger (String pStr)
	{
		Integer lRetVal = null;
		
		try {
				int lIdx = pStr.indexOf('.');	// drop any fractional part
				
				if (lIdx > 0)
				{
					pStr = pStr.substring(0, lIdx);
				}
				
				lRetVal = Integer.valueOf(pStr.trim());
			}
		catch (Exception lEx) {
		    lRetVal = null;
		}
		return lRetVal;
	}
	
	/**
	 * Used for converting String to BigInteger.
	 */
	public static BigInteger getBigInteger (String pStr)
	{
		BigInteger lRetVal = null;
		
		try {
			
				int lIdx = pStr.indexOf('.');	// drop any fractional part
				
				if (lIdx > 0)
				{
					pStr = pStr.substring(0, lIdx);
				}
				lRetVal = new BigInteger(pStr.trim());
			}
		catch (Exception lEx) {
		    lRetVal = null;
		}
		return lRetVal;
	}
	
	/**
	 * Used to convert String to long type
	 */
	public static long getLong (String pStr)
	{
		long lRetVal = -1;
		try {
				int lIdx = pStr.indexOf('.');	// drop any fractional part
				if (lIdx > 0)
				{
					pStr = pStr.substring(0, lIdx);
				}
				// Unlike the other parsers there is no trim() here, so " 5" fails and gives -1.
				lRetVal = Long.parseLong(pStr);
			} 
		catch (Exception lEx) {
		    lRetVal = -1;
		}
		return lRetVal;
	}
	
	/**
	 * Used to convert String to Long object type
	 */
	public static Long getLongObject (String pStr)
	{
		Long lRetVal = null;
		try {
				int lIdx = pStr.indexOf('.');	// drop any fractional part
				if (lIdx > 0)
				{
					pStr = pStr.substring(0, lIdx);
				}
				lRetVal = Long.valueOf(pStr.trim());
			} 
		catch (Exception lEx) {
		    lRetVal = null;
		}
		return lRetVal;
	}
	
	/**
	 * Used for converting string to double type. Value returned will be 0 in case of error
	 */
    public static double getDouble (String pStr)
	{
		// Returns 0 on any failure, including null input.
		double lRetVal = 0;
    	try {
        		lRetVal = Double.parseDouble(pStr);
        	} 
    	catch (Exception lEx) {
    	    lRetVal = 0;
    	}
        return lRetVal;
	}	
    
    /**
	 * Used for converting string to Double Object type. Value returned will be null in case of error
	 */
    public static Double getDoubleObject (String pStr)
	{
    	Double lRetVal = null;
    	try {
    		lRetVal = Double.valueOf(pStr);
    	} 
    	catch (Exception lEx) {
    		lRetVal = null;
    	}
        return lRetVal;
	}	
    
    /**
     * used for converting String to float type.
     */
    public static float getFloat (String pStr)
    {
    	float lRetVal = 0.0f;
    	try {
    		lRetVal = Float.parseFloat(pStr);
    	} 
    	catch (Exception lEx) {
    		lRetVal = 0.0f;
    	}
        return lRetVal;
    }
    
    /**
     * used for converting String to Float object type.
     */
    public static Float getFloatObject (String pStr)
    {
    	Float lRetVal = null;
    	try {
    		lRetVal = Float.valueOf(pStr);
    	} 
    	catch (Exception lEx) {
    		lRetVal = null;
    	}
        return lRetVal;
    }
    
    /**
     * used for converting String to Boolean type.
     */
	public static boolean getBoolean (String pStr)
	{
		// "1" is true. Otherwise Boolean.parseBoolean accepts "true" in any case and gives false
		// for everything else, including null.
		boolean lRetVal = false;
		try {
			if (pStr != null && pStr.equals(StringUtils.TRUE_STR))
			{
				lRetVal = true;
			}
			else {
				lRetVal = Boolean.parseBoolean(pStr);
			}
		}
		catch (Exception lEx) {
		    lRetVal = false;
		}
		return lRetVal;
	}
	
	/**
	 * A null target gives false and an empty search string gives true. A null search string with a
	 * non-null target throws NullPointerException from indexOf.
	 */
	public static boolean contains ( String pTarget, String pSearchStr )
	{
		boolean lRet = false;
		
		if (pTarget != null)
		{
			if (pTarget.indexOf(pSearchStr) > -1)
			{
			    lRet = true;
			}
			else {
			    lRet = false;
			}
		}
		return lRet;
	}
	
	public static String replaceAll(String pTarget, String pReplaceStr, String pNewReplaceStr)
	{
		String lReplaceStr = pTarget;
		
		if (pTarget != null)
		{		
			if (StringUtils.contains(pTarget,pReplaceStr))
			{		
				// String.replace is literal, unlike replaceRegex.
				lReplaceStr = pTarget.replace(pReplaceStr,pNewReplaceStr);
			}
		}
		return lReplaceStr;
	}
	
	public static String replaceAll(String pTarget, char pReplaceChar, String pNewReplaceStr)
	{
		return StringUtils.replaceAll(pTarget,Character.toString(pReplaceChar),pNewReplaceStr);
	}
	
	public static String replaceAll(String pTarget, char pReplaceChar, char pNewReplaceChar)
	{
		return StringUtils.replaceAll(pTarget,Character.toString(pReplaceChar),Character.toString(pNewReplaceChar));
	}
	
	/**
	 * Replaced all the occurrences of the specified regular expression
	 */
	public static String replaceRegex(String pTarget, String pReplaceRegex, String pNewReplaceStr)
	{
		String lReplaceStr = pTarget;
		
		if (pTarget != null)
		{		
			// pNewReplaceStr is a regex replacement, so $n refers to captured groups.
			lReplaceStr = pTarget.replaceAll(pReplaceRegex,pNewReplaceStr);
			
		} 
		return lReplaceStr;
	}
	
	/**
	 * Replaced all the occurrences of the specified regular expression for the single Character
	 */
	public static String replaceRegex(String pTarget, char pReplaceRegex, String pNewReplaceStr)
	{
		// The character is used as a regex, so '.' matches any character. replaceSplChar does a
		// literal swap.
		return StringUtils.replaceRegex(pTarget,Character.toString(pReplaceRegex),pNewReplaceStr);
	}
	
	/**
	 * * Replaced all the occurrences of the specified regular expression by the other supplied character for the single Character
	 */
	public static String replaceRegex(String pTarget, char pReplaceRegex, char pNewReplaceChar)
	{
		return StringUtils.replaceRegex(pTarget,Character.toString(pReplaceRegex),Character.toString(pNewReplaceChar));
	}	
	
	/**
	 * Replaces the Dot by the other supplied Character
	 */
	public static String replaceDot(String pStr, char pValue)
	{
		pStr = StringUtils.replaceSplChar(pStr, '.', pValue);
		return pStr;
	}
	
	/**
	 * Literal character substitution. Null or empty input returns null, even for an empty string.
	 */
	public static String replaceSplChar (String pStr, char pEnt, char pReplace)
	{
		if (StringUtils.isNull(pStr))
		{
		    return null;
		}
		
		StringBuffer lBuff = new StringBuffer(pStr);
			
		int lLen = lBuff.length();
		
		for (int i =0; i < lLen; i++)
		{
			if (lBuff.charAt(i) == pEnt)
			{
				lBuff.setCharAt(i,pReplace);
			}
		}
		
		pStr = lBuff.toString();
		return pStr;
	}

	/**
	 * Used to split when Delimitor is Comma(,)
	 */
	public static String[] split(String pTarget)
	{
		return split(pTarget , ",");
	}
	
    /**
     * Method to split the supplied string(, seperated) into it's constituting parts
     * @param pTarget the string to be split
     * @param pTrim if a trim has to be performed on retreived tokens
     * @return the string array of retreived tokens
     */
    public static String[] split(String pTarget, boolean pTrim)
	{
		return split(pTarget, ",", false, pTrim);
	}
    
	/**
	 * Used stringtokenizor to split when a specific delimitor is given.
	 */
	public static String[] split(String pTarget, String pDelim)
	{
		return split(pTarget, pDelim, false, false);
	}
	
	/**
	 * Used stringtokenizor to split when a specific delimitor is given.
	 */
	public static String[] split(String pTarget, String pDelim, boolean pTrim)
	{
		return split(pTarget, pDelim, false, pTrim);
	}
	
	/**
	 * Used stringtokenizor to split when a specific delimitor is given.
	 */
	public static String[] split(String pTarget, String pDelim, boolean pRecursive, boolean pTrim)
	{
		String[] lReturnArr = null;
		if (!StringUtils.isNull(pTarget) && pDelim != null)
		{
			// Recursive mode splits on the whole pDelim string rather than on its characters, and
			// keeps empty fields between delimiters. It trims every part except the last, whatever
			// pTrim says. A trailing delimiter adds no empty element: "a;;b" on ";" gives
			// {"a","","b"}.
			if (pRecursive)
			{
				lReturnArr = split(null, pTarget, pDelim);
			}
			else {
				StringTokenizer lStk = new StringTokenizer(pTarget,pDelim);
				
				lReturnArr = new String[lStk.countTokens()];
				
				int i = 0 ;
				
				while  (lStk.hasMoreTokens()) {
					lReturnArr[i] = lStk.nextToken();
					if (pTrim)
					{
					    lReturnArr[i] = lReturnArr[i].trim();
					}
					i++;
				}
			}
		}
		return lReturnArr;
	}
	
	/**
	 * Method to split a string based on a delimiter string or character (Recursive)
	 * @param pReturnArray the array to which the parts of the string has to be appended
	 * @param pTarget the target string to be split
	 * @param pDelim the delimiter for splitting, this can also be a character
	 */
    private static String[] split(String[] pReturnArray, String pTarget, String pDelim)
	{
		String[] lReturn = null;
		
		int lIdx = pTarget.indexOf(pDelim);
		
		if (lIdx >= 0)
		{
			lReturn = ArrayUtils.add(pReturnArray,pTarget.substring(0,lIdx).trim());
			
			pTarget = pTarget.substring(lIdx + pDelim.length());
			
			if (!StringUtils.isNull(pTarget))
			{
			    lReturn = split(lReturn, pTarget, pDelim);
			}
		}
		else {
		    lReturn = ArrayUtils.add(pReturnArray,pTarget);
		}
		return lReturn;
	}
	
    /**
     * Method to split the string according to the size
     * @param pSub The string to be split taking size as a factor
     * @param pSize The size with which string has to be split
     * @return The splited string
     */
    public static String[] split(String pSub, int pSize)
	{
		// The input is trimmed first and cut into chunks of pSize, with the last element holding
		// the remainder. "abcdefg" with size 3 gives {"abc","def","g"}. An exact multiple has no
		// remainder element: "abcdef" gives {"abc","def"}. A non-positive size or blank input
		// gives null.
		String lCol[] = null;
		
		if (!StringUtils.isNull(pSub) && pSize > 0)
		{
			pSub = pSub.trim();
			
			int lLength = pSub == null ? 0 : pSub.length();
			
			if (lLength > 0)
			{
				int lR = lLength / pSize;
				
				if (lR >= 0)
				{
					lCol = new String[lLength % pSize == 0 ? lR : lR + 1];
					
					for (int j = 0; j < lR ; j++ )
					{
					    lCol[j] = pSub.substring(pSize * j, pSize * (j + 1));
					}
					
					if (lR == 0)
					{
					    lCol[lR] = pSub;
					}
					else if (lR < lCol.length) {
					    lCol[lR] = pSub.substring(pSize * (lR));
					}
				}
			}
		}
		return lCol;
	}
	
	public static String[] split(String pTarget, char pDelim)
	{
		return split(pTarget, String.valueOf(pDelim));
	}
	
	/**
	 * Removes blanks and char 0. Null input throws NullPointerException.
	 */
	public static String condense(String pStr)
	{
		int lLength = pStr.length();
		
		char[] lCharArray = new char[lLength - countChar(pStr,' ') - countChar(pStr,CommonConstants.EMPTY_CHAR)];
		
		char[] lCharStrArray = pStr.toCharArray();
		int lIdx = 0;
		for (int i = 0; i < lLength; i++)
		{
			if (lCharStrArray[i] != ' ' && (lCharStrArray[i] != CommonConstants.EMPTY_CHAR))
			{
				lCharArray[lIdx++] = lCharStrArray[i];
			}
			
		}
		return new String(lCharArray);
	}
	
	public static int countChar(String pTarget, char pChar)
	{
		int lCount = 0;
		
		int lLength = pTarget.length();
		
		for (int i = 0; i < lLength; i++)
		{
			if (pTarget.charAt(i) == pChar)
			{
				lCount++;
			}
		}
		return lCount;
	}
	
    /**
     * Removes the zeroes ahead of a number in a string
     * @param pStr The target string to be processed
     * @return The string with zeros removed from the beggining
     */
    public static String trimZeros(String pStr)
	{
		// Strips every leading zero, so "000" becomes "" rather than "0".
		while (pStr != null && pStr.startsWith("0"))
		{
			pStr = pStr.substring(1);
		}
		return pStr;
	}
	
    /**
     * Method to get length of string, after checking for null
     */
	public static int getLength(String pStr)
	{
	    return (StringUtils.isNull(pStr) ? 0 : pStr.length());
	}
	
	
	/**
	 * converts an incoming column name to the std format (camelCase)
	 * @param pColName incoming column name
	 */
	public static final String toStdJavaFieldFormat(String pColName)
	{
		String lColName = pColName;
		
		if (pColName != null)
		{
			pColName = StringUtils.toJavaFieldFormat(pColName);
			
			if (StringUtils.isUpperCase(pColName))
			{
			    lColName = pColName.toLowerCase();
			}
			else {
			    lColName = StringUtils.toAttributeCase(pColName);
			}
				
			// indexOf > 0 means an underscore only at position 0 does not trigger camel-casing.
			if (lColName.indexOf(StringUtils.UNDER_SCORE) > 0)
			{
				lColName = lColName.toLowerCase();
				
				String[] lCol = StringUtils.split(lColName,'_');
	
				int lLen = lCol == null ? 0 : lCol.length;
	
				if (lLen > 0)
				{
					int lFirstLen = lCol[0].length();
					
					StringBuffer lFinalStr = new StringBuffer(lCol[0]);
					
					for (int i = 1; i < lLen; i++)
					{
						// When the first part is a single letter, the second is appended without
						// capitalising, so "A_NAME" gives "aname".
						if (lFirstLen == 1 && i == 1)
						{
							lFinalStr.append(lCol[i]);
						}
						else {
						    lFinalStr.append(StringUtils.toSentenceCase(lCol[i]));
						}
					}
					lColName = lFinalStr.toString();
				}
			}
		}
		return lColName;
	}
	
	/**
	 * converts an incoming column name to the java class name format
	 */
	public static String toJavaClassFormat(String pColName)
	{
		StringBuffer lFinalStr = null;
		
		if (!StringUtils.isNull(pColName))
		{
			pColName = pColName.trim().replaceAll(" ","_");
		
			int lStrLen = StringUtils.getLength(pColName);
			
			if (lStrLen > 0)
			{
				char lChar =  pColName.charAt(0);
			
				lStrLen--;
				
				while (!Character.isJavaIdentifierStart(lChar))
				{
					pColName = pColName.substring(1);
					
					if (lStrLen == 0)
					{
						break;
					}
					lStrLen--;
				    lChar = pColName.charAt(0);
				}
				
				lStrLen = StringUtils.getLength(pColName);
								
				for (int i = 1; i < lStrLen; i++)
				{
					if (!Character.isJavaIdentifierPart(pColName.charAt(i)))
					{
						// replace() swaps every occurrence of that character for a blank and keeps
						// the length, so the index stays valid. The blanks are removed afterwards,
						// so invalid characters vanish rather than act as separators.
						pColName = pColName.replace(pColName.charAt(i),' ');
					}
				}
				pColName = pColName.replaceAll(" ","");
			}
		
			if (!StringUtils.isNull(pColName))
			{
				lFinalStr = new StringBuffer();
				
				String[] lCol = StringUtils.split(pColName,"_");
				
				int lLen = ArrayUtils.getLength(lCol);
				
				if (lLen > 0)
				{
					for (int i = 0; i < lLen; i++)
					{
					    lFinalStr.append(StringUtils.toWordCase(lCol[i])); 
					}
				}
			}					
		}
		
		return lFinalStr != null ? lFinalStr.toString() : null;
	}
	
	
	/**
	 * converts an incoming string to java identifier format using the default replacement character (_)
	 */
	public static String toJavaFieldFormat(String pStr)
	{
		return StringUtils.toJavaFieldFormat(pStr, '_');
	}
	
	/**
	 * converts an incoming string to the java identifier format
	 * @param pStr incoming string to be converted
	 * @param pReplChar the character with which the characters not belonging to Java identifier parts has to be replaced
	 * @return the parsed string which is in java identifier compatible format
	 */
	public static String toJavaFieldFormat(String pStr, char pReplChar)
	{
		StringBuffer lSB = null;
		
		if (!Character.isJavaIdentifierStart(pReplChar))
		{
		    throw new IllegalArgumentException("Invalid replace character");
		}
			
		if (!StringUtils.isNull(pStr))
		{
			lSB = new StringBuffer();
		
			int lRec = 1;
			int lStrLen = StringUtils.getLength(pStr);
			
			if (lStrLen > 0)
			{
				char lChar =  pStr.charAt(0);
			
				if (Character.isJavaIdentifierStart(lChar))
				{
				    lSB.append(lChar);
				}
				else {
				    lSB.append(pReplChar);
				}
				
				while (true)
				{
					if (lRec == lStrLen)
					{
						break;
					}
					
					lChar = pStr.charAt(lRec);
					
					if (Character.isJavaIdentifierPart(lChar))
					{
					    lSB.append(lChar);
					}
					else {
					    lSB.append(pReplChar);
					}
					lRec++;
				}				
			}
		}					
		
		return lSB != null ? lSB.toString() : pStr;
	}
	
	
	/**
	 * The rest is lower-cased: "hELLO" gives "Hello".
	 */
	public static String toSentenceCase (String pStr)
	{
		if (!StringUtils.isNull(pStr))
		{
			String lStr = pStr.toLowerCase();
			
			lStr = Character.toUpperCase(lStr.charAt(0))+ lStr.substring(1);
			
			pStr = lStr;
		}
		
		return pStr;
	}
	
	/**
	 * Only the first character changes: "OrderId" gives "orderId".
	 */
	public static String toAttributeCase (String pStr)
	{
		if (!StringUtils.isNull(pStr))
		{
			String lStr = pStr;
			
			lStr = Character.toLowerCase(lStr.charAt(0))+ lStr.substring(1);
			
			pStr = lStr;
		}
		
		return pStr;
	}
	
	/**
	 * Capitalises each blank-separated word and leaves the rest of each word as is. Runs of blanks
	 * collapse to one because the tokenizer drops empty tokens.
	 */
	public static String toWordCase (String pStr)
	{
		if (!StringUtils.isNull(pStr))
		{
			String[] lCol = StringUtils.split(pStr, " ");
			
			int lLen = lCol == null ? 0 : lCol.length;
			
			if (lLen > 0)
			{
				StringBuffer lBuff = new StringBuffer();
				
				for (int i = 0; i < lLen; i++) 
				{
					if (!StringUtils.isNull(lCol[i]))
					{
						lBuff.append(Character.toUpperCase(lCol[i].charAt(0)));
						
						if (lCol[i].length() > 1)
						{
						    lBuff.append(lCol[i].substring(1));	
						}
						
						if (i != (lLen - 1))
						{
						    lBuff.append(' ');
						}
					}
				}
				
				pStr = lBuff.toString();
			}
		}
		
		return pStr;
	}

	/**
	 * Used to get 1 and 0 for Boolan
	 */
	public static String getBooleanString (boolean pRec)
	{
		return pRec ? StringUtils.TRUE_STR : StringUtils.FALSE_STR;
	}
	
	/**
	 * Used to get 1 and 0 for Boolan
	 */
	public static String getBooleanString (Boolean pRec)
	{
		return (pRec != null && pRec.booleanValue()) ? StringUtils.TRUE_STR : StringUtils.FALSE_STR;
	}
	
	/**
	 * Convert String arrays to String delimited by Symbol ","
	 */
	public static String tokenize(String[] pSubID)
	{
		return tokenize(pSubID,",");
	}
	
	/**
	 * Convert Object arrays to String delimited by Symbol ","
	 */
	public static String tokenize(Object[] pObjects)
	{
		return tokenize(pObjects,",");
	}
	
    /**
     * Convert Object array to String delimited by the specified character
     */
    public static String tokenize(Object[] pObjects, char pDelimChar)
	{
		return tokenize(pObjects,String.valueOf(pDelimChar));
	}
    
    /**
     * Convert Object arrays to String delimited by the specified string
     */
    public static String tokenize(Object[] pObjects, String pDelim)
	{		
    	StringBuffer lStrBuff = new StringBuffer();
    	
    	int lLength = pObjects == null ? 0 : pObjects.length;
    	
    	for (int i = 0; i < lLength ; i++)
		{
    		lStrBuff.append((pObjects[i] == null) ? "" : pObjects[i].toString());
			if (i != lLength - 1)
			{
				lStrBuff.append(pDelim);
			}
		}
    	return lStrBuff.toString();
	}
    
    /**
     * converts a string 2d array into a tokenized string
     */
    public static String tokenize(String[][] pTable)
	{		
    	return tokenize(pTable, null, null);
	}
    
    /**
     * converts a string 2d array into a tokenized string
     */
    public static String tokenize(String[][] pTable, String pRowSep, String pCellSep)
	{		
    	int lLength = pTable == null ? 0 : pTable.length;
    	
    	StringBuffer lStrBuff = null;
    	
    	String lTableRowSep = pRowSep;
    	String lTableCellSep = pCellSep;
    	
    	if (StringUtils.isNull(lTableRowSep))
    	{
    	    lTableRowSep = ",";
    	}
    	
    	if (StringUtils.isNull(lTableCellSep))
    	{
    	    lTableCellSep = ";";
    	}
    	
    	if (lLength > 0)
    	{
    		lStrBuff = new StringBuffer();
    		
    		for (int i = 0; i < lLength; i++) 
			{
    			int lCellLength = pTable[i] == null ? 0 : pTable[i].length;
    			
    			for (int j = 0; j < lCellLength; j++) 
				{
    				lStrBuff.append((pTable[i][j] == null) ? "" : pTable[i][j]);
    				
    				if (j != lCellLength - 1)
    				{
    				    lStrBuff.append(lTableCellSep);
    				}
					
				}
    			
    			if (i != lLength - 1)
    			{
    			    lStrBuff.append(lTableRowSep);
    			}
        	}
    	}
    	
    	return lStrBuff == null ? null : lStrBuff.toString();
	}
    
    
	/**
	 * Return true for matching method
	 */
	public static boolean matchPattern (String pStr, String pMatchStr)
	{
		// Only * is a wildcard. Every other regex metacharacter keeps its regex meaning, and the
		// whole of pStr must match.
		pMatchStr = pMatchStr.replaceAll(StringUtils.PATTERN_STR, StringUtils.PATTERN_REPLACE_STR);
		
		Pattern lPattern = Pattern.compile(pMatchStr);
		
		Matcher lMatcher = lPattern.matcher(pStr);
		
		if (lMatcher.matches())
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * A leading non-letter is replaced by _, and then every character outside A-Z, a-z, 0-9
	 * becomes _. " 1a b" gives "_a_b", and null gives "".
	 */
	public static String toXMLAttribute (String pStr)
	{
		String lStr = "";
		
		if (pStr != null)
		{
			lStr = pStr.trim();
			
			if (lStr.length() > 0)
			{
				if (!Character.isLetter(lStr.charAt(0)))
				{
					lStr = UNDER_SCORE + lStr.substring(1);
				}
			}
			lStr = lStr.replaceAll("[^A-Za-z0-9]",UNDER_SCORE);
		}
			
		return lStr;
	}
	
	/**
	 * Appends whitespace to pStr where pStr.length() < pLen
	 */
	public static String append(String pStr, int pLen)
	{
		return append(pStr, ' ', pLen);
	}
	
	/**
	 * appends the specified character to the specfied string where pStr.length() < pLen
	 */
	public static String append(String pStr, char pAppChar, int pLen)
	{
		if (!StringUtils.isNull(pStr))
		{
			StringBuffer lStr = new StringBuffer(pStr);					
			
			int lLen = pStr.length();
			
			while(lLen < pLen)
			{
			    lStr.append(pAppChar);
				lLen++;
			}
			pStr = lStr.toString();
		}
		return pStr;
	}
	
	/**
	 * Method to re-decode the ISO-8859-1 bytes of the supplied string as UTF-8
	 * @param pStr incoming string to be encoded
	 * @return returns the UTF-8 encoded string
	 */
	public static String getEncodedString(String pStr)
	{
		return getEncodedString(pStr, "UTF-8");
	}
	
	/**
	 * Method to re-decode the ISO-8859-1 bytes of the supplied string with the specified encoding (UTF-8 if none)
	 * @param pStr incoming string to be encoded
	 * @param pEncoding the encoding format on to which the string is to be encoded 
	 */
	public static String getEncodedString(String pStr, String pEncoding)
	{
		if (!StringUtils.isNull(pStr))
		{
			try {
				if (!StringUtils.isNull(pEncoding))
				{
					// Encodes to bytes with ISO-8859-1 and decodes them with pEncoding. This
					// recovers text whose UTF-8 bytes were read as ISO-8859-1. Characters above
					// U+00FF become '?' in the first step.
					pStr = new String(pStr.getBytes("8859_1"), pEncoding);
				}
				else {
					pStr = new String(pStr.getBytes("8859_1"), "UTF-8");
				}
			}
			catch (UnsupportedEncodingException lEx) {
				// On an unknown encoding the input is returned unchanged.
				Logger.error("Error, encoding is not set or supported",StringUtils.class, lEx);
			}
		}
		return pStr;
	}
	
	/**
	 * converts a String object to Long object with appropriate delimiter.
	 * @param data
	 * @param delimiter a delimitor with which data string can be split
	 */
	public static Long[] getLongObjects(String data, String delimiter){
		Long values[] = null;
		if(data != null && delimiter != null){
		try {
			StringTokenizer st = new StringTokenizer(data, delimiter);
			if(st != null && st.countTokens() > 0){
				values = new Long[st.countTokens()];
				String s = null;
				int i = 0;
				while (st.hasMoreTokens()) {
					s = st.nextToken();
					values[i] = new Long(s);
					i++;
				}
			}
		}
		catch (Exception ex) {
			Logger.error("Error, while converting String to Long[]",StringUtils.class, ex);	
		}
		 }
		return values;
	}
	
	/**
	 * Method to retreive the value of the supplied property key, from the template provided in which the value is to be extracted
	 * @param pPropertyKey the key of the property to be extracted
	 * @param pPairDelim the property - key value pair delimitter
	 * @param pTemplate template from which the property value has to be extracted
	 * @return returns the extracted vale of the supplied property key, if it is not null
	 */
	public static String getPropertyValue(String pPropertyKey, String pPairDelim, String pTemplate)
	{
		String lPropertyValue = null;
		
		if (!StringUtils.isNull(pTemplate) && !StringUtils.isNull(pPropertyKey))
		{
			for (String lPropertyExp : pTemplate.split(pPairDelim)) 
			{
				if (lPropertyExp.indexOf(pPropertyKey) == 0)
				{
					String[] lPropertyKeyValue = lPropertyExp.split("=", 2);
					
					if (lPropertyKeyValue != null && lPropertyKeyValue.length > 1 && pPropertyKey.equals(lPropertyKeyValue[0].trim()))
					{
						lPropertyValue = lPropertyKeyValue[1];
						break;
					}
				}
			}
		}
		
		return lPropertyValue;
	}
	
	
	public static void main(String[] args) {
		
		String s = "2,3,5,6";
			
	}
}

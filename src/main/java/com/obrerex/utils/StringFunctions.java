package com.obrerex.utils;

import java.util.Arrays;

/**
 * StringFunctions class provides sample implementation of common algorithms on
 * strings
 *
 */
public class StringFunctions
{

	static long last = 0;

	/**
	 *
	 * @param str
	 *            The large cahracter set which contains the substring
	 * @param substr
	 *            The substring to be searched in the big character set
	 * @return a boolean value indicating the availability of the substr in str
	 */
	public static boolean contains(String str, String substr)
	{
		// An empty substr matches at index 0, so this returns true for any non-null str. A null
		// str throws.
		return str.indexOf(substr) > -1;
	}

	/**
	 *
	 * @param ch
	 *            The character forming the string to be searched in
	 * @param str
	 *            The character set to be searched for
	 * @return a boolean value indicating whether str occurs in the single
	 *         character string made of ch
	 */
	public static boolean contains(char ch, String str)
	{
		try
		{
			// The one-character string is the text being searched, so only a str equal to ch
			// counts. An empty, longer or null str gives false.
			int count = countStr(String.valueOf(ch), str);
			if (count <= 0)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 *
	 * @param str
	 *            The large character set
	 * @param ch
	 *            The first character set to be compared
	 * @return a boolean value indicating the availability of char ch in str
	 */
	public static boolean contains(String str, char ch)
	{
		try
		{
			int count = countStr(str, String.valueOf(ch));
			if (count <= 0)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 *
	 * @param ch1
	 *            The first character to be compared
	 * @param ch2
	 *            The second character to be compared
	 * @return a boolean value indicating the equality of both the characters
	 */
	public static boolean contains(char ch1, char ch2)
	{
		if (ch1 == ch2)
		{
			return true;
		}
		return false;
	}

	/**
	 *
	 * @param str
	 *            The  main string
	 * @param characters
	 *            The character set to be compared
	 * @return a boolean value indicating the availability of any of the
	 *         character from characters in str
	 */
	public static boolean containsAny(String str, String characters)
	{

		try
		{
			// An empty characters gives false. A null characters ends in the catch and also gives
			// false.
			int len = characters.length();
			for (int i = 0; i < len; i++)
			{
				if (contains(str, characters.charAt(i)))
				{
					return true;
				}
			}
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 *
	 * @param bigstr
	 *            The large string to be compared
	 * @param chars
	 *            The character set
	 * @return a boolean value indicating whether bigstr contains only
	 *         characters given in chars
	 */
	public static boolean containsOnly(String bigstr, String chars)
	{
		try
		{
			// An empty bigstr passes, since there is no character that can fail the check.
			int len = bigstr.length();
			for (int i = 0; i < len; i++)
			{
				if (!contains(chars, bigstr.charAt(i)))
				{
					return false;
				}
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 *
	 * @param bigstr
	 *            The large string on which string matching is performed
	 * @param oldStr
	 *            The string to match
	 * @param newStr
	 *            The new cahracter set to replace
	 * @return returns a new character set which replaces every matching string
	 *         in bigstr by the given newStr
	 */
	public static String replacestring(String bigstr, String oldStr, String newStr)
	{
		StringBuffer newStrBuffer = new StringBuffer();
		// Each match is replaced, including one right after another: ("aa", "a", "x") gives "xx".
		int oldlen = oldStr.length();
		if (oldlen == 0)
		{
			return bigstr;
		}
		try
		{
			for (int i = 0; i < bigstr.length(); i++)
			{
				if ((i <= bigstr.length() - oldlen) && (bigstr.substring(i, i + oldlen).equals(oldStr)))
				{
					i += oldlen - 1;
					newStrBuffer.append(newStr);
					continue;
				}
				newStrBuffer.append(bigstr.charAt(i));
			}
		}
		catch (Exception e)
		{
			// On failure the whole input is appended after whatever was already built.
			newStrBuffer.append(bigstr);
		}
		return newStrBuffer.toString();
	}

	/**
	 *
	 * @param bigstr
	 *            The large string to be compared
	 * @param oldstr
	 *            The string to match
	 * @param newStr
	 *            The new string to replace the catch
	 * @param catchstr
	 *            The characters that have to surround a match
	 * @return a new string which replaces the shouldbe-catch string by newstr
	 */
	public static String replacestring(String bigstr, String oldstr, String newStr, String catchstr)
	{
		StringBuffer newbigstr = new StringBuffer();
		int oldlen = oldstr.length();
		if (oldlen == 0)
		{
			return bigstr;
		}
		try
		{
			for (int i = 0; i < bigstr.length(); i++)
			{
				// A match is replaced only when the character before it and the one after it are
				// both in catchstr. At the start only the one after, and at the end only the one
				// before, is checked: ("a b", "b", "X", " ") gives "a X".
				boolean surrounded = i == 0 || containsAny(bigstr.substring(i - 1, i), catchstr);
				if (i < bigstr.length() - oldlen)
				{
					if (surrounded && containsAny(bigstr.substring(i + oldlen, i + 1 + oldlen), catchstr))
					{
						surrounded = true;
					}
					else
					{
						surrounded = false;
					}
				}
				if ((i <= bigstr.length() - oldlen) && surrounded
						&& (bigstr.substring(i, i + oldlen).equals(oldstr)))
				{
					i += oldlen - 1;
					newbigstr.append(newStr);
					continue;
				}
				newbigstr.append(bigstr.charAt(i));
			}
		}
		catch (Exception e)
		{
			newbigstr.append(bigstr);
		}
		return newbigstr.toString();
	}

	/**
	 *
	 * @param str
	 *            The large string to be compared
	 * @param ch
	 *            The character to be compared
	 * @return returns the number of occurence of character in string.
	 */
	public static int countChar(String str, char ch)
	{
		int num = 0;
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == ch)
			{
				num++;
			}
		}
		return num;
	}

	/**
	 *
	 * @param bigstr
	 *            The large character set to be compared
	 * @param smallstr
	 *            The  small character set to be compared
	 * @return The number of times the small string exists in the large string
	 */
	public static int countStr(String bigstr, String smallstr)
	{
		int num = 0;
		int len = smallstr.length();
		if (len == 0)
		{
			return 0;
		}
		try
		{
			// Overlapping occurrences each count, e.g. ("aaa", "aa") gives 2. A smallstr longer
			// than bigstr skips the loop, and a null bigstr gives 0.
			for (int i = 0; i < bigstr.length() - len + 1; i++)
			{
				if (bigstr.substring(i, i + len).equals(smallstr))
				{
					num++;
				}
			}
		}
		catch (Exception e)
		{
			num = 0;
		}
		return num;
	}

	/**
	 *
	 * @param str
	 *            string to be condensed
	 * @return removes all empty space from str
	 */
	public static String condense(String str)
	{
		int strlen = str.length();
		// Sized for the input minus its spaces and NULs, e.g. "a b c" gives 3 slots.
		char[] condensed = new char[strlen - countChar(str, ' ') - countChar(str, '\0')];
		char[] conv = str.toCharArray();
		int k = 0;
		for (int i = 0; i < strlen; i++)
		{
			if (conv[i] != ' ' && conv[i] != '\0')
			{
				condensed[k++] = conv[i];
			}
		}
		return new String(condensed);
	}

	/**
	 *
	 * @param str
	 *            The  large character set besed on which the string has to be
	 *            split
	 * @param delim
	 *            The string based on which the string has to be splitted
	 * @return a splitted array of a tr based on a string
	 */
	public static String[] splitAtString(String str, String delim)
	{
		try
		{
			int i, j = 0;
			String[] outstr = new String[countStr(str, delim) + 1];
			int k = 0;
			int len = delim.length();
			// countStr gives 0 for an empty delim, so the array has exactly one slot, which holds
			// the whole string.
			if (len == 0)
			{
				outstr[0] = str;
				return outstr;
			}
			// An empty str returns null, not an empty array, and so does any exception.
			if (str.length() == 0)
			{
				return null;
			}

			for (i = 0; i <= str.length() - len; i++)
			{
				if (i >= j && str.substring(i, i + len).equals(delim))
				{
					outstr[k++] = str.substring(j, i);
					j = i + len;
				}
			}
			// The text after the last delimiter is always added: ("a--b", "--") gives ["a", "b"].
			outstr[k++] = str.substring(j, str.length());

			// countStr counts overlapping delimiters too, so unused slots are cut off.
			return k < outstr.length ? Arrays.copyOf(outstr, k) : outstr;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 *
	 * @param str
	 *            The large character set besed on which the string has to be
	 *            split
	 * @param delim
	 *            The character based on which the string has to be splitted
	 * @return a splitted array of a tr based on a character delim
	 */
	public static String[] splitAt(String str, char delim)
	{
		int i, j = 0;
		// There is one slot per delimiter plus one, so leading, trailing or adjacent delimiters
		// give empty strings: ("a,,b", ',') gives ["a", "", "b"].
		String[] outstr = new String[countChar(str, delim) + 1];
		int k = 0;
		for (i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == delim)
			{
				outstr[k++] = str.substring(j, i);
				j = i + 1;
			}
		}
		outstr[k++] = str.substring(j, str.length());

		return outstr;
	}

	/**
	 *
	 * @param str
	 *            The  string whose whitespace characters need to be replaced
	 *            with a plain space
	 * @return The string with every whitespace character turned into a space
	 */
	public static String replaceWhitespace(String str)
	{
		if (str != null)
		{
			char[] chars = str.toCharArray();
			int len = chars == null ? 0 : chars.length;
			for (int i = 0; i < len; i++)
			{
				// Only non-space whitespace is replaced, one for one, so the length is kept:
				// "a\tb\n" gives "a b ".
				if (Character.isWhitespace(chars[i]) && chars[i] != ' ')
				{
					chars[i] = ' ';
				}
			}
			return String.valueOf(chars);
		}
		return null;
	}

}

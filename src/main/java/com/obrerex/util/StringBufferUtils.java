/*
 * Replaces occurrences of a string inside a StringBuffer in place and returns that same buffer;
 * main prints a buffer before and after a call.
 */
package com.obrerex.util;

public class StringBufferUtils {
	public static StringBuffer replaceAll(StringBuffer strBuf, String replaceStr,
			String byStr) {
		if(strBuf == null || replaceStr == null ||
				byStr == null ) {
			return strBuf;
		}
		int indx = -1;
		// An empty search string gives len 0, so the loop never runs and the buffer comes back
		// unchanged.
		int len = replaceStr.length();
		int from = 0;
		// continue searching after the inserted text so a replacement is never matched again
		while( len > 0 && (indx = strBuf.indexOf(replaceStr, from)) >= 0) {
			strBuf.replace(indx, indx + len, byStr);
			// E.g. "aa" with a replaced by ab: a match at 0 gives "aba" and from 2; the match at 2
			// gives "abab" and from 4, where the search ends.
			from = indx + byStr.length();
		}
		return strBuf;
	}


	public static void main(String[] args) {
		StringBuffer sb = new StringBuffer();
		sb.append("I like red rose, red is my favorite color.");
		System.out.println(sb);
		String reg="red";
		StringBuffer rrsb = StringBufferUtils.replaceAll(sb, "", "yellow");
		System.out.println(rrsb);
	}
}

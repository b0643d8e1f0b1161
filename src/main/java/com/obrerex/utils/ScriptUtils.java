package com.obrerex.utils;

import com.obrerex.util.StringUtils;

public class ScriptUtils
{
	private static final String DEFAULT_URL_NAME = "Launch";

	/**
	 * Builds a link that opens the url in the info frame.
	 * 
	 * @param redirectUrl	Url to open, no link is built when null
	 * @param urlName		Link text, defaults to "Launch"
	 * @param localId		Frame id, defaults to the link text
	 * @param noCache		When true the frame is opened without an id
	 * 
	 * @return 				Link markup or null
	 */
	public static String getInfoFrameLink(String redirectUrl, 
			String urlName, 
			String localId,
			boolean noCache)
	{
		String link = null;
		
		if (redirectUrl != null)
		{
			// The link text is trimmed, or replaced by Launch when StringUtils.isNull accepts it.
			urlName = (StringUtils.isNull(urlName) ? DEFAULT_URL_NAME : urlName.trim());
				
			if (noCache)
			{
				// The url sits in a single-quoted script string inside a double-quoted href.
				// escapeScript rewrites both quote kinds and the markup characters, so its output
				// can end neither the string nor the attribute.
				link = "<a href=\"javascript:void(openInfoframe('" + 
						escapeScript(redirectUrl) + "'));\">" + 
					escapeHtml(urlName) + 
					"</a>";
			}
			else
			{
				localId = (StringUtils.isNull(localId) ? urlName : localId.trim());
				
				link = "<a href=\"javascript:void(openInfoframeById('" + 
					escapeScript(localId) + "','" +
					escapeScript(redirectUrl) + 
					"'));\">" + 
					escapeHtml(urlName) + 
					"</a>";
			}
		}
		
		return link;
	}
	
	/**
	 * Builds a link that opens the url in a dashboard frame; the frame size,
	 * percentage flag and custom script url are appended to the url.
	 * 
	 * @param redirectUrl	Url to open, no link is built when null
	 * @param urlName		Link text, defaults to "Launch"
	 * @param divId			Frame id, defaults to the link text
	 * @param customJsUrl	Custom script url passed to the dashboard
	 * 
	 * @return 				Link markup or null
	 */
	public static String getDashboardFrameLink(String redirectUrl, 
			String urlName, 
			String divId,
			String height,
			String width,
			String reposition,
			int infoFrameHeight,
			int infoFrameWidth,
			Boolean ispercentage,
			String customJsUrl)
	{
		String link = null;
		
		if (redirectUrl != null)
		{
			// Values are appended unencoded after an ampersand, so redirectUrl must already carry
			// a query string. Nulls appear as text, e.g.
			// &height=300&width=400&ispercentage=null&customJSUrlDashboard=null.
			redirectUrl += "&height="+infoFrameHeight+"&width="+infoFrameWidth+"&ispercentage="+ispercentage+"&customJSUrlDashboard="+customJsUrl;
			urlName = (StringUtils.isNull(urlName) ? DEFAULT_URL_NAME : urlName.trim());
			divId = (StringUtils.isNull(divId) ? urlName : divId.trim());
			
				// height, width and reposition go through escapeScript, which turns null into the
				// text null.
				link = "<a href=\"javascript:void(openDashboardFrameById('" + 
					escapeScript(divId) + "','" +
					escapeScript(redirectUrl)+"','"+escapeScript(height)+"','"+escapeScript(width)+"','"+escapeScript(reposition)+ 
					"'));\">" + 
					escapeHtml(urlName) + 
					"</a>";
		}
		
		return link;
	}
	
	/**
	 * Builds a link that opens the url in a new window.
	 * 
	 * @param redirectUrl	Url to open
	 * 
	 * @return 				Link markup
	 */
	public static String getOpenWindowLink(String redirectUrl)
	{
		// The link text is always Launch; only the url is HTML-escaped, for the attribute.
		return "<a href=\"" + escapeHtml(redirectUrl) + "\" target=\"_blank\" >" + DEFAULT_URL_NAME + "</a>";
	}
	
	private static String escapeScript(String value)
	{
		// String.valueOf maps null to the text null, so no null check is needed.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\')
			{
				// Backslashes are doubled first, so an existing backslash cannot combine with the
				// characters that follow it.
				sb.append("\\\\");
			}
			else if (c < 0x20 || c == '\'' || c == '"' || c == '<' || c == '>' || 
					c == '&' || c == '%' || c == '\u2028' || c == '\u2029')
			{
				// Control characters, both quotes, markup characters and the two Unicode line
				// separators become backslash-u escapes with four hex digits, e.g. hex 0027 for a
				// single quote. Percent is escaped because a javascript: href is percent-decoded
				// before it runs.
				sb.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private static String escapeHtml(String value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Covers the five characters that could end a quoted attribute or start a tag or
			// entity.
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}

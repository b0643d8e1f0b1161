/*
 * Fetches a message key from a ResourceBundle for a locale given as an underscore-separated
 * string, as separate language and country codes, or as a Locale. The first two forms build a
 * Locale and delegate to the third. A missing locale falls back to the default bundle lookup; a
 * missing bundle or key becomes an EHRuntimeException.
 */
package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleUtils {
    public static String getResourceString(String localeString, String resource, String key) {
	Locale aLocale = null;
	if (!StringUtils.isNull(localeString)) {
	    // At most three parts are used: "fr_CA" gives Locale("fr", "CA"), and parts past the third
	    // are ignored.
	    String[] localeStringParts = StringUtils.split(localeString, "_");
	    if (localeStringParts != null) {
		if (localeStringParts.length > 2) {
		    aLocale = new Locale(localeStringParts[0], localeStringParts[1], localeStringParts[2]);
		} else if (localeStringParts.length > 1) {
		    aLocale = new Locale(localeStringParts[0], localeStringParts[1]);
		} else if (localeStringParts.length > 0) {
		    aLocale = new Locale(localeStringParts[0]);
		}
	    }
	}
	return getResourceString(aLocale, resource, key);

    }

    public static String getResourceString(String languageCode, String countryCode, String resource, String key) {
	Locale aLocale = null;
	// A country without a language is ignored, which gives the default-locale lookup.
	if (!StringUtils.isNull(languageCode) && !StringUtils.isNull(countryCode)) {
	    aLocale = new Locale(languageCode, countryCode);
	} else if (!StringUtils.isNull(languageCode)) {
	    aLocale = new Locale(languageCode);
	}
	return getResourceString(aLocale, resource, key);
    }

    public static String getResourceString(Locale aLocale, String resource, String key) {
	try {
	    ResourceBundle resBundle = null;
	    // getBundle without a locale resolves against the JVM default locale; getString throws
	    // MissingResourceException for a missing key too, so both cases reach the catch.
	    if (aLocale == null) {
		resBundle = ResourceBundle.getBundle(resource);
	    } else {
		resBundle = ResourceBundle.getBundle(resource, aLocale);
	    }
	    return resBundle.getString(key);
	} catch (MissingResourceException e) {
	    throw new EHRuntimeException("Resource = [" + resource + "], can not be found ", e);
	}
    }
}

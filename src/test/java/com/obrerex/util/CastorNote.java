package com.obrerex.util;

/**
 * Test helper: a bean that Castor marshals by introspection, its content as the element's text.
 */
public class CastorNote {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

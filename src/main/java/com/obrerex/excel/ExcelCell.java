package com.obrerex.excel;

/**
 * A cell for ExcelUtils.createWorkbook: a value or a formula, with an optional comment.
 */
public class ExcelCell {
	private Object value;
	private String formula;
	private String comment;
	private String commentAuthor;

	public ExcelCell(Object value, String formula, String comment, String commentAuthor) {
		this.value = value;
		this.formula = formula;
		this.comment = comment;
		this.commentAuthor = commentAuthor;
	}

	public Object getValue() {
		return value;
	}

	public String getFormula() {
		return formula;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentAuthor() {
		return commentAuthor;
	}
}

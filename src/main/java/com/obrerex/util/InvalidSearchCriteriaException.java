/*
 * Unchecked exception for invalid search criteria, with the four standard RuntimeException
 * constructors.
 */
package com.obrerex.util;

public class InvalidSearchCriteriaException extends RuntimeException {
  /**
   * Fixed so that serialized forms stay compatible.
   */
  private static final long serialVersionUID = 343253245L;
  
  public InvalidSearchCriteriaException() {
    super();
  }

  public InvalidSearchCriteriaException(String message) {
    super(message);
  }

  public InvalidSearchCriteriaException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidSearchCriteriaException(Throwable cause) {
    super(cause);
  }

}

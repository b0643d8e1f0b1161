package com.dalrario.util;

/**
 * Each constant's toString returns its own name, and SystemEvent stores that text as its type, so
 * a renamed constant needs its string changed too.
 */
public enum ESystemEventType
{
	/**
	 * Error due to configuration
	 */
	CONFIGURATION_FAILURE {
		public String toString() { 
			return "CONFIGURATION_FAILURE"; 
		}
	},/**
	 * Error due datasource
	 */
	DATASOURCE_FAILURE {
		public String toString() { 
			return "DATASOURCE_FAILURE"; 
		}
	},/**
	 * Error due to licensing
	 */
	LICENSE_ERROR {
		public String toString() {
			return "LICENSE_ERROR";
		}
	},/**
	 * Error occured due job failure 
	 */ 
	JOB_FAILURE {
		public String toString() {
			return "JOB_FAILURE";
		}
	},/**
	 * Error occured due to failure in email
	 */
	EMAIL_FAILURE {
		public String toString() {
			return "EMAIL_FAILURE";
		}
	},/**
	 * Error occured Due to messaging failure
	 */
	MQ_ERROR {
		public String toString() {
			return "MQ_ERROR";
		}
	};
	/**
	 * get string format system failure data base on ESystemEventType
	 */
	abstract public String toString(); 
}

/*
 * Holds the settings of one proxy as a fixed value: the constructor sets all five fields and only
 * getters read them, so other settings need a new instance.
 */
package com.obrerex.util;

/**
 * The HTTP proxy a URL connection goes through, with the proxy's own credentials.
 */
public class ProxySettings {
	private String hostName;
	private int port;
	private String userId;
	private String password;
	/**
	 * Kept as a free-form string that this class never interprets.
	 */
	private String authenticationType;

	public ProxySettings(String hostName, int port, String userId, String password, String authenticationType) {
		this.hostName = hostName;
		this.port = port;
		this.userId = userId;
		this.password = password;
		this.authenticationType = authenticationType;
	}

	public String getHostName() {
		return hostName;
	}

	public int getPort() {
		return port;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}
}

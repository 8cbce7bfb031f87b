/*
 * Holds the settings of one webCube link for Doxis4Crypto.encrypt: scheme, host, port, context,
 * action, object id, expiry time, technical session name and extra query parameters. Every
 * property has a plain getter and setter, and the extra parameters are changed through the map
 * that the getter returns.
 */
package de.sytavia.doxis4.crypto;

import de.sytavia.doxis4.crypto.api.IWebCubeURL;

import java.util.HashMap;
import java.util.Map;

/**
 * The {@link WebCubeURL} as defined in 
 * <ul>
 * <li>{@link WebCubeURL#action}</li>
 * <li>{@link WebCubeURL#informationObjectId}</li>
 * <li>{@link WebCubeURL#host}</li>
 * <li>{@link WebCubeURL#port}</li>
 * <li>{@link WebCubeURL#context}</li>
 * <li>{@link WebCubeURL#validUntil}</li>
 * <li>{@link WebCubeURL#technicalSessionName}</li>
 * <li>{@link WebCubeURL#additionalUrlParameters}</li>
 * </ul>
 */
public class WebCubeURL implements IWebCubeURL{
	private boolean useSSL;
	/**
	 * Starts empty and is never replaced; callers add entries through getAdditionalParameters.
	 */
	private Map<String, String> additionalUrlParameters=new HashMap<String,String>();
	private String host;
	/**
	 * Defaults apply until a setter is called; with port 8080 the encrypted URL gets ":8080",
	 * because only port 80 is left out.
	 */
	private int port = 8080;
	private String context = "webcube";
	/**
	 * Computed once when the object is created: 3600 * 24 * 1000 = 86,400,000 ms, so the link
	 * expires 24 hours after construction unless setValidUntil changes it.
	 */
	private long validUntil = System.currentTimeMillis() + (3600 * 24 * 1000);
	private String technicalSessionName;
	private String action;
	private String informationObjectId;
	
	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getAdditionalParameters()
	 */
	@Override
	public Map<String, String> getAdditionalParameters() {
		// Returns the live map rather than a copy, so entries put into it show up in the next
		// encrypt call.
		return additionalUrlParameters;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#isSSL()
	 */
	@Override
	public boolean isSSL() {
		return useSSL;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setSSL(boolean)
	 */
	@Override
	public void setSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getHost()
	 */
	@Override
	public String getHost() {
		return host;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setHost(java.lang.String)
	 */
	@Override
	public void setHost(String host) {
		this.host = host;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getPort()
	 */
	@Override
	public int getPort() {
		return port;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setPort(int)
	 */
	@Override
	public void setPort(int port) {
		this.port = port;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getContext()
	 */
	@Override
	public String getContext() {
		return context;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setContext(java.lang.String)
	 */
	@Override
	public void setContext(String context) {
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getValidUntil()
	 */
	@Override
	public long getValidUntil() {
		return validUntil;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setValidUntil(long)
	 */
	@Override
	public void setValidUntil(long validUntil) {
		this.validUntil = validUntil;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getTechnicalSessionName()
	 */
	@Override
	public String getTechnicalSessionName() {
		return technicalSessionName;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setTechnicalSessionName(java.lang.String)
	 */
	@Override
	public void setTechnicalSessionName(String technicalSessionName) {
		this.technicalSessionName = technicalSessionName;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getInformationObjectId()
	 */
	@Override
	public String getInformationObjectId() {
		return informationObjectId;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setInformationObjectId(java.lang.String)
	 */
	@Override
	public void setInformationObjectId(String informationObjectId) {
		this.informationObjectId = informationObjectId;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#getAction()
	 */
	@Override
	public String getAction() {
		return action;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IWebCubeURL#setAction(java.lang.String)
	 */
	@Override
	public void setAction(String action) {
		this.action = action;
	}	
	
	
	@Override
	public String toString() {
		// Lists every field on its own line for logging; the technical session name and parameter
		// values appear in plain text.
		return "WebCubeURL{action: " + action 
				+ "\n informationObjectId: " + informationObjectId
				+ "\n host: " + host
				+ "\n port: " + port
				+ "\n ssl: " + useSSL
				+ "\n context: " + context
				+ "\n validUntil: " + validUntil
				+ "\n technicalSessionName: " + technicalSessionName
				+ "\n additionalParameters:" + additionalUrlParameters.toString()
				+ "}";
	} 	

	
	
}

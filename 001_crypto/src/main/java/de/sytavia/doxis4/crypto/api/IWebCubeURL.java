package de.sytavia.doxis4.crypto.api;

import de.sytavia.doxis4.crypto.WebCubeURL;

import java.util.Map;

/**
 * Defines the parameters of an Add-In URL from which an encrypted parameter string is generated.
 * <br/>Besides the named parameters, any number of additional key-value pairs can be given.
 *
 */
public interface IWebCubeURL {
  /**
   * Creates a new, empty instance.
   * @return A new IWebCubeURL instance.
   */
  static IWebCubeURL getInstance() {
    // Every call returns a separate WebCubeURL, so parameters set on one instance never leak into
    // another.
    return new WebCubeURL();
  }

  /**
   * Gets the action.
   * @return The action.
   */
  String getAction();

  
  /**
   * Gets all additional parameters of this URL.
   * @return All additional parameters of this URL.
   */
  Map<String, String> getAdditionalParameters();

  /**
   * Gets the Add-In context.
   * @return The Add-In context.
   */
  String getContext();

  /**
   * Gets the Add-In host.
   * @return The Add-In host.
   */
  String getHost();

  /**
   * Gets the information object id.
   * @return The information object id.
   */
  String getInformationObjectId();

  /**
   * Gets the port.
   * @return The port.
   */
  int getPort();

  
  /**
   * Gets the technical session name.
   * @return The technical session name.
   */
  String getTechnicalSessionName();

  /**
   * Gets the date / time until ticket and document are valid.
   * @return The date.
   */
  long getValidUntil();

  /**
   * Is SSL enabled?.
   * @return true if SSL is enabled otherwise false.
   */
  boolean isSSL();

  /**
   * Sets the information to start the Add-In.
   *
   * @param action Add-In action, e.g. showdocument, showc2g, scanpage.
   */
  void setAction(String action);

  /**
   * Sets the information to start the Add-In.
   *
   * @param context The Add-Ins context.
   */
  void setContext(String context);

  /**
   * Sets the information to start the Add-In.
   *
   * @param host The Add-Ins host, e.g. myserver
   */
  void setHost(String host);

  /**
   * Sets the information to start the Add-In.
   *
   * @param informationObjectId The information object ID, e.g. cls0027dms_scdocbf878ad5-761b-4e35-8ae6-7658e23da3d11720
   * 11-07-18T12:50:33.294Z
   */
  void setInformationObjectId(String informationObjectId);

  /**
   * Sets the information to start the Add-In.
   *
   * @param port The port for the Add-Ins host, e.g.,  80 or 8080
   */
  void setPort(int port);

  /**
   * Set whether SSL should be enabled.
   *
   * @param ssl true if SSL is enabled otherwise false
   */
  void setSSL(boolean ssl);

  
  /**
   * Sets the information to start the Add-In.
   *
   * @param technicalSessionName The corresponding technical session name of the business SessionName.
   */
  void setTechnicalSessionName(String technicalSessionName);

  /**
   * Set the date when the ticket and document will be valid, as long integer: System.currentTimeMillis() + 30 minutes
   * @param validUntil The date until a ticket and document are valid.
   */
  void setValidUntil(long validUntil);


}

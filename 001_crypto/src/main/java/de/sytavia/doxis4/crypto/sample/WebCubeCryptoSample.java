package de.sytavia.doxis4.crypto.sample;

import de.sytavia.doxis4.crypto.CryptoException;
import de.sytavia.doxis4.crypto.api.EncryptionMethod;
import de.sytavia.doxis4.crypto.api.IDoxis4CryptoFactory;
import de.sytavia.doxis4.crypto.api.IWebCubeURL;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sample that encrypts the parameters of an Add-In URL and logs the result.
 */
public class WebCubeCryptoSample {

  /**
   * The logger is named after this class, so its output can be filtered or levelled by that name.
   */
  private static final  Logger LOG = Logger.getLogger(WebCubeCryptoSample.class.getName());
  
  /**
   * The private constructor keeps this class from being instantiated; it only offers the static
   * entry point.
   */
  private WebCubeCryptoSample() {
    //Not supposed to be initialized
  }
  

  
  /**
   * The sample application for crypto functionality.
   * @param args The list of the args.
   */
  public static void main(String[] args) {
    // Only CryptoException is caught; an exception thrown while building the factory that is not a
    // CryptoException passes out of main.
    try {
      // Port and SSL are never set here, so the encrypted string carries whatever defaults the
      // instance starts with.
      IWebCubeURL enc = IWebCubeURL.getInstance();
      enc.setHost("myserver");
      enc.setInformationObjectId("SD08DMS_TEST2458e81b48-1de9-4358-826a-371fa16ded74182016-05-25T12:04:21.450Z011");
      enc.setAction("showdocument");
      enc.setTechnicalSessionName("tech4");
      // The validity is an absolute time in epoch milliseconds: 30 * 60 * 1000 = 1,800,000 ms, so
      // the ticket runs out thirty minutes after this line.
      enc.setValidUntil(System.currentTimeMillis() + 30 * 60 * 1000);
      // Extra parameters go through the returned map itself, so this put only has an effect if the
      // map is the live one held by the instance.
      enc.getAdditionalParameters().put("home", "1"); 
            
      // PKCS5 padding lets plaintext of any length be encrypted; the no-padding method needs input
      // already sized to whole cipher blocks.
      String encString = IDoxis4CryptoFactory.getInstance().encrypt(enc, EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5);
      LOG.info(encString);
    } catch (CryptoException ex) {
      LOG.log(Level.SEVERE, "Exception in WebCubeCryptoSample", ex);
    }
  }
  
  
}

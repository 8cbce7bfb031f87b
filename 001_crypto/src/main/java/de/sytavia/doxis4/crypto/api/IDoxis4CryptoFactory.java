package de.sytavia.doxis4.crypto.api;

import de.sytavia.doxis4.crypto.CryptoException;
import de.sytavia.doxis4.crypto.CryptoExtensionNotAvailableException;
import de.sytavia.doxis4.crypto.Doxis4Crypto;

import java.util.Properties;

/**
 * This interfaces describes the API to encrypt and decrypt content (or parts thereof).
 *
 */
public interface IDoxis4CryptoFactory {

  
/**
   * Retrieves an IDoxis4CryptoFactory-instance to perform cryptographic operations.
   * <br/>To pass the configuration explicitly, use {@link #getInstance(java.util.Properties)}.
   *
   * @return An instance of IDoxis4CryptoFactory.
   * @throws CryptoExtensionNotAvailableException in case no crypto extension is available.
   */
  static IDoxis4CryptoFactory getInstance() throws CryptoExtensionNotAvailableException {
    // Each call builds a new Doxis4Crypto, so no instance or state is shared between callers of
    // this factory method.
    return new Doxis4Crypto();
  }

  
	/**
	 * Retrieves an IDoxis4CryptoFactory instance to perform cryptographic operations.
	 *
   * @param properties   The Properties object which contains algorithm information.
   * @return An instance of IDoxis4CryptoFactory
   * @throws CryptoExtensionNotAvailableException in case no crypto extension is available.
   */
  static IDoxis4CryptoFactory getInstance(Properties properties) throws CryptoExtensionNotAvailableException {
    // The given properties go to the new instance unchanged; this overload is the one to use when
    // the configuration must be set explicitly rather than left to the no-argument form.
    return new Doxis4Crypto(properties);
  }

  
	/**
	 * Decrypts the input String with the specified key and the specified encryption method.
	 *
	 * @param value      The String that should be decrypted. Input is in Hexadecimal format. ("F7A6E6FF23243F23")
   * @param key        The key with which the input should be decrypted. Input is in Hexadecimal format. ("&lt;hex key&gt;")
	 * @param method     The decryption method, e.g. ENCRYPTION_AES_CBC_PKCS5.
	 * @return The decrypted input parameter value.
	 * @throws CryptoException in case of a decryption error.
	 */
	String decrypt(String value, String key, EncryptionMethod method) throws CryptoException;

	/**
	 * Encrypts the input String with the specified key and the specified encryption method.
	 *
	 * @param value      The String that should be encrypted.
	 * @param key        The key with which the input should be encrypted. Input is in Hexadecimal format. 
             ("&lt;hex key&gt;")
	 * @param method     The encryption method, e.g. ENCRYPTION_AES_CBC_PKCS5.
	 * @return The encrypted input parameter value. Output is in Hexadecimal format. ("F7A6E6FF23243F23")
   * @throws CryptoException in case of an encryption error.
   */
  String encrypt(String value, String key, EncryptionMethod method) throws CryptoException;

  
	/**
	 * Encrypts a URL with information for launching an Add-In client.
	 *
	 * @param encParameters      URL parameters.
	 * @param method     Encryption method.
   * @return            An encrypted URL String.
   * @throws CryptoException in case of an encryption error.
   */
  String encrypt(IWebCubeURL encParameters, EncryptionMethod method) throws CryptoException;

}

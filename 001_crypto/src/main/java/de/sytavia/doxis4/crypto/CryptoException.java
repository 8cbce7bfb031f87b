package de.sytavia.doxis4.crypto;

/**
 * 
 * {@link CryptoException} is thrown in case the encryption or decryption of a {@link WebCubeURL} was 
 * not possible due to invalid parameters in the {@link WebCubeURL} or missing Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files.
 */
public class CryptoException extends Exception {
	
	private static final long serialVersionUID = 8689382297516376762L;

	/**
	 * Constructors are protected, so instances are created only in this package or by subclasses.
	 */
	protected CryptoException(String message) {
		super(message);
	}

	protected CryptoException(Exception e) {
		super(e);
	}
}

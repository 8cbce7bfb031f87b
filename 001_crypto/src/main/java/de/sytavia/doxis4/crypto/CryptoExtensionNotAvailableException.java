package de.sytavia.doxis4.crypto;

/**
 * The {@link CryptoExtensionNotAvailableException} is thrown in case the Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are not installed.
 */
public final class CryptoExtensionNotAvailableException extends CryptoException {
	private static final long serialVersionUID = 4049540461508924103L;

	/**
	 * Because this extends CryptoException, handlers that catch CryptoException also receive it.
	 */
	protected CryptoExtensionNotAvailableException(String message) {
		super(message);
	}

	protected CryptoExtensionNotAvailableException(Exception e) {
		super(e);
	}
}

package de.sytavia.doxis4.crypto.api;

/**
 * Enum of available encryption methods.
 *
 */
public enum EncryptionMethod {

  /**
   * AES encryption method in CBC mode without padding.
   */
  ENCRYPTION_AES_CBC_NO_PADDING("AES/CBC/NoPadding"),
  /**
   * AES encryption method in CBC mode with PKCS5 padding.
   */
  ENCRYPTION_AES_CBC_PKCS5("AES/CBC/PKCS5Padding");
  
  /**
   * The string is a JCA transformation in algorithm/mode/padding form, so it must stay spelled
   * exactly as a cipher provider expects.
   */
  private final String method;

  /**
   * Constructor for enum.
   *
   * @param method String representation of the encryption method.
   */
  EncryptionMethod(String method) {
    // Each constant fixes its transformation here and it never changes afterwards.
    this.method = method;
  }

  /**
   * Returns the string representation of the enumerated type.
   *
   * @return The string representation of the enumerated type.
   */
  public String getValue() {
    // Callers can hand this value straight to a cipher lookup by transformation name.
    return this.method;
  }
  
  
}

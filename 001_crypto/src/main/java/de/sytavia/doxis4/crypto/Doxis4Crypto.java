/*
 * Builds webCube URLs whose parameters travel inside an AES-encrypted ticket, and turns such
 * tickets back into plain parameter strings. encrypt(IWebCubeURL, ...) validates the URL object,
 * writes host, port, context, id and action in the clear, gathers id, action, the other
 * parameters, validuntil and techsession into a second query string, and encrypts that string with
 * a key taken from the id. Both encryption paths shift letters with decaesar, put a random IV in
 * front of the AES/CBC output and Base64-encode the result, and the decryption paths undo these
 * steps in reverse order. Every AES key comes from getSecretKeySpec, which mixes the caller's key
 * with the optional key suggestion or with the built-in constant, so the encrypting and decrypting
 * instances need the same suggestion.
 */
package de.sytavia.doxis4.crypto;

import de.sytavia.doxis4.crypto.api.EncryptionMethod;
import de.sytavia.doxis4.crypto.api.IDoxis4CryptoFactory;
import de.sytavia.doxis4.crypto.api.IWebCubeURL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

/**
 * Encrypts and decrypts webCube URL parameters.
 *
 * The Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files must be installed for 256 bit encryption. 
 */
public final class Doxis4Crypto implements IDoxis4CryptoFactory{
	/**
	 * Query parameter names; ticket carries PKCS5 output and ticket2 carries zero-padded
	 * no-padding output, so the receiver can tell the two modes apart.
	 */
	private static final String PARAM_NAME_TICKET = "ticket";
	private static final String PARAM_NAME_TICKET2 = "ticket2";
	private static final String PARAM_NAME_TECHSESSION = "techsession";
	private static final String PARAM_NAME_VALIDUNTIL = "validuntil";
	private static final String PARAM_NAME_ID = "id";
	private static final String PARAM_NAME_ACTION = "action";
	
	/**
	 * Algorithm name used both for the key spec and for the policy key-length check.
	 */
	private static final String ENCRYPTION = "AES";
	private static final Logger LOG = Logger.getLogger(Doxis4Crypto.class.getName());
	
	private static final String SECRET_KEY = "CHANGE_ME_SECRET_KEY_PLACEHOLDER";
	/**
	 * Stays null unless the Properties constructor supplies optKeySuggestion; its presence and
	 * length decide which branch getSecretKeySpec takes.
	 */
	private String keySuggestion = null;

	
	/**
	 * Constructor of Doxis4Crypto. 
	 * 
	 * @throws CryptoExtensionNotAvailableException in case the Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are not installed.
	 */
	public Doxis4Crypto()throws CryptoExtensionNotAvailableException{
		// Fails at construction time, so an instance exists only on a JVM whose policy allows AES
		// keys longer than 128 bits.
		if(!isJavaCryptographyExtensionAvailable()){
			throw new CryptoExtensionNotAvailableException("Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are not installed.");
		}	
	}	
	
	/**
	 * Constructor of Doxis4Crypto. 
	 * 
	 * @param properties Properties with an optional key suggestion ("optKeySuggestion") used for key creation.
	 * @throws CryptoExtensionNotAvailableException in case the Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are not installed.
	 */	
	public Doxis4Crypto(Properties properties)throws CryptoExtensionNotAvailableException{
		this();
		// May be null when the property is absent; getSecretKeySpec then falls back to the
		// built-in key material.
		this.keySuggestion = properties.getProperty("optKeySuggestion");
	}

	/**
	 * Shifts each ASCII letter forward by key places within its own case and leaves all other
	 * characters unchanged; for example 'y' with key 4 gives 'a' + (24 + 4) % 26 = 'c'.
	 */
	private static String caesar(String s, int key) {
		final StringBuilder sb = new StringBuilder();  
		for (int i=0; i<s.length(); i++) {             
			char ch = s.charAt(i);                       
			if (Character.isUpperCase(ch)) {               
				// The result stays a letter only while ch - 'A' + key is not negative, which holds
				// for the key 4 used in this class.
				ch = (char)('A'+(ch-'A'+key)%26);         
			} else if (Character.isLowerCase(ch)) {     
				ch = (char)('a'+(ch-'a'+key)%26);          
			}
			sb.append(ch);
		}
		return sb.toString();
	}
	
	/**
	 * Works on a copy of the text, so the caller's string is untouched; the char[] overload below
	 * does the shifting.
	 */
	private static String decaesar(String inputText, int key) {
		final char[] carray = inputText.toCharArray();
		decaesar(carray, key);
		return String.valueOf(carray);
	}
	
	/**
	 * Shifts letters back by key places in place, the inverse of caesar for keys 0 to 26; 'c' with
	 * key 4 gives 'a' + (2 + 22) % 26 = 'y'.
	 */
	private static void decaesar(char [] carray, int key) {    
		for (int i=0; i<carray.length; i++) {             
			char ch = carray[i];                       
			if (Character.isUpperCase(ch)) {               
				ch = (char)('A'+(ch-'A'+(26-key))%26);         
			} else if (Character.isLowerCase(ch)) {     
				ch = (char)('a'+(ch-'a'+(26-key))%26);          
			}
			carray[i] = ch;
		}
	}
	
    /**
     * Drops the zero bytes that encryptParameteres2 appended as padding; a 20-byte array ending in
     * 4 zeros becomes 16 bytes, and an all-zero array becomes empty.
     */
    private static byte[] removeTrailingNulls(byte[] in){
        int length = in.length;
        while(length > 0 && in[length-1] == 0){
            length--;
        }
        final byte[] out = new byte[length];
        System.arraycopy(in, 0, out, 0, length);
        return out;
    }
	
    /**
     * Walks positions 1 upward and swaps each one with an earlier position, testing divisors in
     * the order 11, 7, 5, 3, 2, so i = 22 swaps with 15 and i = 6 swaps with 4; position 1 and odd
     * positions with none of these divisors stay put.
     */
    private static void swapChars(char[] carray)throws UnsupportedEncodingException{
    	for(int i=1; i<carray.length; i++){
    		// Swaps run left to right and later ones see the results of earlier ones, so the order
    		// of these tests and of the loop fixes the final permutation.
    		if(i%11==0){
        		swapChars(carray,i,i-7);
    		} else if(i%7==0){
        		swapChars(carray,i,i-5);
    		} else if(i%5==0){
        		swapChars(carray,i,i-4);
    		} else if(i%3==0){
        		swapChars(carray,i,i-2);    		
    		} else if(i%2==0){
        		swapChars(carray,i,i-1);
    		}
    	}
    }
    private static void swapChars(char[] carray,int first,int second){
		final char tmpchar = carray[first];
		carray[first] = carray[second];
		carray[second] = tmpchar;
    }
    


	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IDoxis4CryptoFactory#decrypt(java.lang.String, java.lang.String, de.sytavia.doxis4.crypto.api.EncryptionMethod)
	 */
	@Override
	public String decrypt(String inputText, String key,EncryptionMethod encryptionMethod)throws CryptoException{
		try {
			// Chooses the decryption routine that matches how the ticket was built; both expect
			// Base64 of a 16-byte IV followed by ciphertext.
			switch (encryptionMethod) {
			case ENCRYPTION_AES_CBC_NO_PADDING: 
				return decryptParameteres2(key, inputText);

			case ENCRYPTION_AES_CBC_PKCS5:			
				return decryptParameteres(key, inputText);			
			}
		} catch (InvalidKeyException
				| NoSuchAlgorithmException
				| UnsupportedEncodingException
				| NoSuchPaddingException
				| InvalidAlgorithmParameterException
				| IllegalBlockSizeException
				| BadPaddingException
				| IllegalArgumentException e) {
			// Every listed failure is logged and rethrown wrapped in CryptoException;
			// IllegalArgumentException is listed because a decoded input shorter than 16 bytes
			// makes Arrays.copyOfRange fail on the ciphertext range.
			LOG.log(Level.SEVERE,"",e);
			throw new CryptoException(e);
		}		
		// Reached only when encryptionMethod matches neither case.
		return null;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IDoxis4CryptoFactory#encrypt(de.sytavia.doxis4.crypto.api.IWebCubeURL, de.sytavia.doxis4.crypto.api.EncryptionMethod)
	 */
	@Override
	public String encrypt(IWebCubeURL webCubeURL,EncryptionMethod encryptionMethod)throws CryptoException{	
		// Runs before the try block, so validation errors reach the caller directly instead of
		// being wrapped again.
		checkWebCubeUrlValidity(webCubeURL);	
		
		try {
			final StringBuilder builder = new StringBuilder();
			final StringBuilder builderEnc = new StringBuilder();
			if (webCubeURL.isSSL()) {
				builder.append("https://");
			} else {
				builder.append("http://");	
			}			
			builder.append(webCubeURL.getHost());
			// Port 80 is left out of the URL; any other port, including the default 8080 of
			// WebCubeURL, is written as ":port".
			if (webCubeURL.getPort() != 80) {
				builder.append(":").append(webCubeURL.getPort());
			}
			// A null or empty context gives a URL without a path segment.
			if(webCubeURL.getContext()!=null&&!webCubeURL.getContext().isEmpty()){
				builder.append("/").append(webCubeURL.getContext());
			}
	
			// The id goes into both strings: in the clear URL it opens the query with "?", while
			// in the encrypted string it starts with "&".
			String id=webCubeURL.getInformationObjectId();
			if (id == null){
				id = webCubeURL.getAdditionalParameters().get(PARAM_NAME_ID);
	
			}				
			addUrlParam(builderEnc,PARAM_NAME_ID, id, false);
			addUrlParam(builder,PARAM_NAME_ID, id, true);
	
			String action = webCubeURL.getAction();
			if (action == null) {
				action = webCubeURL.getAdditionalParameters().get(PARAM_NAME_ACTION);
			}		
	
			// The action is also sent in clear and inside the ticket.
			addUrlParam(builderEnc, PARAM_NAME_ACTION, action, false);
			addUrlParam(builder, PARAM_NAME_ACTION, action, false);
	
			// Additional parameters go only into the encrypted string; entries named id or action
			// are skipped so they appear once, in the first positions.
			for (final Map.Entry<String, String> entry : webCubeURL.getAdditionalParameters().entrySet()) {	
				if (!PARAM_NAME_ID.equals(entry.getKey()) && !PARAM_NAME_ACTION.equals(entry.getKey())) {
					addUrlParam(builderEnc, entry.getKey(), entry.getValue(), false);					
				}
			}
			// validuntil and techsession are added last and only inside the ticket.
			addUrlParam(builderEnc, PARAM_NAME_VALIDUNTIL, String.valueOf(webCubeURL.getValidUntil()), false);
			addUrlParam(builderEnc, PARAM_NAME_TECHSESSION, webCubeURL.getTechnicalSessionName(), false);
			
			// The AES key is derived from a substring embedded in the id, so a receiver can
			// rebuild the key from the clear id parameter.
			final String ticket = encrypt(builderEnc.toString(),getUniqueKey(id), encryptionMethod);	
			
			// The parameter name tells the receiver which decryption mode to use.
			switch(encryptionMethod){
				case ENCRYPTION_AES_CBC_NO_PADDING:{
						addUrlParam(builder,PARAM_NAME_TICKET2, ticket,false);
					}
					break;
	
				case ENCRYPTION_AES_CBC_PKCS5:	{
						addUrlParam(builder,PARAM_NAME_TICKET, ticket,false);
					}
					break;
			}
			
			return builder.toString();
		}catch(Exception e){			
			// Any failure here, including CryptoException from the inner encrypt call, is wrapped
			// in a new CryptoException.
			throw new CryptoException(e);		
		}
	}	
	
	
    // The id holds a hex length field at 2..4 that is skipped, followed by a hex length and the unique key itself.
    private String getUniqueKey(String id) {
		// Example: for id "AB03qrs04KEYS" the hex "03" gives pos = 7, the hex "04" at 7..9 gives
		// len = 4, and the key is "KEYS"; a malformed id throws a number-format or index
		// exception.
		final int pos = 4+Integer.parseInt(id.substring(2, 4),16);
		final int len = Integer.parseInt(id.substring(pos, pos+2),16);
		return id.substring(pos+2, pos+2+len);
	}	
	
    
    /**
     * The value is UTF-8 URL-encoded, which also escapes the '+', '/' and '=' characters of a
     * Base64 ticket.
     */
    private void addUrlParam(final StringBuilder builder, final String key, final String value, final boolean primaryParameter) throws UnsupportedEncodingException {
    	final String enc = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        builder.append(primaryParameter ? "?" : "&").append(key).append("=").append(enc);
    }    
	   
	
	/**
	 * Reverses encryptParameteres: decode Base64, split off the 16-byte IV, decrypt with PKCS5
	 * padding, then shift letters forward by 4 to undo decaesar.
	 */
	private String decryptParameteres(String key,String data)
			throws NoSuchAlgorithmException, UnsupportedEncodingException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException ,CryptoException{
		final SecretKeySpec secretKey = getSecretKeySpec(key);
		final byte[] raw = DatatypeConverter.parseBase64Binary(data);

		// The IV is the first 16 bytes because encryptParameteres writes it in front of the
		// ciphertext.
		final byte[] iv = Arrays.copyOfRange(raw, 0, 16);		

		final byte[] realData = Arrays.copyOfRange(raw, 16, raw.length);

		final IvParameterSpec ivParameterspec = new IvParameterSpec(iv);
		final Cipher cipher = Cipher.getInstance(EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5.getValue());
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterspec);

		final byte[] finalDecData = cipher.doFinal(realData);
		final String stringDec = new String(finalDecData,StandardCharsets.UTF_8);
		return caesar(stringDec, 4);
	}
	
	/**
	 * Same steps as decryptParameteres but without padding, so the zero bytes added at encryption
	 * must be cut off before the bytes are read as UTF-8.
	 */
	private String decryptParameteres2(String key,String data)
			throws NoSuchAlgorithmException, UnsupportedEncodingException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException ,CryptoException{
		final SecretKeySpec secretKey = getSecretKeySpec(key);
		final byte[] raw = DatatypeConverter.parseBase64Binary(data);

		final byte[] iv = Arrays.copyOfRange(raw, 0, 16);		

		final byte[] realData = Arrays.copyOfRange(raw, 16, raw.length);

		final IvParameterSpec ivParameterspec = new IvParameterSpec(iv);
		final Cipher cipher = Cipher.getInstance(EncryptionMethod.ENCRYPTION_AES_CBC_NO_PADDING.getValue());
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterspec);

		final byte[] finalDecData = removeTrailingNulls(cipher.doFinal(realData));
		final String stringDec = new String(finalDecData,StandardCharsets.UTF_8);
		return caesar(stringDec, 4);
	}


	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.crypto.api.IDoxis4CryptoFactory#encrypt(java.lang.String, java.lang.String, de.sytavia.doxis4.crypto.api.EncryptionMethod)
	 */
	@Override
	public final String encrypt(String inputText, String key,EncryptionMethod encryptionMethod)throws CryptoException{
		try {
			
			switch (encryptionMethod) {
				case ENCRYPTION_AES_CBC_NO_PADDING:{
					return encryptParameteres2(key,inputText);
				}
	
				case ENCRYPTION_AES_CBC_PKCS5:{						
					return encryptParameteres(key,inputText);
				}
					default: break;
			} 
		} catch (InvalidKeyException
				| NoSuchAlgorithmException
				| UnsupportedEncodingException
				| NoSuchPaddingException
				| InvalidAlgorithmParameterException
				| IllegalBlockSizeException
				| BadPaddingException e) {
			LOG.log(Level.SEVERE,"",e);
			throw new CryptoException(e);
		}
		return null;
	}
	
	
	/**
	 * Output layout is Base64(IV || ciphertext); a fresh random IV per call means the same input
	 * gives a different ticket each time.
	 */
	private String encryptParameteres(String key,String plainText) 
			throws NoSuchAlgorithmException,UnsupportedEncodingException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException,CryptoException {
		final SecretKeySpec secretKey = getSecretKeySpec(key);
		// Letters are shifted back by 4 before encryption; both decryption paths apply caesar with
		// 4 afterwards.
		final String s = decaesar(plainText, 4);
		
		final byte[] iv = new byte[16];
		final SecureRandom prng = new SecureRandom();
		prng.nextBytes(iv);
		
		
		final IvParameterSpec ivParameterspec = new IvParameterSpec(iv);
		
		final Cipher cipher = Cipher.getInstance(EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5.getValue());
		
		cipher.init(Cipher.ENCRYPT_MODE, secretKey,ivParameterspec);
		final byte[] data = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
		
		// The IV is kept in front so the decryption side can split it off at byte 16.
		final byte[] output = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, output, 0          , iv.length);
		System.arraycopy(data, 0, output, iv.length, data.length);
		return DatatypeConverter.printBase64Binary(output);
	}
	
	/**
	 * Same layout as encryptParameteres, but the plaintext is padded with zero bytes to a multiple
	 * of 16 and encrypted without padding.
	 */
	private String encryptParameteres2(String key,String plainText) throws NoSuchAlgorithmException,UnsupportedEncodingException, 
		NoSuchPaddingException, InvalidKeyException,
		InvalidAlgorithmParameterException, IllegalBlockSizeException,
		BadPaddingException,CryptoException {
		final SecretKeySpec secretKey = getSecretKeySpec(key);
		final String s = decaesar(plainText, 4);
		
		final byte[] iv = new byte[16];
		final SecureRandom prng = new SecureRandom();
		prng.nextBytes(iv);			
		
		final IvParameterSpec ivParameterspec = new IvParameterSpec(iv);
		final byte[] buffer = s.getBytes(StandardCharsets.UTF_8);
		
		// zero padding up to the next block boundary
		final int paddingLength = 16 - (buffer.length % 16);		
		// An input that is already a multiple of 16 still gets a full block of zeros: 20 bytes
		// become 32, and 32 bytes become 48.
		final byte[] paddedBuffer = new byte[buffer.length+paddingLength];
		
		System.arraycopy(buffer, 0, paddedBuffer, 0, buffer.length);
		
		final Cipher cipher = Cipher.getInstance(EncryptionMethod.ENCRYPTION_AES_CBC_NO_PADDING.getValue());
						
		cipher.init(Cipher.ENCRYPT_MODE, secretKey,ivParameterspec);
		
		final byte[] data = cipher.doFinal(paddedBuffer);
		
		final byte[] output = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, output, 0          , iv.length);
		System.arraycopy(data, 0, output, iv.length, data.length);
		
		return DatatypeConverter.printBase64Binary(output);
	}
    

	

	/**
	 * Both encryption and decryption call this with the same key, so each step here must stay
	 * deterministic or existing tickets can no longer be decrypted.
	 */
	private SecretKeySpec getSecretKeySpec(String key) throws NoSuchAlgorithmException,UnsupportedEncodingException,CryptoException{
    	String keyMaterial;
    	
    	// The custom branch reads characters up to index 28 of the suggestion and up to index 22
    	// of the key without dashes, giving 30 characters of material.
    	if(keySuggestion!=null&&keySuggestion.getBytes().length > 31){   		
    		final String keyWithoutDashes = key.replaceAll("-", "");
    		keyMaterial = keySuggestion.substring(26, 28)+ keyWithoutDashes.substring(3,7) + keySuggestion.substring(5, 6) +  keySuggestion.substring(13,17) + keyWithoutDashes.substring(18,22) +  keySuggestion.substring(2,6) + keyWithoutDashes.substring(19,22) + keySuggestion.substring(9,17);
    		if(LOG.isLoggable(Level.FINE))LOG.log(Level.FINE, "custom key mode is used");
    	} else {
    		// The default branch needs at least 20 characters in the key after dashes are removed
    		// and gives 14 + 16 + 6 = 36 characters.
    		keyMaterial = SECRET_KEY.substring(1, 15); 
        	final String prefix =  key.replaceAll("-", "").substring(4,20);
    		keyMaterial += prefix + SECRET_KEY.substring(22, 28);
    		
    	}   	

    	// Starts with every letter shifted back by 7 before scrambling.
    	final char[] keyChars = decaesar(keyMaterial, 7).toCharArray();

    	// scramble the key material by repeated swapping and shifting
    	for(int i =0; i < 113; i++ ){
    		// The 113 rounds of swaps, with back-shifts by 1, 3, ..., 25 on odd rounds below 26,
    		// shift every letter back by 7 + 169 = 176 places, which is 20 modulo 26, in addition
    		// to reordering the characters.
    		swapChars(keyChars);
    		if(i%2==1&&i<26){
    			decaesar(keyChars,i);
    		}
    	}
    	
		final String keyString = String.valueOf(keyChars);

		final byte[] keyBytes = keyString.getBytes(StandardCharsets.UTF_8);
		
		if(isJavaCryptographyExtensionAvailable()){
			if(LOG.isLoggable(Level.FINE))LOG.log(Level.FINE, "Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are installed. 256 Bit encrytion will be used.");
			// Arrays.copyOf cuts the UTF-8 bytes down to 32 or pads them with zeros up to 32,
			// which always gives a 256-bit AES key.
			return new SecretKeySpec(Arrays.copyOf(keyBytes, 32), ENCRYPTION);			
		} else {
			throw new CryptoExtensionNotAvailableException("Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are not installed.");
		}
				
	}
    
	/**
	 * This method checks if the the Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are installed.
	 *
	 * @return true in case the Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy Files are installed, otherwise false
	 * @throws CryptoExtensionNotAvailableException in case the AES algorithm is not available
	 */  	
    public boolean isJavaCryptographyExtensionAvailable() throws CryptoExtensionNotAvailableException{
    	try {
			// A policy limited to 128-bit AES reports exactly 128; any other value is taken as
			// permission for 256-bit keys.
			return Cipher.getMaxAllowedKeyLength(ENCRYPTION)!=128;
		} catch (NoSuchAlgorithmException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);	
			throw new CryptoExtensionNotAvailableException(e);
		}
    }    
    
	/**
	 * Checks run in this order and stop at the first failure, which is logged and then rethrown
	 * unchanged.
	 */
	private void checkWebCubeUrlValidity(IWebCubeURL url) throws CryptoException{
		if(LOG.isLoggable(Level.FINE))LOG.log(Level.FINE, "webCube URL host: " + url.getHost() + ", action: " + url.getAction());
		try {
			checkAction(url);
			checkInformationObjectId(url);
			checkHostName(url);
			checkTechnicalSessionName(url);
			checkPort(url);
			checkValidUntil(url);
		} catch (CryptoException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);	
			throw e;
		}
	}
    
	private void checkValidUntil(IWebCubeURL url) throws CryptoException {
		// Rejects timestamps already in the past, measured in milliseconds since the epoch.
		if (url.getValidUntil() < System.currentTimeMillis()) {
			throw new CryptoException("The valid until date["+url.getValidUntil()+"] is smaller than the current time[" + System.currentTimeMillis() + "].");
		}	
	}

	private void checkPort(IWebCubeURL url) throws CryptoException {
		// Only zero and negative ports are rejected.
		if (url.getPort() <= 0) {
			throw new CryptoException("The port["+url.getPort()+"] for the webCube URL was invalid.");
		}	
	}

	private void checkTechnicalSessionName(IWebCubeURL url) throws CryptoException {
		if (url.getTechnicalSessionName() == null || url.getTechnicalSessionName().isEmpty()) {
			throw new CryptoException("The technical session name for the webCube URL was empty or null.");
		}
	}

	private void checkHostName(IWebCubeURL url) throws CryptoException {
		if (url.getHost() == null || url.getHost().isEmpty()) {
			throw new CryptoException("The host for the webCube URL was empty or null.");
		}
	}

	private void checkInformationObjectId(IWebCubeURL url) throws CryptoException {
		if (url.getInformationObjectId() == null || url.getInformationObjectId().isEmpty()) {
			throw new CryptoException("The information object id for the webCube URL was empty or null.");
		}
	}

	private void checkAction(IWebCubeURL url) throws CryptoException {
		if (url.getAction() == null || url.getAction().isEmpty()) {
			throw new CryptoException("The action for the webCube URL was empty or null.");
		}
	}
}

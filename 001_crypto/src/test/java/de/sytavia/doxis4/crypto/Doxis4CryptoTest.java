/*
 * Tests the crypto factory with two kinds of input. The first is a URL object, whose encryption is
 * expected to give a link with the id and action in clear plus an encrypted ticket parameter. The
 * second is plain text, which must round-trip under every encryption method. Helpers build a fully
 * populated URL, split a query string into decoded parameters, and decrypt a named ticket
 * parameter with the fixed key so its fields can be compared. Further tests expect incomplete URLs
 * to be refused with a message naming the bad field, a key suggestion property to change the key
 * used, and the sample program to log exactly one URL.
 */
package de.sytavia.doxis4.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sytavia.doxis4.crypto.api.EncryptionMethod;
import de.sytavia.doxis4.crypto.api.IDoxis4CryptoFactory;
import de.sytavia.doxis4.crypto.api.IWebCubeURL;
import de.sytavia.doxis4.crypto.sample.WebCubeCryptoSample;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class Doxis4CryptoTest {
	private static final String UNIQUE_KEY = "58e81b48-1de9-4358-826a-371fa16ded74";
	/**
	 * The id contains UNIQUE_KEY, which is also the key used to decrypt tickets, and the encrypted
	 * link is expected to begin with the id prefix up to and including that key.
	 */
	private static final String ID = "SD08DMS_TEST24" + UNIQUE_KEY + "182016-05-25T12:04:21.450Z011";
	/**
	 * A second key of the same shape, used only to check that decrypting with the wrong key does
	 * not return the original text.
	 */
	private static final String OTHER_KEY = "0b6f3c2e-9a41-4c7d-b1e5-8f2d7a9c4e10";
	private static final String TEXT = "Hello webCube, id=4711&action=showdocument";

	/**
	 * Every field the refusal test breaks is set to a usable value, and validity ends one minute
	 * ahead so it cannot expire during the test. Port and context stay unset, which the first test
	 * expects to render as :8080/webcube.
	 */
	private static IWebCubeURL validUrl() {
		IWebCubeURL url = IWebCubeURL.getInstance();
		url.setHost("myserver");
		url.setInformationObjectId(ID);
		url.setAction("showdocument");
		url.setTechnicalSessionName("tech4");
		url.setValidUntil(System.currentTimeMillis() + 60000);
		url.getAdditionalParameters().put("home", "1");
		return url;
	}

	/**
	 * Splits on & and then only on the first =, so a value containing = stays whole, and empty
	 * pairs from doubled or trailing & are skipped. A pair with no = throws at kv[1]. Example:
	 * a=1&b=x%3Dy gives a=1 and b=x=y.
	 */
	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		for (String pair : query.split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static Map<String, String> decryptTicket(String url, String ticketName, EncryptionMethod method) throws CryptoException {
		// Takes the query after the first ?, picks the named parameter (already URL-decoded by
		// params) and decrypts it. The decrypted text is itself parsed as a query string.
		String ticket = params(url.substring(url.indexOf('?') + 1)).get(ticketName);
		return params(IDoxis4CryptoFactory.getInstance().decrypt(ticket, UNIQUE_KEY, method));
	}

	@Test
	void encryptsUrlIntoTicket() throws CryptoException {
		IWebCubeURL url = validUrl();
		String result = IDoxis4CryptoFactory.getInstance().encrypt(url, EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5);

		assertTrue(result.startsWith("http://myserver:8080/webcube?id=SD08DMS_TEST24" + UNIQUE_KEY), result);
		assertTrue(result.contains("&action=showdocument&ticket="), result);
		Map<String, String> ticket = decryptTicket(result, "ticket", EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5);
		assertEquals(ID, ticket.get("id"));
		assertEquals("showdocument", ticket.get("action"));
		assertEquals("1", ticket.get("home"));
		// validuntil is compared as the decimal string of the millisecond timestamp.
		assertEquals(String.valueOf(url.getValidUntil()), ticket.get("validuntil"));
		assertEquals("tech4", ticket.get("techsession"));
	}

	@Test
	void encryptsSslUrlWithoutPaddingIntoTicket2() throws CryptoException {
		IWebCubeURL url = validUrl();
		url.setSSL(true);
		url.setPort(80);
		url.setContext("");
		String result = IDoxis4CryptoFactory.getInstance().encrypt(url, EncryptionMethod.ENCRYPTION_AES_CBC_NO_PADDING);

		// With SSL, port 80 and an empty context, the link is expected to have no port or path
		// after the host, and the no-padding method puts its ticket under ticket2.
		assertTrue(result.startsWith("https://myserver?id="), result);
		assertTrue(result.contains("&ticket2="), result);
		assertEquals("tech4", decryptTicket(result, "ticket2", EncryptionMethod.ENCRYPTION_AES_CBC_NO_PADDING).get("techsession"));
	}

	@Test
	void refusesIncompleteUrls() throws CryptoException {
		IDoxis4CryptoFactory factory = IDoxis4CryptoFactory.getInstance();
		// Each key is text the error message must contain, and each value breaks one field of a
		// valid URL. An empty action or session name is refused just like a null host or id, and
		// so is an expiry one second in the past.
		Map<String, Consumer<IWebCubeURL>> faults = Map.of(
				"host", url -> url.setHost(null),
				"action", url -> url.setAction(""),
				"information object id", url -> url.setInformationObjectId(null),
				"technical session name", url -> url.setTechnicalSessionName(""),
				"port", url -> url.setPort(0),
				"valid until", url -> url.setValidUntil(System.currentTimeMillis() - 1000));
		faults.forEach((reason, fault) -> {
			IWebCubeURL url = validUrl();
			fault.accept(url);
			CryptoException e = assertThrows(CryptoException.class, () -> factory.encrypt(url, EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5));
			assertTrue(e.getMessage().contains(reason), e.getMessage());
		});
	}

	/**
	 * Returns null when decryption throws, so the wrong-key check passes whether a method fails or
	 * yields different text.
	 */
	private static String decryptOrNull(IDoxis4CryptoFactory factory, String value, String key, EncryptionMethod method) {
		try {
			return factory.decrypt(value, key, method);
		} catch (CryptoException e) {
			return null;
		}
	}

	@Test
	void encryptsAndDecryptsText() throws CryptoException {
		IDoxis4CryptoFactory factory = IDoxis4CryptoFactory.getInstance();
		// Loops over every EncryptionMethod value, so any new constant is included in this
		// round-trip check automatically.
		for (EncryptionMethod method : EncryptionMethod.values()) {
			String encrypted = factory.encrypt(TEXT, UNIQUE_KEY, method);

			assertNotEquals(TEXT, encrypted);
			assertEquals(TEXT, factory.decrypt(encrypted, UNIQUE_KEY, method), method.name());
			assertNotEquals(TEXT, decryptOrNull(factory, encrypted, OTHER_KEY, method), method.name());
		}
	}

	@Test
	void customKeyModeUsesKeySuggestion() throws CryptoException {
		Properties properties = new Properties();
		// This suggestion has 32 characters. The 31-character one set below is expected to have no
		// effect, because the standard factory can decrypt its output.
		properties.setProperty("optKeySuggestion", "Abcdefghijklmnopqrstuvwxyz012345");
		IDoxis4CryptoFactory custom = IDoxis4CryptoFactory.getInstance(properties);
		IDoxis4CryptoFactory standard = IDoxis4CryptoFactory.getInstance();
		EncryptionMethod method = EncryptionMethod.ENCRYPTION_AES_CBC_PKCS5;
		String encrypted = custom.encrypt(TEXT, UNIQUE_KEY, method);

		assertEquals(TEXT, custom.decrypt(encrypted, UNIQUE_KEY, method));
		assertNotEquals(TEXT, decryptOrNull(standard, encrypted, UNIQUE_KEY, method));

		properties.setProperty("optKeySuggestion", "Abcdefghijklmnopqrstuvwxyz01234");
		String shortSuggestion = IDoxis4CryptoFactory.getInstance(properties).encrypt(TEXT, UNIQUE_KEY, method);
		assertEquals(TEXT, standard.decrypt(shortSuggestion, UNIQUE_KEY, method));
	}

	@Test
	void sampleLogsEncryptedUrl() {
		// Collects each message from the sample's logger through a temporary handler. The handler
		// is removed in finally so later logging on the same logger does not add to this list.
		Logger logger = Logger.getLogger(WebCubeCryptoSample.class.getName());
		List<String> messages = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				messages.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		try {
			WebCubeCryptoSample.main(new String[0]);
		} finally {
			logger.removeHandler(handler);
		}

		assertEquals(1, messages.size());
		// Expects one message: a plain http link with default port and context, the id in clear,
		// and a non-empty ticket containing no whitespace.
		assertTrue(messages.get(0).matches("http://myserver:8080/webcube\\?id=SD08DMS_TEST[^&]+&action=showdocument&ticket=\\S+"), messages.get(0));
	}
}

/*
 * Encodes a numeric type and two four-character ids into a 36-character UUID-shaped string, then
 * recovers each part by fixed character positions. createId writes the type in hex, a constant
 * middle, then each character's low byte as two hex digits. getLegacyId and getSystemId read pairs
 * at the offsets this layout produces and turn them back into characters through hexToInt.
 */
package de.sytavia.doxis4.migration.commons;

public class DefaultIdConverter extends IdConverter {
	private static final String CENTER_PART = "-0000-9000-";
	/**
	 * Equals 39, so a lowercase hex letter minus '0' minus offset gives its value: for 'a', 49 -
	 * 39 = 10.
	 */
	private static final int offset = ('a' - 10) - '0';

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.migration.commons.IdConverter#createId(java.lang.String, java.lang.String, long)
	 */
	@Override public String createId(String legacyId, String systemId, long type) {
		if (legacyId == null)
			throw new NullPointerException("Legacy Id must not be null");

		if (systemId == null)
			throw new NullPointerException("System Id must not be null");

		if (legacyId.length() != 4) {
			throw new IllegalArgumentException("Legacy Id must be of 4 digit length");
		}

		if (systemId.length() != 4) {
			throw new IllegalArgumentException("System Id must be of 4 digit length");
		}

		// ID Format
		// Typ von UUID (universal/ita)-Studio Service ID Teil 1-Studio Service ID Teil 2-Legacy-ID

		StringBuilder sb = new StringBuilder();

		// The position-based decoding relies on this being eight hex digits, as every TYPE_
		// constant is; TYPE_PERSON gives "20000001".
		sb.append(Long.toHexString(type));

		sb.append(CENTER_PART);

		for (int i = 0; i < 4; i++) {
			char c = systemId.charAt(i);

			// A dash before the third system character forms the fourth UUID group, so systemId
			// "ABCD" yields "4142-4344".
			if (i == 2) {
				sb.append("-");
			}

			// Masking to the low byte keeps each character at two hex digits, so legacy id "0042"
			// becomes "30303432" and the whole id is 36 characters.
			appendHexValue(sb, c & 255);
		}

		for (int i = 0; i < 4; i++) {
			char c = legacyId.charAt(i);

			appendHexValue(sb, c & 255);
		}

		return sb.toString();

	}

	/**
	 * Appends the value in hex, zero-padded for small values.
	 *
	 * @param sb the builder to append to
	 * @param hexValue the value to append
	 */
	private void appendHexValue(StringBuilder sb, int hexValue) {
		if (hexValue < 16) {
			sb.append("0");
		}

		sb.append(Integer.toHexString(hexValue));
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.migration.commons.IdConverter#isMigratedId(java.lang.String, long)
	 */
	@Override public boolean isMigratedId(String uuid, long type) {

		if ((null == uuid) || (uuid.length() != 36)) {
			return false;
		}

		String encodedType = uuid.substring(0, 8);
		String expectedType = Long.toHexString(type);

		if (expectedType.equals(encodedType)) {
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.migration.commons.IdConverter#getLegacyId(java.lang.String)
	 */
	@Override public String getLegacyId(String uuid) {

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < 4; i++) {
			// Legacy characters sit at positions 28 to 35.
			int pos = 28 + (i * 2);

			int k = (hexToInt(uuid.charAt(pos)) * 16) + hexToInt(uuid.charAt(pos + 1));

			sb.append((char) k);
		}

		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see de.sytavia.doxis4.migration.commons.IdConverter#getSystemId(java.lang.String)
	 */
	@Override public String getSystemId(String uuid) {

		// Ids with this prefix return their legacy part instead.
		if (uuid.startsWith(MIGRATED_CUSTOMER_PREFIX)) {
			return getLegacyId(uuid);
		}

		StringBuilder sb = new StringBuilder();

		// skip the dash
		for (int i = 0; i < 4; i++) {
			// The third and fourth pairs skip the dash at 23, giving positions 19, 21, 24 and 26.
			int pos = 19 + (i * 2) + (i > 1 ? 1 : 0);

			int k = (hexToInt(uuid.charAt(pos)) * 16) + hexToInt(uuid.charAt(pos + 1));

			sb.append((char) k);
		}

		return sb.toString();
	}

	private int hexToInt(char hexDigit) {
		int q = (hexDigit - '0');

		if (q > 9) {
			q -= offset;
		}

		return q;
	}

}

/*
 * Defines the contract for converting between legacy ids and UUID-shaped ids, with type codes
 * grouped by their leading hex digit, and chooses the implementation at runtime. getInstance loads
 * the class named by a system property, or the default. convertToLegacyIdIfPossible chains the
 * chosen subclass's isMigratedId and getLegacyId. isValidUUID and isItaId are standalone format
 * checks.
 */
package de.sytavia.doxis4.migration.commons;

import java.util.UUID;
import java.util.regex.Pattern;

public abstract class IdConverter {
	public static final long TYPE_SYSTEM = 0x10000001L;
	public static final long TYPE_DESCRIPTOR = 0x10000002L;
	public static final long TYPE_DATABASE = 0x10000003L;
	public static final long TYPE_DOCUMENT_TYPE = 0x10000004L;
	
	public static final long TYPE_PERSON = 0x20000001L;
	public static final long TYPE_UNIT = 0x20000002L;
	public static final long TYPE_ROLE = 0x20000003L;
	public static final long TYPE_GROUP = 0x20000004L;
	
	public static final long TYPE_ACTIVEX_WINDOW_DEFINITION = 0x30000001L;
	public static final long TYPE_DOC_CLASS_QUERY = 0x30000002L;
	public static final long TYPE_DOCUMENT_TEMPLATE = 0x30000003L;
	public static final long TYPE_FILING_ENVIRONMENT = 0x30000004L;
	public static final long TYPE_GLOBAL_SCRIPT = 0x30000005L;
	public static final long TYPE_GLOBAL_SETTING = 0x30000006L;
	public static final long TYPE_RESULT_DLG_DEFINITION = 0x30000007L;
	public static final long TYPE_ARCHIVE_FOLDER_CLASS = 0x30000008L;
	
	public static final long TYPE_WF_EXT_PROCESS_DEFINITION = 0x40000001L;

	public static final String MIGRATED_CUSTOMER_PREFIX = "10000001-0000-9000-3030-3032";
	
	/**
	 * Used by getInstance when the property is unset; any class named here needs a public
	 * no-argument constructor.
	 */
	protected static final String DEFAULT_IMPL = "de.sytavia.doxis4.migration.commons.DefaultIdConverter";

	/**
	 * Matches only when the whole string is exactly four ASCII digits.
	 */
	private static final Pattern ITA_PATTERN = Pattern.compile("[0-9]{4}");

	/**
	 * @param legacyId 	  - The legacy id
	 * @param systemId - The system id of the system taken over
	 * @param type - The object type encoded into the id
	 * @return the generated id
	 */
	public abstract String createId(String legacyId, String systemId, long type);

	public abstract boolean isMigratedId(String uuid, long type);

	public abstract String getLegacyId(String uuid);
	
	public boolean isItaId(String id) {
		return ITA_PATTERN.matcher(id).matches();
	}

	public abstract String getSystemId(String uuid);

	public static IdConverter getInstance() {
		// Each call builds a new instance. A failed class lookup, a missing constructor or a
		// failed construction is rethrown as a RuntimeException that names the class.
		String className = System.getProperty("sedna.id.converter.impl");
		
		if (className == null) {
			className = DEFAULT_IMPL;
		}
		
		try {
			@SuppressWarnings("unchecked") Class<? extends IdConverter> clzz = (Class<? extends IdConverter>) Class.forName(className);
			return clzz.getConstructor().newInstance();
		} catch(Exception t) {
			throw new RuntimeException("Unable to instantiate IdConverter: " + className, t);
		}
	}

	public String convertToLegacyIdIfPossible(String sednaUUID, long type) {
		// A null id, or one not encoded with this type, is returned unchanged.
		if ((null != sednaUUID) && isMigratedId(sednaUUID, type)) {
			return getLegacyId(sednaUUID);
		}

		return sednaUUID;
	}

	public static boolean isValidUUID(String uuid) {

		// UUID.fromString throws IllegalArgumentException on a malformed string, and that case
		// becomes false.
		if ((null == uuid) || (uuid.length() == 0)) {
			return false;
		}

		try {
			UUID.fromString(uuid);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

}

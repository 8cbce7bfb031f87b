package de.sytavia.doxis4.migration.commons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IdConverterTest {
	private static final String PROPERTY = "sedna.id.converter.impl";

	public static class OtherIdConverter extends DefaultIdConverter {
	}

	private final IdConverter converter = IdConverter.getInstance();

	@Test
	void createsId() {
		assertEquals("20000001-0000-9000-3038-313541424344", converter.createId("ABCD", "0815", IdConverter.TYPE_PERSON));

		String small = converter.createId("\u000f234", "0815", IdConverter.TYPE_PERSON);
		assertEquals("20000001-0000-9000-3038-31350f323334", small);
		assertEquals("\u000f234", converter.getLegacyId(small));

		assertThrows(NullPointerException.class, () -> converter.createId(null, "0815", IdConverter.TYPE_PERSON));
		assertThrows(NullPointerException.class, () -> converter.createId("ABCD", null, IdConverter.TYPE_PERSON));
		assertThrows(IllegalArgumentException.class, () -> converter.createId("ABC", "0815", IdConverter.TYPE_PERSON));
		assertThrows(IllegalArgumentException.class, () -> converter.createId("ABCD", "08150", IdConverter.TYPE_PERSON));
	}

	@Test
	void readsIdsBack() {
		String id = converter.createId("ABCD", "0815", IdConverter.TYPE_UNIT);
		assertEquals("ABCD", converter.getLegacyId(id));
		assertEquals("0815", converter.getSystemId(id));

		String customer = converter.createId("4711", "0002", IdConverter.TYPE_SYSTEM);
		assertTrue(customer.startsWith(IdConverter.MIGRATED_CUSTOMER_PREFIX));
		assertEquals("4711", converter.getSystemId(customer));
	}

	@Test
	void checksIds() {
		String id = converter.createId("1234", "0815", IdConverter.TYPE_ROLE);

		assertTrue(converter.isMigratedId(id, IdConverter.TYPE_ROLE));
		assertFalse(converter.isMigratedId(id, IdConverter.TYPE_GROUP));
		assertFalse(converter.isMigratedId(id.substring(1), IdConverter.TYPE_ROLE));
		assertFalse(converter.isMigratedId(null, IdConverter.TYPE_ROLE));

		assertEquals("1234", converter.convertToLegacyIdIfPossible(id, IdConverter.TYPE_ROLE));
		assertEquals(id, converter.convertToLegacyIdIfPossible(id, IdConverter.TYPE_GROUP));

		assertTrue(converter.isItaId("1234"));
		assertFalse(converter.isItaId("12a4"));

		assertTrue(IdConverter.isValidUUID(id));
		assertFalse(IdConverter.isValidUUID(""));
		assertFalse(IdConverter.isValidUUID("not-a-uuid"));
	}

	@Test
	void choosesImplementationByProperty() {
		assertInstanceOf(DefaultIdConverter.class, converter);
		try {
			System.setProperty(PROPERTY, OtherIdConverter.class.getName());
			assertInstanceOf(OtherIdConverter.class, IdConverter.getInstance());

			System.setProperty(PROPERTY, "de.sytavia.doxis4.migration.commons.Missing");
			assertThrows(RuntimeException.class, IdConverter::getInstance);
		} finally {
			System.clearProperty(PROPERTY);
		}
	}
}

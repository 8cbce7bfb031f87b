/*
 * Evaluates FEEL expressions through the script engine registered as feel, checking that
 * formatDate and formatDateTime apply a pattern string to a date or date-time value, and that a
 * non-string pattern raises ScriptException.
 */
package de.sytavia.doxis4.feel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.junit.jupiter.api.Test;

class CustomFunctionsTest {
	private final ScriptEngine feel = new ScriptEngineManager().getEngineByName("feel");

	@Test
	void formatDate() throws ScriptException {
		assertEquals("15.01.2024", feel.eval("formatDate(\"dd.MM.yyyy\", date(\"2024-01-15\"))"));
	}

	@Test
	void formatDateTime() throws ScriptException {
		assertEquals("2024-01-15 08:30", feel.eval("formatDateTime(\"yyyy-MM-dd HH:mm\", date and time(\"2024-01-15T08:30:00\"))"));
	}

	@Test
	void patternMustBeString() {
		assertThrows(ScriptException.class, () -> feel.eval("formatDate(1, date(\"2024-01-15\"))"));
	}
}

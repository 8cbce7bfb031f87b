/*
 * Supplies two FEEL functions, formatDate and formatDateTime, that turn a date or local date-time
 * into a string using a DateTimeFormatter pattern. A static map filled once at class load holds
 * them by name, and getFunctionNames and resolveFunction both read that map.
 */
package de.sytavia.doxis4.feel;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.camunda.feel.context.JavaFunction;
import org.camunda.feel.context.JavaFunctionProvider;
import org.camunda.feel.syntaxtree.ValDate;
import org.camunda.feel.syntaxtree.ValLocalDateTime;
import org.camunda.feel.syntaxtree.ValString;

public class CustomFunctions extends JavaFunctionProvider {
	private static final Map<String, JavaFunction> functions = new HashMap<>();

	static {
		JavaFunction formatDate = new JavaFunction(
			Arrays.asList("pattern", "date"),
			args -> {
				// Arguments are positional: pattern first, then value; a value of another type
				// makes the cast throw ClassCastException, and an invalid pattern makes ofPattern
				// throw IllegalArgumentException.
				String pattern = ((ValString) args.get(0)).value();
				LocalDate date = ((ValDate) args.get(1)).value();
				return new ValString(date.format(DateTimeFormatter.ofPattern(pattern)));
			}
		);

		JavaFunction formatDateTime = new JavaFunction(
			Arrays.asList("pattern", "date"),
			args -> {
				String pattern = ((ValString) args.get(0)).value();
				// Only a local date-time passes this cast, so a zoned date-time fails here.
				LocalDateTime date = ((ValLocalDateTime) args.get(1)).value();
				return new ValString(date.format(DateTimeFormatter.ofPattern(pattern)));
			}
		);

		functions.put("formatDate", formatDate);
		functions.put("formatDateTime", formatDateTime);
	}

	@Override
	public Collection<String> getFunctionNames() {
		return functions.keySet();
	}

	@Override
	public Optional<JavaFunction> resolveFunction(String functionName) {
		// An unknown name gives an empty Optional instead of null.
		return Optional.ofNullable(functions.get(functionName));
	}
}

package app.command;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * JSON exclusion strategy that skips fields without the annotation
 *
 */
public class ExposeOnlyExclusion implements ExclusionStrategy {

	/**
	 * Fields without the @Expose annotation are skipped. Whole classes never are.
	 */
	@Override
	public boolean shouldSkipField(FieldAttributes field) {
		    return (field.getAnnotation(com.google.gson.annotations.Expose.class) == null);
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}


}

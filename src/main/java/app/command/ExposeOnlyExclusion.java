package app.command;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * JSON exclusion strategy that skips fields without the annotation
 *
 */
public class ExposeOnlyExclusion implements ExclusionStrategy {

	/**
	 * Fields without the @SerializedName annotation are skipped, so a model keeps the fields it
	 * names for JSON (CourseItem, ContentInfo, which the downloads store). Whole classes never are.
	 */
	@Override
	public boolean shouldSkipField(FieldAttributes field) {
		    return (field.getAnnotation(com.google.gson.annotations.SerializedName.class) == null);
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}


}

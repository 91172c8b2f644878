/*
 * Captures the generic list type so Gson can deserialize program lists.
 */
package app.learning.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProgramListTypeToken extends TypeToken<List<? extends BlendedProgramModel>> {
    ProgramListTypeToken() {}
}

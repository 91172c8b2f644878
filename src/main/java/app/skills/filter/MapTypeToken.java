/*
 * Gives Gson the full generic type HashMap<String, String> for deserialization.
 */
package app.skills.filter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class MapTypeToken extends TypeToken<HashMap<String, String>>
{
    MapTypeToken()
    {

    }
}

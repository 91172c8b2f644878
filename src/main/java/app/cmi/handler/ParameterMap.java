/*
 * Wraps a caller-supplied map for lookups by key; the constructor replaces the initial empty
 * HashMap with that map.
 */
package app.cmi.handler;

import java.util.HashMap;
import java.util.Map;

// Super simple map. Currently only implements get
public class ParameterMap
{
    private Map<String, String> entries = new HashMap<String, String>();
    public ParameterMap( final Map<String, String> entries ) { this.entries = entries; }
    public String getValue( final String key ) { return entries.get( key ); }
}

/*
 * A fixed set of sync outcomes, each carrying a string equal to its constant name and returned by
 * value().
 */
package app.tracking.sync;

/**
 * Enumeration for sync status values.
 */
public enum SyncStatus {
    SUCCESS_MESSAGE("SUCCESS_MESSAGE"),
    BUSINESS_EXCEPTION("BUSINESS_EXCEPTION"),
    STALE_SYNC("STALE_SYNC");
    
    private String m_value;
    
    SyncStatus(String value) {
       this.m_value = value;
    }

  
    public String value() {
       return m_value;
    }
}

/*
 * Holds a heading and the list of RankedEntry rows under it; setRank and setFooter have empty
 * bodies, so only the heading and the entries hold state.
 */
package com.garrinix.spc.model;

import java.util.List;

public class EntryList {
    private String heading;
    private List<RankedEntry> entries;

    public void setRank(int rank) {
    }

    public void setEntries(List<RankedEntry> entries) {
        this.entries = entries;
    }

    public List<RankedEntry> getEntries() {
        return entries;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setFooter(String footer) {
    }
}

// Stand-in for Cling's Browse/Search result (org.fourthline.cling.support.model.BrowseResult), written from this app's callers.
package org.fourthline.cling.support.model;

public class BrowseResult {

    private final String result;
    private final long count;
    private final long totalMatches;

    public BrowseResult(String result, long count, long totalMatches) {
        this.result = result;
        this.count = count;
        this.totalMatches = totalMatches;
    }

    public String getResult() {
        return result;
    }

    /**
     * Cling returns UnsignedIntegerFourBytes here; this stub returns a plain long.
     */
    public long getCount() {
        return count;
    }

    public long getTotalMatches() {
        return totalMatches;
    }
}

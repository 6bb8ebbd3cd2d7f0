/*
 * Tracks a hit count and a running total for a key with a label. Identity is the key alone: equals
 * and hashCode ignore label, hits and total, so records with the same key count as one entry in a
 * hash-based set or as a map key.
 */
package com.melvitra.saaxxvideoplayer.model;

/**
 * Counts hits and a running total for a key.
 */
public class UsageRecord {
    private String key   = null;
    private String label = null;
    private long   hits  = 0L;
    /**
     * There is no getter for total; it changes only through addToTotal, which also takes negative
     * deltas.
     */
    private long   total = 0L;


    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public long getHits() {
        return hits;
    }

    public void setKey(String value) {
        key = value;
    }

    public void setLabel(String value) {
        label = value;
    }

    public void addToTotal(long delta) {
        total += delta;
    }

    public void incrementHits() {
        hits++;
    }

    @Override
    public boolean equals(Object other) {
        // isAssignableFrom also accepts subclasses, so a subclass instance with the same key is
        // equal to this record.
        if (other != null && UsageRecord.class.isAssignableFrom(other.getClass())) {
            String otherKey = ((UsageRecord) other).key;

            if (key != null) {
                return key.equals(otherKey);
            } else {
                // Two null keys count as equal, consistent with hashCode returning 0 for a null
                // key.
                return otherKey == null;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}

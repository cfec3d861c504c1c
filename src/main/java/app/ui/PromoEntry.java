/*
 * Mutable long key, expiry and timestamp; unset fields stay zero.
 */
package app.ui;

public final class PromoEntry {

    public long key;
    public long expiry;
    public long timestamp;
    
    public PromoEntry() {
    }
    
    public PromoEntry(final long key) {
        this.key = key;
    }

}

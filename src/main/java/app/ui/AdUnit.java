package app.ui;

/**
 * One ad of a slot, named by its placement.
 */
public class AdUnit {
    public final String placementId;

    public AdUnit(String placementId) {
        this.placementId = placementId;
    }
}

/*
 * Stand-in for the billing behind the pro purchase (Play billing is not served by any registry):
 * nothing is purchased unless a test's own call sets a purchase.
 */
package app.ui;

public final class PurchaseHelper {
    private static boolean purchased;

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only: the pro purchase as the store would report it. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}

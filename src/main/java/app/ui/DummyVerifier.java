/*
 * Signature verifier whose verify returns true for any data and signature; it stores the
 * BillingHelper passed in.
 */
package app.ui;

/**
 * Verifier that accepts every signature.
 */
public final class DummyVerifier implements SignatureVerifier {
    final BillingHelper billingHelper;

    public DummyVerifier(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
    }

    @Override
    public final boolean verify(String signedData, String signature) {
        return true;
    }
}

/*
 * Stateless shared handler that postConsent passes along. Its ˎ casts the argument to Throwable
 * and passes it, with "postMarketingConsent failed", to alb with the interactor's tag.
 */
package app.ui;

final class MarketingConsentErrorHandler<T> implements qj {

    public static final MarketingConsentErrorHandler INSTANCE = new MarketingConsentErrorHandler<>();

    MarketingConsentErrorHandler() {
    }

    @Override
    public final void ˎ(Object error) {
        alb.ˏ(MarketingConsentInteractor.getTag()).ˋ((Throwable) error, "postMarketingConsent failed");
    }
}

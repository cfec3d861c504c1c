/*
 * Stateless shared handler that postConsent passes along; its ˊ hands "postMarketingConsent
 * completed" to alb with the interactor's tag.
 */
package app.ui;

final class MarketingConsentCompleteHandler implements qb {

    public static final MarketingConsentCompleteHandler INSTANCE = new MarketingConsentCompleteHandler();

    MarketingConsentCompleteHandler() {
    }

    @Override
    public final void ˊ() {
        alb.ˏ(MarketingConsentInteractor.getTag()).ˏ("postMarketingConsent completed");
    }
}

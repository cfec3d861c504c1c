/*
 * Presenter that has the interactor track the screen view as soon as it is created. On updateView
 * it shows the subsequent or the initial consent, depending on hasSubsequentConsent.
 */
package app.ui;

import com.dradatro.android.marketingconsent.MarketingConsentContract;

public final class MarketingConsentPresenter extends MarketingConsentContract.Presenter {
    public MarketingConsentContract.Interactor interactor;

    public final void updateView() {
        if (this.interactor.hasSubsequentConsent().booleanValue()) {
            getView().showSubsequentConsent();
            return;
        }
        getView().showInitialConsent();
    }

    @Override
    public final void release() {
    }

    public MarketingConsentPresenter(MarketingConsentContract.Interactor interactor) {
        super();
        this.interactor = interactor;
        this.interactor.trackView();
    }
}

/*
 * Interactor for a marketing-consent screen. It reports the screen view and each answer, and posts
 * the user's choice for the current user. Each tracking call sends the screen tracking name, plus
 * the device language with "_default" appended, to CrmManager. trackView also posts a TextHolder
 * on the default EventBus.
 */
package app.ui;

import com.dradatro.android.marketingconsent.MarketingConsentContract;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.users.data.consent.MarketingConsentAttributes;
import com.dradatro.android.network.users.data.consent.MarketingConsentStructure;

import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public final class MarketingConsentInteractor implements MarketingConsentContract.Interactor {
    public static final ConstructorTag COMPANION = new ConstructorTag((byte) 0);
    private static String TAG = "MarketingConsentInteractor";
    private final String endpointContext;
    /**
     * MarketingConsentPresenter uses this to choose between the subsequent and the initial consent
     * view.
     */
    private final boolean subsequentConsent;

    private final String screenTrackingName;

    public static final String getTag() {
        return TAG;
    }

    @Override
    public final Boolean hasSubsequentConsent() {
        return Boolean.valueOf(this.subsequentConsent);
    }

    public MarketingConsentInteractor(String screenTrackingName, String endpointContext, boolean subsequentConsent) {
        this.screenTrackingName = screenTrackingName;
        this.endpointContext = endpointContext;
        this.subsequentConsent = subsequentConsent;
    }

    @Override
    public final void trackView() {
        EventBus.getDefault().post(new TextHolder(this.screenTrackingName));
        Locale locale = Locale.getDefault();
        // Example: a German default locale gives "de_default".
        String language = locale.getLanguage() + "_default";
        CrmManager.track(CrmManager.INSTANCE, new MarketingConsentScreenEvent(this.screenTrackingName, language));
    }

    @Override
    public final void postConsent(boolean accepted) {
        // The body holds one resource of type "marketing_consent". Its attributes are the answer
        // and endpointContext, and it has a single "user" relationship pointing at the current
        // user's id.
        MarketingConsentStructure marketingConsentStructure = new MarketingConsentStructure();
        Resource resource = new Resource();
        resource.setAttributes(new MarketingConsentAttributes(Boolean.valueOf(accepted), this.endpointContext));
        resource.setType("marketing_consent");
        marketingConsentStructure.setData(Collections.singletonList(resource));
        // Relationships is set here so that the getRelationships call below returns this object.
        resource.setRelationships(new Relationships());
        Relationship relationship = new Relationship("user", false);
        Data data = new Data();
        // UserData's id must hold a value, since it is unboxed with longValue; the same id also
        // goes to the endpoint call.
        data.setId(String.valueOf(UserData.getInstance().id.getValue().longValue()));
        data.setType("user");
        relationship.setData(Collections.singletonList(data));
        Relationships relationships = resource.getRelationships();
        // The pair only carries the key "user" and the relationship into a one-entry map. The map
        // and lists from Collections are immutable.
        abd<String, Relationship> pair = new abd<>("user", relationship);
        relationships.setRelationship(Collections.singletonMap(pair.ˋ, pair.ˎ));
        ov postMarketingConsent = UsersNetwork.getEndpoint().postMarketingConsent(String.valueOf(UserData.getInstance().id.getValue().longValue()), marketingConsentStructure);
        // The endpoint call is wrapped with the scheduler from aam.ˎ before the handlers are
        // attached. When aai.ͺ is set, the wrapped value is first passed through aai.ˊ.
        po scheduler = aam.ˎ();
        qz.ˎ(scheduler, "scheduler is null");
        ov observeOn = new si(postMarketingConsent, scheduler);
        qh hook = aai.ͺ;
        if (hook != null) {
            observeOn = (ov) aai.ˊ(hook, observeOn);
        }
        observeOn.ˏ((qb) MarketingConsentCompleteHandler.INSTANCE, (qj) MarketingConsentErrorHandler.INSTANCE);
    }

    /**
     * The answer methods differ only in the answer they send: "yes", "not_now" or "close".
     */
    @Override
    public final void answerYes() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage() + "_default";
        CrmManager.track(CrmManager.INSTANCE, new MarketingConsentAnswerEvent(this.screenTrackingName, "yes", language));
    }

    @Override
    public final void answerNotNow() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage() + "_default";
        CrmManager.track(CrmManager.INSTANCE, new MarketingConsentAnswerEvent(this.screenTrackingName, "not_now", language));
    }

    @Override
    public final void answerClose() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage() + "_default";
        CrmManager.track(CrmManager.INSTANCE, new MarketingConsentAnswerEvent(this.screenTrackingName, "close", language));
    }

    public static final class ConstructorTag {
        private ConstructorTag() {
        }

        public ConstructorTag(byte b) {
            this();
        }
    }
}

/*
 * Server settings with getters only. Every field is a boxed type that is null when the reply
 * leaves it out, so a caller must check for null before unboxing or comparing with ==. No defaults
 * are applied here.
 */
package at.dradatro.server.comm.resources.data.settings;

/** The app's settings as the server keeps them; a field the server leaves out is null. */
public class AppSettings {
    private Long adRequestInterval;
    private Integer upsellingAdFrequencySessionCompleted;
    private Boolean enableCrossPromoScreen;
    private Boolean loginRequiredForPromoCode;
    private Boolean enableCompuware;
    private Boolean showRateDialog;

    public Long getAdRequestInterval() {
        return adRequestInterval;
    }

    public Integer getUpsellingAdFrequencySessionCompleted() {
        return upsellingAdFrequencySessionCompleted;
    }

    public Boolean getEnableCrossPromoScreen() {
        return enableCrossPromoScreen;
    }

    public Boolean getLoginRequiredForPromoCode() {
        return loginRequiredForPromoCode;
    }

    public Boolean getEnableCompuware() {
        return enableCompuware;
    }

    public Boolean getShowRateDialog() {
        return showRateDialog;
    }
}

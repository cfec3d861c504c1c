package app.ui;

/**
 * CRM event: The user registered.
 */
public final class RegistrationEvent extends CrmEvent {
    @Override
    public String getAction() {
        return "registration";
    }
}

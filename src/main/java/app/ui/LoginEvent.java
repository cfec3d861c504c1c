package app.ui;

/**
 * CRM event: The user logged in.
 */
public final class LoginEvent extends CrmEvent {
    @Override
    public String getAction() {
        return "login";
    }
}

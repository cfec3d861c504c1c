package app.ui;

/**
 * CRM event: The user logged out.
 */
public final class LogoutEvent extends CrmEvent {
    @Override
    public String getAction() {
        return "logout";
    }
}

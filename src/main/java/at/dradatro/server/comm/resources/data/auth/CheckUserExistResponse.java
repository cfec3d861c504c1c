package at.dradatro.server.comm.resources.data.auth;

/**
 * Whether the Facebook user has an account, and the login providers of the account that holds
 * the e-mail (empty when none does).
 */
public class CheckUserExistResponse {
    private Boolean userExists;
    private String[] loginProviders;

    public Boolean getUserExists() {
        return userExists;
    }

    public String[] getLoginProviders() {
        return loginProviders;
    }
}

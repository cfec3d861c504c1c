/*
 * Reads the login state, login type, gender and unit system from the user session once, at
 * construction, into the attribute map.
 */
package app.ui;

/**
 * Attributes of the current user.
 */
public class CommonAttributes extends Attributes {
    public CommonAttributes() {
        UserSession user = UserSession.getInstance();
        values.put("logged_in", user.isLoggedIn());
        values.put("login_type", user.loginType.get());
        values.put("gender", user.gender.get());
        values.put("unit_system", user.unitSystem.get());
    }
}

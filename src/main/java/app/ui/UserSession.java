package app.ui;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * The current user, kept in the settings; userId is -1 while nobody is logged in.
 */
public final class UserSession {
    private static UserSession instance;

    public final ObservableValue<Long> userId = new ObservableValue<>(Long.class, "user_id", -1L);
    public final ObservableValue<String> firstName = new ObservableValue<>(String.class, "user_first_name", "");
    public final ObservableValue<String> gender = new ObservableValue<>(String.class, "user_gender", "M");
    public final ObservableValue<String> avatarUrl = new ObservableValue<>(String.class, "user_avatar_url", "");

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return userId.get() > 0;
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }
}

package app.ui;

import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.webservice.RequestExecutor;

import java.util.Objects;

import at.dradatro.server.comm.resources.data.user.UserData;
import io.reactivex.subjects.PublishSubject;

/**
 * The current user, kept in the settings; userId is -1 while nobody is logged in. Its state
 * subject tells the CRM of a login (0, then 1), an update (1), a logout (2) and a registration
 * (4, then the login's 0 and 1).
 */
public final class UserSession {
    public static final int LOGIN_TYPE_NONE = 0;
    public static final int LOGIN_TYPE_DRADATRO = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_GOOGLE = 3;

    private static UserSession instance;

    public final Property<Long> userId = new Property<>(Long.class, "user_id", -1L);
    /** The user id under the names other screens use. */
    public final Property<Long> id = userId;
    public final Property<Long> sessionInfo = userId;
    /** The user's id for tracking. */
    public final Property<String> uidt = new Property<>(String.class, "user_uidt", "");
    public final Property<Integer> loginType = new Property<>(Integer.class, "user_login_type", LOGIN_TYPE_NONE);
    public final Property<String> email = new Property<>(String.class, "user_email", "");
    public final Property<String> password = new Property<>(String.class, "user_password", "");
    public final Property<String> firstName = new Property<>(String.class, "user_first_name", "");
    public final Property<String> lastName = new Property<>(String.class, "user_last_name", "");
    public final Property<String> gender = new Property<>(String.class, "user_gender", "M");
    /** Milliseconds of the birthday at midnight UTC; 0 when unknown. */
    public final Property<Long> birthday = new Property<>(Long.class, "user_birthday", 0L);
    /** Centimetres. */
    public final Property<Float> height = new Property<>(Float.class, "user_height", 175f);
    /** Kilograms. */
    public final Property<Float> weight = new Property<>(Float.class, "user_weight", 70f);
    /** 0 metric, 1 imperial. */
    public final Property<Integer> unitSystem = new Property<>(Integer.class, "user_unit_system", 0);
    public final Property<String> avatarUrl = new Property<>(String.class, "user_avatar_url", "");
    public final Property<String> fbAccessToken = new Property<>(String.class, "user_fb_access_token", "");
    public final Property<Long> fbAccessTokenExpirationTime = new Property<>(Long.class, "user_fb_access_token_expiration", 0L);
    public final Property<Boolean> agbAccepted = new Property<>(Boolean.class, "user_agb_accepted", false);
    public final PublishSubject<Integer> state = PublishSubject.create();
    /** The user as the debug screen reads it. */
    public final UserSession user = this;

    private final Property<?>[] profile = {firstName, lastName, gender, birthday, height, weight, unitSystem};

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static UserSession get() {
        return getInstance();
    }

    public boolean isLoggedIn() {
        return userId.get() > 0;
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    public boolean isDradatroLogin() {
        return loginType.get() == LOGIN_TYPE_DRADATRO;
    }

    public boolean isFacebookLogin() {
        return loginType.get() == LOGIN_TYPE_FACEBOOK;
    }

    public boolean isGoogleLogin() {
        return loginType.get() == LOGIN_TYPE_GOOGLE;
    }

    public boolean hasFacebookAccessToken() {
        return fbAccessToken.get() != null && !fbAccessToken.get().isEmpty();
    }

    public String getUid() {
        return uidt.get();
    }

    /** Whether a profile field was edited since the server last had it. */
    public boolean hasChanges() {
        for (Property<?> property : profile) {
            if (property.hasChanges()) {
                return true;
            }
        }
        return false;
    }

    /** Tells the CRM that the user's data is about to be updated. */
    public void prepareForUpdate() {
        state.onNext(1);
    }

    /** The user of a login (or a registration), with the data the server sent. */
    public void login(int type, UserData data, boolean registration) {
        if (registration) {
            state.onNext(4);
        }
        state.onNext(0);
        loginType.set(type);
        setUserData(data);
        state.onNext(1);
    }

    /** Takes the user's data as the server has it. */
    public void setUserData(UserData data) {
        userId.set(data.getId());
        uidt.set(data.getUidt());
        email.set(data.getEmail());
        firstName.set(data.getFirstName());
        lastName.set(data.getLastName());
        gender.set(data.getGender());
        birthday.set(data.getBirthday());
        height.set(data.getHeight());
        weight.set(data.getWeight());
        unitSystem.set(data.getUnit() == null ? null : data.getUnit().intValue());
        avatarUrl.set(data.getAvatarUrl());
        agbAccepted.set(data.getAgbAccepted());
        for (Property<?> property : profile) {
            property.commit();
        }
    }

    /** Forgets the user and its credentials, and tells the CRM. */
    public void logout() {
        RequestExecutor.setUserCredentials(null);
        for (Property<?> property : new Property<?>[]{userId, uidt, loginType, email, password, firstName, lastName, gender, birthday,
                height, weight, unitSystem, avatarUrl, fbAccessToken, fbAccessTokenExpirationTime, agbAccepted}) {
            property.restoreDefaultValue(true);
        }
        state.onNext(2);
    }

    /**
     * A stored user value; a null value stands for its default. It remembers the value last
     * committed, that is the one the server has.
     */
    public static final class Property<T> extends ObservableValue<T> {
        private final T defaultValue;
        private boolean committedKnown;
        private T committed;

        Property(Class<T> type, String key, T defaultValue) {
            super(type, key, defaultValue);
            this.defaultValue = defaultValue;
        }

        @Override
        public T get() {
            T value = super.get();
            if (!committedKnown) {
                committedKnown = true;
                committed = value;
            }
            return value;
        }

        @Override
        public void set(T value) {
            get();
            super.set(value == null ? defaultValue : value);
        }

        public void commit() {
            committed = get();
        }

        public boolean hasChanges() {
            return !Objects.equals(get(), committed);
        }

        /** Back to the default; committed too when asked. */
        public void restoreDefaultValue(boolean commit) {
            set(defaultValue);
            if (commit) {
                commit();
            }
        }
    }
}

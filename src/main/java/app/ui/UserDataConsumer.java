package app.ui;

import com.dradatro.android.common.ui.drawer.AvatarView;

import io.reactivex.functions.Consumer;

/**
 * Refreshes the drawer's user card when the user's data changes.
 */
public final class UserDataConsumer implements Consumer<UserSession> {
    private final AvatarView view;

    public UserDataConsumer(AvatarView view) {
        this.view = view;
    }

    @Override
    public void accept(UserSession userSession) {
        view.updateUserData();
    }
}

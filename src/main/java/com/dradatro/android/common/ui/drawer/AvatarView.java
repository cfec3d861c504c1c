/*
 * Drawer header card that shows the user's avatar image, first name, a stats line, a
 * friend-request badge and a gold star. updateUserData reads the session singleton into fields.
 * onAttachedToWindow calls it once and also hands session changes to a UserDataConsumer built with
 * this view. setStatsData, setOpenFriendRequests and updateUserData each store their input and
 * then post the same rendering block to a Handler, which reads isLoggedIn, friendRequestCount,
 * statsText and firstName when it runs, so the latest stored values win. Clicks on the avatar
 * frame or the stats row go to a single OnAvatarClickListener.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;
import app.ui.ImageLoader;
import app.ui.ImageRequest;
import app.ui.Observables;
import app.ui.AppSchedulers;
import app.ui.UserDataConsumer;
import app.ui.UserSession;
import app.ui.R;

public class AvatarView extends FrameLayout implements View.OnClickListener {
    protected ImageView goldStarView;
    protected TextView firstNameView;
    protected TextView statsView;
    protected TextView friendRequestsView;
    protected FrameLayout avatarFrame;
    protected ImageView avatarImage;
    protected FrameLayout contentView;

    /**
     * Receives clicks from both clickable areas; while null, onClick does nothing.
     */
    OnAvatarClickListener avatarClickListener;

    private Handler handler;

    /**
     * Shown in the stats row only when logged in and friendRequestCount is zero or less; it is
     * kept here so it reappears once the requests are gone.
     */
    private String statsText;
    private String firstName;
    private boolean isLoggedIn;
    private boolean isGoldUser;
    private int friendRequestCount;
    private boolean hasFriendRequests = false;

    /**
     * Filled in onAttachedToWindow and cleared in onDetachedFromWindow; clear disposes the
     * subscriptions but leaves the container usable, so a reattach can add to it again.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public AvatarView(Context context) {
        super(context);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this FrameLayout, and the
        // returned view is this view itself.
        View view = inflater.inflate(R.layout.view_avatar, this, true);

        bindViews(view);
        avatarFrame.setOnClickListener(this);
        // The stats area gets the same listener, so tapping the text acts like tapping the avatar.
        view.findViewById(R.id.view_avatar_stats_root).setOnClickListener(this);

        // Runs before any setGoldUser call, so the star starts INVISIBLE because isGoldUser is
        // still false.
        updateGoldStar();

        // Bound to the looper of the thread that ran the constructor; every rendering block and
        // the cleanup in onDetachedFromWindow go through it.
        handler = new Handler();
    }

    private void bindViews(View view) {
        firstNameView = (TextView) view.findViewById(R.id.view_avatar_first_name);
        statsView = (TextView) view.findViewById(R.id.view_avatar_stats);
        friendRequestsView = (TextView) view.findViewById(R.id.view_avatar_friend_requests);
        avatarImage = (ImageView) view.findViewById(R.id.view_avatar_image);
        avatarFrame = (FrameLayout) view.findViewById(R.id.view_avatar_avatar);
        goldStarView = (ImageView) view.findViewById(R.id.view_avatar_gold_star);
        contentView = (FrameLayout) view.findViewById(R.id.view_avatar_content);
    }

    public void setContentMarginTop(int topMargin) {
        // The cast assumes the content view's parent is a FrameLayout; re-setting the params makes
        // the new margin take effect on the next layout.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        contentView.setLayoutParams(layoutParams);
    }

    public void setStatsData(String data) {
        statsText = data;
        handler.post(() -> {
            if (isLoggedIn) {
                // Example: with a count of 3 the badge shows "3" and the stats row shows the
                // new-requests string instead of statsText; with 0 the badge is GONE and statsText
                // is shown.
                if (friendRequestCount > 0) {
                    friendRequestsView.setVisibility(VISIBLE);
                    friendRequestsView.setText(String.valueOf(friendRequestCount));
                    statsView.setText(getResources().getString(R.string.friends_new_requests));
                } else {
                    friendRequestsView.setVisibility(GONE);
                    statsView.setText(statsText);
                }
                firstNameView.setText(firstName);
            } else {
                // Logged out, the stats text and request count are ignored and a login prompt is
                // shown.
                firstNameView.setText(R.string.tap_to_log_in_drawer);
                statsView.setText(R.string.not_logged_in_drawer);
                friendRequestsView.setVisibility(GONE);
            }
        });
    }

    public void setGoldUser(boolean isGoldUser) {
        this.isGoldUser = isGoldUser;
        updateGoldStar();
    }

    public void setOpenFriendRequests(int requests) {
        // Stored before posting, so the posted block sees the new count.
        friendRequestCount = requests;
        if (friendRequestCount > 0) {
            hasFriendRequests = true;
        }
        handler.post(() -> {
            if (isLoggedIn) {
                if (friendRequestCount > 0) {
                    friendRequestsView.setVisibility(VISIBLE);
                    friendRequestsView.setText(String.valueOf(friendRequestCount));
                    statsView.setText(getResources().getString(R.string.friends_new_requests));
                } else {
                    friendRequestsView.setVisibility(GONE);
                    statsView.setText(statsText);
                }
                firstNameView.setText(firstName);
            } else {
                firstNameView.setText(R.string.tap_to_log_in_drawer);
                statsView.setText(R.string.not_logged_in_drawer);
                friendRequestsView.setVisibility(GONE);
            }
        });
    }

    private void updateGoldStar() {
        // The star view may be absent from the layout.
        if (goldStarView == null) {
            return;
        }

        if (isGoldUser) {
            goldStarView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the star keeps its space in the layout.
            goldStarView.setVisibility(INVISIBLE);
        }
    }

    public void setImage(String imageUrl) {
        // When logged out, the current image is left as it is.
        if (isLoggedIn) {
            ImageRequest request = ImageRequest.create(avatarImage.getContext());
            request.url = imageUrl;
            // A gender of "M", in any case, gives the male placeholder; every other value gives
            // the female one.
            request.placeholderResId = UserSession.getInstance().gender.get().equalsIgnoreCase("M")
                ?
                R.drawable.img_user_male
                : R.drawable.img_user_female;
            ImageLoader.load(request).into(avatarImage);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // In the layout editor there is no session, so no subscription is made.
        if (isInEditMode()) {
            return;
        }

        UserSession userSession = UserSession.getInstance();

        // The combiner ignores the three emitted values and returns the session singleton; results
        // are delivered on the main thread.
        subscriptions.add(Observables.combineLatest(
            userSession.firstName.asObservable(),
            userSession.userId.asObservable(),
            userSession.avatarUrl.asObservable(),
            () -> UserSession.getInstance())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(new UserDataConsumer(this))
        );

        // Renders the current values at once, instead of waiting for the first emission.
        updateUserData();
    }

    /**
     * MaterialDrawerActivity also calls this each time the drawer opens.
     */
    public final void updateUserData() {
        UserSession userSession = UserSession.getInstance();

        firstName = userSession.firstName.get();
        isLoggedIn = userSession.isUserLoggedIn();

        // Comes after isLoggedIn is set, because setImage loads the image only for a logged-in
        // user.
        setImage(userSession.avatarUrl.get());

        handler.post(() -> {
            if (isLoggedIn) {
                if (friendRequestCount > 0) {
                    friendRequestsView.setVisibility(VISIBLE);
                    friendRequestsView.setText(String.valueOf(friendRequestCount));
                    statsView.setText(getResources().getString(R.string.friends_new_requests));
                } else {
                    friendRequestsView.setVisibility(GONE);
                    statsView.setText(statsText);
                }
                firstNameView.setText(firstName);
            } else {
                firstNameView.setText(R.string.tap_to_log_in_drawer);
                statsView.setText(R.string.not_logged_in_drawer);
                friendRequestsView.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isInEditMode()) {
            return;
        }

        if (subscriptions != null) {
            subscriptions.clear();
        }

        // A null token removes every pending post, so no rendering block runs after detach.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.avatarClickListener = onAvatarClickListener;
    }

    @Override
    public void onClick(View view) {
        if (avatarClickListener != null) {
            // Only these two views were registered with this listener.
            switch (view.getId()) {
                case R.id.view_avatar_avatar:
                case R.id.view_avatar_stats_root:
                    avatarClickListener.onAvatarClick();
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }
}

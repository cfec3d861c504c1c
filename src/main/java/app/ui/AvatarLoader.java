/*
 * Loads the session user's avatar into an ImageView through ImageLoader, falling back to a
 * gender-based drawable when no custom avatar URL is usable.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.ImageView;

public final class AvatarLoader {
    public static void loadUserAvatar(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        UserSession user = UserSession.getInstance();
        String avatarUrl = user.avatarUrl.getValue();
        // Worked out before the branch, so the gender value is read even when the URL path is
        // taken.
        int placeholderResId = getImagePlaceholderRes(user);
        // The placeholder is loaded when the session reports no custom avatar or the URL is null
        // or empty. Both paths add one ImageTransformation before loading.
        if (!user.hasCustomAvatar() || TextUtils.isEmpty(avatarUrl)) {
            ImageRequest request = ImageRequest.with(imageView.getContext());
            request.resourceId = placeholderResId;
            ImageTransformation transformation = new ImageTransformation();
            Preconditions.checkNotNull(transformation, "transformation");
            request.transformations.add(transformation);
            ImageLoader.of(request).into(imageView);
        } else {
            ImageRequest request = ImageRequest.with(imageView.getContext());
            request.url = avatarUrl;
            ImageTransformation transformation = new ImageTransformation();
            Preconditions.checkNotNull(transformation, "transformation");
            request.transformations.add(transformation);
            ImageLoader.of(request).into(imageView);
        }
    }

    private static int getImagePlaceholderRes(UserSession user) {
        // A case-insensitive "M" gives the male image; any other value gives the female one.
        return user.gender.getValue().equalsIgnoreCase("M") ? R.drawable.img_user_male : R.drawable.img_user_female;
    }
}

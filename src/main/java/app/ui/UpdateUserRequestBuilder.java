package app.ui;

import at.dradatro.server.comm.resources.data.user.UserData;

/**
 * Sends the user's profile as the session holds it when the request is built, and parses the
 * user's data as the server then has it.
 */
public final class UpdateUserRequestBuilder implements Transport {
    final Long userId;

    public UpdateUserRequestBuilder(Long userId) {
        this.userId = userId;
    }

    @Override
    public final Object createRequest() {
        UserSession session = UserSession.getInstance();
        UserData userData = new UserData();
        userData.setFirstName(session.firstName.get());
        userData.setLastName(session.lastName.get());
        userData.setGender(session.gender.get());
        userData.setBirthday(session.birthday.get());
        userData.setHeight(session.height.get());
        userData.setWeight(session.weight.get());
        userData.setUnit(session.unitSystem.get().byteValue());
        userData.setAgbAccepted(session.agbAccepted.get());
        return userData;
    }

    @Override
    public final Object parseResponse(String response) {
        return JsonHelper.fromJson(response, UserData.class);
    }

    // 0 (or none) is the logged-in user.
    @Override
    public final String getPath() {
        if (this.userId == null || this.userId.longValue() == 0L) {
            return ApiEndpoint.usersMe.path;
        }
        return ApiEndpoint.expandPath(ApiEndpoint.userById, new String[]{String.valueOf(this.userId)});
    }
}

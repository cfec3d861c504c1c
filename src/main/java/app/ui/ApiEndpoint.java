/*
 * Holds the backend request paths as shared constants, each wrapping one path string relative to
 * the backend host and protocol. Paths may carry numbered placeholders such as {0} and {1}.
 * expandPath fills them by replacing each placeholder with the array value at the same index, and
 * it returns a plain string while leaving the constant untouched. Paths without placeholders, and
 * calls with no values, come back exactly as stored. Callers pick a constant, gather the values in
 * placeholder order and call expandPath to get the concrete path.
 */
package app.ui;

/**
 * List of known backend endpoints, which we access
 */
public final class ApiEndpoint {
    /**
     * The constants are created once when the class loads and are shared by every caller; because
     * the path is final, expanding never changes them.
     */
    public static final ApiEndpoint authLogin = new ApiEndpoint("/auth/login");
    public static final ApiEndpoint authLoginFb = new ApiEndpoint("/auth/loginFb");
    /**
     * This path carries a {0} placeholder, so callers must pass one value; otherwise the result
     * still contains the text {0}.
     */
    public static final ApiEndpoint authLoginV2 = new ApiEndpoint("/auth/v2/login/{0}");

    public static final ApiEndpoint authLogout = new ApiEndpoint("/auth/logout");
    public static final ApiEndpoint authRegister = new ApiEndpoint("/auth/register");
    public static final ApiEndpoint authResetPassword = new ApiEndpoint("/auth/resetPassword");

    /**
     * @param 0 - user ID
     */
    public static final ApiEndpoint userById = new ApiEndpoint("/users/{0}");
    /**
     * The me segment is fixed text, not a placeholder, so expandPath returns this path unchanged
     * whatever values are passed.
     */
    public static final ApiEndpoint usersMe = new ApiEndpoint("/users/me");
    public static final ApiEndpoint appsMe = new ApiEndpoint("/apps/me");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionAdditionalInfo = new ApiEndpoint("/runsessions/{0}/additionalInfo");

    public static final ApiEndpoint assetsUpload = new ApiEndpoint("/assets/upload");
    public static final ApiEndpoint runsessionUpload = new ApiEndpoint("/runsessions/upload");
    public static final ApiEndpoint runsessionUploadV2 = new ApiEndpoint("/runsessions/v2/upload");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionHeartrate = new ApiEndpoint("/runsessions/{0}/heartrate");
    public static final ApiEndpoint runsessionUploadManual = new ApiEndpoint("/runsessions/uploadManual");
    public static final ApiEndpoint runsessionSyncList = new ApiEndpoint("/runsessions/synclist");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionDetails = new ApiEndpoint("/runsessions/{0}/details");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionDetailsV2 = new ApiEndpoint("/runsessions/v2/{0}/details");
    public static final ApiEndpoint promotionRedeemCode = new ApiEndpoint("/promotion/redeemCode");
    public static final ApiEndpoint appEventsReport = new ApiEndpoint("/appevents/report");

    public static final ApiEndpoint runsessionStartSession = new ApiEndpoint("/runsessions/startSession");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionLiveLocation = new ApiEndpoint("/runsessions/{0}/live/location");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionLiveLocationV2 = new ApiEndpoint("/runsessions/v2/{0}/live/location");
    /**
     * @param 0 - runsession ID
     */
    public static final ApiEndpoint runsessionEnd = new ApiEndpoint("/runsessions/{0}/end");

    public static final ApiEndpoint settingsApps = new ApiEndpoint("/settings/apps");

    /**
     * The 0 segment here has no braces, so it is not a placeholder; the path contains no brace at
     * all, and expandPath returns it at its early exit.
     */
    public static final ApiEndpoint rbmcRankingsAll = new ApiEndpoint("/rbmc/statistics/rankings/0/all");

    /**
     * @param 0 - user ID
     */
    public static final ApiEndpoint rbmcTrainingStatus = new ApiEndpoint("/rbmc/users/{0}/trainingStatus");

    public static final ApiEndpoint rbmcPrivacySettings = new ApiEndpoint("/rbmc/settings/privacy");

    public static final ApiEndpoint authCheckUserExist = new ApiEndpoint("/auth/checkUserExist");

    public static final ApiEndpoint facebookSportSession = new ApiEndpoint("/socialMedia/facebook/sportSession");
    public static final ApiEndpoint twitterSportSession = new ApiEndpoint("/socialMedia/twitter/sportSession");

    public static final ApiEndpoint facebookHrm = new ApiEndpoint("/socialMedia/facebook/hrm");
    
    public static final ApiEndpoint gplusSportSession = new ApiEndpoint("/socialMedia/gplus/sportSession");

    public static final ApiEndpoint gplusHrm = new ApiEndpoint("/socialMedia/gplus/hrm");

    public static final ApiEndpoint countLiveSessions = new ApiEndpoint("/livetracking/countLiveSessions");
    public static final ApiEndpoint countLiveSessionsBulk = new ApiEndpoint("/livetracking/countLiveSessionsBulk");
    public static final ApiEndpoint getLiveSessions = new ApiEndpoint("/livetracking/getLiveSessions");
    public static final ApiEndpoint getFriendsLiveSessions = new ApiEndpoint("/livetracking/getFriendsLiveSessions");
    public static final ApiEndpoint getAllLiveSessions = new ApiEndpoint("/livetracking/getAllLiveSessions");
    public static final ApiEndpoint getNearByLiveSessions = new ApiEndpoint("/livetracking/getNearByLiveSessions");
    public static final ApiEndpoint getFavoritesLiveSessions = new ApiEndpoint("/livetracking/getFavoritesLiveSessions");
    /**
     * Needs one value for {0}, which is inserted between /livetracking/ and
     * /getLiveSessionDetails.
     */
    public static final ApiEndpoint getLiveSessionDetails = new ApiEndpoint("/livetracking/{0}/getLiveSessionDetails");
    public static final ApiEndpoint updateLiveSession = new ApiEndpoint("/livetracking/updateLiveSession");
    public static final ApiEndpoint sendCheering = new ApiEndpoint("/livetracking/sendCheering");

    public static final ApiEndpoint routesSync = new ApiEndpoint("/routes/sync");
    public static final ApiEndpoint routesSearch = new ApiEndpoint("/routes/search");
    /**
     * Takes one value for {0}, like the route constants below it.
     */
    public static final ApiEndpoint routeTrace = new ApiEndpoint("/routes/{0}/trace");
    /**
     * @param 0 - route id
     */
    public static final ApiEndpoint routeRatings = new ApiEndpoint("/routes/{0}/ratings");
    /**
     * @param 0 - route id
     */
    public static final ApiEndpoint routeFlag = new ApiEndpoint("/routes/{0}/flag");
    /**
     * @param 0 - route id
     */
    public static final ApiEndpoint routeUnflag = new ApiEndpoint("/routes/{0}/unflag");

    /**
     * The trailing slash is part of the stored path and is returned as is, since no placeholder
     * follows it.
     */
    public static final ApiEndpoint gamificationSync = new ApiEndpoint("/users/gamification/sync/");

    public static final ApiEndpoint socialV2Facebook = new ApiEndpoint("/socialMedia/v2/sportSession/facebook");
    public static final ApiEndpoint socialV2Twitter = new ApiEndpoint("/socialMedia/v2/sportSession/twitter");
    public static final ApiEndpoint socialV2Gplus = new ApiEndpoint("/socialMedia/v2/sportSession/gplus");
    public static final ApiEndpoint socialV2SportSession = new ApiEndpoint("/socialMedia/v2/sportSession");
    public static final ApiEndpoint socialV2Route = new ApiEndpoint("/socialMedia/v2/route");
    public static final ApiEndpoint socialV2TrainingPlan = new ApiEndpoint("/socialMedia/v2/trainingPlan");
    public static final ApiEndpoint socialV2Statistics = new ApiEndpoint("/socialMedia/v2/statistics");
    public static final ApiEndpoint socialV2Me = new ApiEndpoint("/socialMedia/v2/me");
    public static final ApiEndpoint socialV2SleepEfficiency = new ApiEndpoint("/socialMedia/v2/sleepEfficiency");

    public static final ApiEndpoint mfpConnect = new ApiEndpoint("/ext/mfp/connect");
    public static final ApiEndpoint mfpDisconnect = new ApiEndpoint("/ext/mfp/disconnect");

    /**
     * @param 0 - user id
     */
    public static final ApiEndpoint userAvatar = new ApiEndpoint("/users/{0}/avatar");

    /**
     * @param 0 - user id
     */
    public static final ApiEndpoint userHeartrate = new ApiEndpoint("/users/{0}/heartrate");
    public static final ApiEndpoint heartrateSync = new ApiEndpoint("/users/heartrate/sync");
    /**
     * The {0} here sits after the v2 segment, so the value 7 gives /users/v2/7/bodyMeasurements.
     */
    public static final ApiEndpoint userBodyMeasurements = new ApiEndpoint("/users/v2/{0}/bodyMeasurements");

    public static final ApiEndpoint heartrateDelete = new ApiEndpoint("/users/heartrate/delete");

    public static final ApiEndpoint geolocationSearch = new ApiEndpoint("/geolocation/search");

    /**
     * Needs two values in order: {"a","b"} gives /leaderboard/a/b/statistics, while passing only
     * {"a"} leaves /leaderboard/a/{1}/statistics.
     */
    public static final ApiEndpoint leaderboardStatistics = new ApiEndpoint("/leaderboard/{0}/{1}/statistics");

    public static final ApiEndpoint leaderboardLandingPage = new ApiEndpoint("/leaderboard/{0}/landingPage");

    public static final ApiEndpoint leaderboardCreate = new ApiEndpoint("/leaderboard/{0}/create");

    public static final ApiEndpoint leaderboardDestroy = new ApiEndpoint("/leaderboard/{0}/{1}/destroy");

    public static final ApiEndpoint runsessionSyncV2 = new ApiEndpoint("/runsessions/v2/sync");

    public static final ApiEndpoint runsessionSyncV3 = new ApiEndpoint("/runsessions/v3/sync");

    public static final ApiEndpoint purchaseStoryRun = new ApiEndpoint("/products/purchase/storyRun");
    public static final ApiEndpoint purchaseTrainingPlan = new ApiEndpoint("/products/purchase/trainingPlan");

    public static final ApiEndpoint trainingPlanCategories = new ApiEndpoint("/products/list/trainingplans/category");

    public static final ApiEndpoint userTrainingPlanDetails = new ApiEndpoint("/users/me/trainingplans/details");

    /**
     * @param 0 - user ID
     */
    public static final ApiEndpoint trainingPlans = new ApiEndpoint("/training_plans/v1/users/{0}/training_plans.json");

    /**
     * @param 0 - user ID
     * @param 1 - training_plan ID
     */
    public static final ApiEndpoint trainingPlanById = new ApiEndpoint("/training_plans/v1/users/{0}/training_plans/{1}");

    /**
     * @param 0 - user_id
     * @param 1 - sport_device_id
     */
    public static final ApiEndpoint userSportDevice = new ApiEndpoint("/users/v2/{0}/sportDevices/{1}");

    public static final ApiEndpoint paymentPurchasesV1 = new ApiEndpoint("/payment/v1/purchases.json");

    public static final ApiEndpoint paymentPurchasesV2 = new ApiEndpoint("/payment/v2/purchases.json");

    public static final ApiEndpoint emailConfirmation = new ApiEndpoint("/users/v2/{0}/emailConfirmation");

    /**
     * Takes six values filled in index order, four of them inside the query string. Values are
     * inserted verbatim without URL encoding, so a, b, c, d, e, f gives
     * /sportDevices/compatibleFirmwares/a-b?udid=c&swVersion=d&hwVersion=e&fwVersion=f.
     */
    public static final ApiEndpoint compatibleFirmwares = new ApiEndpoint("/sportDevices/compatibleFirmwares/{0}-{1}?udid={2}&swVersion={3}&hwVersion={4}&fwVersion={5}");

    /**
     * Absolute path excluding the backend host / protocol
     */
    public final String path;


    /**
     * Public, so other paths can be wrapped at runtime. Because equals is not overridden here,
     * such an instance never equals a constant with the same path.
     */
    public ApiEndpoint(String path) {
        this.path = path;
    }

    /**
     * Replace params of the absolute backendEndpoint path and returned the parsed string.
     * Placeholders: {0}, {1}, ..
     * Given params: "storyrun_id", "user_id" to "storyruns/{0}/users/{1}"
     * Result: "/storyruns/storyrun_id/users/user_id
     *
     * @param params values for the placeholders
     * @return the path with the given params filled in.
     */
    public static String expandPath(ApiEndpoint backendEndpoint, String[] params) {

        // Null or empty values return the stored path with its placeholders included, so
        // expandPath(userById, null) yields /users/{0}.
        if ((params == null) || (params.length == 0)) {
            return backendEndpoint.path;
        }

        // With no brace there is nothing to fill, so any extra values are ignored and the stored
        // path is returned.
        if (backendEndpoint.path.indexOf("{") < 0) {
            // no placeholder -> just return
            return backendEndpoint.path;
        }

        // Works on a local copy, and each substitution builds a new string, so the shared constant
        // is never altered.
        String path = backendEndpoint.path;

        // Value i fills the text {i}, and the loop runs once per value. Values beyond the highest
        // placeholder find nothing and are skipped, and placeholders beyond the last value stay in
        // the result.
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            String placeholder = "{" + String.valueOf(i) + "}";
            int start;
            // Only the first occurrence is replaced, so a placeholder written twice keeps its
            // second copy. Because the steps run in index order on the growing string, a value for
            // {0} that itself contains {1} is filled by the next step.
            if ((start = path.indexOf(placeholder)) >= 0) {
                // Example for userById with {"42"}: the placeholder {0} starts at 7, so the halves
                // are /users/ and the empty rest after index 10, giving /users/42.
                String firstHalf = path.substring(0, start);
                String secondHalf = path.substring(start + placeholder.length());
                // String concatenation turns a null value into the text null rather than failing.
                path = firstHalf + param + secondHalf;
            }
        }

        return path;
    }
}

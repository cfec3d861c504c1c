/*
 * Transport for the version-2 login. It sends username and password under grant type "password",
 * together with the app's client credentials and a profile block for the user. The profile carries
 * the given country code, terms acceptance and birthday, plus the device's language, time zone and
 * acquisition source. The reply is parsed as a LoginV2Response.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Request;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestConnectUser;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestMe;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.appcontextprovider.RtApplication;

import java.util.Locale;
import java.util.TimeZone;

public final class LoginV2RequestBuilder implements Transport {
    final Boolean agbAccepted;
    final String birthday;
    final String connectUserAccessToken;
    final Integer connectUserId;
    final String countryCode;
    final String password;
    final String username;

    public LoginV2RequestBuilder(String username, String password, String countryCode, Boolean agbAccepted, String birthday) {
        this.username = username;
        this.password = password;
        this.countryCode = countryCode;
        this.agbAccepted = agbAccepted;
        this.birthday = birthday;
        this.connectUserId = null;
        this.connectUserAccessToken = null;
    }

    @Override
    public final Object createRequest() {
        LoginV2Request loginV2Request = new LoginV2Request();
        loginV2Request.setUsername(this.username);
        loginV2Request.setPassword(this.password);
        loginV2Request.setGrantType("password");
        // Client id and secret are read from ClientCredentials for the application instance on
        // each call.
        ClientCredentials credentials = ClientCredentials.getInstance(RtApplication.getInstance());
        loginV2Request.setClientId(credentials.getClientId());
        loginV2Request.setClientSecret(credentials.getClientSecret());
        // Only the language part of the default locale is sent: "en_US" splits into ["en", "US"]
        // and gives "en", while a locale with no country, such as "fr", gives "fr".
        String[] split = Locale.getDefault().toString().split("_");
        LoginV2RequestMe loginV2RequestMe = new LoginV2RequestMe();
        loginV2RequestMe.setCountryCode(this.countryCode);
        loginV2RequestMe.setLocale(split[0]);
        // The time zone is sent as its ID, such as "Europe/Vienna".
        loginV2RequestMe.setTimeZone(TimeZone.getDefault().getID());
        loginV2RequestMe.setAgbAccepted(this.agbAccepted);
        loginV2RequestMe.setBirthday(this.birthday);
        loginV2RequestMe.setAcquisitionSource(AcquisitionTracking.getAcquisitionSource());
        loginV2Request.setMe(loginV2RequestMe);
        // A connect-user block is added only when an id is present and the token is non-null and
        // non-empty; otherwise the request has no connect user.
        if (!(this.connectUserId == null || this.connectUserAccessToken == null || this.connectUserAccessToken.isEmpty())) {
            LoginV2RequestConnectUser loginV2RequestConnectUser = new LoginV2RequestConnectUser();
            loginV2RequestConnectUser.setId(this.connectUserId);
            loginV2RequestConnectUser.setAccessToken(this.connectUserAccessToken);
            loginV2Request.setConnectUser(loginV2RequestConnectUser);
        }
        return loginV2Request;
    }

    @Override
    public final Object parseResponse(String json) {
        return JsonHelper.fromJson(json, LoginV2Response.class);
    }
}

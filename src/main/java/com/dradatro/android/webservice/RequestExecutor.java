package com.dradatro.android.webservice;

import android.os.Handler;
import android.os.Looper;

import com.dradatro.android.common.util.binding.ObservableValue;
import com.google.gson.Gson;

import java.io.IOException;

import app.ui.ApiEndpoint;
import app.ui.Callback;
import app.ui.GzipRequestInterceptor;
import app.ui.Transport;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client of the app's backend. A call sends the Transport's request as JSON (gzipped; a call
 * without a request is a GET) to the base URL plus the endpoint's path, off the main thread, and
 * tells the Callback on the main thread: onSuccess(HTTP status, parsed answer), or onFailure with
 * the error code the server sent (else the HTTP status), -500 when the server could not be
 * reached, -7 when the stored credentials were refused.
 * <p>
 * Calls carry the access token of the last login; when there is none but credentials are stored
 * (setUserCredentials/setFacebookCredentials), the call logs in with them first.
 */
public final class RequestExecutor {
    static final String DEFAULT_BASE_URL = "https://appws.dradatro.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new GzipRequestInterceptor()).build();
    private static ObservableValue<String> baseUrl;
    private static Transport credentials;
    private static String credentialsPath;
    private static String accessToken;

    private RequestExecutor() {
    }

    private static synchronized ObservableValue<String> baseUrl() {
        if (baseUrl == null) {
            baseUrl = new ObservableValue<>(String.class, "appws_base_url", DEFAULT_BASE_URL);
        }
        return baseUrl;
    }

    /** The backend's address, kept as a setting; a token of another backend is dropped. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl().set(url);
        accessToken = null;
    }

    /** E-mail login sent to get a token for later calls; null forgets credentials and token. */
    public static synchronized void setUserCredentials(Transport login) {
        setCredentials(login, ApiEndpoint.authLogin.path);
    }

    /** Facebook login sent to get a token for later calls; null forgets credentials and token. */
    public static synchronized void setFacebookCredentials(Transport login) {
        setCredentials(login, ApiEndpoint.authLoginFb.path);
    }

    private static void setCredentials(Transport login, String path) {
        credentials = login;
        credentialsPath = path;
        if (login == null) {
            accessToken = null;
        }
    }

    /** Logs in with e-mail and password; these become the credentials of later calls. */
    public static void login(Transport request, ProgressListener progress, Callback callback) {
        send(ApiEndpoint.authLogin.path, request, callback, ApiEndpoint.authLogin.path);
    }

    /** Logs in with a Facebook token; it becomes the credentials of later calls. */
    public static void loginWithFacebook(ProgressListener progress, Transport request, Callback callback) {
        send(ApiEndpoint.authLoginFb.path, request, callback, ApiEndpoint.authLoginFb.path);
    }

    /** Logs in with a token alone; the caller stores credentials for later calls. */
    public static void loginWithToken(Transport request, Callback callback) {
        send(ApiEndpoint.authLogin.path, request, callback, null);
    }

    /** Registers a user, who is then logged in; the caller stores credentials for later calls. */
    public static void register(Transport request, Callback callback) {
        send(ApiEndpoint.authRegister.path, request, callback, null);
    }

    public static void checkUserExists(Transport request, Callback callback) {
        send(ApiEndpoint.authCheckUserExist.path, request, callback, null);
    }

    public static void getAppSettings(Transport request, Callback callback) {
        send(ApiEndpoint.settingsApps.path, request, callback, null);
    }

    public static void getUserData(Transport request, Callback callback) {
        send(ApiEndpoint.usersMe.path, request, callback, null);
    }

    public static void updateUser(Transport request, Callback callback) {
        execute(request, callback);
    }

    /** Sends a request that names its own path. */
    public static void execute(Transport request, Callback callback) {
        send(request.getPath(), request, callback, null);
    }

    /** Sends a request that names its own path, with the user id for its {0}. */
    public static void executeForUser(Transport request, String userId, Callback callback) {
        send(ApiEndpoint.expandPath(new ApiEndpoint(request.getPath()), new String[]{userId}), request, callback, null);
    }

    /**
     * @param credentialsOf the path of a login whose request becomes the credentials, or null
     */
    private static void send(final String path, final Transport request, final Callback callback, final String credentialsOf) {
        CLIENT.dispatcher().executorService().execute(() -> {
            int status;
            Object result = null;
            String body = null;
            Exception exception = null;
            try {
                Response response = call(path, request.createRequest(), token());
                status = response.code();
                body = response.body().string();
                if (response.isSuccessful()) {
                    result = request.parseResponse(body);
                    if (result instanceof LoginUserResponse) {
                        keepLogin(credentialsOf, request, ((LoginUserResponse) result).getAccessToken());
                    }
                } else {
                    status = errorCode(status, body);
                }
            } catch (CredentialsRefusedException e) {
                status = -7;
                exception = e;
            } catch (IOException | RuntimeException e) {
                status = -500;
                exception = e;
            }
            deliver(callback, status, result, exception, body);
        });
    }

    private static synchronized void keepLogin(String path, Transport login, String token) {
        if (path != null) {
            setCredentials(login, path);
        }
        accessToken = token;
    }

    /** The access token, logging in with the stored credentials when there is none yet. */
    private static String token() throws IOException {
        Transport login;
        String path;
        synchronized (RequestExecutor.class) {
            if (accessToken != null || credentials == null) {
                return accessToken;
            }
            login = credentials;
            path = credentialsPath;
        }
        Response response = call(path, login.createRequest(), null);
        String body = response.body().string();
        Object result = response.isSuccessful() ? login.parseResponse(body) : null;
        if (!(result instanceof LoginUserResponse)) {
            throw new CredentialsRefusedException("login refused: " + response.code());
        }
        String token = ((LoginUserResponse) result).getAccessToken();
        synchronized (RequestExecutor.class) {
            if (credentials == login) {
                accessToken = token;
            }
        }
        return token;
    }

    private static Response call(String path, Object body, String token) throws IOException {
        Request.Builder builder = new Request.Builder().url(baseUrl().get() + path);
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        if (body == null) {
            builder.get();
        } else {
            builder.header("Content-Encoding", "gzip").post(RequestBody.create(JSON, GSON.toJson(body)));
        }
        return CLIENT.newCall(builder.build()).execute();
    }

    /** The "errorCode" of an error answer, else its HTTP status. */
    private static int errorCode(int status, String body) {
        try {
            ErrorAnswer answer = GSON.fromJson(body, ErrorAnswer.class);
            return answer != null && answer.errorCode != null ? answer.errorCode : status;
        } catch (RuntimeException e) {
            return status;
        }
    }

    private static void deliver(final Callback callback, final int status, final Object result, final Exception exception, final String body) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (exception == null && status >= 200 && status < 300) {
                callback.onSuccess(status, result);
            } else {
                callback.onFailure(status, exception, body);
            }
        });
    }

    private static final class ErrorAnswer {
        Integer errorCode;
    }

    private static final class CredentialsRefusedException extends IOException {
        CredentialsRefusedException(String message) {
            super(message);
        }
    }
}

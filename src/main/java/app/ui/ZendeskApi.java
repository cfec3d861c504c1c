/*
 * Builds a Retrofit client for the support service. An OkHttp client with ZendeskInterceptor added
 * as an application interceptor, a fixed base URL and Gson conversion are combined, then the
 * ZendeskEndpoint implementation is created and exposed as endpoint. Each instance builds its own
 * client.
 */
package app.ui;

import com.dradatro.android.zendesk.ZendeskEndpoint;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ZendeskApi {
    public final ZendeskEndpoint endpoint;

    public ZendeskApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        ZendeskInterceptor interceptor = new ZendeskInterceptor();
        builder.interceptors().add(interceptor);
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://support.example").client(client).addConverterFactory(GsonConverterFactory.create()).build();
        this.endpoint = retrofit.create(ZendeskEndpoint.class);
    }
}

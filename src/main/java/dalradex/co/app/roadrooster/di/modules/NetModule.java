/*
 * Builds the network stack as a chain: an OkHttp client that logs through the app Logger, a
 * Retrofit on that client, and the resolver API created from that Retrofit. The client and
 * Retrofit are scoped to the application, while each injection of the API calls create again.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.Provides;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dalradex.co.app.roadrooster.BuildConfig;
import dalradex.co.app.roadrooster.di.scopes.ApplicationScope;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.net.api.ResolverAPI;

/**
 * Network bindings for the link resolver. The base URL is BuildConfig.BASE_URL unless the system
 * property named by BASE_URL_PROPERTY points elsewhere.
 */
@dagger.Module
public class NetModule {

    public static final String BASE_URL_PROPERTY = "roadrooster.base_url";

    @Provides
    @ApplicationScope
    public OkHttpClient provideOkhttpClient(Logger logger) {
        // Each log line goes to Logger.i. The BASIC level records request and response lines, not
        // headers or bodies.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger::i);
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    @Provides
    @ApplicationScope
    public Retrofit provideRetrofit(OkHttpClient client) {
        // The property is read only when the scoped Retrofit is first built, so setting it
        // afterwards changes nothing.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    public ResolverAPI provideResolverAPI(Retrofit retrofit) {
        return retrofit.create(ResolverAPI.class);
    }
}

/*
 * Retrofit interface: a GET to the base root with query parameter q yields a ServerResponse
 * stream.
 */
package dalradex.co.app.roadrooster.net.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import dalradex.co.app.roadrooster.net.models.ServerResponse;

public interface ResolverAPI {
    @GET("/")
    Observable<ServerResponse> resolve(@Query("q") String url);
}

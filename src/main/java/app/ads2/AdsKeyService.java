/*
 * Retrofit interface that POSTs a raw body to get.php and returns the unparsed response.
 */
package app.ads2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdsKeyService {
    @POST("get.php")
    Call<ResponseBody> fetchAdsKey(@Body RequestBody requestBody);
}

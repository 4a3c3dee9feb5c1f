package app.ads2;

import ee.j0_2;
import ee.l0_2;

import ve.d_2;

import xe.o_2;

public interface AdsKeyService {
    /**
     * Posts the request body to get.php and returns the raw reply body.
     */
    @o_2("get.php")
    d_2<l0_2> fetchAdsKey(@xe.a j0_2 requestBody);
}

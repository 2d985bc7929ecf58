/*
 * Checks product queries against a billing stub whose catalogue comes from the
 * stub.billing.products system property, with entries of the form
 * id:type:price-in-micros:currency. One test queries through the callback API and through the
 * cache-filling query, then reads the cache. The other test takes the Google platform object from
 * the pay module and fetches the billing country from it. The property must be set before launch,
 * and stop clears it after each test so it does not carry into later tests.
 */
package com.q1.sdk.pay;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.Q1SdkOpenApi;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.test.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class ProductQueriesTest {

    @After
    public void stop() {
        System.clearProperty("stub.billing.products");
    }

    @Test
    public void productQueriesGivePricesInMicrosAndFillTheCache() {
        // Prices are in micros, so 1990000 is 1.99 EUR. t6_none is not in this catalogue.
        System.setProperty("stub.billing.products", "t6_gem:inapp:1990000:EUR,t6_vip:subs:4990000:USD");
        SdkHost.launch();
        // the callback first gets an empty list at once (as written), then what Play found
        List<List<ProductDetail>> answers = new CopyOnWriteArrayList<>();
        Q1SdkOpenApi.queryProductsAsync(new String[]{"t6_gem", "t6_none"}, "inapp", answers::add);
        // The first answer is read without waiting because it arrives while the query call is
        // still running.
        assertTrue(answers.get(0).isEmpty());
        assertTrue(SdkHost.await(() -> answers.size() == 2));
        // The second answer holds only the products that were found; t6_none is dropped, which
        // gives size 1.
        AtomicReference<List<ProductDetail>> found = new AtomicReference<>(answers.get(1));
        assertEquals(1, found.get().size());
        assertEquals("t6_gem", found.get().get(0).getProductId());
        assertEquals(1990000L, found.get().get(0).getAmount());
        assertEquals("EUR", found.get().get(0).getCurrencyCode());

        Q1SdkOpenApi.querySkuDetailsAsync(new String[]{"t6_vip"}, "subs");
        // querySkuDetailsAsync takes no callback, so the test polls the cache until the
        // subscription appears.
        assertTrue(SdkHost.await(() -> Q1SdkOpenApi.getCachedProducts(new String[]{"t6_vip"}).getProductInfoList().size() == 1));
        ProductCachedResult vip = Q1SdkOpenApi.getCachedProducts(new String[]{"t6_vip"});
        assertEquals(4990000L, vip.getProductInfoList().get(0).getAmount());
        assertEquals("subs", vip.getProductInfoList().get(0).getProductType());
        // The country stored with the cached result is expected to match the JVM's default locale
        // country.
        assertEquals(Locale.getDefault().getCountry(), vip.getCountry());
        // Reading the whole cache shows that both query paths filled the same cache.
        assertTrue(Q1SdkOpenApi.getCachedProducts().getProductInfoList().stream().map(ProductDetail::getProductId)
                .collect(Collectors.toList()).containsAll(java.util.Arrays.asList("t6_gem", "t6_vip")));
    }

    @Test
    public void billingCountryComesFromPlay() {
        SdkHost.launch();
        // Looks up the pay module by its route and takes its Google implementation; both casts
        // depend on that module's concrete types.
        PayPlatformFunIpm google = (PayPlatformFunIpm) ((PayFunSDKModule<?, ?>) QModuleApi.getModule("/pay/Server"))
                .fundPlatformExt(PlatformConstants.GOOGLE);
        AtomicReference<String> country = new AtomicReference<>();
        google.getBillingConfigAsync(new IQ1Callback<BillingConfigParams>() {
            @Override
            public void onSuccess(BillingConfigParams result) {
                country.set(result.countryCode);
            }

            @Override
            public void onError(int code, String message) {
                // On failure the error is stored as text, so the wait below still ends and the
                // country check fails showing the code.
                country.set("error " + code);
            }
        });
        assertTrue(SdkHost.await(() -> country.get() != null));
        assertEquals(Locale.getDefault().getCountry(), country.get());
    }
}

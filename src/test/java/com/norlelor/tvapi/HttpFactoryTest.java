/*
 * Sends requests through HttpFactory's builder with async(false), so the callback has run by the
 * time execute returns. Each outcome is recorded in a Result callback that has a response slot and
 * a failure slot. The content server answers the page, register and unknown paths, and a picture
 * URL supplies a body that is not JSON. The redirect test runs its own local HTTP server and a
 * global header interceptor, and restores both afterwards.
 */
package com.norlelor.tvapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.interceptor.FilterData;
import com.norlelor.tvapi.interceptor.ITVApiGlobalInterceptor;
import com.norlelor.tvapi.result.RegisterResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/** Content API requests through HttpFactory, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpFactoryTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the whole class rather than before each test.
        ContentServer.start();
    }

    /**
     * After a synchronous execute, the tests expect exactly one of the two slots to be set.
     */
    private static class Result<T> extends HttpCallBack<T> {
        final AtomicReference<T> response = new AtomicReference<>();
        final AtomicReference<ApiException> failure = new AtomicReference<>();

        @Override
        public void onResponse(T value) {
            response.set(value);
        }

        @Override
        public void onFailure(ApiException e) {
            failure.set(e);
        }
    }

    @Test
    public void pageRenderGoesToTheServerAndParsesItsCards() {
        Result<JSONObject> result = new Result<JSONObject>() {
        };
        // pageId 1001 and pageNo 1 select the page with two cards, whose first item is named River
        // Town.
        HttpFactory.get("http://tv.media.example/api/page/render").requestName("pageinfo").async(false)
            .param("pageId", "1001").param("pageNo", "1").execute(result);
        assertNull(result.failure.get());
        JSONObject data = result.response.get().getJSONObject("data");
        assertEquals(2, data.getJSONArray("cards").size());
        assertEquals("River Town", data.getJSONArray("cards").getJSONObject(0).getJSONObject("body")
            .getJSONArray("items").getJSONObject(0).getJSONObject("data").getString("name"));
    }

    @Test
    public void registerAnswerBecomesTheAuthorization() {
        Result<RegisterResult> result = new Result<RegisterResult>() {
        };
        // RegisterUtil.register uses the register URL set here; on success the provider's
        // authorization equals the secret from the answer.
        com.norlelor.tvapi.config.TvApiConfig.get().setRegisterUrl("http://tv.media.example/");
        com.norlelor.tvapi.utils.RegisterUtil.register(result);
        assertNotNull(result.response.get());
        assertEquals(result.response.get().secret,
            com.norlelor.tvapi.utils.ITVApiDataProvider.getInstance().getAuthorization());
    }

    @Test
    public void httpErrorReachesOnFailureWithItsStatus() {
        Result<HttpResponse> result = new Result<HttpResponse>() {
        };
        // An unknown path answers 404, which reaches onFailure with that status and never
        // onResponse.
        HttpFactory.get("http://tv.media.example/api/no/such/path").async(false).execute(result);
        assertNull(result.response.get());
        assertEquals(404, result.failure.get().getHttpCode());
    }

    @Test
    public void bodyThatIsNotJsonIsAParseFailure() {
        Result<RegisterResult> result = new Result<RegisterResult>() {
        };
        // The image path answers 200 with a body that is not JSON, so the failure carries status
        // 200 and an error starting with json parse error.
        HttpFactory.get("http://pic.tvportal.example/img/album/2001_10_10.png").async(false).execute(result);
        assertNull(result.response.get());
        assertEquals(200, result.failure.get().getHttpCode());
        assertTrue(result.failure.get().getError().startsWith("json parse error"));
    }

    @Test
    public void headerForOneHostIsNotSentToTheHostARedirectNames() throws Exception {
        // Port 0 asks for a free port, which is read back to build the redirect target.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        AtomicReference<String> passParam = new AtomicReference<>("unreached");
        server.createContext("/from", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://localhost:" + port + "/to");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/to", exchange -> {
            // Stores null if the header is missing, replacing the unreached marker, so the
            // assertion can tell that the redirect was followed.
            passParam.set(exchange.getRequestHeaders().getFirst("Pass-Param"));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        com.norlelor.tvapi.config.TvApiConfig.get().setServerUrl("http://127.0.0.1:" + port);
        HttpFactory.setGlobalInterceptor(new ITVApiGlobalInterceptor() {
            @Override
            public java.util.List<FilterData> onHeader() {
                return Collections.singletonList(new FilterData.Builder(false).addHost("127.0.0.1").addHeader("Pass-Param", "3").build());
            }

            @Override
            public java.util.List<FilterData> onParams() {
                return null;
            }
        });
        // The finally block resets the interceptor and server URL shared with other tests and
        // stops the server even when an assertion fails.
        try {
            Result<String> result = new Result<String>() {
            };
            HttpFactory.get("http://127.0.0.1:" + port + "/from").async(false).execute(result);
            // ok shows the redirect was followed; a null header shows it was not carried over to
            // localhost.
            assertEquals("ok", result.response.get());
            assertNull(passParam.get());
        } finally {
            HttpFactory.setGlobalInterceptor(null);
            com.norlelor.tvapi.config.TvApiConfig.get().setServerUrl(null);
            server.stop(0);
        }
    }
}

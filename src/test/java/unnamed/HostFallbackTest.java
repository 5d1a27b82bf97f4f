package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J20: when the API host is blocked, requests go through the alternative hosts and stay there. */
public class HostFallbackTest {
    static {
        // A reserved name that never resolves stands for the blocked API host.
        System.setProperty("snvpn.api.host", "api.invalid");
    }

    private HttpServer alternative;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws IOException {
        alternative = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        alternative.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = "pong".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        alternative.start();
    }

    @After
    public void tearDown() {
        alternative.stop(0);
    }

    @Test
    public void blockedHostFallsBackToAnAlternativeAndFailsOnlyWhenAllFail() throws Exception {
        HostFallbackInterceptor interceptor = new HostFallbackInterceptor();
        interceptor.setAlternativeHosts(Collections.singletonList(
                HostParser.parseHostPort("127.0.0.1:" + alternative.getAddress().getPort())));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request ping = new Request.Builder().url("http://api.invalid/api-v1/ping").build();

        for (int i = 0; i < 2; i++) {
            try (Response response = client.newCall(ping).execute()) {
                assertEquals(200, response.code());
                assertEquals("pong", response.body().string());
            }
        }
        assertEquals(2, paths.size());
        assertEquals("/api-v1/ping", paths.get(0));

        alternative.stop(0);
        try {
            client.newCall(ping).execute().close();
            fail("every host is down, so the call must fail");
        } catch (IOException expected) {
            // the base host's own lookup error reaches the caller
        }
    }
}

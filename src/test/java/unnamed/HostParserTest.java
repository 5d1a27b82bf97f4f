/*
 * Checks that parseHostPort accepts IPv6 with and without brackets and rejects a port that is not
 * a number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The API host fallback (J20) reads its fallback addresses through HostParser.parseHostPort; a plain
 * host:port is covered by HostFallbackTest, these are the other forms.
 */
public class HostParserTest {

    @Test
    public void bracketedIpv6KeepsItsPortAndBareIpv6HasNone() throws Exception {
        HostPort withPort = HostParser.parseHostPort("[::1]:443");
        assertEquals(Integer.valueOf(443), withPort.getPort());
        // The address comes back fully expanded and bracketed in the string form.
        assertEquals("[0:0:0:0:0:0:0:1]:443", withPort.getHostPortString());

        HostPort bare = HostParser.parseHostPort("::1");
        // With no port, getPort gives null rather than a default.
        assertNull(bare.getPort());
        assertEquals("[0:0:0:0:0:0:0:1]", bare.getHostPortString());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericPortIsRefused() throws Exception {
        HostParser.parseHostPort("localhost:https");
    }
}

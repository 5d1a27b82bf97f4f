package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The API host fallback (J20) reads its fallback addresses through HostParser.parseHostPort. */
public class HostParserTest {

    @Test
    public void hostWithPortKeepsBoth() throws Exception {
        HostPort hostPort = HostParser.parseHostPort("127.0.0.1:8443");
        assertEquals("127.0.0.1", hostPort.getHost());
        assertEquals(Integer.valueOf(8443), hostPort.getPort());
        assertEquals("127.0.0.1:8443", hostPort.getHostPortString());
    }

    @Test
    public void bracketedIpv6KeepsItsPortAndBareIpv6HasNone() throws Exception {
        HostPort withPort = HostParser.parseHostPort("[::1]:443");
        assertEquals(Integer.valueOf(443), withPort.getPort());
        assertEquals("[0:0:0:0:0:0:0:1]:443", withPort.getHostPortString());

        HostPort bare = HostParser.parseHostPort("::1");
        assertNull(bare.getPort());
        assertEquals("[0:0:0:0:0:0:0:1]", bare.getHostPortString());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericPortIsRefused() throws Exception {
        HostParser.parseHostPort("localhost:https");
    }
}

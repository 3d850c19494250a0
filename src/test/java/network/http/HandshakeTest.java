package network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;

public class HandshakeTest {

    private static Certificate certificate(final String name) {
        return new Certificate("X.509") {
            @Override public byte[] getEncoded() { return name.getBytes(); }
            @Override public void verify(PublicKey key) { }
            @Override public void verify(PublicKey key, String sigProvider) { }
            @Override public String toString() { return name; }
            @Override public PublicKey getPublicKey() { return null; }
        };
    }

    /** A session that answers the four questions Handshake asks; unverified when peers is null. */
    private static SSLSession session(final String cipher, final String protocol, final Certificate[] peers) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCipherSuite": return cipher;
                        case "getProtocol": return protocol;
                        case "getPeerCertificates":
                            if (peers == null) throw new SSLPeerUnverifiedException("unverified");
                            return peers;
                        default: return null;
                    }
                });
    }

    @Test
    public void readsCipherSuiteAndCertificatesOfTheSession() {
        Certificate peer = certificate("peer");
        Handshake handshake = Handshake.get(session("TLS_AES_128_GCM_SHA256", "TLSv1.3", new Certificate[]{peer}));
        assertSame(CipherSuite.TLS_AES_128_GCM_SHA256, handshake.cipherSuite());
        assertEquals(1, handshake.peerCertificates().size());
        assertSame(peer, handshake.peerCertificates().get(0));
        assertEquals(handshake, Handshake.get(session("TLS_AES_128_GCM_SHA256", "TLSv1.3", new Certificate[]{peer})));
        assertNotEquals(handshake, Handshake.get(session("TLS_AES_128_GCM_SHA256", "TLSv1.2", new Certificate[]{peer})));
    }

    @Test
    public void unverifiedPeerGivesEmptyListAndMissingProtocolFails() {
        assertTrue(Handshake.get(session("TLS_AES_128_GCM_SHA256", "TLSv1.3", null)).peerCertificates().isEmpty());
        try {
            Handshake.get(session("TLS_AES_128_GCM_SHA256", null, null));
            throw new AssertionError("no exception");
        } catch (IllegalStateException expected) {
            assertEquals("tlsVersion == null", expected.getMessage());
        }
    }
}

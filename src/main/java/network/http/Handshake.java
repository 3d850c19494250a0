/*
 * Captures the TLS version, cipher suite and both certificate chains of an SSL session as an
 * immutable value. get reads the session and throws IllegalStateException when the cipher suite or
 * protocol is missing. It turns absent certificate arrays into empty lists, so neither list field
 * is ever null. equals and hashCode cover all four fields and allow tlsVersion to be null.
 */
package network.http;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

/**
 * The cipher and trust decisions for a connection.
 */
public final class Handshake {

    private final TlsVersion tlsVersion;
    private final CipherSuite cipherSuite;
    private final List<Certificate> peerCertificates;
    private final List<Certificate> localCertificates;

    /**
     * Only get builds instances, so every object arrives with a non-null cipher suite and two
     * non-null, unmodifiable lists.
     */
    private Handshake(
            TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates,
            List<Certificate> localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    /**
     * Returns the handshake of the specified session.
     */
    public static Handshake get(SSLSession session) {
        String cipherSuiteString = session.getCipherSuite();
        if (cipherSuiteString == null) throw new IllegalStateException("cipherSuite == null");
        CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);

        String tlsVersionString = session.getProtocol();
        if (tlsVersionString == null) throw new IllegalStateException("tlsVersion == null");
        TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

        Certificate[] peerCertificates;
        try {
            // getPeerCertificates throws when the peer's identity was not verified. That case
            // becomes an empty list, so peerCertificates() never returns null.
            peerCertificates = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException ignored) {
            peerCertificates = null;
        }
        List<Certificate> peerCertificatesList = peerCertificates != null
                ? Util.immutableList(peerCertificates)
                : Collections.<Certificate>emptyList();

        // getLocalCertificates returns null instead of throwing when no local certificates were
        // sent, so a null check is enough here.
        Certificate[] localCertificates = session.getLocalCertificates();
        List<Certificate> localCertificatesList =
                localCertificates != null ? Util.immutableList(localCertificates) : Collections.<Certificate>emptyList();

        return new Handshake(tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList);
    }

    public CipherSuite cipherSuite() {
        return cipherSuite;
    }

    /**
     * Returns a possibly-empty list of certificates that identify the remote peer.
     */
    public List<Certificate> peerCertificates() {
        return peerCertificates;
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof Handshake)) return false;
        Handshake that = (Handshake) other;
        // cipherSuite and both lists are dereferenced directly because get never leaves them null.
        // Only tlsVersion goes through the null-tolerant Util.equal.
        return Util.equal(tlsVersion, that.tlsVersion)
                && cipherSuite.equals(that.cipherSuite)
                && peerCertificates.equals(that.peerCertificates)
                && localCertificates.equals(that.localCertificates);
    }

    @Override public int hashCode() {
        // Starts at 17 and folds in each field with multiplier 31, in the same order that equals
        // checks them. A null tlsVersion contributes 0, which keeps the hash consistent with
        // equals.
        int result = 17;
        result = 31 * result + (tlsVersion != null ? tlsVersion.hashCode() : 0);
        result = 31 * result + cipherSuite.hashCode();
        result = 31 * result + peerCertificates.hashCode();
        result = 31 * result + localCertificates.hashCode();
        return result;
    }
}

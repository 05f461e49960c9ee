/*
 * Extends SSLSocketFactory by wrapping the factory of a default-initialised TLS context and
 * narrowing the protocols on every socket it returns. Each createSocket overload delegates the
 * call, then passes the result through restrictProtocols. Cipher-suite queries go straight to the
 * delegate unchanged.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    // Enables only the TLS 1.3 / 1.2 protocols the socket supports, or 1.1 / 1.0 when it supports
    // neither
    static Socket restrictProtocols(Socket sock) {
        // A null or non-SSL socket is returned without change.
        if (sock != null && sock instanceof SSLSocket) {
            SSLSocket sslSock = (SSLSocket) sock;
            List<String> protocols = Arrays.asList(sslSock.getSupportedProtocols());
            List<String> restrictedProtocols = new ArrayList<>();
            if (protocols.contains("TLSv1.3")) {
                restrictedProtocols.add("TLSv1.3");
            }
            if (protocols.contains("TLSv1.2")) {
                restrictedProtocols.add("TLSv1.2");
            }
            // This is computed before the legacy checks, so adding TLSv1.1 below cannot change it.
            // For example, support for TLSv1.2, TLSv1.1 and TLSv1 enables only TLSv1.2, while
            // support for TLSv1.1 and TLSv1 alone enables both of those.
            boolean modernSupported = !restrictedProtocols.isEmpty();
            if (!modernSupported && protocols.contains("TLSv1.1")) {
                restrictedProtocols.add("TLSv1.1");
            }
            if (!modernSupported && protocols.contains("TLSv1")) {
                restrictedProtocols.add("TLSv1");
            }
            // If the socket supports none of these, its enabled protocols are left as the
            // delegate set them rather than set to an empty list.
            if (restrictedProtocols.size() > 0) {
                sslSock.setEnabledProtocols(restrictedProtocols.toArray(new String[restrictedProtocols.size()]));
            }
        }
        return sock;
    }

    /**
     * Set once in the constructor, and every socket and cipher-suite call goes through it.
     */
    private SSLSocketFactory delegate;

    @Override
    public Socket createSocket(Socket sock, String s, int i, boolean flag) throws IOException {
        // The layered overload wraps an existing socket, and the result is still restricted when
        // it is an SSLSocket.
        return restrictProtocols(delegate.createSocket(sock, s, i, flag));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(InetAddress inaddr, int i,
                        InetAddress inaddr1, int j) throws IOException {
        return restrictProtocols(delegate.createSocket(inaddr, i, inaddr1, j));
    }

    @Override
    public Socket createSocket(InetAddress inaddr, int i) throws IOException {
        return restrictProtocols(delegate.createSocket(inaddr, i));
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inaddr, int j) throws
        IOException {
        return restrictProtocols(delegate.createSocket(s, i, inaddr, j));
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException {
        return restrictProtocols(delegate.createSocket(s, i));
    }

    /**
     * Package-private. It throws if no TLS context is available or if initialisation fails.
     */
    TlsSocketFactory()
            throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Passing three nulls makes the context use the default key managers, trust managers and
        // SecureRandom, per the JSSE API.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }
}

/*
 * Socket factory that opens sockets through a configurable Proxy with a connect timeout,
 * defaulting to a direct connection and 5000 ms. The four address-taking createSocket forms build
 * InetSocketAddress values and share connectSocket. connectSocket optionally binds a local
 * address, logs the target at debug level and connects. The no-argument form returns an
 * unconnected socket for the caller to connect.
 */
package net.rallaro;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.net.SocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxySocketFactory extends SocketFactory {
    public static final Logger LOG = LoggerFactory.getLogger(ProxySocketFactory.class);
    public int connectTimeoutMillis;
    public Proxy proxy;

    public ProxySocketFactory() {
        this(Proxy.NO_PROXY, 5000);
    }

    /**
     * Binding must happen before connect, and a null local address lets the system pick the local
     * port and interface. A timeout of 0 waits without limit, and a failed or timed-out connect
     * throws IOException.
     */
    public final Socket connectSocket(InetSocketAddress inetSocketAddress, InetSocketAddress inetSocketAddress2) throws IOException {
        Socket socket = new Socket(this.proxy);
        if (inetSocketAddress2 != null) {
            socket.bind(inetSocketAddress2);
        }
        LOG.debug("Connecting to {}", inetSocketAddress);
        socket.connect(inetSocketAddress, this.connectTimeoutMillis);
        return socket;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket() {
        return new Socket(this.proxy);
    }

    public ProxySocketFactory(Proxy proxy, int i) {
        this.proxy = proxy;
        this.connectTimeoutMillis = i;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String str, int i) throws IOException {
        return connectSocket(new InetSocketAddress(str, i), null);
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        return connectSocket(new InetSocketAddress(str, i), new InetSocketAddress(inetAddress, i2));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return connectSocket(new InetSocketAddress(inetAddress, i), null);
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return connectSocket(new InetSocketAddress(inetAddress, i), new InetSocketAddress(inetAddress2, i2));
    }
}

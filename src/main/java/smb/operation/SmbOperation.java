/*
 * Base for SMB2 operations on one connection; the constructor captures the negotiated dialect and
 * the socket and transact timeouts. sendRequest hands a packet to the connection and returns its
 * Future. awaitResponse blocks on that Future for up to responseTimeout milliseconds, and
 * sendAndExpect chains the two and rejects statuses outside the expected set. Every failure
 * surfaces as IOException or a subtype of it.
 */
package smb.operation;

import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMB2Dialect;
import com.rapid7.helper.smbj.io.SMB2Exception;

import com.hierynomus.mssmb2.SMB2Packet;
import com.hierynomus.mssmb2.SMB2PacketHeader;

import com.hierynomus.smbj.connection.Connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.channels.InterruptedByTimeoutException;
import java.util.EnumSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.hierynomus.smbj.SmbConfig;

public abstract class SmbOperation {
    public final Connection connection;
    public final SMB2Dialect dialect;
    public final long connectionTimeout;
    public final long responseTimeout;

    public SmbOperation(Connection connection, SmbConfig config) {
        // The dialect is read here, so protocol negotiation on the connection must already be
        // finished.
        this.dialect = connection.getConnectionContext().getNegotiatedProtocol().getDialect();
        this.connection = connection;
        this.connectionTimeout = config.getSoTimeout();
        this.responseTimeout = config.getTransactTimeout();
    }

    public SMB2Dialect getDialect() {
        return dialect;
    }

    public Connection getConnection() {
        return connection;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public SMB2Packet awaitResponse(Future future) throws IOException {
        try {
            return (SMB2Packet) future.get(responseTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Interruption becomes InterruptedIOException, an IOException, so callers catch only
            // the declared type.
            InterruptedIOException interruptedException = new InterruptedIOException();
            interruptedException.initCause(e);
            throw interruptedException;
        } catch (TimeoutException e) {
            InterruptedByTimeoutException interruptedException = TimeoutUtil.newTimeoutException();
            interruptedException.initCause(e);
            throw interruptedException;
        } catch (ExecutionException e) {
            // The ExecutionException is wrapped whole, so the underlying failure is the cause of
            // this exception's cause.
            IOException ioException = new IOException(e);
            throw ioException;
        }
    }

    public Future sendRequest(SMB2Packet request) throws IOException {
        try {
            return this.getConnection().send(request);
        } catch (IOException e) {
            // IOExceptions pass through as-is, and any other exception from send is wrapped so
            // only IOException escapes.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public SMB2Packet sendAndExpect(SMB2Packet request, EnumSet expectedSet) throws SMB2Exception, IOException {
        Future future = this.sendRequest(request);
        SMB2Packet response = this.awaitResponse(future);
        SMB2PacketHeader responsePacket = response.getHeader();

        // The raw status code is mapped to NtStatus before the lookup; e.g. a set holding only
        // STATUS_SUCCESS makes any error status throw.
        if (!expectedSet.contains(NtStatus.valueOf(responsePacket.getStatusCode()))) {
            throw new SMB2Exception(responsePacket, "expected=" + expectedSet);
        }
        return response;
    }
}

package rpc.client;

import com.belbeno.client.dalmefen.RPCException;
import com.belbeno.client.dalmefen.mserref.SystemErrorCode;

import java.io.IOException;

import messages.RpcRequest;
import messages.RpcResponse;
import types.RpcStatus;
import net.dalmefen.AbstractRpcClient;

/**
 * Base for clients that send every request through one transport that cannot be null.
 */
public abstract class RpcClient {

    public final AbstractRpcClient transport;

    public RpcClient(AbstractRpcClient transport) {
        if (transport == null) {
            throw new IllegalArgumentException("Expecting non-null transport");
        }
        this.transport = transport;
    }

    public RpcResponse send(RpcRequest request) throws IOException {
        return transport.call(request);
    }

    // Sends the request and throws unless the return value matches one of the expected codes.
    public RpcResponse sendChecked(RpcRequest request, String opDesc, SystemErrorCode... expected) throws IOException {
        RpcResponse response = send(request);
        if (expected == null) {
            return response;
        }

        int status = response.getReturnValue();
        for (SystemErrorCode expectedCode : expected) {
            // Null entries in expected are skipped, not treated as matches.
            if (expectedCode == null || !expectedCode.is(status)) {
                continue;
            }

            return response;
        }

        // Reached only when no expected code matched. The exception carries opDesc and the status
        // that came back.
        throw new RPCException(opDesc, status);
    }

    public String describeSafe(RpcStatus status) {
        return describe(status, true);
    }

    public String describe(RpcStatus status, boolean nullSafe) {
        return ((status == null) && nullSafe) ? null : status.getValue();
    }
}

/*
 * Sends DCE/RPC requests over a transport supplied at construction, and through sendChecked
 * compares each response's return value with codes listed by the caller, throwing an RPCException
 * with the operation description and raw status when none matches. Subclasses inherit send and
 * sendChecked as their path to the transport, and the describe helpers unwrap an RPCUnicodeString
 * into its text.
 */
package rpc.client;

import com.rapid7.client.dcerpc.RPCException;
import com.rapid7.client.dcerpc.mserref.SystemErrorCode;

import java.io.IOException;

import com.rapid7.client.dcerpc.messages.RequestCall;
import com.rapid7.client.dcerpc.messages.RequestResponse;
import com.rapid7.client.dcerpc.objects.RPCUnicodeString;
import com.rapid7.client.dcerpc.transport.RPCTransport;

public abstract class RpcClient {

    public final RPCTransport transport;

    public RpcClient(RPCTransport transport) {
        if (transport == null) {
            throw new IllegalArgumentException("Expecting non-null transport");
        }
        this.transport = transport;
    }

    public RequestResponse send(RequestCall request) throws IOException {
        return transport.call(request);
    }

    // Sends the request and throws unless the return value matches one of the expected codes.
    public RequestResponse sendChecked(RequestCall request, String opDesc, SystemErrorCode... expected) throws IOException {
        RequestResponse response = send(request);
        // A null code array skips checking entirely, whereas an empty array matches nothing, so
        // the method then always throws.
        if (expected == null) {
            return response;
        }

        int status = response.getReturnValue();
        for (SystemErrorCode expectedCode : expected) {
            if (expectedCode == null || !expectedCode.is(status)) {
                continue;
            }

            return response;
        }

        throw new RPCException(opDesc, status);
    }

    public String describeSafe(RPCUnicodeString status) {
        return describe(status, true);
    }

    public String describe(RPCUnicodeString status, boolean nullSafe) {
        return ((status == null) && nullSafe) ? null : status.getValue();
    }
}

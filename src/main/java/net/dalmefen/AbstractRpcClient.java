package net.dalmefen;

import com.belbeno.client.dalmefen.Interface;
import com.belbeno.client.dalmefen.PDUType;
import com.belbeno.client.dalmefen.PFCFlag;
import com.belbeno.client.dalmefen.transport.exceptions.RPCFaultException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.mutable.MutableInt;

import packet.ChunkWriter;
import packet.DataChunk;
import packet.RpcTransport;

import pdu.BindAckPdu;
import pdu.BindPdu;
import pdu.RequestPdu;
import pdu.ResponsePdu;
import pdu.RpcRequest;
import pdu.RpcResponse;

/**
 * Bind and every call take their ids from this one counter, which starts at 0.
 */
public abstract class AbstractRpcClient implements RpcTransport
{
	public final AtomicInteger callCounter = new AtomicInteger();

	public int receiveBufferSize = 16384;

	public int sendBufferSize = 16384;

	/**
	 * Binds in a single fragment, then adopts the fragment sizes the peer returns.
	 */
	public void bind(Interface iface, Interface transferSyntax) throws IOException
	{
		final BindPdu bindPDU = new BindPdu(16384, 16384, iface, transferSyntax);
		final ByteArrayOutputStream bindOut = new ByteArrayOutputStream();
		final ChunkWriter bindOutputStream = new ChunkWriter(bindOut);
		bindPDU.setCallId(nextCallId());
		bindPDU.setFlags(EnumSet.of(PFCFlag.FIRST_FRAGMENT, PFCFlag.LAST_FRAGMENT));
		bindPDU.marshal(bindOutputStream);
		// This is 16384 before the first bind and the peer's receive size after it.
		final byte[] respBuf = new byte[getReceiveBufferSize()];
		final int respLen = transact(bindOut.toByteArray(), respBuf);
		final ByteArrayInputStream bindIn = new ByteArrayInputStream(respBuf, 0, respLen);
		final BindAckPdu bindAckPDU = new BindAckPdu();
		bindAckPDU.unmarshal(new DataChunk(bindIn));
		if (!bindAckPDU.isAccepted())
		{
			throw new IOException(String.format("BIND %s (%s) failed.", iface.f(), iface.g()));
		}
		// Every later response buffer is sized from this value: a negative size would make the
		// allocation throw, and zero leaves no room for a reply.
		if (bindAckPDU.getReceiveFragmentSize() <= 0)
		{
			throw new IOException(String.format("BIND %s (%s) returned invalid fragment size %d.", iface.f(), iface.g(), bindAckPDU.getReceiveFragmentSize()));
		}
		// The sizes are set only after both checks pass, so a rejected bind leaves the previous
		// sizes in place.
		setReceiveBufferSize(bindAckPDU.getReceiveFragmentSize());
		setSendBufferSize(bindAckPDU.getSendFragmentSize());
	}

	/**
	 * Sends the request as one fragment and reassembles a reply that may span several fragments.
	 */
	public RpcResponse call(RpcRequest request) throws IOException
	{
		final ByteArrayOutputStream requestBufferOut = new ByteArrayOutputStream();
		final ChunkWriter requestOutputStream = new ChunkWriter(requestBufferOut);
		final RequestPdu requestPDU = new RequestPdu();
		requestPDU.setCallId(nextCallId());
		requestPDU.setFlags(EnumSet.of(PFCFlag.FIRST_FRAGMENT, PFCFlag.LAST_FRAGMENT));
		requestPDU.setOperation(request.getOperation());
		requestPDU.setPayload(request.getPayload());
		requestPDU.marshal(requestOutputStream);
		final byte[] requestBytes = requestBufferOut.toByteArray();
		// One buffer is reused for every fragment, and each read overwrites it.
		final byte[] respBuf = new byte[getReceiveBufferSize()];
		MutableInt respLen = new MutableInt();
		respLen.setValue(transact(requestBytes, respBuf));
		final ByteArrayOutputStream miniBuf = new ByteArrayOutputStream();
		final ResponsePdu responsePDU = new ResponsePdu();
		// Payloads are appended in arrival order until a fragment carries LAST_FRAGMENT. The same
		// PDU object is reused, so after the loop it holds only the last fragment's header.
		while (true)
		{
			ByteArrayInputStream bin = new ByteArrayInputStream(respBuf, 0, respLen.intValue());
			responsePDU.unmarshal(new DataChunk(bin));
			miniBuf.write(responsePDU.getPayload());
			if (responsePDU.getFlags().contains(PFCFlag.LAST_FRAGMENT)) break;
			respLen.setValue(read(respBuf));
		}
		final byte[] smbBufBytes = miniBuf.toByteArray();
		final ByteArrayInputStream allowPost = new ByteArrayInputStream(smbBufBytes);
		final DataChunk buffer = new DataChunk(allowPost);
		// Only the last fragment's type is checked. FAULT or REJECT is thrown as an
		// RPCFaultException built from the reassembled payload, and any other non-RESPONSE type
		// becomes an IOException.
		if (responsePDU.getPduType() != PDUType.RESPONSE)
		{
			if (responsePDU.getPduType() == PDUType.FAULT || responsePDU.getPduType() == PDUType.REJECT)
			{
				throw RPCFaultException.c(buffer);
			}
			throw new IOException(String.format("Expected PDU %s but got: %s", PDUType.RESPONSE, responsePDU.getPduType()));
		}
		final RpcResponse response = request.newResponse();
		response.unmarshal(buffer);
		return response;
	}

	public int nextCallId()
	{
		// Returns the value before incrementing, so the first id is 0. After Integer.MAX_VALUE it
		// wraps to Integer.MIN_VALUE.
		return callCounter.getAndIncrement();
	}

	public int getReceiveBufferSize()
	{
		return receiveBufferSize;
	}

	public void setSendBufferSize(int sendBufferSize)
	{
		this.sendBufferSize = sendBufferSize;
	}

	public void setReceiveBufferSize(int receiveBufferSize)
	{
		this.receiveBufferSize = receiveBufferSize;
	}
}

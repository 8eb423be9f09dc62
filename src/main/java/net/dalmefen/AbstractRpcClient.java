/*
 * Runs DCE/RPC exchanges over an abstract transport: bind negotiates an interface and fragment
 * sizes, and call sends one request PDU and reassembles the reply. Both marshal a single-fragment
 * PDU, hand it to transact, and decode the reply from a buffer sized by getReceiveBufferSize. Call
 * ids come from one shared counter, so every PDU from this client gets a distinct, increasing id.
 * Calling bind first makes call allocate reply buffers of the size the server returned.
 */
package net.dalmefen;

import com.rapid7.client.dcerpc.Interface;
import com.rapid7.client.dcerpc.PDUType;
import com.rapid7.client.dcerpc.PFCFlag;
import com.rapid7.client.dcerpc.transport.exceptions.RPCFaultException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.mutable.MutableInt;

import com.rapid7.client.dcerpc.io.PacketInput;
import com.rapid7.client.dcerpc.io.PacketOutput;
import com.rapid7.client.dcerpc.io.Transport;

import com.rapid7.client.dcerpc.messages.BindRequest;
import com.rapid7.client.dcerpc.messages.BindResponse;
import com.rapid7.client.dcerpc.messages.Request;
import com.rapid7.client.dcerpc.messages.RequestCall;
import com.rapid7.client.dcerpc.messages.RequestResponse;
import com.rapid7.client.dcerpc.messages.Response;

public abstract class AbstractRpcClient implements Transport
{
	/**
	 * Starts at zero, and getAndIncrement gives the first PDU id 0, the next id 1, and so on, even
	 * across threads.
	 */
	public final AtomicInteger callCounter = new AtomicInteger();

	/**
	 * Stays at 16384 until bind replaces it with the size the server reports.
	 */
	public int receiveBufferSize = 16384;

	public int sendBufferSize = 16384;

	public void bind(Interface iface, Interface transferSyntax) throws IOException
	{
		// Proposes 16384 for both fragment sizes; the server's answer decides the sizes used
		// afterwards.
		final BindRequest bindPDU = new BindRequest(16384, 16384, iface, transferSyntax);
		final ByteArrayOutputStream bindOut = new ByteArrayOutputStream();
		final PacketOutput bindOutputStream = new PacketOutput(bindOut);
		bindPDU.setCallID(nextCallId());
		bindPDU.setPFCFlags(EnumSet.of(PFCFlag.FIRST_FRAGMENT, PFCFlag.LAST_FRAGMENT));
		bindPDU.marshal(bindOutputStream);
		final byte[] respBuf = new byte[getReceiveBufferSize()];
		final int respLen = transact(bindOut.toByteArray(), respBuf);
		final ByteArrayInputStream bindIn = new ByteArrayInputStream(respBuf, 0, respLen);
		final BindResponse bindAckPDU = new BindResponse();
		bindAckPDU.unmarshal(new PacketInput(bindIn));
		if (!bindAckPDU.isACK())
		{
			throw new IOException(String.format("BIND %s (%s) failed.", iface.getName(), iface.getRepr()));
		}
		// A zero or negative size would leave later calls with an unusable reply buffer, so the
		// bind is rejected.
		if (bindAckPDU.getMaxRecvFrag() <= 0)
		{
			throw new IOException(String.format("BIND %s (%s) returned invalid fragment size %d.", iface.getName(), iface.getRepr(), bindAckPDU.getMaxRecvFrag()));
		}
		setReceiveBufferSize(bindAckPDU.getMaxRecvFrag());
		setSendBufferSize(bindAckPDU.getMaxXmitFrag());
	}

	public <T extends RequestResponse> T call(RequestCall<T> request) throws IOException
	{
		final ByteArrayOutputStream requestBufferOut = new ByteArrayOutputStream();
		final PacketOutput requestOutputStream = new PacketOutput(requestBufferOut);
		final Request requestPDU = new Request();
		requestPDU.setCallID(nextCallId());
		requestPDU.setPFCFlags(EnumSet.of(PFCFlag.FIRST_FRAGMENT, PFCFlag.LAST_FRAGMENT));
		requestPDU.setOpNum(request.getOpNum());
		requestPDU.setStub(request.getStub());
		requestPDU.marshal(requestOutputStream);
		final byte[] requestBytes = requestBufferOut.toByteArray();
		final byte[] respBuf = new byte[getReceiveBufferSize()];
		MutableInt respLen = new MutableInt();
		respLen.setValue(transact(requestBytes, respBuf));
		final ByteArrayOutputStream miniBuf = new ByteArrayOutputStream();
		final Response responsePDU = new Response();
		// Each fragment's stub is appended to miniBuf until a fragment carries LAST_FRAGMENT. A
		// single-fragment reply leaves on the first pass without calling read. responsePDU is
		// reused, so after the loop it holds the last fragment's header.
		while (true)
		{
			ByteArrayInputStream bin = new ByteArrayInputStream(respBuf, 0, respLen.intValue());
			responsePDU.unmarshal(new PacketInput(bin));
			miniBuf.write(responsePDU.getStub());
			if (responsePDU.getPFCFlags().contains(PFCFlag.LAST_FRAGMENT)) break;
			respLen.setValue(read(respBuf));
		}
		final byte[] smbBufBytes = miniBuf.toByteArray();
		final ByteArrayInputStream allowPost = new ByteArrayInputStream(smbBufBytes);
		final PacketInput buffer = new PacketInput(allowPost);
		// The type check comes after reassembly, so the stub of a fault or reject PDU is parsed
		// into RPCFaultException from the joined bytes.
		if (responsePDU.getPDUType() != PDUType.RESPONSE)
		{
			if (responsePDU.getPDUType() == PDUType.FAULT || responsePDU.getPDUType() == PDUType.REJECT)
			{
				throw RPCFaultException.read(buffer);
			}
			throw new IOException(String.format("Expected PDU %s but got: %s", PDUType.RESPONSE, responsePDU.getPDUType()));
		}
		final T response = request.getResponseObject();
		response.unmarshal(buffer);
		return response;
	}

	public int nextCallId()
	{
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

/*
 * Adapts an SMB named pipe to the DCE/RPC transport: transact sends a message and waits for the
 * reply, while write and read pass single messages through the pipe.
 */
package net.dalmefen;

import com.rapid7.helper.smbj.io.SMB2Exception;
import com.rapid7.client.dcerpc.transport.RPCTransport;
import com.rapid7.helper.smbj.share.NamedPipe;

import java.io.IOException;

public class SmbRpcTransport extends RPCTransport
{
	public final NamedPipe connection;

	public SmbRpcTransport(NamedPipe connection)
	{
		this.connection = connection;
	}

	@Override
	public int transact(byte[] src, byte[] dst) throws IOException
	{
		byte[] received = connection.transact(src);

		// A reply larger than the caller's buffer fails rather than being cut short.
		if (received.length > dst.length)
		{
			throw new IOException(String.format("Response of %d bytes exceeds receive buffer of %d bytes", received.length, dst.length));
		}

		System.arraycopy(received, 0, dst, 0, received.length);

		return received.length;
	}

	@Override
	public void write(byte[] src) throws IOException
	{
		connection.write(src);
	}

	@Override
	public int read(byte[] dst) throws IOException
	{
		byte[] received = connection.read();

		// Copies at most dst.length bytes and returns the number of bytes copied.
		final int length = Math.min(received.length, dst.length);

		System.arraycopy(received, 0, dst, 0, length);

		return length;
	}
}

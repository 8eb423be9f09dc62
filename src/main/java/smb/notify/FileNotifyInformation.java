package smb.notify;

import com.hierynomus.msfscc.FileNotifyAction;
import com.hierynomus.protocol.commons.buffer.Buffer;

import commons.TextCharsets;
import commons.ValueEnum;

public class FileNotifyInformation
{
	public int nextEntryOffset;

	public FileNotifyAction action;

	public String fileName;

	public int getNextEntryOffset()
	{
		return nextEntryOffset;
	}

	/**
	 * Fields are read in the order they are stored, so reordering these reads shifts every later
	 * field.
	 */
	public void read(Buffer buffer) throws Buffer.BufferException
	{
		nextEntryOffset = buffer.O();
		action = (FileNotifyAction) ValueEnum.Lookup.valueOf(buffer.M(), FileNotifyAction.class, null);
		// The cast applies before the division, so an odd byte count such as 11 yields 5
		// characters.
		final long fileNameLength = buffer.M();
		// The length is given in bytes; the name is read as two-byte characters.
		fileName = buffer.G(TextCharsets.UTF_16LE, (int) fileNameLength / 2);
	}

	@Override
	public String toString()
	{
		return "FileNotifyInformation{action=" + action + ", fileName='" + fileName + "'}";
	}
}

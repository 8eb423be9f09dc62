/*
 * Decodes one change-notification entry from an SMB buffer: the offset to the next entry, the
 * action and the UTF-16LE file name.
 */
package smb.notify;

import com.hierynomus.msfscc.FileNotifyAction;
import com.hierynomus.protocol.commons.buffer.Buffer;

import com.hierynomus.protocol.commons.Charsets;
import com.hierynomus.protocol.commons.EnumWithValue;

public class FileNotifyInformation
{
	public int nextEntryOffset;

	public FileNotifyAction action;

	public String fileName;

	public int getNextEntryOffset()
	{
		return nextEntryOffset;
	}

	public void read(Buffer buffer) throws Buffer.BufferException
	{
		nextEntryOffset = buffer.readUInt32AsInt();
		// An action code that matches no FileNotifyAction leaves action null.
		action = EnumWithValue.EnumUtils.valueOf(buffer.readUInt32(), FileNotifyAction.class, null);
		// For example, a length of 12 gives a six-character name.
		final long fileNameLength = buffer.readUInt32();
		// The length is given in bytes; the name is read as two-byte characters.
		fileName = buffer.readString(Charsets.UTF_16LE, (int) fileNameLength / 2);
	}

	@Override
	public String toString()
	{
		return "FileNotifyInformation{action=" + action + ", fileName='" + fileName + "'}";
	}
}

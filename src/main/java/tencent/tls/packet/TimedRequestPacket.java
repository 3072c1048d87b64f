/*
 * Builds an outgoing body of a 4-byte timestamp followed by two byte arrays, each behind a 2-byte
 * length, with null arrays sent as empty.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class TimedRequestPacket extends BasePacket
{
    public TimedRequestPacket()
    {
        this.typeId = 327;
    }

    /**
     * The int cast keeps only the low 32 bits of the long timestamp.
     */
    public byte[] buildTimedRequest(long timestamp, byte[] first, byte[] second)
    {
        if(first == null)
        {
            first = new byte[0];
        }
        if(second == null)
        {
            second = new byte[0];
        }
        int firstLen = lengthOf(first, 0x20);
        int secondLen = lengthOf(second, 0x20);
        // With 2- and 3-byte arrays the body is 4+2+2+2+3 = 13 bytes.
        int dataLen = 4 + 2 + firstLen + 2 + secondLen;
        byte[] buffer = new byte[dataLen];

        int offset = 0;
        // the timestamp takes 4 bytes
        ByteUtil.writeInt(buffer, offset, (int) timestamp);
        offset += 4;
        ByteUtil.writeShort(buffer, offset, firstLen);
        offset += 2;
        System.arraycopy(first, 0, buffer, offset, firstLen);
        offset += firstLen;
        ByteUtil.writeShort(buffer, offset, secondLen);
        offset += 2;
        System.arraycopy(second, 0, buffer, offset, secondLen);

        this.setData(buffer, buffer.length);
        return this.toBytes();
    }
}

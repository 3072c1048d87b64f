/*
 * Checks that a received body holds a 4-byte header whose second 2-byte field, at offset 2, counts
 * the bytes after it, and keeps that count in headerLength.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class SizeHeaderPacket extends BasePacket
{
    int headerLength = 0;

    public SizeHeaderPacket()
    {
        this.typeId = 294;
    }

    @Override
    public boolean isComplete()
    {
        if(dataLength < 2)
        {
            return false;
        }
        if(dataLength < 4)
        {
            return false;
        }
        headerLength = ByteUtil.readShort(data, offset + 2);
        // A header value of 10 needs at least 14 buffered bytes.
        if(headerLength + 2 + 2 > dataLength)
        {
            return false;
        }
        return true;
    }
}

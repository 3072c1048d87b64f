/*
 * Wraps a received acknowledgement whose body must hold at least 8 bytes; the result code is the
 * 4-byte int at body offset 4.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class AckPacket extends BasePacket
{
    public AckPacket()
    {
        this.typeId = 287;
    }

    @Override
    public boolean isComplete()
    {
        return dataLength >= 8;
    }

    public int getResultCode()
    {
        return ByteUtil.readInt(data, offset + 4);
    }
}

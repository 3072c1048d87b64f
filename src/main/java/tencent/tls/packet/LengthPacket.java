/*
 * Checks that a received body holds a 7-byte header whose last two bytes, at offset 5, give the
 * length of the payload after it; payloadLength is set only once the whole payload is buffered.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class LengthPacket extends BasePacket
{
    public int payloadLength = 0;

    public LengthPacket()
    {
        this.typeId = 336;
    }

    @Override
    public boolean isComplete()
    {
        if(dataLength < 7)
        {
            return false;
        }
        int len = ByteUtil.readShort(data, offset + 5);
        if(dataLength < 7 + len)
        {
            return false;
        }
        payloadLength = len;
        return true;
    }
}

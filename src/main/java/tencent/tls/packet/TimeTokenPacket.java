/*
 * Exposes two 4-byte tokens from a received body of at least 14 bytes, the first at body offset 2
 * and the second at offset 6, each copied into a new array.
 */
package tencent.tls.packet;

public class TimeTokenPacket extends BasePacket
{
    public TimeTokenPacket()
    {
        this.typeId = 304;
    }

    @Override
    public boolean isComplete()
    {
        return dataLength >= 14;
    }

    public byte[] getFirstToken()
    {
        byte[] ret = new byte[4];
        System.arraycopy(data, offset + 2, ret, 0, ret.length);
        return ret;
    }

    public byte[] getSecondToken()
    {
        byte[] ret = new byte[4];
        System.arraycopy(data, offset + 2 + 4, ret, 0, ret.length);
        return ret;
    }
}

/*
 * Serializes an outgoing request body with a 9-byte header followed by three length-prefixed byte
 * arrays; the header is a 2-byte zero, flag0 to flag2 as single bytes and the 4-byte flag3.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class ShortLinkRequestPacket extends BasePacket
{
    int lastLength = 0;

    public ShortLinkRequestPacket()
    {
        this.typeId = 296;
    }

    public byte[] buildShortLinkRequest(int flag0, int flag1, int flag2, int flag3, byte[] first, byte[] second, byte[] third)
    {
        if(first == null)
        {
            first = new byte[0];
        }
        if(second == null)
        {
            second = new byte[0];
        }
        if(third == null)
        {
            third = new byte[0];
        }


        // lengthOf gets 0x20 for first and 0x10 for the other two; each result is both the written
        // prefix and the copy count.
        int len0 = lengthOf(first, 0x20);
        int len1 = lengthOf(second, 0x10);
        int len2 = lengthOf(third, 0x10);

        // With all arrays null the body is the 9 header bytes plus three 2-byte prefixes, 15
        // bytes; lastLength keeps this size after the call.
        lastLength = 2 + 1 + 1 + 1 + 4 + 2 + len0 + 2 + len1 + 2 + len2;

        byte[] buffer = new byte[lastLength];
        int offset = 0;

        ByteUtil.writeShort(buffer, offset, 0);
        offset += 2;
        ByteUtil.writeByte(buffer, offset, flag0);
        offset += 1;
        ByteUtil.writeByte(buffer, offset, flag1);
        offset += 1;
        ByteUtil.writeByte(buffer, offset, flag2);
        offset += 1;
        ByteUtil.writeInt(buffer, offset, flag3);
        offset += 4;

        ByteUtil.writeShort(buffer, offset, len0);
        offset += 2;
        System.arraycopy(first, 0, buffer, offset, len0);
        offset += len0;

        ByteUtil.writeShort(buffer, offset, len1);
        offset += 2;
        System.arraycopy(second, 0, buffer, offset, len1);
        offset += len1;

        ByteUtil.writeShort(buffer, offset, len2);
        offset += 2;
        System.arraycopy(third, 0, buffer, offset, len2);

        this.setData(buffer, lastLength);
        return this.toBytes();
    }
}

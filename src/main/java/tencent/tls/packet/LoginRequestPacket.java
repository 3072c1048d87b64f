/*
 * Serializes five byte arrays and one 2-byte value into an outgoing body in the order first,
 * second, simpleValue, third, fourth, fifth, each array written as a 2-byte length followed by its
 * bytes. Null arrays become empty and so take only their 2-byte prefix.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class LoginRequestPacket extends BasePacket
{
    /**
     * Total body size from the most recent build call.
     */
    int lastLength = 0;

    public LoginRequestPacket()
    {
        this.typeId = 292;
    }

    public byte[] buildLoginRequest(byte[] first, byte[] second, int simpleValue, byte[] third, byte[] fourth, byte[] fifth)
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
        if(fourth == null)
        {
            fourth = new byte[0];
        }
        if(fifth == null)
        {
            fifth = new byte[0];
        }


        // Each length comes from lengthOf with its own second argument, 0x20 for fourth and 0x10
        // for the rest; that same value is written as the prefix and used as the copy count.
        int len0 = lengthOf(first, 0x10);
        int len1 = lengthOf(second, 0x10);
        int len2 = lengthOf(third, 0x10);
        int len3 = lengthOf(fourth, 0x20);
        int len4 = lengthOf(fifth, 0x10);

        // With all arrays null the body is 12 bytes: five 2-byte prefixes plus the 2-byte
        // simpleValue.
        lastLength = 2 + len0 + 2 + len1 + 2 + 2 + len2 + 2 + len3 + 2 + len4;

        byte[] buffer = new byte[lastLength];
        int offset = 0;

        ByteUtil.writeShort(buffer, offset, len0);
        offset += 2;
        System.arraycopy(first, 0, buffer, offset, len0);
        offset += len0;

        ByteUtil.writeShort(buffer, offset, len1);
        offset += 2;
        System.arraycopy(second, 0, buffer, offset, len1);
        offset += len1;

        ByteUtil.writeShort(buffer, offset, simpleValue);
        offset += 2;

        ByteUtil.writeShort(buffer, offset, len2);
        offset += 2;
        System.arraycopy(third, 0, buffer, offset, len2);
        offset += len2;

        ByteUtil.writeShort(buffer, offset, len3);
        offset += 2;
        System.arraycopy(fourth, 0, buffer, offset, len3);
        offset += len3;

        ByteUtil.writeShort(buffer, offset, len4);
        offset += 2;
        System.arraycopy(fifth, 0, buffer, offset, len4);

        this.setData(buffer, lastLength);
        return this.toBytes();
    }
}

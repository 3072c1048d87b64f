/*
 * Wraps one byte array in an outgoing body made of a 2-byte packetType, which stays 0 here, and a
 * 2-byte length before the bytes.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class SimpleBodyPacket extends BasePacket
{
    int packetType = 0;
    int bodyLength = 0;

    public SimpleBodyPacket()
    {
        this.typeId = 322;
    }

    public byte[] buildSimpleBody(byte[] body)
    {
        if(body == null)
        {
            body = new byte[0];
        }
        // A 10-byte body gives bodyLength 14; null input gives a 4-byte body with length 0.
        int blen = lengthOf(body, 0x20);
        bodyLength = 2 + 2 + blen;
        byte[] buffer = new byte[bodyLength];
        ByteUtil.writeShort(buffer, 0, packetType);
        ByteUtil.writeShort(buffer, 2, blen);
        System.arraycopy(body, 0, buffer, 4, blen);

        this.setData(buffer, buffer.length);
        return this.toBytes();
    }
}

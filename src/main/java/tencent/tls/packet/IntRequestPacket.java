/*
 * Builds an outgoing packet whose body is one 4-byte int, written by ByteUtil.writeInt and
 * serialized through the inherited setData and toBytes.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class IntRequestPacket extends BasePacket
{
    public IntRequestPacket()
    {
        this.typeId = 340;
    }

    public byte[] buildIntRequest(int simpleValue)
    {
        byte[] buffer = new byte[4];
        ByteUtil.writeInt(buffer, 0, simpleValue);
        this.setData(buffer, buffer.length);
        return this.toBytes();
    }
}

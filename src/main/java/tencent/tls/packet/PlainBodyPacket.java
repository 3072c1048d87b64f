/*
 * Sends the given bytes unchanged as the packet body through setData and toBytes, with null
 * treated as an empty body.
 */
package tencent.tls.packet;

public class PlainBodyPacket extends BasePacket
{
    public PlainBodyPacket()
    {
        this.typeId = 325;
    }

    public byte[] buildPlainBody(byte[] body)
    {
        if(body == null)
        {
            body = new byte[0];
        }
        this.setData(body, body.length);
        return this.toBytes();
    }
}

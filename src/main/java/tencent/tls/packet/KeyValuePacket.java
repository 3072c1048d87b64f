/*
 * Serializes a key and a data block into one outgoing body: a 2-byte version (1), the key behind a
 * 2-byte length, the 2-byte zflag, then the data behind a 2-byte length.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class KeyValuePacket extends BasePacket
{
    int version = 1;

    public KeyValuePacket()
    {
        this.typeId = 321;
    }

    public byte[] buildKeyValue(byte[] key, int zflag, byte[] data)
    {
        if(key == null)
        {
            key = new byte[0];
        }
        if(data == null)
        {
            data = new byte[0];
        }


        // A 3-byte key and 5-byte data give 2+2+3+2+2+5 = 16 bytes; null inputs count as empty,
        // which gives 8 bytes.
        int len = 2 + 2 + key.length + 2 + 2 + data.length;
        byte[] buf = new byte[len];
        int offset = 0;
        ByteUtil.writeShort(buf, offset, version);
        offset += 2;
        ByteUtil.writeShort(buf, offset, key.length);
        offset += 2;
        System.arraycopy(key, 0, buf, offset, key.length);
        offset += key.length;
        ByteUtil.writeShort(buf, offset, zflag);
        offset += 2;
        ByteUtil.writeShort(buf, offset, data.length);
        offset += 2;
        System.arraycopy(data, 0, buf, offset, data.length);
        offset += data.length;

        this.setData(buf, buf.length);
        return this.toBytes();
    }
}

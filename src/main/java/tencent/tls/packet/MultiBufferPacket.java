/*
 * Concatenates up to four byte arrays behind a 2-byte count of how many were included. It skips
 * any that are null or empty, and only the count is written, not each array's length. It then
 * encrypts the whole buffer with CryptoUtil.encrypt under shareKey and uses the ciphertext as the
 * packet body.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;
import tencent.tls.tools.CryptoUtil;

public class MultiBufferPacket extends BasePacket
{
    public int encryptedLength = 0;

    public MultiBufferPacket()
    {
        this.typeId = 324;
    }

    public byte[] encryptAndPack(byte[] bufa, byte[] bufb, byte[] bufc, byte[] bufd, byte[] shareKey)
    {
        // The first pass sizes the buffer and counts arrays; the second pass must use the same
        // null-and-empty test in the same order, or the offsets would not fit the allocated size.
        int mainlen = 0;
        int num = 0;
        if(null != bufa && bufa.length > 0)
        {
            mainlen += bufa.length;
            ++num;
        }
        if(null != bufb && bufb.length > 0)
        {
            mainlen += bufb.length;
            ++num;
        }
        if(null != bufc && bufc.length > 0)
        {
            mainlen += bufc.length;
            ++num;
        }
        if(null != bufd && bufd.length > 0)
        {
            mainlen += bufd.length;
            ++num;
        }

        // count of non-empty buffers, then the buffers themselves
        byte []buffer = new byte[2 + mainlen];

        int offset = 0;
        ByteUtil.writeShort(buffer, offset, num);
        offset += 2;

        if(null != bufa && bufa.length > 0)
        {
            System.arraycopy(bufa, 0, buffer, offset, bufa.length);
            offset += bufa.length;
        }
        if(null != bufb && bufb.length > 0)
        {
            System.arraycopy(bufb, 0, buffer, offset, bufb.length);
            offset += bufb.length;
        }
        if(null != bufc && bufc.length > 0)
        {
            System.arraycopy(bufc, 0, buffer, offset, bufc.length);
            offset += bufc.length;
        }
        if(null != bufd && bufd.length > 0)
        {
            System.arraycopy(bufd, 0, buffer, offset, bufd.length);
            offset += bufd.length;
        }

        // For a 3-byte bufa, a 5-byte bufc and null bufb and bufd, the plaintext is the count 2
        // plus 8 bytes, 10 bytes in all; encryptedLength records the size of the array CryptoUtil
        // returns.
        byte[] enbuf = CryptoUtil.encrypt(buffer, 0, buffer.length, shareKey);
        encryptedLength = enbuf.length;
        this.setData(enbuf, enbuf.length);
        return this.toBytes();
    }
}

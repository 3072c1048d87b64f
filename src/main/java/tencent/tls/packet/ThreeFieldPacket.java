/*
 * Parses a received body of a 2-byte integer followed by three strings, each behind a 2-byte
 * length. isComplete walks the prefixes in order and records the three lengths. The string getters
 * rely on those lengths to find each string's offset, so they give correct results only after
 * isComplete has returned true.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class ThreeFieldPacket extends BasePacket
{
    public int firstLength = 0;
    public int secondLength = 0;
    public int thirdLength = 0;

    public ThreeFieldPacket()
    {
        this.typeId = 329;
    }

    @Override
    public boolean isComplete()
    {
        if(dataLength < 8)
        {
            return false;
        }
        int len = ByteUtil.readShort(data, offset + 2);
        // Each check adds the lengths read so far to the fixed 8 bytes of the int and the three
        // prefixes, so the last check needs the whole body: lengths 3, 4 and 5 need 20 bytes.
        if(dataLength < 8 + len)
        {
            return false;
        }
        firstLength = len;
        // The second prefix sits right after the first string, at offset+4+firstLength, and the
        // third after the second string.
        len = ByteUtil.readShort(data, offset + 2 + 2 + firstLength);
        if(dataLength < 8 + firstLength + len)
        {
            return false;
        }
        secondLength = len;
        len = ByteUtil.readShort(data, offset + 2 + 2 + firstLength + 2 + secondLength);
        if(dataLength < 8 + firstLength + secondLength + len)
        {
            return false;
        }
        thirdLength = len;
        return true;
    }

    public int getFirstInt()
    {
        return ByteUtil.readShort(data, offset);
    }

    public String getFirstString()
    {
        // Strings decode with the platform default charset.
        byte[] buffer = new byte[firstLength];
        System.arraycopy(data, offset + 2 + 2, buffer, 0, firstLength);
        return new String(buffer);
    }

    public String getSecondString()
    {
        byte[] buffer = new byte[secondLength];
        System.arraycopy(data, offset + 2 + 2 + firstLength + 2, buffer, 0, secondLength);
        return new String(buffer);
    }

    public String getThirdString()
    {
        byte[] buffer = new byte[thirdLength];
        System.arraycopy(data, offset + 2 + 2 + firstLength + 2 + secondLength + 2, buffer, 0, thirdLength);
        return new String(buffer);
    }
}

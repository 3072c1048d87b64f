/*
 * Parses a received body in one of two layouts, chosen by a leading 2-byte kind. Kind 0 holds a
 * 2-byte status and three strings, each behind a 2-byte length. Kind 1 holds a 4-byte status and
 * one length-prefixed string. isComplete checks the buffered length before each read and stores
 * what it decodes into the public fields, so callers read those fields only after it returns true.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class AccountInfoPacket extends BasePacket
{
    /**
     * Byte lengths of the three strings, as last read from their prefixes; kind 1 sets only
     * secondLength.
     */
    public int firstLength = 0;
    public int secondLength = 0;
    public int thirdLength = 0;

    int packetKind = 0;
    public int statusCode = 0;
    public String accountName = "";
    public String accountToken = "";
    public String accountExtra = "";

    public AccountInfoPacket()
    {
        this.typeId = 326;
    }

    @Override
    public boolean isComplete()
    {
        if(dataLength < 4)
        {
            return false;
        }
        // kind 0 carries three length-prefixed strings, kind 1 a status code and one string
        packetKind = ByteUtil.readShort(data, offset);
        if(packetKind == 0)
        {
            statusCode = ByteUtil.readShort(data, offset + 2);
            if(dataLength < 6)
            {
                return false;
            }
            // With firstLength 3 and secondLength 5, the name is at offset+6..+8, the second
            // prefix at +9, the token at +11..+15, two bytes are passed over, the third prefix is
            // at +18 and the extra string starts at +20.
            firstLength = ByteUtil.readShort(data, offset + 4);
            if(dataLength < 6 + 2 + 4 +firstLength)
            {
                return false;
            }
            byte[] buffer = new byte[firstLength];
            System.arraycopy(data, offset + 6, buffer, 0, firstLength);
            // new String(byte[]) decodes with the platform default charset.
            accountName = new String(buffer);

            secondLength = ByteUtil.readShort(data, offset + 6 + firstLength);
            if(dataLength < 6 + 2 +firstLength + 2 + 2 + secondLength)
            {
                return false;
            }
            buffer = new byte[secondLength];
            System.arraycopy(data, offset + 8 + firstLength, buffer, 0, secondLength);
            accountToken = new String(buffer);

            thirdLength = ByteUtil.readShort(data, offset + 10 + firstLength + secondLength);
            if(dataLength < 6 + 2 +firstLength + 2 + 2 + secondLength + thirdLength)
            {
                return false;
            }
            buffer = new byte[thirdLength];
            System.arraycopy(data, offset + 12 + firstLength + secondLength, buffer, 0, thirdLength);
            accountExtra = new String(buffer);
        }
        else if(packetKind == 0x0001)
        {
            if(dataLength < 2 + 4 + 2)
            {
                return false;
            }
            // Here the status is a 4-byte int rather than the 2-byte status of kind 0, which moves
            // the string prefix to offset+6.
            statusCode = ByteUtil.readInt(data, offset + 2);
            secondLength = ByteUtil.readShort(data, offset + 2 + 4);
            if(dataLength < 2 + 4 + 2 + secondLength)
            {
                return false;
            }
            byte[] buffer = new byte[secondLength];
            System.arraycopy(data, offset + 2 + 4 + 2, buffer, 0, secondLength);
            accountToken = new String(buffer);
        }
        // A kind other than 0 or 1 also reaches this return, with no further reads, and the fields
        // keep whatever they held before.
        return true;
    }
}

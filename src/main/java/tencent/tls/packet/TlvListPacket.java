/*
 * Scans a received body of a 4-byte record count followed by fixed 10-byte records and copies the
 * values of tags 0x010a and 0x0143 into public fields. Other tags are passed over, and if a tag
 * repeats the last record wins.
 */
package tencent.tls.packet;

import tencent.tls.tools.ByteUtil;

public class TlvListPacket extends BasePacket
{
    /**
     * Set only when their tag appears, so otherwise they keep their earlier values.
     */
    public int tagOneValue = 0;
    public int tagTwoValue = 0;
    private int recordCount = 0;

    public TlvListPacket()
    {
        this.typeId = 312;
    }

    @Override
    public boolean isComplete()
    {
        if(dataLength < 4)
        {
            return false;
        }
        recordCount = ByteUtil.readInt(data, offset);
        // Three records need 4 + 3*10 = 34 bytes before any record is read.
        if(dataLength < 4 + recordCount * (2 + 2 + 2 + 4))
        {
            return false;
        }
        // records are 10 bytes each: a 2-byte tag followed by a 4-byte value
        for(int i=0; i<recordCount; i++)
        {
            // Record i starts at offset+4+10*i; only the tag and the 4 bytes after it are read,
            // and the last 4 bytes of each record are left unread.
            int spoint = offset + 4 + i * (2 + 2 + 2 + 4);
            int tag = ByteUtil.readShort(data, spoint);
            if(tag == 0x010a)
            {
                spoint += 2;
                tagOneValue = ByteUtil.readInt(data, spoint);
            }
            else if(tag == 0x0143)
            {
                spoint += 2;
                tagTwoValue = ByteUtil.readInt(data, spoint);
            }
        }
        return true;
    }
}

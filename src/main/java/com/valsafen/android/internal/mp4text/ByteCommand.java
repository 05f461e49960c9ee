/*
 * Encodes a two-byte instruction whose high byte holds a single value and whose low bits hold the
 * opcode. extractValue reads that value back from a decoded 16-bit unit.
 */
package com.valsafen.android.internal.mp4text;

import com.valsafen.android.internal.bytes.ByteWriter;
import com.valsafen.android.internal.encoding.Encoder;

public class ByteCommand extends Command implements RowCommand {
    public static final int SIZE = 2;
    public int value;

    public ByteCommand(int i, int i2) {
        super(i);
        this.value = i2;
    }

    public static int extractValue(int i) {
        return (i >> 8) & 255;
    }

    @Override
    public int getRow() {
        return this.value;
    }

    @Override
    public void write(ByteWriter byteWriter, Encoder encoder) {
        Command.requireByte(this.value);
        // With value 5 and opcode 18, this writes 5 << 8 plus 18 = 1298, and extractValue(1298)
        // returns 5.
        byteWriter.writeShort(((this.value & 255) << 8) + this.opcode);
    }

    @Override
    public int getSize() {
        return 2;
    }
}

/*
 * Encodes a two-byte instruction that packs a row into bits 8–11 and a column into bits 12–15
 * above the opcode. The static extractors take these fields back out of a decoded 16-bit unit.
 */
package com.valsafen.android.internal.mp4text;

import com.valsafen.android.internal.bytes.ByteWriter;
import com.valsafen.android.internal.encoding.Encoder;

public class CommandBuilder extends Command implements RowCommand, ColumnCommand {
    public static final int SIZE = 2;
    public int row;
    public int column;

    public CommandBuilder(int i, int i2, int i3) {
        super(i);
        this.row = i2;
        this.column = i3;
        Command.requireNibble(i2);
        Command.requireNibble(this.column);
    }

    // Sign-extended high nibble of the second byte
    public static int extractColumn(int i) {
        // Row 3, column 2 and opcode 18 give 8978, from which this yields 2. A stored column of -1
        // is masked to 15 on write and comes back here as -1.
        return (byte) (i >> 8) >> 4;
    }

    public static int extractRow(int i) {
        return (i >> 8) & 15;
    }

    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public int getRow() {
        return this.row;
    }

    @Override
    public int getColumn() {
        return this.column;
    }

    @Override
    public void write(ByteWriter byteWriter, Encoder encoder) {
        // The row is checked again because the public field may have changed after construction.
        Command.requireNibble(this.row);
        byteWriter.writeShort(((this.column & 15) << 12) + ((this.row & 15) << 8) + this.opcode);
    }
}

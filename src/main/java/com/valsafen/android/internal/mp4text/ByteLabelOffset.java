/*
 * Encodes a six-byte instruction that pairs a one-byte value with a label reference. The first
 * 16-bit unit holds the value above the opcode, and the next two hold the signed distance from
 * origin to the label's address. The address is read only when write runs, so the output reflects
 * whatever address the label holds at that moment and whatever origin setOrigin last set. The
 * static helpers read a length and skip four bytes from an encoded stream.
 */
package com.valsafen.android.internal.mp4text;

import com.valsafen.android.internal.bytes.ByteReader;
import com.valsafen.android.internal.bytes.ByteWriter;
import com.valsafen.android.internal.encoding.Encoder;
import com.valsafen.android.internal.label.Label;

public class ByteLabelOffset extends Command implements RowCommand, LabelCommand {
    public static final int SIZE = 6;
    public int count;
    public Label label;
    public int origin;
    public int value;

    public ByteLabelOffset(int i, Label label, int i2, int i3) {
        super(i);
        this.origin = i3;
        this.label = label;
        this.value = i2;
    }

    public static int extractValue(int i) {
        return (i >> 8) & 255;
    }

    public static int readLength(ByteReader byteReader, int i) {
        // The base is taken before the 32-bit count is read, and the count is in 16-bit units; a
        // reader at position 10 with count 4 gives 8 + 8 = 16.
        int position = byteReader.getPosition() - 2;
        return position + (byteReader.readInt() * 2);
    }

    public static void skipPreamble(ByteReader byteReader) {
        byteReader.skip(4);
    }

    @Override
    public int getSize() {
        return 6;
    }

    @Override
    public int getRow() {
        return this.value;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public int getOrigin() {
        return this.origin;
    }

    @Override
    public Label getLabel() {
        return this.label;
    }

    @Override
    public void setOrigin(int i) {
        this.origin = i;
    }

    @Override
    public void write(ByteWriter byteWriter, Encoder encoder) {
        Command.requireByte(this.value);
        byteWriter.writeShort(((this.value & 255) << 8) + this.opcode);
        // Distance to the label in 16-bit units, written low half first
        int b = (this.label.getAddress() - this.origin) / 2;
        byteWriter.writeShort(b & 65535);
        byteWriter.writeShort((b >> 16) & 65535);
    }
}

/*
 * Encodes a six-byte instruction. The opcode fills the first 16-bit unit, and the next two hold
 * the signed distance from origin to the label's address. The address is read only when write
 * runs, and setOrigin may move the origin beforehand.
 */
package com.valsafen.android.internal.mp4text;

import com.valsafen.android.internal.bytes.ByteReader;
import com.valsafen.android.internal.bytes.ByteWriter;
import com.valsafen.android.internal.encoding.Encoder;
import com.valsafen.android.internal.label.Label;

public class LabelOffset extends Command implements LabelCommand {
    public static final int SIZE = 6;
    public int count;
    public Label label;
    public int origin;

    public LabelOffset(int i, Label label, int i2) {
        super(i);
        this.label = label;
        this.origin = i2;
    }

    public static int readLength(ByteReader byteReader, int i) {
        // readInt runs before getPosition, so the position already includes the four bytes just
        // read. Subtracting 6 places the base two bytes before the count; a count of 4 read from
        // position 10 gives 8 + 14 − 6 = 16.
        return ((byteReader.readInt() * 2) + byteReader.getPosition()) - 6;
    }

    public static void skipPreamble(ByteReader byteReader) {
        byteReader.skip(4);
    }

    @Override
    public int getSize() {
        return 6;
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
        byteWriter.writeShort(this.opcode);
        // Distance to the label in 16-bit units, written low half first
        int b = (this.label.getAddress() - this.origin) / 2;
        byteWriter.writeShort(b & 65535);
        byteWriter.writeShort((b >> 16) & 65535);
    }
}

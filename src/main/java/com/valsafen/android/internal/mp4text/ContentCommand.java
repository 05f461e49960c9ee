/*
 * Encodes a four-byte instruction in two parts. The first 16-bit unit holds a row in bits 8–11 and
 * a column in bits 12–15 above the opcode. The second is a value the Encoder produces from either
 * a string or a TextContent. One constructor fills content and the other fills text, and write
 * chooses which one to encode by the opcode alone.
 */
package com.valsafen.android.internal.mp4text;

import com.valsafen.android.internal.bytes.ByteReader;
import com.valsafen.android.internal.bytes.ByteWriter;
import com.valsafen.android.internal.encoding.Encoder;
import com.valsafen.android.internal.encoding.TextContent;

public class ContentCommand extends Command implements TaggedCommand, ContentColumnCommand {
    public static final int SIZE = 4;
    public TextContent content;
    public int column;
    public int row;
    public String text;
    public int tag;

    public ContentCommand(int i, TextContent textContent, int i2, int i3) {
        super(i);
        this.row = i2;
        this.column = i3;
        this.content = textContent;
        Command.requireNibble(i2);
        Command.requireNibble(this.column);
    }

    public static int extractColumn(int i) {
        // Row 4, column 7 and opcode 32 encode as 29728; this yields 7 and extractRow yields 4.
        return (i >> 12) & 15;
    }

    public static int extractRow(int i) {
        return (i >> 8) & 15;
    }

    public static int readCount(ByteReader byteReader) {
        return byteReader.readShort();
    }

    public static void skipHeader(ByteReader byteReader) {
        byteReader.skip(2);
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public int getContentColumn() {
        return this.column;
    }

    @Override
    public int getTag() {
        return this.tag;
    }

    @Override
    public void write(ByteWriter byteWriter, Encoder encoder) {
        // One byte check on the OR of row and column covers both fields, which may have been
        // changed through their public fields since construction.
        Command.requireByte(this.row | this.column);
        byteWriter.writeShort(((this.row & 15) << 8) + ((this.column & 15) << 12) + this.opcode);
        int i = this.opcode;
        // Opcodes 32 and 35 refer to text, all others to content
        byteWriter.writeShort((i != 32 && i != 35) ? encoder.encodeContent(this.content) : encoder.encodeText(this.text));
    }

    /**
     * This constructor sets only text and leaves content null, and write reads text only for
     * opcodes 32 and 35.
     */
    public ContentCommand(int i, String str, int i2, int i3) {
        super(i);
        this.row = i2;
        this.column = i3;
        this.text = str;
        Command.requireNibble(i2);
        Command.requireNibble(this.column);
    }

    @Override
    public int getRow() {
        return this.row;
    }
}

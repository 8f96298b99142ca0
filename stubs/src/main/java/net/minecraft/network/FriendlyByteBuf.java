// Stand-in for Minecraft's FriendlyByteBuf (growable byte buffer with read/write indexes).
package net.minecraft.network;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
public class FriendlyByteBuf {
    private byte[] buf = new byte[64];
    private int reader, writer;
    public FriendlyByteBuf writeByte(int v) { if (writer == buf.length) buf = Arrays.copyOf(buf, writer * 2); buf[writer++] = (byte) v; return this; }
    public byte readByte() { if (reader >= writer) throw new IndexOutOfBoundsException("buffer empty"); return buf[reader++]; }
    public FriendlyByteBuf writeBytes(byte[] bytes) { for (byte b : bytes) writeByte(b); return this; }
    public int readableBytes() { return writer - reader; }
    public FriendlyByteBuf writeLong(long v) { for (int s = 56; s >= 0; s -= 8) writeByte((int) (v >> s)); return this; }
    public long readLong() { long v = 0; for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public FriendlyByteBuf writeVarInt(int v) { for (; (v & -128) != 0; v >>>= 7) writeByte(v & 127 | 128); return writeByte(v); }
    public int readVarInt() { int v = 0, s = 0; byte b; do { if (s > 28) throw new IllegalStateException("VarInt too big"); b = readByte(); v |= (b & 127) << s; s += 7; } while (b < 0); return v; }
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); } // writeBlockPos
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); } // readBlockPos
    public FriendlyByteBuf m_130068_(Enum<?> value) { return writeVarInt(value.ordinal()); } // writeEnum
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readVarInt()]; } // readEnum
    public FriendlyByteBuf m_130070_(String s) { // writeUtf, max 32767 chars
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // Throws IllegalArgumentException, where Minecraft's writeUtf throws netty's
        // EncoderException.
        if (s.length() > 32767 || b.length > 32767 * 3) throw new IllegalArgumentException("String too big");
        return writeVarInt(b.length).writeBytes(b);
    }
    public String m_130136_(int max) { // readUtf
        int n = readVarInt();
        // Failures throw IllegalStateException here, where Minecraft's readUtf throws netty's
        // DecoderException.
        if (n < 0 || n > max * 3 || n > readableBytes()) throw new IllegalStateException("Bad string length " + n);
        String s = new String(buf, reader, n, StandardCharsets.UTF_8);
        reader += n;
        if (s.length() > max) throw new IllegalStateException("String too long");
        return s;
    }
}

// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;
public class ByteTag extends NumericTag { public ByteTag(byte v) { super(v); } public byte getId() { return 1; } }

// Stand-in for Minecraft's LongTag.
package net.minecraft.nbt;
public class LongTag extends NumericTag { public LongTag(long v) { super(v); } public byte getId() { return 4; } }

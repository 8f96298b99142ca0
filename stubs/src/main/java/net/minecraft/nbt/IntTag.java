// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;
public class IntTag extends NumericTag { public IntTag(int v) { super(v); } public byte getId() { return 3; } }

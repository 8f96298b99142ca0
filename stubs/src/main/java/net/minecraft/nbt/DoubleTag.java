// Stand-in for Minecraft's DoubleTag.
package net.minecraft.nbt;
public class DoubleTag extends NumericTag { public DoubleTag(double v) { super(v); } public byte getId() { return 6; } }

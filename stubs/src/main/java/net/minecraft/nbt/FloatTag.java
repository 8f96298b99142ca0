// Stand-in for Minecraft's FloatTag.
package net.minecraft.nbt;
public class FloatTag extends NumericTag { public FloatTag(float v) { super(v); } public byte getId() { return 5; } }

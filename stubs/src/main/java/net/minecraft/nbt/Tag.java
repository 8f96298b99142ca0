// Stand-in for Minecraft's NBT Tag (Serializable: NbtIo stores tags with Java serialization).
package net.minecraft.nbt;
public interface Tag extends java.io.Serializable {
    byte getId();
    Tag copy();
}

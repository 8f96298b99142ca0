// Stand-in for Minecraft's NbtIo (own file format: Java serialization of the tag tree).
package net.minecraft.nbt;
import java.io.*;
import java.nio.file.*;
public final class NbtIo {
    public static void write(CompoundTag tag, Path file) throws IOException { try (var out = new ObjectOutputStream(Files.newOutputStream(file))) { out.writeObject(tag); } }
    public static CompoundTag read(Path file) throws IOException { // null when absent
        if (!Files.exists(file)) return null;
        try (var in = new ObjectInputStream(Files.newInputStream(file))) { return (CompoundTag) in.readObject(); } catch (ClassNotFoundException e) { throw new IOException(e); }
    }
}

// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;
import net.minecraft.world.phys.Vec3;
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; } // asLong
    public static BlockPos m_122022_(long p) { return new BlockPos((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); } // of
    public BlockPos m_121945_(Direction d) { return new BlockPos(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ()); } // relative
    public BlockPos m_7949_() { return this; } // immutable
    public Vec3 m_252807_() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); } // getCenter
}

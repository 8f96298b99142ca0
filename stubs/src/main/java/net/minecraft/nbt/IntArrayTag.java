// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;
import java.util.Arrays;
public class IntArrayTag implements Tag {
    private final int[] v;
    public IntArrayTag(int[] v) { this.v = v; }
    public int[] getAsIntArray() { return v; }
    public byte getId() { return 11; }
    public Tag copy() { return new IntArrayTag(v.clone()); }
    /**
     * Prints [1, 2] here, where Minecraft's SNBT form is [I;1,2].
     */
    public String toString() { return Arrays.toString(v); }
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.v, v); }
    public int hashCode() { return Arrays.hashCode(v); }
}

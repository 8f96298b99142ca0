// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;
public class StringTag implements Tag {
    private final String v;
    public StringTag(String v) { this.v = java.util.Objects.requireNonNull(v); }
    public byte getId() { return 8; }
    public Tag copy() { return this; }
    public String getAsString() { return v; }
    /**
     * Adds no escaping, unlike Minecraft, which escapes quotes and backslashes.
     */
    public String toString() { return '"' + v + '"'; }
    public boolean equals(Object o) { return o instanceof StringTag s && s.v.equals(v); }
    public int hashCode() { return v.hashCode(); }
}

// Stand-in for Minecraft's NumericTag (immutable number tags; float/double floor to whole numbers).
package net.minecraft.nbt;
public abstract class NumericTag implements Tag {
    protected final Number v;
    protected NumericTag(Number v) { this.v = v; }
    public long getAsLong() { return v instanceof Double || v instanceof Float ? (long) Math.floor(v.doubleValue()) : v.longValue(); }
    public int getAsInt() { return (int) getAsLong(); }
    public byte getAsByte() { return (byte) getAsLong(); }
    public float getAsFloat() { return v.floatValue(); }
    public double getAsDouble() { return v.doubleValue(); }
    public Tag copy() { return this; }
    /**
     * Prints the bare number, where Minecraft's SNBT adds a type suffix, as in 1b or 2.0d.
     */
    public String toString() { return v.toString(); }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).v.equals(v); }
    public int hashCode() { return v.hashCode(); }
}

// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;
import java.util.*;
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();
    public byte getId() { return 10; }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.copy())); return c; } // copy
    public CompoundTag copy() { return m_6426_(); }
    /**
     * Prints the map form, such as {a=1}, where Minecraft prints SNBT such as {a:1}.
     */
    public String toString() { return tags.toString(); }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
    public Tag m_128365_(String k, Tag v) { if (v == null) throw new IllegalArgumentException("null value for " + k); return tags.put(k, v); } // put
    public void m_128359_(String k, String v) { tags.put(k, new StringTag(v)); } // putString
    public void m_128405_(String k, int v) { tags.put(k, new IntTag(v)); } // putInt
    public void m_128356_(String k, long v) { tags.put(k, new LongTag(v)); } // putLong
    public void m_128347_(String k, double v) { tags.put(k, new DoubleTag(v)); } // putDouble
    public void m_128379_(String k, boolean v) { tags.put(k, new ByteTag((byte) (v ? 1 : 0))); } // putBoolean
    public void putByte(String k, byte v) { tags.put(k, new ByteTag(v)); }
    public void putFloat(String k, float v) { tags.put(k, new FloatTag(v)); }
    public void m_128362_(String k, UUID id) { long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits(); tags.put(k, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l})); } // putUUID
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag a && a.getAsIntArray().length == 4; } // hasUUID
    public UUID m_128342_(String k) { // getUUID
        Tag t = Objects.requireNonNull(tags.get(k), k);
        if (!m_128403_(k)) throw new IllegalArgumentException("Not a UUID: " + t);
        int[] a = ((IntArrayTag) t).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public Tag get(String k) { return tags.get(k); }
    public byte getTagType(String k) { Tag t = tags.get(k); return t == null ? 0 : t.getId(); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean m_128441_(String k) { return tags.containsKey(k); } // contains
    public boolean m_128425_(String k, int type) { int t = getTagType(k); return t == type || type == 99 && t >= 1 && t <= 6; } // contains(key, type)
    private static final NumericTag ZERO = new ByteTag((byte) 0);
    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : ZERO; }
    public int m_128451_(String k) { return num(k).getAsInt(); } // getInt
    public long m_128454_(String k) { return num(k).getAsLong(); } // getLong
    public double m_128459_(String k) { return num(k).getAsDouble(); } // getDouble
    public float getFloat(String k) { return num(k).getAsFloat(); }
    public byte getByte(String k) { return num(k).getAsByte(); }
    public boolean m_128471_(String k) { return getByte(k) != 0; } // getBoolean
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.getAsString() : ""; } // getString
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
    public ListTag m_128437_(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag(); } // getList
    public void m_128473_(String k) { tags.remove(k); } // remove
}

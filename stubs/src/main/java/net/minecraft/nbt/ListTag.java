// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;
import java.util.*;
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;
    public byte getId() { return 9; }
    public byte getElementType() { return type; }
    public ListTag copy() { ListTag l = new ListTag(); for (Tag t : list) l.add(t.copy()); return l; }
    public String toString() { return list.toString(); }
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    private Tag check(Tag t) {
        if (t.getId() == 0) throw new UnsupportedOperationException();
        if (type == 0) type = t.getId();
        else if (type != t.getId()) throw new UnsupportedOperationException("Tag type " + t.getId() + " in list of " + type);
        return t;
    }
    /**
     * Lacking set and remove, this stub throws UnsupportedOperationException for both, which
     * Minecraft's ListTag supports.
     */
    public void add(int i, Tag t) { list.add(i, check(t)); }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
}

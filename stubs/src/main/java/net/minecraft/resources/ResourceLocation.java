// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;
import net.minecraft.ResourceLocationException;
/**
 * Not Comparable here, unlike Minecraft's ResourceLocation, so sorting ids or using them as
 * TreeMap keys throws ClassCastException.
 */
public class ResourceLocation {
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) throw new ResourceLocationException("Bad character in location: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    public ResourceLocation(String id) { this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public String m_135827_() { return namespace; } // getNamespace
    public String m_135815_() { return path; } // getPath
    public static ResourceLocation m_135820_(String id) { try { return new ResourceLocation(id); } catch (ResourceLocationException e) { return null; } } // tryParse
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    public String toString() { return namespace + ":" + path; }
}

// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;
public interface RegistryAccess {
    interface Frozen extends RegistryAccess {}
    Frozen f_243945_ = new Frozen() {}; // EMPTY
}

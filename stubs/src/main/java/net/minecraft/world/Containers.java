// Stand-in for Minecraft's Containers (item drops).
package net.minecraft.world;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
public class Containers {
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) { // dropItemStack
        if (stack.m_41619_()) return;
        // One entity at the given point; Minecraft splits and scatters the stack.
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack.m_41777_()));
        stack.setCount(0);
    }
}

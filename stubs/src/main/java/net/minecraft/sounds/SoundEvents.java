// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;
import net.minecraft.resources.ResourceLocation;
public final class SoundEvents {
    public static final SoundEvent f_11912_ = SoundEvent.createVariableRangeEvent(new ResourceLocation("entity.generic.eat")); // GENERIC_EAT
    public static final SoundEvent f_12446_ = SoundEvent.createVariableRangeEvent(new ResourceLocation("block.stone.hit")); // STONE_HIT
}

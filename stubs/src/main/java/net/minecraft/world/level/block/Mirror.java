// Stand-in for Minecraft's Mirror.
package net.minecraft.world.level.block;
import net.minecraft.core.Direction;
public enum Mirror {
    /**
     * Lacks Minecraft's NONE constant.
     */
    LEFT_RIGHT, FRONT_BACK;
    public Rotation m_54846_(Direction d) { // getRotation
        return this == LEFT_RIGHT && d.getStepZ() != 0 || this == FRONT_BACK && d.getStepX() != 0 ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}

// Stand-in for Minecraft's Blocks (with their fixed BlockTags membership).
package net.minecraft.world.level.block;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
public class Blocks {
    private static final TagKey<Block> PICK = BlockTags.MINEABLE_WITH_PICKAXE, AXE = BlockTags.MINEABLE_WITH_AXE, STONE_TOOL = BlockTags.NEEDS_STONE_TOOL, IRON_TOOL = BlockTags.NEEDS_IRON_TOOL;
    public static final Block AIR = reg("air", Properties.of().strength(0, 0));
    public static final Block f_50069_ = reg("stone", Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F), PICK); // STONE
    public static final Block f_50652_ = reg("cobblestone", rock(2), PICK); // COBBLESTONE
    public static final Block f_50334_ = reg("andesite", rock(1.5F), PICK); // ANDESITE
    public static final Block f_50228_ = reg("diorite", rock(1.5F), PICK); // DIORITE
    public static final Block f_50122_ = reg("granite", rock(1.5F), PICK); // GRANITE
    public static final Block f_152551_ = reg("cobbled_deepslate", rock(3.5F), PICK); // COBBLED_DEEPSLATE
    /**
     * Ores here get explosion resistance 6 from rock(), while Minecraft gives these ores 3.
     */
    public static final Block f_49997_ = reg("coal_ore", rock(3), PICK); // COAL_ORE
    public static final Block f_152505_ = reg("copper_ore", rock(3), PICK, STONE_TOOL); // COPPER_ORE
    public static final Block f_49996_ = reg("iron_ore", rock(3), PICK, STONE_TOOL); // IRON_ORE
    public static final Block f_49995_ = reg("gold_ore", rock(3), PICK, IRON_TOOL); // GOLD_ORE
    public static final Block f_50173_ = reg("redstone_ore", rock(3), PICK, IRON_TOOL); // REDSTONE_ORE
    public static final Block f_50089_ = reg("diamond_ore", rock(3), PICK, IRON_TOOL); // DIAMOND_ORE
    public static final Block f_50331_ = reg("nether_quartz_ore", rock(3), PICK); // NETHER_QUARTZ_ORE
    /**
     * Logs are plain blocks with no axis property here, unlike Minecraft, where each log carries
     * an axis state.
     */
    public static final Block f_49999_ = reg("oak_log", wood(), AXE); // OAK_LOG
    public static final Block f_50000_ = reg("spruce_log", wood(), AXE); // SPRUCE_LOG
    public static final Block f_50001_ = reg("birch_log", wood(), AXE); // BIRCH_LOG
    public static final Block f_50002_ = reg("jungle_log", wood(), AXE); // JUNGLE_LOG
    public static final Block f_50003_ = reg("acacia_log", wood(), AXE); // ACACIA_LOG
    public static final Block f_50004_ = reg("dark_oak_log", wood(), AXE); // DARK_OAK_LOG
    public static final Block f_220832_ = reg("mangrove_log", wood(), AXE); // MANGROVE_LOG
    public static final Block f_271170_ = reg("cherry_log", wood(), AXE); // CHERRY_LOG
    public static final Block DIRT = reg("dirt", Properties.of().m_60978_(0.5F));
    private static Properties rock(float strength) { return Properties.of().requiresCorrectToolForDrops().strength(strength, 6.0F); }
    private static Properties wood() { return Properties.of().m_60978_(2.0F); }
    @SafeVarargs private static Block reg(String id, Properties properties, TagKey<Block>... tags) {
        Block block = new Block(properties);
        block.tags.addAll(List.of(tags));
        return BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), block);
    }
}

// Stand-in for Minecraft's BowlFoodItem.
package net.minecraft.world.item;
public class BowlFoodItem extends Item { public BowlFoodItem(Properties p) { super(p); } }

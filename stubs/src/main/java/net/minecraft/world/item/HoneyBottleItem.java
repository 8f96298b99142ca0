// Stand-in for Minecraft's HoneyBottleItem.
package net.minecraft.world.item;
public class HoneyBottleItem extends Item { public HoneyBottleItem(Properties p) { super(p); } }

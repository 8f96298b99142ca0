// Stand-in for Minecraft's SuspiciousStewItem.
package net.minecraft.world.item;
public class SuspiciousStewItem extends Item { public SuspiciousStewItem(Properties p) { super(p); } }

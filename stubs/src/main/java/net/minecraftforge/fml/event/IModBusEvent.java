// Stand-in for Forge's IModBusEvent (marker of mod-bus events).
package net.minecraftforge.fml.event;
public interface IModBusEvent {}

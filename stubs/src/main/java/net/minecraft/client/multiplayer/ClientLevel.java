// Stand-in for Minecraft's ClientLevel: the client's view of a level; entity ids resolve against the server level.
package net.minecraft.client.multiplayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
public class ClientLevel extends Level {
    public final Level server;
    public ClientLevel(Level server) { super(server.m_46472_(), true); this.server = server; }
    @Override public Entity m_6815_(int id) { return server.m_6815_(id); } // getEntity
}

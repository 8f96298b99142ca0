// Stand-in for Minecraft's MenuType: a registered menu kind with its client menu factory.
package net.minecraft.world.inventory;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;
public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> factory;
    public MenuType(MenuSupplier<T> factory) { this.factory = factory; }
    @Override public T create(int id, Inventory inventory, FriendlyByteBuf data) { return factory instanceof IContainerFactory<T> f ? f.create(id, inventory, data) : factory.create(id, inventory); }
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inventory); }
}

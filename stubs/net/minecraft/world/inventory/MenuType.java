package net.minecraft.world.inventory;

/** Plain stand-in for the Minecraft host: the type of a menu, which picks the client's screen. */
public class MenuType<T extends AbstractContainerMenu> {
    /** The generic 9 by 3 chest menu. */
    public static final MenuType<AbstractContainerMenu> f_39959_ = new MenuType<>();
}

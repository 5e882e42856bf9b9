package net.minecraft.world.inventory;

/** Plain stand-in for the Minecraft host: the type of a menu. */
public class MenuType<T extends AbstractContainerMenu> {
}

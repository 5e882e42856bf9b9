/*
 * Serves container calls from a fixed list of stacks; reach is measured between whole block
 * positions, whereas Minecraft measures from the player's exact position to the block's centre.
 */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Plain stand-in for the Minecraft host: a block's container, usable within 8 blocks. */
public class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final NonNullList<ItemStack> items;

    public BaseContainerBlockEntity(BlockPos pos, int slots) {
        super(pos);
        this.items = NonNullList.m_122780_(slots, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = items.get(slot);
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return items.set(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        BlockPos at = player.m_20183_();
        int dx = at.m_123341_() - worldPosition.m_123341_();
        int dy = at.m_123342_() - worldPosition.m_123342_();
        int dz = at.m_123343_() - worldPosition.m_123343_();
        return dx * dx + dy * dy + dz * dz <= 64;
    }

    @Override
    public void m_6211_() {
        items.clear();
    }
}

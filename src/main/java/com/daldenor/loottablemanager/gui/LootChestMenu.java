/*
 * Builds a 27-slot chest menu backed by its own in-memory container and fills it with loot rolled
 * from the block's LootEntry while the menu is being constructed. The nested container keeps its
 * stacks in a fixed-size list, and the constructor lays menu slots over it in three rows of nine
 * before generating loot. No block or block entity is read or written here, so the rolled items
 * exist only in this container.
 */
package com.daldenor.loottablemanager.gui;

import com.daldenor.loottablemanager.config.LootEntry;
import com.daldenor.loottablemanager.config.LootTableManager;

import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class LootChestMenu extends AbstractContainerMenu {
    private final String blockName;
    private final Container container;

    @SuppressWarnings("null")
    private static class LootChestContainer implements Container {
        /**
         * The list length stays at 27: entries are replaced with f_41583_ rather than removed, so
         * slot indexes 0 to 26 always address an element.
         */
        private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

        @Override
        public int m_6643_() {
            return items.size();
        }

        @Override
        public boolean m_7983_() {
            // Returns true only when m_41619_ holds for all 27 stacks; the first stack that fails
            // it ends the scan with false.
            for (ItemStack stack : items) {
                if (!stack.m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return items.get(slot);
        }

        @Override
        public ItemStack m_7407_(int slot, int amount) {
            ItemStack stack = items.get(slot);
            if (!stack.m_41619_()) {
                ItemStack removed = stack.m_41620_(amount);
                // The slot is reset to f_41583_ only when the stored stack reports m_41619_ after
                // m_41620_; otherwise the same stack object stays in the slot.
                if (stack.m_41619_()) {
                    items.set(slot, ItemStack.f_41583_);
                }
                return removed;
            }
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            // Hands back the stored stack object itself and leaves f_41583_ in its place.
            ItemStack stack = items.get(slot);
            items.set(slot, ItemStack.f_41583_);
            return stack;
        }

        @Override
        public void m_6836_(int slot, @Nonnull ItemStack stack) {
            items.set(slot, stack);
        }

        @Override
        public void m_6596_() {
            // No change tracking needed
        }

        @Override
        public boolean m_6542_(@Nonnull Player player) {
            return true; // Always valid
        }

        @Override
        public void m_6211_() {
            items.clear();
        }
    }

    public LootChestMenu(int windowId, String blockName, BlockPos blockPos) {
        super(MenuType.f_39959_, windowId);
        this.blockName = blockName;
        this.container = new LootChestContainer();
        for (int slot = 0; slot < 27; slot++) {
            // Slot n goes to column n % 9 and row n / 9 with 18-pixel spacing from (8, 18); for
            // example slot 10 lands at x = 8 + 1 * 18 = 26, y = 18 + 1 * 18 = 36.
            m_38897_(new Slot(container, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18));
        }
        // Runs after all 27 slots are added, and it writes through the same container those slots
        // wrap.
        generateLoot();
    }

    private void generateLoot() {
        LootEntry lootEntry = LootTableManager.getLootTable(blockName);
        // With no entry configured for blockName the menu stays empty.
        if (lootEntry != null) {
            List<ItemStack> items = lootEntry.generateLoot(new Random());
            int slot = 0;
            for (ItemStack item : items) {
                // Null items are skipped without using up a slot, stacks are packed from slot 0
                // with no gaps, and anything after the 27th placed item is dropped.
                if (slot < container.m_6643_() && item != null) {
                    container.m_6836_(slot, item);
                    slot++;
                }
            }
        }
    }

    @SuppressWarnings("null")
    @Override
    public ItemStack m_7648_(@Nonnull Player player, int slot) {
        // Returns f_41583_ for every slot without changing the container.
        return ItemStack.f_41583_;
    }

    @SuppressWarnings("null")
    @Override
    public boolean m_6875_(@Nonnull Player player) {
        // No distance or position check is made here, so the menu never reports itself invalid for
        // any player.
        return true;
    }
}

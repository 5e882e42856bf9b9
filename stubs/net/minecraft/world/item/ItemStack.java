package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/** Plain stand-in for the Minecraft host: a stack of an item, with a count and a tag. */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_);
    private final Item item;
    private int count = 1;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == Items.f_41852_ || count <= 0;
    }

    public ItemStack m_41620_(int amount) {
        ItemStack taken = new ItemStack(item);
        taken.count = Math.min(amount, count);
        // The split stack shares this tag object; Minecraft gives the split stack its own copy.
        taken.tag = tag;
        count -= taken.count;
        return taken;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }
}

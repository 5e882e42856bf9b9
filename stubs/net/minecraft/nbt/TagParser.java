package net.minecraft.nbt;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

/** Plain stand-in for the Minecraft host: parses SNBT text. */
public class TagParser {
    public static CompoundTag m_129359_(String text) throws IOException {
        return new CompoundTag(TagStringIO.get().asCompound(text));
    }
}

package net.minecraft.resources;

/** Plain stand-in for the Minecraft host: a typed key naming an id. */
public class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(String id) {
        this.location = new ResourceLocation(id);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}

package net.minecraft.core;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** Plain stand-in for the Minecraft host: the built-in registries, found by key. */
public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<Registry<E>> key) {
        // Only the block and item registries exist here, unlike Minecraft's full set.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.f_257033_)) {
            if (registry.key == key) {
                return (Registry<E>) registry;
            }
        }
        throw new IllegalStateException("Missing registry: " + key.m_135782_());
    }
}

package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Plain stand-in for the Minecraft host: values by id, with a default value for unknown ids. */
public class Registry<T> {
    final ResourceKey<?> key;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final T defaultValue;

    public Registry(ResourceKey<Registry<T>> key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        register("air", defaultValue);
    }

    public T register(String id, T value) {
        ResourceLocation location = new ResourceLocation(id);
        byId.put(location, value);
        ids.put(value, location);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        // Unregistered values give null here; Minecraft's defaulted registries give the default id
        // instead.
        return ids.get(value);
    }

    public T m_7745_(ResourceLocation id) {
        return byId.getOrDefault(id, defaultValue);
    }
}

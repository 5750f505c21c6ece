// Stand-in for Minecraft's TagKey. A tag's members are read from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) {
        String path = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
        return LOADED.computeIfAbsent(path, p -> {
            Set<ResourceLocation> values = new HashSet<>();
            JsonElement json = ResourceManager.readJson(p);
            // Entries must be plain ids here. Nested #tag entries and {id, required} objects,
            // which Minecraft accepts, make this throw.
            if (json != null) json.getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(ResourceLocation.parse(v.getAsString())));
            return values;
        }).contains(id);
    }
}

// Stand-in for GeckoLib's baked model: its top-level bones, read from a geo.json file.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
    public static BakedGeoModel load(ResourceLocation location) {
        JsonElement json = ResourceManager.readJson("assets/" + location.getNamespace() + "/" + location.getPath());
        if (json == null) throw new IllegalStateException("Missing geo model " + location);
        // Only each bone's name, pivot and parent are read. Unlike GeckoLib, the cubes and rest
        // rotations in the file are dropped.
        JsonArray bones = json.getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones");
        Map<String, GeoBone> byName = new HashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (JsonElement element : bones) {
            JsonObject bone = element.getAsJsonObject();
            JsonArray pivot = bone.has("pivot") ? bone.getAsJsonArray("pivot") : new JsonArray();
            GeoBone made = new GeoBone(bone.get("name").getAsString(), coordinate(pivot, 0), coordinate(pivot, 1), coordinate(pivot, 2));
            byName.put(made.getName(), made);
            if (bone.has("parent")) byName.get(bone.get("parent").getAsString()).getChildBones().add(made);
            else top.add(made);
        }
        return new BakedGeoModel(top);
    }

    private static float coordinate(JsonArray values, int index) {
        return index < values.size() ? values.get(index).getAsFloat() : 0;
    }
}

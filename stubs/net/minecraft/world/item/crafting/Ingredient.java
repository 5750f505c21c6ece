// Stand-in for Minecraft's recipe ingredient, as written to recipe JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Ingredient {
    private final JsonObject json = new JsonObject();

    private Ingredient(String key, String value) {
        json.addProperty(key, value);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient("tag", tag.location().toString());
    }

    public static Ingredient of(Item item) {
        return new Ingredient("item", item.toString());
    }

    public JsonObject toJson() {
        return json.deepCopy();
    }
}

// Stand-in for Minecraft's recipe provider: writes each recipe its subclass builds to
// data/<ns>/recipe/<path>.json.
package net.minecraft.data.recipes;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput recipeOutput);

    @Override
    public CompletableFuture<?> run() {
        return registries.thenAccept(lookup -> buildRecipes((id, recipe) -> {
            // A second recipe with the same id overwrites this file here, unlike Minecraft, which
            // throws on a duplicate recipe, and no unlock advancement is written.
            Path file = output.dataFile("recipe", id);
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(recipe));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }));
    }

    @Override
    public String getName() {
        return "Recipes";
    }

    protected static Criterion has(TagKey<Item> tag) {
        return new Criterion("inventory_changed", "#" + tag.location());
    }

    protected static Criterion has(Item item) {
        return new Criterion("inventory_changed", item.toString());
    }
}

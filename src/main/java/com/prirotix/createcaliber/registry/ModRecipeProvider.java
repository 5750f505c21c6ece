/*
 * A data-generation provider that writes four recipes when the data generator runs: lead ore
 * smelted into an ingot, one ingot split into nine nuggets, nine nuggets combined into an ingot,
 * and a nugget plus gunpowder made into four AMMO_9_81 cartridges. Inputs are common "c" tags
 * rather than this mod's items, so matching ores, ingots and nuggets from other mods also work.
 * Outputs are ModItems holders, which must be bound before buildRecipes runs. Each recipe is saved
 * under an explicit "createcaliber" id.
 */
package com.prirotix.createcaliber.registry;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class ModRecipeProvider extends RecipeProvider {

    /**
     * Tags in the shared "c" namespace. This class only refers to them, so tag data decides which
     * items belong, and an empty tag leaves its recipes uncraftable.
     */
    private static final TagKey<Item> LEAD_INGOT_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ingots/lead"));
    private static final TagKey<Item> LEAD_NUGGET_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/lead"));
    private static final TagKey<Item> LEAD_ORE_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/lead"));

    /**
     * The registry lookup future is only passed on to RecipeProvider; this class does not read it.
     */
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Explicit ids are needed because the smelting and nugget recipes both produce LEAD_INGOT, so
     * ids taken from the output item would collide. Smelting gives 0.7 experience over 200 ticks,
     * which is 10 seconds. The shaped builder trims the ammo pattern's blank rows and columns,
     * leaving a 1x2 recipe (nugget above gunpowder) that fits in any column, even the 2x2
     * inventory grid.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Lead Ingot from Lead Ore smelting
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(LEAD_ORE_TAG), RecipeCategory.MISC, ModItems.LEAD_INGOT.get(), 0.7f, 200)
                .unlockedBy("has_lead_ore", has(LEAD_ORE_TAG))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("createcaliber", "lead_ingot_from_smelting"));

        // Lead Nugget from Lead Ingot
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.LEAD_NUGGET.get(), 9)
                .pattern("I")
                .define('I', LEAD_INGOT_TAG)
                .unlockedBy("has_lead_ingot", has(LEAD_INGOT_TAG))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("createcaliber", "lead_nuggets_from_ingot"));

        // Lead Ingot from Lead Nuggets
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.LEAD_INGOT.get(), 1)
                .pattern("NNN")
                .pattern("NNN")
                .pattern("NNN")
                .define('N', LEAD_NUGGET_TAG)
                .unlockedBy("has_lead_nugget", has(LEAD_NUGGET_TAG))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("createcaliber", "lead_ingot_from_nuggets"));

        // 4 9.81mm Ammo from a lead nugget and gunpowder
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.AMMO_9_81.get(), 4)
                .pattern(" N ")
                .pattern(" G ")
                .pattern("   ")
                .define('N', LEAD_NUGGET_TAG)
                .define('G', Items.GUNPOWDER)
                .unlockedBy("has_gunpowder", has(Items.GUNPOWDER))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("createcaliber", "ammo_9_81_craft"));
    }
}

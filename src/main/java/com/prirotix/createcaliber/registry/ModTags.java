/*
 * Builds item tag keys in the "createcaliber" namespace: one for each attachment category and one
 * for each weapon's compatible attachments. The keys only name tags; membership comes from tag
 * data files, and a tag with no file is empty.
 */
package com.prirotix.createcaliber.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {
    public static class Items {
        public static final TagKey<Item> ALL_SCOPES = tag("attachments/scopes");
        public static final TagKey<Item> ALL_MUZZLES = tag("attachments/muzzles");
        public static final TagKey<Item> ALL_MAGAZINES = tag("attachments/magazines");
        public static final TagKey<Item> ALL_RUCHKAS = tag("attachments/ruchkas");
        public static final TagKey<Item> ALL_PRIKLADS = tag("attachments/priklads");

        /**
         * The per-weapon keys are separate from the category keys, so an item can belong to a
         * category without fitting every weapon.
         */
        public static final TagKey<Item> CP15_COMPATIBLE_ATTACHMENTS = tag("compatible_with/cp15");
        public static final TagKey<Item> CR22_COMPATIBLE_ATTACHMENTS = tag("compatible_with/cr22");
        public static final TagKey<Item> CSR27_COMPATIBLE_ATTACHMENTS = tag("compatible_with/csr27");

        /**
         * Every key goes through this method, so all of them share the namespace. For example,
         * "compatible_with/cp15" becomes createcaliber:compatible_with/cp15, which is read from
         * data/createcaliber/tags/item/compatible_with/cp15.json.
         */
        private static TagKey<Item> tag(String name) {
            return TagKey.create(
                    Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("createcaliber", name)
            );
        }
    }
}

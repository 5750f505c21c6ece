/*
 * Declares the mod's items in one deferred item register: plain part and material items, the three
 * weapon item classes, block items for the two lead ores, and AttachmentItems each bound to an
 * attachment slot. Nothing is built when the class loads; each supplier runs when ITEMS fires on
 * the mod bus, after which ModCreativeTabs and ModRecipeProvider read the holders. The ore block
 * items call ModBlocks holders inside their suppliers, so ModBlocks has to be registered as well.
 * Models, textures and translation keys follow each registry id, not the Java field name.
 */
package com.prirotix.createcaliber.registry;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.content.item.AttachmentItem;
import com.prirotix.createcaliber.content.item.CP15Item;
import com.prirotix.createcaliber.content.item.CR22Item;
import com.prirotix.createcaliber.content.item.CSR27Item;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * The class has no register helper like ModBlocks has, so ITEMS itself has to be given the mod
     * event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "createcaliber");


    // Детали пистолета (разобранный)
    public static final DeferredHolder<Item, Item> PISTOL_GRIP =
            ITEMS.register("pistol_grip", () -> new Item(new Item.Properties()));
    /**
     * Item.Properties() with no stack setting leaves the default stack size of 64.
     */
    public static final DeferredHolder<Item, Item> PISTOL_BARREL =
            ITEMS.register("pistol_barrel", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PISTOL_MAGAZINE =
            ITEMS.register("pistol_magazine", () -> new Item(new Item.Properties()));

    // Оружие
    public static final DeferredHolder<Item, CP15Item> CP15 =
            ITEMS.register("cp15", () -> new CP15Item(new Item.Properties()));
    /**
     * Weapon holders keep their concrete class as the second type parameter, so get() returns a
     * CR22Item directly without a cast.
     */
    public static final DeferredHolder<Item, CR22Item> CR22 =
            ITEMS.register("cr22", () -> new CR22Item(new Item.Properties()));
    public static final DeferredHolder<Item, CSR27Item> CSR27 =
            ITEMS.register("csr27", () -> new CSR27Item(new Item.Properties()));

    // Боеприпасы
    public static final DeferredHolder<Item, Item> BULLET_CASING =
            ITEMS.register("bullet_casing", () -> new Item(new Item.Properties().stacksTo(64)));

    /**
     * stacksTo(64) equals the default stack size, so it states the usual limit explicitly rather
     * than changing it.
     */
    public static final DeferredHolder<Item, Item> PRIMER =
            ITEMS.register("primer", () -> new Item(new Item.Properties().stacksTo(64)));

    // Материалы
    public static final DeferredHolder<Item, Item> LEAD_INGOT =
            ITEMS.register("lead_ingot", () -> new Item(new Item.Properties()));
    /**
     * Raw lead, ingot and nugget are plain items; converting between them comes from the recipes
     * in ModRecipeProvider, not from anything set here.
     */
    public static final DeferredHolder<Item, Item> RAW_LEAD =
            ITEMS.register("raw_lead", () -> new Item(new Item.Properties()));
    // Lead nugget
    public static final DeferredHolder<Item, Item> LEAD_NUGGET =
            ITEMS.register("lead_nugget", () -> new Item(new Item.Properties()));
    /**
     * The id "lead_ore" is the same path as the block in ModBlocks. Block and item registries are
     * separate, so the two do not clash, and the item id matches the block it places; the _ITEM
     * suffix only separates the Java fields.
     */
    public static final DeferredHolder<Item, Item> LEAD_ORE_ITEM =
            ITEMS.register("lead_ore", () -> new BlockItem(ModBlocks.LEAD_ORE.get(), new Item.Properties()));
    // Deepslate lead ore
    public static final DeferredHolder<Item, Item> DEEPSLATE_LEAD_ORE_ITEM =
            ITEMS.register("deepslate_lead_ore", () -> new BlockItem(ModBlocks.DEEPSLATE_LEAD_ORE.get(), new Item.Properties()));
    // Пули (итемы)
    public static final DeferredHolder<Item, Item> BULLET_9_81 =
            ITEMS.register("9_81_bullet", () -> new Item(new Item.Properties().stacksTo(64)));
    /**
     * Registry paths may start with a digit, as "6_67_bullet" does, but Java identifiers may not,
     * hence the BULLET_ prefix on the field.
     */
    public static final DeferredHolder<Item, Item> BULLET_6_67 =
            ITEMS.register("6_67_bullet", () -> new Item(new Item.Properties().stacksTo(64)));
    public static final DeferredHolder<Item, Item> BULLET_342 =
            ITEMS.register("342_bullet", () -> new Item(new Item.Properties().stacksTo(64)));

    // Патроны (итемы)
    public static final DeferredHolder<Item, Item> AMMO_9_81 =
            ITEMS.register("ammo_9_81", () -> new Item(new Item.Properties().stacksTo(64)));
    /**
     * Cartridge ids put "ammo_" first, while bullet ids end in "_bullet"; lookups by id must use
     * these exact paths.
     */
    public static final DeferredHolder<Item, Item> AMMO_6_67 =
            ITEMS.register("ammo_6_67", () -> new Item(new Item.Properties().stacksTo(64)));
    public static final DeferredHolder<Item, Item> AMMO_342 =
            ITEMS.register("ammo_342", () -> new Item(new Item.Properties().stacksTo(64)));

    /**
     * Declared exactly like the other cartridges; nothing in its properties sets it apart from
     * them.
     */
    public static final DeferredHolder<Item, Item> CREATIVE_AMMO =
            ITEMS.register("creative_ammo", () -> new Item(new Item.Properties().stacksTo(64)));
    // Аттачменты (все)
    public static final DeferredHolder<Item, AttachmentItem>
            PISTOL_SCOPE = ITEMS.register("collimator_scope", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.SCOPE));

    /**
     * Attachment items differ only in the AttachmentSlot passed in. MUFFLER and MUZZLE share the
     * MUZZLE slot, so the slot alone does not tell them apart.
     */
    public static final DeferredHolder<Item, AttachmentItem>
            MUFFLER = ITEMS.register("muffler", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.MUZZLE));

    public static final DeferredHolder<Item, AttachmentItem>
            MUZZLE = ITEMS.register("muzzle", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.MUZZLE));

    /**
     * Three items use the MAGAZINE slot: this one, EXTENDED_MAGAZINE and BARABAN_MAGAZINE.
     */
    public static final DeferredHolder<Item, AttachmentItem>
            PISTOL_EXTENDED_MAGAZINE = ITEMS.register("pistol_extended_magazine", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.MAGAZINE));

    /**
     * RUCHKA and PRIKLAD2 are the only items in this register for the RUCHKA and PRIKLAD slots.
     */
    public static final DeferredHolder<Item, AttachmentItem>
            RUCHKA = ITEMS.register("ruchka", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.RUCHKA));

    public static final DeferredHolder<Item, AttachmentItem>
            PRIKLAD2 = ITEMS.register("priklad2", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.PRIKLAD));

    /**
     * The field X6SCOPE and the id "6xscope" differ in order because a Java name cannot begin with
     * a digit.
     */
    public static final DeferredHolder<Item, AttachmentItem>
            X6SCOPE = ITEMS.register("6xscope", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.SCOPE));

    /**
     * The id "yvelmag" does not match the field name EXTENDED_MAGAZINE; assets and translations
     * follow the id.
     */
    public static final DeferredHolder<Item, AttachmentItem>
            EXTENDED_MAGAZINE = ITEMS.register("yvelmag", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.MAGAZINE));

    public static final DeferredHolder<Item, AttachmentItem>
            BARABAN_MAGAZINE = ITEMS.register("barabanmag", () ->
            new AttachmentItem(new Item.Properties(),
                    CreateCaliber.AttachmentSlot.MAGAZINE));

}

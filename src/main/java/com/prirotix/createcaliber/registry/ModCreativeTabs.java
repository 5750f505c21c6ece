/*
 * Registers one creative tab, with a translated title and the CP15 item's stack as its icon, and
 * fills it from the tab-contents event. buildContents checks whether the event is for this tab
 * and, if so, adds the items in a fixed order: weapons, attachments, loose parts, ores and lead
 * materials, ammo components, bullets, cartridges, then creative ammo and the gunpowder blend
 * bucket. Every entry is read through a ModItems or ModFluids holder, so those registers must
 * already have fired when the event arrives. buildContents is only a static handler; something
 * else has to subscribe it to the bus.
 */
package com.prirotix.createcaliber.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "createcaliber");

    /**
     * The icon is given as a supplier, so ModItems.CP15 only has to be bound when the icon is
     * first drawn, not when this static field is initialized.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register("createcaliber_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.createcaliber")) // This links to the lang file
                    .icon(() -> new ItemStack(ModItems.CP15.get()))
                    .build());
    /**
     * The contents event fires once for each tab, so without the key check every listed item would
     * be added to every tab, including the vanilla ones.
     */
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == MAIN_TAB.getKey()) {
            // Оружие
            event.accept(ModItems.CP15.get());
            event.accept(ModItems.CR22.get());
            event.accept(ModItems.CSR27.get());

            // Все виды обвесов скоп/дуло/магазин/ручка/приклад
            event.accept(ModItems.MUFFLER.get());
            event.accept(ModItems.MUZZLE.get());

            event.accept(ModItems.PISTOL_SCOPE.get());
            event.accept(ModItems.X6SCOPE.get());

            // The order of accept calls is the display order in the tab, so the three magazine
            // attachments appear side by side here.
            event.accept(ModItems.PISTOL_EXTENDED_MAGAZINE.get());
            event.accept(ModItems.EXTENDED_MAGAZINE.get());
            event.accept(ModItems.BARABAN_MAGAZINE.get());

            event.accept(ModItems.RUCHKA.get());

            event.accept(ModItems.PRIKLAD2.get());

            // Отдельные детали
            event.accept(ModItems.PISTOL_GRIP.get());
            event.accept(ModItems.PISTOL_BARREL.get());
            event.accept(ModItems.PISTOL_MAGAZINE.get());

            // Материалы и ресурсы
            event.accept(ModItems.LEAD_ORE_ITEM.get());
            event.accept(ModItems.DEEPSLATE_LEAD_ORE_ITEM.get());

            event.accept(ModItems.LEAD_INGOT.get());
            event.accept(ModItems.RAW_LEAD.get());
            event.accept(ModItems.LEAD_NUGGET.get());

            // Боеприпасы для крафта
            event.accept(ModItems.BULLET_CASING.get());
            event.accept(ModItems.PRIMER.get());

            // Пули
            event.accept(ModItems.BULLET_9_81.get());
            event.accept(ModItems.BULLET_6_67.get());
            event.accept(ModItems.BULLET_342.get());

            // Патроны
            event.accept(ModItems.AMMO_9_81.get());
            event.accept(ModItems.AMMO_6_67.get());
            event.accept(ModItems.AMMO_342.get());

            // Креативные боеприпасы и ведро смеси пороха
            event.accept(ModItems.CREATIVE_AMMO.get());
            // The bucket lives in ModFluids' own item register rather than ModItems, which is why
            // it is fetched from that class.
            event.accept(ModFluids.GUNPOWDER_BLEND_BUCKET.get());
        }
    }
}

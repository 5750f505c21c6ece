/*
 * Drives reloads with the R key and game ticks, reading the held gun's AMMO and IS_RELOADING
 * components as the server holds them. The pistol and rifle cases pin the tick at which the
 * magazine fills and how many rounds leave the inventory. The CSR27 cases check its staged loading
 * one round at a time, that a second R ends the loop, and that R with no rounds starts nothing.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModItems;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 6: R refills from the inventory after the gun's time; the CSR27 a round at a time. */
class ReloadTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * A gun with no AMMO component counts as empty.
     */
    private static int ammo() {
        Integer ammo = Game.server(ModDataComponents.AMMO);
        return ammo == null ? 0 : ammo;
    }

    /**
     * Null counts as not reloading, the same as false.
     */
    private static boolean reloading() {
        return Boolean.TRUE.equals(Game.server(ModDataComponents.IS_RELOADING));
    }

    @Test
    void pistolTakesThirtyTicksFromEmptyAndTwentyWhenPartlyLoaded() {
        Game.give("cp15", 1);
        Game.give("ammo_9_81", 20);
        Game.key("r");
        Game.tick(28);
        // The gun is still empty after 28 ticks and full within 3 more, so the 30-tick reload ends
        // in between; 20 − 9 leaves 11 rounds.
        assertEquals(0, ammo());
        assertEquals(true, reloading());
        Game.tick(3);
        assertEquals(9, ammo());
        assertEquals(11, Game.inventoryCount("ammo_9_81"));

        // One shot leaves 8. The partial reload keeps showing 8 until it ends between ticks 18 and
        // 21, and it takes only the one missing round.
        Game.click(1);
        Game.tick(12);
        Game.key("r");
        Game.tick(18);
        assertEquals(8, ammo());
        Game.tick(3);
        assertEquals(9, ammo());
        assertEquals(10, Game.inventoryCount("ammo_9_81"));
    }

    @Test
    void ammoIsTakenFromStacksInSlotOrder() {
        Game.give("ammo_6_67", 6);
        Game.give("cr22", 1);
        // Slot 0 holds 6 rounds, key 2 selects the rifle in slot 1, and slot 2 holds 64. Filling
        // 30 empties slot 0 first, then takes 24 from slot 2, leaving 40.
        Game.serverPlayer().getInventory().setItem(2, new ItemStack(ModItems.AMMO_6_67.get(), 64));
        Game.key("2");
        Game.key("r");
        Game.tick(40);
        assertEquals(30, ammo());
        assertEquals(0, Game.serverPlayer().getInventory().items.get(0).getCount());
        assertEquals(40, Game.serverPlayer().getInventory().items.get(2).getCount());
    }

    @Test
    void creativeAmmoFillsAndTakesNothing() {
        Game.give("cp15", 1);
        Game.give("creative_ammo", 1);
        Game.key("r");
        Game.tick(32);
        assertEquals(9, ammo());
        assertEquals(1, Game.inventoryCount("creative_ammo"));
    }

    @Test
    void sniperFromEmptyLoadsTheRoundsItTookInThreeStages() {
        Game.give("csr27", 1);
        Game.give("ammo_342", 2);
        int mark = Game.mark();
        Game.key("r");
        Game.tick(17);
        assertEquals(0, ammo());
        Game.tick(4);
        assertEquals(2, ammo());
        assertEquals(0, Game.inventoryCount("ammo_342"));
        // The finish stage still runs its 11 ticks before the reload is over.
        assertEquals(true, reloading());
        assertTrue(Game.drawn("text \"Reloading...\""));
        Game.tick(12);
        assertEquals(false, reloading());
        assertEquals(1, Game.count(mark, "animation createcaliber:csr27 action_controller: csr27.reloadstartnobullet"));
        assertEquals(1, Game.count(mark, "animation createcaliber:csr27 action_controller: csr27.reloadnobullet"));
        assertEquals(1, Game.count(mark, "animation createcaliber:csr27 action_controller: csr27.reloadfinish"));
    }

    @Test
    void sniperLoadsARoundEveryEightTicksAndASecondPressEndsTheLoop() {
        Game.give("csr27", 1);
        Game.give("ammo_342", 10);
        // From 3, one round arrives by tick 11 and then one every 8 ticks: 4, then 5 at 19, then 7
        // at 35. The loop then ends by itself after taking 4 of the 10 rounds.
        Game.setServer(ModDataComponents.AMMO, 3);
        Game.key("r");
        Game.tick(11);
        assertEquals(4, ammo());
        Game.tick(8);
        assertEquals(5, ammo());
        Game.tick(16);
        assertEquals(7, ammo());
        Game.tick(20);
        assertEquals(false, reloading());
        assertEquals(6, Game.inventoryCount("ammo_342"));

        Game.setServer(ModDataComponents.AMMO, 3);
        Game.key("r");
        Game.tick(12);
        assertEquals(4, ammo());
        // A second R keeps the round already loaded and stops the loop: ammo stays 4 and only one
        // round has left the inventory.
        Game.key("r");
        Game.tick(30);
        assertEquals(4, ammo());
        assertEquals(false, reloading());
        assertEquals(5, Game.inventoryCount("ammo_342"));
    }

    @Test
    void sniperWithNoAmmoDoesNothing() {
        Game.give("csr27", 1);
        int mark = Game.mark();
        Game.key("r");
        Game.tick(2);
        // The component is never written, not just set to false, and no animation line follows the
        // mark.
        assertNull(Game.server(ModDataComponents.IS_RELOADING));
        assertEquals(0, Game.count(mark, "animation"));
        assertNotEquals(true, reloading());
    }
}

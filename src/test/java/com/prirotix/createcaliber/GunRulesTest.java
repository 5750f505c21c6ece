/*
 * Checks the server rules the feature tests depend on. These cover swapping a part through the
 * toggle packet, refusing a part that does not fit, removing a part the player does not hold, the
 * drum magazine's 60-round size and reload time, and that a shot or a reload with no ammo changes
 * nothing while reloading.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prirotix.createcaliber.network.C2SGunActionPacket;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: what an attachment toggle does, what a magazine changes, when a shot or reload is refused. */
class GunRulesTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Sends the attachment toggle packet as the client would, then gives two ticks for the server
     * to apply it and sync the stack.
     */
    private static void toggle(CreateCaliber.AttachmentSlot slot, String id) {
        PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.TOGGLE_ATTACHMENT, slot, id));
        Game.tick(2);
    }

    @Test
    void toggleSwapsReturnsTheOldPartAndRefusesWhatDoesNotFit() {
        Game.give("cr22", 1);
        Game.give("yvelmag", 1);
        Game.give("barabanmag", 1);
        Game.give("muffler", 1);
        toggle(CreateCaliber.AttachmentSlot.MAGAZINE, "createcaliber:yvelmag");
        // Fitting barabanmag over yvelmag puts yvelmag back in the inventory and uses up
        // barabanmag.
        toggle(CreateCaliber.AttachmentSlot.MAGAZINE, "createcaliber:barabanmag");
        assertEquals("createcaliber:barabanmag", Game.server(ModDataComponents.MAGAZINE));
        assertEquals(1, Game.inventoryCount("yvelmag"));
        assertEquals(0, Game.inventoryCount("barabanmag"));

        // A muzzle part offered for the scope slot does not fit and stays in the inventory.
        toggle(CreateCaliber.AttachmentSlot.SCOPE, "createcaliber:muffler");
        // After the refusal the scope slot is still unset, so it reads null rather than "none".
        assertEquals(null, Game.server(ModDataComponents.SCOPE));
        assertEquals(1, Game.inventoryCount("muffler"));

        // A part the player does not hold: the old one still comes off, with no rounds at 15 or fewer.
        Game.setServer(ModDataComponents.AMMO, 12);
        toggle(CreateCaliber.AttachmentSlot.MAGAZINE, "createcaliber:pistol_extended_magazine");
        // The slot reads "none" and barabanmag is back in the inventory. AMMO stays at 12 and no
        // rounds come out as items.
        assertEquals("none", Game.server(ModDataComponents.MAGAZINE));
        assertEquals(1, Game.inventoryCount("barabanmag"));
        assertEquals(12, Game.server(ModDataComponents.AMMO));
        assertEquals(0, Game.inventoryCount("ammo_6_67"));
    }

    @Test
    void drumMagazineHoldsSixtyAndTakesSixtyFiveTicksFromEmpty() {
        Game.give("cr22", 1);
        Game.give("barabanmag", 1);
        Game.give("ammo_6_67", 64);
        toggle(CreateCaliber.AttachmentSlot.MAGAZINE, "createcaliber:barabanmag");
        Game.key("r");
        // The key tick plus 63 ticks makes 64, and AMMO is still unset. Three more ticks reach 67,
        // by which point the magazine holds 60.
        Game.tick(63);
        assertEquals(null, Game.server(ModDataComponents.AMMO));
        Game.tick(3);
        assertEquals(60, Game.server(ModDataComponents.AMMO));
        // Of the 64 rounds given, 60 went into the magazine, leaving 4.
        assertEquals(4, Game.inventoryCount("ammo_6_67"));
    }

    @Test
    void noShotWhileReloadingAndAReloadWithoutAmmoChangesNothing() {
        Game.loadedGun("cp15", "ammo_9_81", 9);
        Game.click(1);
        // One shot and twelve ticks to clear the cooldown leave 8 rounds and no reserve, since the
        // reload used all 9 given rounds.
        Game.tick(12);
        Game.key("r");
        // This click comes straight after R, during the reload, so it fires nothing and AMMO stays
        // at 8.
        Game.click(1);
        Game.tick(2);
        assertEquals(true, Game.server(ModDataComponents.IS_RELOADING));
        assertEquals(8, Game.server(ModDataComponents.AMMO));
        Game.tick(25);
        assertEquals(false, Game.server(ModDataComponents.IS_RELOADING));
        // With no reserve, the reload ends on schedule and AMMO is unchanged at 8.
        assertEquals(8, Game.server(ModDataComponents.AMMO));
    }
}

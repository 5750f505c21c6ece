/*
 * Opens the workshop with Z and clicks it at window-pixel pointer positions. The tests fit and
 * remove a CR22 magazine, turn the preview by dragging, show that the CP15 lists no scope, and
 * show that a fitted grip lowers recoil. Fits and removals are checked on the server's components
 * and in the inventory.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.registry.ModDataComponents;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Job 8: the workshop. The scaled screen is 427x240 (window pixels are twice that); the slot
 * column starts at 313,30 with a slot every 36 px, and a slot's list opens at x 343 beside it.
 */
class WorkshopTest {
    private static final int SCOPE_SLOT = 0;
    private static final int MAGAZINE_SLOT = 2;

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Aims 12 px into the slot: slot 2 gives y 2·(30+72+12) = 228, and x 650 is 325 scaled, inside
     * the column at 313.
     */
    private static void clickSlot(int slot) {
        Game.pointer(650, 2 * (30 + 36 * slot + 12));
        Game.click(1);
    }

    /**
     * Aims at the middle of a 22 px row that starts 2 px below the slot: slot 2, row 1 gives y
     * 2·(30+72+2+22+11) = 274, and x 720 is 360 scaled, inside the list at 343.
     */
    private static void clickOption(int slot, int row) {
        Game.pointer(720, 2 * (30 + 36 * slot + 2 + 22 * row + 11));
        Game.click(1);
    }

    /**
     * The preview is the cr22 model in the NONE context; orElseThrow fails the test when it is not
     * drawn.
     */
    private static String modelLine() {
        return Game.frame().stream().filter(l -> l.startsWith("model createcaliber:geo/item/cr22.geo.json NONE")).findFirst().orElseThrow();
    }

    @Test
    void fitAndRemoveAMagazine() {
        Game.give("cr22", 1);
        Game.give("yvelmag", 1);
        Game.give("barabanmag", 1);
        Game.key("z");
        List<String> frame = Game.frame();
        assertTrue(frame.contains("screen \"Workshop\""));
        assertTrue(frame.contains("text \"Workshop\" at 20,20 color 00ffffff"));
        // Slot textures drawn as missing do not count toward the five.
        assertEquals(5, frame.stream().filter(l -> l.startsWith("blit createcaliber:textures/gui/slot_") && !l.endsWith("(missing texture)")).count());

        clickSlot(MAGAZINE_SLOT);
        assertTrue(Game.drawn("text \"Extended M..\""));
        assertTrue(Game.drawn("text \"Drum Magaz..\""));
        clickOption(MAGAZINE_SLOT, 0);
        Game.tick(1);
        assertEquals("createcaliber:yvelmag", Game.server(ModDataComponents.MAGAZINE));
        assertEquals(0, Game.inventoryCount("yvelmag"));
        assertTrue(Game.drawn("text \"0 / 40\""));

        clickSlot(MAGAZINE_SLOT);
        assertTrue(Game.drawn("text \"Drum Magaz..\""));
        assertFalse(Game.drawn("text \"Extended M..\""));
        assertTrue(Game.drawn("text \" [ Remove ]\""));
        Game.setServer(ModDataComponents.AMMO, 40);
        // Row 1 is Remove, below the drum. With 40 loaded, removal leaves 15 in the gun and
        // returns 40 − 15 = 25 rounds.
        clickOption(MAGAZINE_SLOT, 1);
        Game.tick(1);
        assertEquals("none", Game.server(ModDataComponents.MAGAZINE));
        assertEquals(15, Game.server(ModDataComponents.AMMO));
        assertEquals(1, Game.inventoryCount("yvelmag"));
        assertEquals(25, Game.inventoryCount("ammo_6_67"));

        String before = modelLine();
        Game.pointer(200, 300);
        Game.press(1, true);
        Game.pointer(300, 300);
        Game.press(1, false);
        // A drag with the button held must change the preview's model line.
        assertNotEquals(before, modelLine());

        Game.key("z");
        assertNull(Game.mc().screen);
    }

    @Test
    void anAttachmentTheGunCannotTakeIsNotListed() {
        Game.give("cp15", 1);
        Game.give("6xscope", 1);
        Game.key("z");
        clickSlot(SCOPE_SLOT);
        assertTrue(Game.drawn("text \"No attachments\""));
        List<String> frame = Game.frame();
        // The hotbar lines come before the screen line and still show the scope, so only lines
        // after the screen line are searched.
        assertFalse(frame.subList(frame.indexOf("screen \"Workshop\""), frame.size()).stream().anyMatch(l -> l.startsWith("item 1 createcaliber:6xscope")));
    }

    @Test
    void aGripLowersTheRecoilOfTheNextShot() {
        Game.loadedGun("cr22", "ammo_6_67", 30);
        Game.give("ruchka", 1);
        Game.key("g");
        float pitch = Game.mc().player.getXRot();
        Game.click(1);
        Game.tick(2);
        // Without a grip, one shot changes pitch by -8.1 × 0.15. After the grip is fitted through
        // slot 3, row 0, the same shot gives -7.1 × 0.15.
        assertEquals(-8.1F * 0.15F, Game.mc().player.getXRot() - pitch, 0.001);

        Game.key("z");
        clickSlot(3);
        clickOption(3, 0);
        Game.key("z");
        assertEquals("createcaliber:ruchka", Game.server(ModDataComponents.RUCHKA));
        pitch = Game.mc().player.getXRot();
        Game.click(1);
        Game.tick(2);
        assertEquals(-7.1F * 0.15F, Game.mc().player.getXRot() - pitch, 0.001);
    }
}

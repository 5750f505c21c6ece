/*
 * Checks the G key's switch between auto and semi fire. It reads the server's IS_AUTO_MODE, the
 * client's copy of the held stack, the drawn mode text and the click sound. It also checks that
 * semi fire gives one shot per click even when the stored flag says auto, and that G does nothing
 * on a gun that only fires semi.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.registry.ModDataComponents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 9: G flips an auto-capable gun between auto and semi. */
class FireModeTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void gSwitchesTheRifleToSemiAndBack() {
        Game.loadedGun("cr22", "ammo_6_67", 10);
        // mark limits the sound count below to output printed after this point.
        int mark = Game.mark();
        Game.key("g");
        Game.tick(1);
        assertEquals(false, Game.held().get(ModDataComponents.IS_AUTO_MODE.get()));
        assertEquals(false, Game.server(ModDataComponents.IS_AUTO_MODE));
        assertEquals(1, Game.count(mark, "local sound minecraft:ui.button.click volume 0.80 pitch 1.50"));
        assertTrue(Game.drawn("text \"SEMI\""));

        Game.press(1, true);
        // Holding left for ten ticks in semi fires only once, taking the rounds from 10 to 9.
        Game.tick(10);
        Game.press(1, false);
        assertEquals(9, Game.server(ModDataComponents.AMMO));
        Game.tick(2);
        // A new click after release fires again, taking the rounds from 9 to 8.
        Game.click(1);
        Game.tick(1);
        assertEquals(8, Game.server(ModDataComponents.AMMO));

        Game.key("g");
        Game.tick(1);
        assertEquals(true, Game.server(ModDataComponents.IS_AUTO_MODE));
        assertTrue(Game.drawn("text \"AUTO\""));
    }

    @Test
    void aStoredAutoFlagOnASemiOnlyGunStillFiresByClick() {
        Game.loadedGun("cp15", "ammo_9_81", 9);
        // The flag is set on the server and synced, so the client's stack reads true as well.
        Game.setServer(ModDataComponents.IS_AUTO_MODE, true);
        assertEquals(true, Game.held().get(ModDataComponents.IS_AUTO_MODE.get()));
        Game.click(1);
        Game.tick(2);
        assertEquals(8, Game.server(ModDataComponents.AMMO));
        assertTrue(Game.drawn("text \"SEMI\""));
    }

    @Test
    void gChangesNothingOnASemiOnlyGun() {
        Game.give("cp15", 1);
        int mark = Game.mark();
        Game.key("g");
        Game.tick(1);
        // On the cp15, G writes no component at all: the flag stays null on both sides, not false,
        // and no sound plays.
        assertNull(Game.server(ModDataComponents.IS_AUTO_MODE));
        assertNull(Game.held().get(ModDataComponents.IS_AUTO_MODE.get()));
        assertEquals(0, Game.count(mark, "local sound"));
    }
}

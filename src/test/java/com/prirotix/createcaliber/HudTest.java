/*
 * Checks the HUD text drawn when a gun is in the selected slot: ammo, reserve and fire mode, each
 * right-aligned at a fixed position. It also checks the red reload notice, the counts after a
 * reload, and the infinity sign in the reserve once creative ammo is held.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 10: ammo, reserve and fire mode, right-aligned, only with a gun in hand. */
class HudTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void hudShowsAmmoReserveAndModeRightAligned() {
        Game.give("cp15", 1);
        Game.give("ammo_9_81", 20);
        // Slot 2 holds the ammo, not a gun, so no Reserve line is drawn.
        Game.key("2");
        assertFalse(Game.drawn("text \"Reserve"));
        Game.key("1");
        // 427 px wide, 20 px from the edge, 6 px a character.
        assertTrue(Game.drawn("text \"0 / 9\" at 377,195 color ffffffff"));
        // "Reserve: 20" is 11 characters, or 66 px, so x = 427 − 20 − 66 = 341. "SEMI" is 24 px,
        // so x = 383.
        assertTrue(Game.drawn("text \"Reserve: 20\" at 341,208"));
        assertTrue(Game.drawn("text \"SEMI\" at 383,221"));
        Game.key("r");
        Game.tick(1);
        // "Reloading..." is 12 characters, or 72 px, so x = 427 − 20 − 72 = 335, drawn in red.
        assertTrue(Game.drawn("text \"Reloading...\" at 335,195 color ffff5555"));
        Game.tick(35);
        assertTrue(Game.drawn("text \"9 / 9\""));
        // Loading 9 of the 20 rounds leaves 11 in reserve.
        assertTrue(Game.drawn("text \"Reserve: 11\""));
        Game.give("creative_ammo", 1);
        assertTrue(Game.drawn("text \"Reserve: ∞\""));
    }

    @Test
    void rifleShowsAuto() {
        Game.give("cr22", 1);
        assertTrue(Game.drawn("text \"0 / 30\""));
        // A cr22 with nothing loaded shows an empty 30-round magazine and the auto mode.
        assertTrue(Game.drawn("text \"AUTO\""));
    }
}

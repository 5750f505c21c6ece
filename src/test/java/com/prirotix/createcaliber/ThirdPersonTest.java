/*
 * Toggles third person with F5 and checks the drawn arm pose and arm angles for the held CR22,
 * both idle and while reloading. It also checks that the gun model is drawn in the third-person
 * context instead of first person.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 12: F5 shows the player holding the gun, in the reload pose while reloading. */
class ThirdPersonTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void armsTakeTheGunPoseAndTheReloadPose() {
        Game.give("cr22", 1);
        Game.give("ammo_6_67", 30);
        Game.key("F5");
        int mark = Game.mark();
        assertTrue(Game.drawn("arm pose CROSSBOW_HOLD"));
        assertTrue(Game.drawn("arms right_arm -1.20/-0.10 left_arm -1.20/0.30"));
        assertTrue(Game.drawn("model createcaliber:geo/item/cr22.geo.json THIRD_PERSON_RIGHT_HAND"));
        assertFalse(Game.drawn("model createcaliber:geo/item/cr22.geo.json FIRST_PERSON_RIGHT_HAND"));

        Game.key("r");
        Game.tick(1);
        assertTrue(Game.drawn("arm pose CROSSBOW_CHARGE"));
        assertTrue(Game.drawn("arms right_arm -0.70/-0.20 left_arm -0.40/0.50"));
        // The reload in third person must print no animation line from the mark on.
        assertEquals(0, Game.count(mark, "animation "));

        Game.tick(40);
        // 41 ticks after R the reload is over and the hold pose returns.
        assertTrue(Game.drawn("arm pose CROSSBOW_HOLD"));
        Game.key("F5");
        assertTrue(Game.drawn("model createcaliber:geo/item/cr22.geo.json FIRST_PERSON_RIGHT_HAND"));
    }
}

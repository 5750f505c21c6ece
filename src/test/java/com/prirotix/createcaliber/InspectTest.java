/*
 * Presses N and checks which inspect clip the animation log names on the action controller. The
 * cp15 uses one clip when loaded and another when empty, the cr22 has a variant with a grip
 * fitted, and the csr27 has one with a scope fitted.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prirotix.createcaliber.registry.ModDataComponents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 7: N plays the gun's inspect clip, its variant chosen by ammo and attachments. */
class InspectTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void pistolInspectsLoadedAndEmpty() {
        Game.loadedGun("cp15", "ammo_9_81", 9);
        int mark = Game.mark();
        Game.key("n");
        Game.tick(1);
        assertEquals(1, Game.count(mark, "animation createcaliber:cp15 action_controller: cp15.inspect"));

        // reset empties the inventory, so the cp15 given next has no rounds.
        Game.reset();
        Game.give("cp15", 1);
        Game.tick(1);
        mark = Game.mark();
        Game.key("n");
        Game.tick(1);
        assertEquals(1, Game.count(mark, "animation createcaliber:cp15 action_controller: cp15.inspectnobullet"));
        // With the empty gun, the log also names the idle clip on the base controller.
        assertEquals(1, Game.count(mark, "animation createcaliber:cp15 base_controller: cp15.idle"));
    }

    @Test
    void rifleWithAGripAndSniperWithAScopeUseTheirVariants() {
        Game.give("cr22", 1);
        // The grip is set directly on the server stack, skipping the toggle packet.
        Game.setServer(ModDataComponents.RUCHKA, "createcaliber:ruchka");
        int mark = Game.mark();
        Game.key("n");
        Game.tick(1);
        assertEquals(1, Game.count(mark, "animation createcaliber:cr22 action_controller: cr22.inspectsr"));

        Game.reset();
        Game.give("csr27", 1);
        // The scope is set the same way, and any scope id in the slot is what the test expects to
        // pick the ss variant.
        Game.setServer(ModDataComponents.SCOPE, "createcaliber:collimator_scope");
        mark = Game.mark();
        Game.key("n");
        Game.tick(1);
        assertEquals(1, Game.count(mark, "animation createcaliber:csr27 action_controller: csr27.inspectss"));
    }
}

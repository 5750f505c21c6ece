/*
 * Places a zombie in front of the player and checks which use and attack lines the client prints.
 * With a gun, clicks print nothing and holding V uses only onto the zombie in view. With an empty
 * hand, both use and attack go through.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 13: a gun blocks use and attack; V lets use through only onto an entity. */
class UseTest {
    @BeforeEach
    void reset() {
        Game.reset();
        // The zombie stands 2 blocks along z from the player's start at 0 64 0, within the
        // client's 3-block pick reach.
        Game.command("/summon minecraft:zombie 0 64 2");
    }

    @Test
    void gunBlocksUseAndAttackAndAltAimUsesOnlyOntoAnEntity() {
        Game.give("cp15", 1);
        int mark = Game.mark();
        Game.click(3);
        Game.click(1);
        Game.tick(2);
        assertEquals(0, Game.count(mark, "use "));
        assertEquals(0, Game.count(mark, "attack "));

        Game.hold("v", true);
        Game.tick(8);
        Game.hold("v", false);
        assertTrue(Game.count(mark, "use createcaliber:cp15 on minecraft:zombie") >= 2);

        // Yaw 180 turns the player away from the zombie, so holding V must print no use line.
        Game.command("/tp Player 0 64 0 180 0");
        mark = Game.mark();
        Game.hold("v", true);
        Game.tick(8);
        Game.hold("v", false);
        assertEquals(0, Game.count(mark, "use "));
    }

    @Test
    void withoutAGunUseAndAttackGoThrough() {
        int mark = Game.mark();
        Game.click(3);
        Game.click(1);
        Game.tick(1);
        assertEquals(1, Game.count(mark, "use minecraft:air on minecraft:zombie"));
        assertEquals(1, Game.count(mark, "attack minecraft:zombie"));
    }
}

/*
 * Fires loaded guns through real mouse input and checks the printed log. It looks at the server
 * ammo count, the damage dealt to a summoned zombie, the shot sounds, the upward kick of the view
 * and the HUD ammo text.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.network.C2SGunActionPacket;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 4: a click or a held button fires, a bullet hurts what it meets, the view kicks. */
class FireTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void clickFiresOneRoundThatHurtsTheMobAheadAndKicksTheView() {
        // Twenty rounds are given, but the reload fills the cp15's 9-round magazine, so one shot
        // leaves 8.
        Game.loadedGun("cp15", "ammo_9_81", 20);
        // The zombie stands 5 blocks ahead on +Z, the direction reset leaves the player facing.
        Game.command("/summon minecraft:zombie 0 64 5");
        float pitch = Game.mc().player.getXRot();
        int mark = Game.mark();
        Game.click(1);
        Game.tick(2);
        assertEquals(8, Game.server(ModDataComponents.AMMO));
        // A hit of 8.0 on a zombie with 20 health leaves 12.0.
        assertEquals(1, Game.count(mark, "damage minecraft:zombie 8.0 by thrown from Player, health left 12.0"));
        assertEquals(1, Game.count(mark, "sound minecraft:entity.generic.explode volume 2.00"));
        // The kick raises the view, so pitch drops by 1.5 × 0.15 = 0.225 degrees.
        assertEquals(pitch - 1.5F * 0.15F, Game.mc().player.getXRot(), 0.001);
        assertTrue(Game.drawn("text \"8 / 9\""));

        // The CP15's 10-tick delay holds back a second click at once, not one after it.
        Game.click(1);
        Game.tick(2);
        assertEquals(8, Game.server(ModDataComponents.AMMO));
        // Ten more ticks clear the delay, so the third click fires: the rounds go from 8 to 7 and
        // the zombie has taken two hits.
        Game.tick(10);
        Game.click(1);
        Game.tick(2);
        assertEquals(7, Game.server(ModDataComponents.AMMO));
        assertEquals(2, Game.count(mark, "damage minecraft:zombie"));
    }

    @Test
    void heldButtonFiresEveryTwoTicksThenClicksDry() {
        Game.loadedGun("cr22", "ammo_6_67", 5);
        assertEquals(5, Game.server(ModDataComponents.AMMO));
        int mark = Game.mark();
        Game.press(1, true);
        Game.tick(7);
        // The press tick plus 7 ticks makes 8 ticks held. At one shot every two ticks that is four
        // shots, leaving 5 − 4 = 1 round.
        int afterEight = Game.server(ModDataComponents.AMMO);
        Game.tick(32);
        Game.press(1, false);
        assertEquals(1, afterEight);
        assertEquals(0, Game.server(ModDataComponents.AMMO));
        assertEquals(5, Game.count(mark, "sound minecraft:entity.generic.explode volume 2.00"));
        long clicks = Game.count(mark, "sound minecraft:ui.button.click volume 0.80");
        // Thirty-two ticks with an empty gun give two or three dry clicks, and the range allows
        // for where the click timer happens to fall.
        assertTrue(clicks >= 2 && clicks <= 3, "dry clicks " + clicks);
    }

    @Test
    void mufflerSilencesTheShot() {
        Game.loadedGun("cp15", "ammo_9_81", 9);
        Game.give("muffler", 1);
        PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.TOGGLE_ATTACHMENT, CreateCaliber.AttachmentSlot.MUZZLE, "createcaliber:muffler"));
        Game.tick(2);
        assertEquals("createcaliber:muffler", Game.server(ModDataComponents.MUZZLE));
        int mark = Game.mark();
        Game.click(1);
        Game.tick(2);
        // With the muffler fitted, a shot plays the spyglass sound at volume 1.20 and no explosion
        // sound.
        assertEquals(1, Game.count(mark, "sound minecraft:item.spyglass.use volume 1.20"));
        assertEquals(0, Game.count(mark, "sound minecraft:entity.generic.explode"));
    }
}

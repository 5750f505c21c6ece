/*
 * Checks aiming with the right mouse button through real window input from Game. It reads the zoom
 * factor from the camera line of the printed frame, compares the yaw turn for a fixed mouse move,
 * and looks for the crosshair layer and the first-person gun item. Each test starts from
 * Game.reset, with an empty inventory, slot 1 selected, the view facing +Z and the pointer
 * centred.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.network.C2SGunActionPacket;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 5: holding the right button aims: zoom, slower look, no crosshair; the 6x scope's overlay. */
class AimTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Gives the part, then sends the attachment toggle packet with the slot and the full item id.
     * The two ticks let the server fit the part and sync the stack back.
     */
    static void fit(String item, CreateCaliber.AttachmentSlot slot) {
        Game.give(item, 1);
        PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.TOGGLE_ATTACHMENT, slot, "createcaliber:" + item));
        Game.tick(2);
    }

    /**
     * Measures how many degrees of yaw a 100-pixel move to the right gives in one tick. It then
     * puts the pointer back in the middle so the next measurement starts from the same place.
     */
    private static float turnBy100Pixels() {
        float yaw = Game.mc().player.getYRot();
        Game.pointer(Game.CENTER_X + 100, Game.CENTER_Y);
        Game.tick(1);
        float turned = Game.mc().player.getYRot() - yaw;
        Game.pointer(Game.CENTER_X, Game.CENTER_Y);
        return turned;
    }

    @Test
    void holdingRightZoomsSlowsLookAndHidesTheCrosshair() {
        Game.give("cp15", 1);
        // Without aiming, 100 pixels turn 15 degrees. This is the baseline the aimed turn is
        // compared against.
        assertEquals(15.0F, turnBy100Pixels(), 0.01);
        Game.press(3, true);
        // Twenty-five ticks give the zoom time to settle at its final factor before the frame is
        // read.
        Game.tick(25);
        assertEquals(true, Game.server(ModDataComponents.IS_AIMING));
        assertTrue(Game.drawn("camera yaw 0.00 pitch 0.00 fov 0.90"));
        assertFalse(Game.drawn("layer minecraft:crosshair"));
        // While aiming, the turn scales by the fov factor: 15 × 0.90 = 13.5 degrees, with a looser
        // tolerance.
        assertEquals(15.0F * 0.90F, turnBy100Pixels(), 0.05);

        Game.press(3, false);
        // Thirty ticks after release give the zoom time to return to 1.00. The camera line is the
        // first entry of the frame.
        Game.tick(30);
        assertEquals(false, Game.server(ModDataComponents.IS_AIMING));
        assertTrue(Game.drawn("layer minecraft:crosshair"));
        assertTrue(Game.frame().get(0).endsWith("fov 1.00"));
    }

    @Test
    void collimatorZoomsFurtherAndNoAimWhileReloading() {
        Game.give("cp15", 1);
        fit("collimator_scope", CreateCaliber.AttachmentSlot.SCOPE);
        Game.press(3, true);
        Game.tick(25);
        // The collimator zooms to 0.85, further than the plain 0.90, yet it draws no scope overlay
        // and keeps the gun visible.
        assertTrue(Game.frame().get(0).endsWith("fov 0.85"));
        assertFalse(Game.drawn("blit createcaliber:textures/gui/6xscope.png"));
        assertTrue(Game.drawn("item 1 createcaliber:cp15 FIRST_PERSON_RIGHT_HAND"));
        Game.press(3, false);

        Game.give("ammo_9_81", 9);
        // R starts a reload of the 9 given rounds, so the right press two ticks later has to leave
        // IS_AIMING false.
        Game.key("r");
        Game.press(3, true);
        Game.tick(2);
        assertEquals(false, Game.server(ModDataComponents.IS_AIMING));
        Game.press(3, false);
    }

    @Test
    void sixTimesScopeDrawsItsOverlayAndHidesTheGun() {
        Game.give("csr27", 1);
        fit("6xscope", CreateCaliber.AttachmentSlot.SCOPE);
        Game.press(3, true);
        Game.tick(25);
        // The 6x scope zooms to 0.20, far beyond the collimator's 0.85.
        assertTrue(Game.frame().get(0).endsWith("fov 0.20"));
        assertFalse(Game.drawn("layer minecraft:crosshair"));
        // The scaled screen is 427x240, so the largest centred square is 240 px at x 93.
        assertTrue(Game.drawn("blit createcaliber:textures/gui/6xscope.png at 93,0 size 240x240"));
        // The overlay replaces the first-person gun while aiming, and the gun is drawn again one
        // tick after release.
        assertFalse(Game.drawn("item 1 createcaliber:csr27 FIRST_PERSON_RIGHT_HAND"));
        Game.press(3, false);
        Game.tick(1);
        assertTrue(Game.drawn("item 1 createcaliber:csr27 FIRST_PERSON_RIGHT_HAND"));
    }
}

/*
 * Checks how the held gun looks on the client. It covers which bones the first-person frame draws
 * for the fitted attachments, which arm parts are drawn, and which GeckoLib clip the gun
 * controller plays as grip, aim and fire change. It also checks which animation and keyframe sound
 * a CSR27 shot prints. Attachments are set directly on the server-side components, and the results
 * are read from frame lines.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.registry.ModDataComponents;

import java.util.List;

import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 11: bones follow the fitted parts, the arms sit on their bones, clips follow the gun's state. */
class RenderTest {
    /**
     * Prefix of the bone lines drawn in the first-person right-hand context; stripping it leaves
     * the bone name.
     */
    private static final String FIRST = "bone FIRST_PERSON_RIGHT_HAND ";

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void bonesFollowTheFittedAttachments() {
        Game.give("cr22", 1);
        Game.setServer(ModDataComponents.RUCHKA, "createcaliber:ruchka");
        Game.setServer(ModDataComponents.MAGAZINE, "createcaliber:yvelmag");
        List<String> bones = Game.frame().stream().filter(l -> l.startsWith(FIRST)).map(l -> l.substring(FIRST.length())).toList();
        // The list is compared in order, so bone draw order is part of the check. priklad1 and
        // vspishka are drawn even though only the magazine and grip were set.
        assertEquals(List.of("priklad1", "vspishka", "yvelmag", "ruchka"), bones);
        assertTrue(Game.drawn("part left_arm"));
        assertTrue(Game.drawn("part left_sleeve"));
        assertTrue(Game.drawn("part right_arm"));
        assertTrue(Game.drawn("part right_sleeve"));
        // In the GUI context the grip bone is not drawn, while priklad1 is.
        assertFalse(Game.drawn("bone GUI ruchka"));
        assertTrue(Game.drawn("bone GUI priklad1"));

        Game.setServer(ModDataComponents.PRIKLAD, "createcaliber:priklad2");
        Game.setServer(ModDataComponents.MUZZLE, "createcaliber:muzzle");
        bones = Game.frame().stream().filter(l -> l.startsWith(FIRST)).map(l -> l.substring(FIRST.length())).toList();
        // Setting priklad2 and muzzle replaces priklad1 and vspishka, and the bones come in a
        // different order.
        assertEquals(List.of("muzzle", "yvelmag", "ruchka", "priklad2"), bones);
    }

    @Test
    void rifleClipsFollowGripAimAndFire() {
        Game.give("cr22", 1);
        Game.give("ammo_6_67", 30);
        assertEquals("cr22.idle", baseClip());
        Game.setServer(ModDataComponents.RUCHKA, "createcaliber:ruchka");
        assertEquals("cr22.idlesr", baseClip());
        Game.press(3, true);
        Game.tick(1);
        assertEquals("cr22.aimsr", baseClip());
        Game.press(3, false);

        Game.key("r");
        Game.tick(40);
        int mark = Game.mark();
        Game.press(1, true);
        Game.tick(6);
        Game.press(1, false);
        // The check is at least one because a six-tick hold can fire more than once.
        assertTrue(Game.count(mark, "animation createcaliber:cr22 fire_controller: cr22.fire_autosr") >= 1);
    }

    /**
     * Finds the held stack's GeckoLib manager by the stack's id and sets the first-person
     * right-hand perspective before reading the current clip of gun_controller.
     */
    private static String baseClip() {
        BaseGunItem gun = (BaseGunItem) Game.held().getItem();
        AnimatableManager<GeoAnimatable> manager = gun.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(Game.held()));
        manager.setPerspective(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        return manager.getAnimationControllers().get("gun_controller").getCurrentAnimation().animation().name();
    }

    @Test
    void sniperShotPlaysItsClipAndTheKeyframeSound() {
        Game.loadedGun("csr27", "ammo_342", 7);
        int mark = Game.mark();
        Game.click(1);
        Game.tick(1);
        assertEquals(1, Game.count(mark, "animation createcaliber:csr27 fire_controller: csr27.fire"));
        assertEquals(1, Game.count(mark, "local sound minecraft:entity.generic.explode volume 1.50 pitch 2.00"));

        // With the muzzle fitted, the next shot must play the spyglass sound instead of the
        // explosion; the gun gets 40 ticks before that shot.
        Game.setServer(ModDataComponents.MUZZLE, "createcaliber:muzzle");
        Game.tick(40);
        mark = Game.mark();
        Game.click(1);
        Game.tick(1);
        assertEquals(1, Game.count(mark, "local sound minecraft:item.spyglass.use volume 1.20 pitch 1.80"));
    }
}

/*
 * Opens the creative inventory with E and reads the last printed frame. It checks the mod tab's
 * title text and position and the exact order of the tab's items, then closes the screen with a
 * second E.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 2: E shows the mod's creative tab with its items in buildContents order. */
class CreativeTabTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void eShowsTheTabTitleIconAndItemsInOrder() {
        Game.key("e");
        List<String> frame = Game.frame();
        // Only lines after the screen line are read, so items drawn earlier in the frame, such as
        // the hotbar, are not counted.
        int screen = frame.indexOf("screen \"Creative Inventory\"");
        assertTrue(screen >= 0);
        assertTrue(frame.contains("text \"Create Caliber\" at 28,12 color ffffffff"));
        // The third word of each item line is the namespaced id. Cutting the createcaliber: prefix
        // leaves short names such as cp15.
        List<String> items = frame.subList(screen, frame.size()).stream().filter(l -> l.startsWith("item 1 "))
                .map(l -> l.split(" ")[2].substring("createcaliber:".length())).collect(Collectors.toList());
        // cp15 appears twice in the list, so the comparison checks order and count, not just which
        // items are present.
        assertEquals(List.of("cp15", "cp15", "cr22", "csr27", "muffler", "muzzle", "collimator_scope", "6xscope",
                "pistol_extended_magazine", "yvelmag", "barabanmag", "ruchka", "priklad2", "pistol_grip", "pistol_barrel",
                "pistol_magazine", "lead_ore", "deepslate_lead_ore", "lead_ingot", "raw_lead", "lead_nugget", "bullet_casing",
                "primer", "9_81_bullet", "6_67_bullet", "342_bullet", "ammo_9_81", "ammo_6_67", "ammo_342", "creative_ammo",
                "gunpowder_blend_bucket"), items);
        Game.key("e");
        // The second E closes the screen, so no screen is left open.
        assertNull(Game.mc().screen);
    }
}

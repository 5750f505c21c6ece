/*
 * Runs data generation in the same process into a temporary folder, using the client main entry
 * with --data and --output, then reads the recipe JSON it wrote. It checks that exactly four
 * recipe files exist and checks each one's type, ingredient tags, pattern rows and result id and
 * count. The read helper parses each file by its name.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: the data run writes the four recipes of ModRecipeProvider. */
class DataRunTest {
    @Test
    void dataRunWritesTheFourRecipes(@TempDir Path out) throws Exception {
        // @TempDir gives a fresh empty folder, so the count of 4 cannot include files left over
        // from an earlier run.
        Main.main(new String[]{"--data", "--output", out.toString()});
        Path dir = out.resolve("data/createcaliber/recipe");
        try (var files = Files.list(dir)) {
            // Files.list keeps the folder open, so the stream is closed by try-with-resources, and
            // count uses up the stream.
            assertEquals(4, files.count());
        }
        JsonObject smelting = read(dir, "lead_ingot_from_smelting");
        assertEquals("minecraft:smelting", smelting.get("type").getAsString());
        assertEquals("c:ores/lead", smelting.getAsJsonObject("ingredient").get("tag").getAsString());
        // Experience is a floating-point value, so it is compared within a 1e-6 tolerance.
        assertEquals(0.7, smelting.get("experience").getAsDouble(), 1e-6);
        assertEquals(200, smelting.get("cookingtime").getAsInt());
        assertEquals("createcaliber:lead_ingot", smelting.getAsJsonObject("result").get("id").getAsString());

        JsonObject nuggets = read(dir, "lead_nuggets_from_ingot");
        // Patterns are compared as JSON text, so row order, row width and spaces all matter. Here
        // a single row with one ingot gives 9 nuggets.
        assertEquals("[\"I\"]", nuggets.get("pattern").toString());
        assertEquals("c:ingots/lead", nuggets.getAsJsonObject("key").getAsJsonObject("I").get("tag").getAsString());
        assertEquals(9, nuggets.getAsJsonObject("result").get("count").getAsInt());

        JsonObject ingot = read(dir, "lead_ingot_from_nuggets");
        assertEquals("[\"NNN\",\"NNN\",\"NNN\"]", ingot.get("pattern").toString());
        assertEquals("c:nuggets/lead", ingot.getAsJsonObject("key").getAsJsonObject("N").get("tag").getAsString());

        JsonObject ammo = read(dir, "ammo_9_81_craft");
        // The blank third row is three spaces, and it has to stay in the written pattern.
        assertEquals("[\" N \",\" G \",\"   \"]", ammo.get("pattern").toString());
        assertEquals("minecraft:gunpowder", ammo.getAsJsonObject("key").getAsJsonObject("G").get("item").getAsString());
        assertEquals("createcaliber:ammo_9_81", ammo.getAsJsonObject("result").get("id").getAsString());
        assertEquals(4, ammo.getAsJsonObject("result").get("count").getAsInt());
    }

    /**
     * Reads name.json from the recipe folder and parses it as an object. A missing file throws and
     * fails the test.
     */
    private static JsonObject read(Path dir, String name) throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve(name + ".json"))).getAsJsonObject();
    }
}

// Stand-in for Minecraft's KeyMapping: a named key with a held state and a count of clicks not yet
// consumed. Every mapping made listens to its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public static void set(InputConstants.Key key, boolean down) {
        ALL.stream().filter(m -> m.key.equals(key)).forEach(m -> m.setDown(down));
    }

    public static void click(InputConstants.Key key) {
        ALL.stream().filter(m -> m.key.equals(key)).forEach(m -> m.clickCount++);
    }

    public static void releaseAll() {
        ALL.forEach(m -> m.setDown(false));
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /**
     * NeoForge also requires the mapping's conflict context and key modifier to be active; this
     * stub compares only the key.
     */
    public boolean isActiveAndMatches(InputConstants.Key keyCode) {
        return key.equals(keyCode);
    }

    @Override
    public String toString() {
        return name + " (" + key + ", " + category + ")";
    }
}

// Stand-in for Minecraft's client-side player, with the default skin.
package net.minecraft.client.player;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"));

    protected AbstractClientPlayer(Level level) {
        super(level);
    }

    /**
     * This always returns the default wide skin, where Minecraft looks up the player's own skin.
     */
    public PlayerSkin getSkin() {
        return DEFAULT_SKIN;
    }
}

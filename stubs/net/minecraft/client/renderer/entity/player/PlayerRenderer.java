// Stand-in for Minecraft's player renderer: holds the player model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

    /**
     * Takes no slim-arms flag, unlike Minecraft's player renderer constructor, which does.
     */
    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public PlayerModel<AbstractClientPlayer> getModel() {
        return model;
    }
}

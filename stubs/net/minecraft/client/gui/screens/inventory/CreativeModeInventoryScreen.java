// Stand-in for Minecraft's creative inventory: each creative tab's title, icon and contents, built
// by the BuildCreativeModeTabContentsEvent when the screen opens. E or Escape closes it.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.lwjgl.glfw.GLFW;

public class CreativeModeInventoryScreen extends Screen {
    private final List<BuildCreativeModeTabContentsEvent> tabs = new ArrayList<>();

    public CreativeModeInventoryScreen() {
        super(Component.literal("Creative Inventory"));
    }

    @Override
    protected void init() {
        tabs.clear();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            tabs.add(ModLoader.postEvent(new BuildCreativeModeTabContentsEvent(tab, key)));
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Every tab is drawn stacked down the screen, its icon and title followed by its entries
        // in rows of nine. Minecraft shows only the selected tab's grid, with tab buttons along
        // its edges.
        int y = 8;
        for (BuildCreativeModeTabContentsEvent tab : tabs) {
            guiGraphics.renderItem(tab.getTab().getIconItem(), 8, y);
            guiGraphics.drawString(font, tab.getTab().getDisplayName(), 28, y + 4, 0xFFFFFFFF);
            List<ItemStack> entries = tab.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                guiGraphics.renderItem(entries.get(i), 8 + (i % 9) * 18, y + 20 + (i / 9) * 18);
            }
            y += 28 + (entries.size() + 8) / 9 * 18;
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_E) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

/*
 * Client screen for changing a held gun's attachments: it draws the gun as a drag-rotatable 3D
 * model over a dimmed background, with a column of one slot per CreateCaliber.AttachmentSlot to
 * its right. Clicking a slot stores it in activeSubMenuSlot, places a pop-up beside it and fills
 * currentOptions from matching attachment items in the player's inventory plus a remove entry;
 * render then draws that pop-up each frame and records its width. Clicking an option sends a
 * TOGGLE_ATTACHMENT packet with the item id or "none" and writes the same id into the gun stack's
 * slot component at once. The slot layout math is repeated in render and mouseClicked, so both
 * must change together.
 */
package com.prirotix.createcaliber.client.screen;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.client.ClientInputHandler;
import com.prirotix.createcaliber.content.item.AttachmentItem;
import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.network.C2SGunActionPacket;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

public class GunAttachmentsScreen extends Screen {
    /**
     * The gun being edited; installed attachments are read from and written to its per-slot string
     * components.
     */
    private ItemStack gunStack;

    /**
     * Model rotation angles in degrees, changed by mouseDragged and applied in renderGunModel;
     * rotationX is added to a fixed 15 degree tilt and neither angle is clamped.
     */
    private float rotationY = -90f;
    private float rotationX = 0f;

    /**
     * Null means no sub-menu is open. currentOptions and subMenuX/Y only have meaning while it is
     * set; subMenuWidth is the width renderSubMenu last drew it with.
     */
    private CreateCaliber.AttachmentSlot activeSubMenuSlot = null;
    private final List<AttachmentOption> currentOptions = new ArrayList<>();
    private int subMenuX = 0;
    private int subMenuY = 0;
    /**
     * Starts at the 110 px minimum that renderSubMenu enforces; mouseClicked hit-tests with this
     * cached value because the real width depends on font measurements made while drawing.
     */
    private int subMenuWidth = 110;

    /**
     * Each slot is a 24 px square with 12 px between slots, so one slot step is 36 px vertically.
     */
    private static final int SLOT_SIZE = 24;
    private static final int SPACING = 12;

    /**
     * One pop-up row: either an attachment item to install, or the remove entry, which carries an
     * empty stack.
     */
    private static class AttachmentOption {
        public final ItemStack stack;
        public final boolean isRemoveButton;

        public AttachmentOption(ItemStack stack, boolean isRemoveButton) {
            this.stack = stack;
            this.isRemoveButton = isRemoveButton;
        }
    }

    /**
     * The stack reference is stored as given; mouseClicked later writes attachment ids into this
     * same object.
     */
    public GunAttachmentsScreen(ItemStack gunStack) {
        super(Component.translatable("screen.createcaliber.workshop"));
        this.gunStack = gunStack;
    }

    @Override
    protected void init() {
        // Screen.init runs again on resize, so an open pop-up is dropped rather than left at
        // coordinates from the old layout.
        super.init();
        this.activeSubMenuSlot = null;
        this.currentOptions.clear();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Pressing the attachments key binding while the screen is open closes it; every other key
        // gets the default Screen handling.
        if (ClientInputHandler.keyAttachments.isActiveAndMatches(InputConstants.getKey(keyCode, scanCode))) {
            this.onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent dark backdrop over the whole screen, drawn first so the model and slots
        // appear on top of it.
        guiGraphics.fill(0, 0, this.width, this.height, 0xAA0A0A0A);

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        if (gunStack.getItem() instanceof BaseGunItem gunItem) {
            // The gun's workshop scale and offsets are truncated to whole numbers before use.
            float scale = gunItem.getWorkshopScale();
            int xOffset = (int) gunItem.getWorkshopOffsetX();
            int yOffset = (int) gunItem.getWorkshopOffsetY();

            renderGunModel(guiGraphics, centerX + xOffset, centerY + yOffset, (int) scale);
        } else {
            renderGunModel(guiGraphics, centerX, centerY, 220);
        }

        guiGraphics.drawString(this.font, this.title, 20, 20, 0xFFFFFF);

        int slotsStartX = centerX + 100;
        // Centres the slot column vertically: with four slots the column spans 4 * 36 = 144 px, so
        // it starts 72 px above the centre.
        int slotsStartY = centerY - ((CreateCaliber.AttachmentSlot.values().length * (SLOT_SIZE + SPACING)) / 2);

        CreateCaliber.AttachmentSlot[] allSlots = CreateCaliber.AttachmentSlot.values();
        for (int i = 0; i < allSlots.length; i++) {
            CreateCaliber.AttachmentSlot slot = allSlots[i];
            int currentY = slotsStartY + (i * (SLOT_SIZE + SPACING));

            renderAttachmentSlot(guiGraphics, slotsStartX, currentY, slot, mouseX, mouseY);
        }

        // Drawn last so the pop-up covers the slot column.
        if (activeSubMenuSlot != null) {
            renderSubMenu(guiGraphics, mouseX, mouseY);
        }
    }

    private void renderAttachmentSlot(GuiGraphics guiGraphics, int x, int y, CreateCaliber.AttachmentSlot slot, int mouseX, int mouseY) {
        // Uses the same half-open bounds as checkSlotClick, so the highlighted area and the
        // clickable area match exactly.
        boolean isHovered = mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;

        int borderColor = isHovered ? 0xFFFFFFFF : 0x55FFFFFF;
        guiGraphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0x44000000);
        guiGraphics.renderOutline(x, y, SLOT_SIZE, SLOT_SIZE, borderColor);

        ItemStack installedItem = getInstalledItemInSlot(slot);
        // An installed attachment shows its item icon; otherwise the slot's 32x32 placeholder
        // texture is drawn scaled down to 16x16, with blending so its transparency shows.
        if (!installedItem.isEmpty()) {
            RenderSystem.enableDepthTest();
            guiGraphics.renderItem(installedItem, x + 4, y + 4);
        } else {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            guiGraphics.blit(slot.getEmptyIcon(), x + 4, y + 4, 16, 16, 0, 0, 32, 32, 32, 32);
            RenderSystem.disableBlend();
        }
    }

    private void renderSubMenu(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Ширина меню подстраивается под самый длинный текст
        int maxTextWidth = 0;
        // Width is measured with the same text the rows draw: the padded remove label, or an item
        // name truncated as below plus 24 px for the icon drawn in front of it.
        if (currentOptions.isEmpty()) {
            Component noAttachmentsText = Component.translatable("screen.createcaliber.workshop.no_attachments");
            maxTextWidth = this.font.width(noAttachmentsText);
        } else {
            Component removeText = Component.translatable("screen.createcaliber.workshop.remove_attachment");
            String formattedRemoveText = " [ " + removeText.getString() + " ]";
            int removeButtonWidth = this.font.width(formattedRemoveText);
            for (AttachmentOption option : currentOptions) {
                if (option.isRemoveButton) {
                    if (removeButtonWidth > maxTextWidth) maxTextWidth = removeButtonWidth;
                    continue;
                }
                String name = option.stack.getHoverName().getString();
                // Names over 12 characters keep their first 10 plus "..", so a 15-character name
                // becomes 12 characters.
                if (name.length() > 12) name = name.substring(0, 10) + "..";
                int itemTextWidth = this.font.width(name) + 24;
                if (itemTextWidth > maxTextWidth) maxTextWidth = itemTextWidth;
            }
        }

        // Worked example: a widest row of 120 px gives max(110, 136) = 136; three options give
        // height max(20, 3 * 22 + 4) = 70, and an empty list keeps the 20 px minimum for its
        // single message line.
        int width = Math.max(110, maxTextWidth + 16);
        int height = Math.max(20, currentOptions.size() * 22 + 4);
        // Stored so mouseClicked hit-tests the pop-up at the size it was last drawn.
        subMenuWidth = width;

        guiGraphics.fill(subMenuX, subMenuY, subMenuX + width, subMenuY + height, 0xDD111111);
        guiGraphics.renderOutline(subMenuX, subMenuY, width, height, 0xFF888888);

        if (currentOptions.isEmpty()) {
            Component noAttachmentsText = Component.translatable("screen.createcaliber.workshop.no_attachments");
            guiGraphics.drawString(this.font, noAttachmentsText, subMenuX + 6, subMenuY + 6, 0x55FFFFFF);
            return;
        }

        for (int i = 0; i < currentOptions.size(); i++) {
            AttachmentOption option = currentOptions.get(i);
            // Rows are 22 px tall, starting 2 px below the pop-up's top; hover covers the full 22
            // px band, but only 20 px of it is filled.
            int optY = subMenuY + 2 + (i * 22);

            boolean isHovered = mouseX >= subMenuX && mouseX < subMenuX + width && mouseY >= optY && mouseY < optY + 22;

            if (isHovered) {
                // The remove row gets a reddish highlight, item rows a faint white one.
                int hoverColor = option.isRemoveButton ? 0x44FF5555 : 0x33FFFFFF;
                guiGraphics.fill(subMenuX + 2, optY, subMenuX + width - 2, optY + 20, hoverColor);
            }

            if (option.isRemoveButton) {
                Component removeText = Component.translatable("screen.createcaliber.workshop.remove_attachment");
                String formattedText = " [ " + removeText.getString() + " ]";
                guiGraphics.drawString(this.font, formattedText, subMenuX + 6, optY + 6, 0xFFFF5555);
            } else {
                RenderSystem.enableDepthTest();
                guiGraphics.renderItem(option.stack, subMenuX + 4, optY + 2);

                String name = option.stack.getHoverName().getString();
                if (name.length() > 12) name = name.substring(0, 10) + "..";
                guiGraphics.drawString(this.font, name, subMenuX + 24, optY + 6, 0xFFFFFF);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go straight to the default handling.
        if (button == 0) {
            int centerX = this.width / 2;
            int centerY = this.height / 2;

            // With a pop-up open, a click inside it either picks an option or, when it hits no
            // row, falls through to the slot check. A click outside closes the pop-up and also
            // falls through, so clicking another slot switches menus in one click.
            if (activeSubMenuSlot != null) {
                int width = subMenuWidth;
                int height = Math.max(20, currentOptions.size() * 22 + 4);

                if (mouseX >= subMenuX && mouseX < subMenuX + width && mouseY >= subMenuY && mouseY < subMenuY + height) {
                    // Row index from the click height: with subMenuY = 100, a click at y = 125
                    // gives (125 - 100 - 2) / 22 = 1, the second option.
                    int clickedIdx = (int) ((mouseY - subMenuY - 2) / 22);
                    if (clickedIdx >= 0 && clickedIdx < currentOptions.size()) {
                        AttachmentOption option = currentOptions.get(clickedIdx);

                        // The remove entry sends "none", the same marker getInstalledItemInSlot
                        // reads as an empty slot; any other option sends the registry id of its
                        // item.
                        String targetId = option.isRemoveButton ? "none" : BuiltInRegistries.ITEM.getKey(option.stack.getItem()).toString();

                        PacketDistributor.sendToServer(new C2SGunActionPacket(
                                C2SGunActionPacket.Action.TOGGLE_ATTACHMENT,
                                activeSubMenuSlot,
                                targetId
                        ));

                        // Сразу обновляем стак на клиенте, не дожидаясь сервера
                        gunStack.set(activeSubMenuSlot.getComponent(), targetId);

                        // The pop-up closes after a choice; the next slot click rebuilds the
                        // options from the inventory and the updated stack.
                        activeSubMenuSlot = null;
                        currentOptions.clear();
                        return true;
                    }
                } else {
                    activeSubMenuSlot = null;
                    currentOptions.clear();
                }
            }

            int slotsStartX = centerX + 100;
            int slotsStartY = centerY - ((CreateCaliber.AttachmentSlot.values().length * (SLOT_SIZE + SPACING)) / 2);

            CreateCaliber.AttachmentSlot[] allSlots = CreateCaliber.AttachmentSlot.values();
            for (int i = 0; i < allSlots.length; i++) {
                CreateCaliber.AttachmentSlot slot = allSlots[i];
                int currentY = slotsStartY + (i * (SLOT_SIZE + SPACING));

                if (checkSlotClick(mouseX, mouseY, slotsStartX, currentY, slot)) return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private boolean checkSlotClick(double mouseX, double mouseY, int x, int y, CreateCaliber.AttachmentSlot slot) {
        if (mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE) {
            activeSubMenuSlot = slot;
            // The pop-up opens 6 px to the right of the clicked slot, aligned with its top.
            subMenuX = x + SLOT_SIZE + 6;
            subMenuY = y;
            buildOptionsForSlot(slot);
            return true;
        }
        return false;
    }

    /**
     * Lists each distinct attachment item in the main inventory that belongs to this slot and that
     * the gun accepts through canInstall. It then appends a remove entry only when something is
     * installed, so the remove row is always last. With no player or a non-gun stack the list
     * stays empty, and the pop-up shows its no-attachments message.
     */
    private void buildOptionsForSlot(CreateCaliber.AttachmentSlot slot) {
        currentOptions.clear();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !(gunStack.getItem() instanceof BaseGunItem gunItem)) return;

        for (ItemStack invStack : mc.player.getInventory().items) {
            if (invStack == null || invStack.isEmpty()) continue;
            if (invStack.getItem() instanceof AttachmentItem attachment) {
                if (attachment.getAttachmentSlot() == slot && gunItem.canInstall(invStack, slot)) {
                    boolean alreadyListed = false;
                    for (AttachmentOption opt : currentOptions) {
                        // isSameItem compares item type only, so stacks that differ in count or
                        // components appear once, as the first one found.
                        if (!opt.isRemoveButton && ItemStack.isSameItem(opt.stack, invStack)) {
                            alreadyListed = true;
                            break;
                        }
                    }
                    if (!alreadyListed) {
                        // A copy is listed so the row keeps its own stack, independent of later
                        // changes to the inventory slot.
                        currentOptions.add(new AttachmentOption(invStack.copy(), false));
                    }
                }
            }
        }

        ItemStack currentInstalled = getInstalledItemInSlot(slot);
        if (!currentInstalled.isEmpty()) {
            currentOptions.add(new AttachmentOption(ItemStack.EMPTY, true));
        }
    }

    /**
     * Reads the slot's string component, where an absent value means "none"; any other value is
     * parsed as a registry id and turned into a single-item stack, and an id that resolves to air
     * is treated as empty.
     */
    private ItemStack getInstalledItemInSlot(CreateCaliber.AttachmentSlot slot) {
        String id = gunStack.getOrDefault(slot.getComponent(), "none");
        if ("none".equals(id)) return ItemStack.EMPTY;

        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        return (item != null && item != Items.AIR) ? new ItemStack(item) : ItemStack.EMPTY;
    }

    /**
     * Draws the gun with the item renderer under a pose pushed and popped here, so none of these
     * transforms carry over into later GUI drawing.
     */
    private void renderGunModel(GuiGraphics guiGraphics, int x, int y, int scale) {
        if (!(gunStack.getItem() instanceof BaseGunItem)) return;

        // Включаем тест глубины, чтобы модель рендерилась объемной
        RenderSystem.enableDepthTest();

        guiGraphics.pose().pushPose();
        // The model sits 120 px below the given point and at z = 200, in front of the flat
        // background.
        guiGraphics.pose().translate(x, y+120, 200.0F);

        // Y is scaled by -scale because GUI y grows downward while model y grows upward.
        guiGraphics.pose().scale(scale, -scale, scale);
        float pivotX = 0.0f;
        float pivotY = 0.7f; // Сдвиг центра вращения на 0.7 блока вверх
        float pivotZ = 0.0f;

        // Translating, rotating and translating back makes the rotation turn about the shifted
        // pivot instead of the model origin.
        guiGraphics.pose().translate(pivotX, pivotY, pivotZ);

        guiGraphics.pose().mulPose(Axis.XN.rotationDegrees(15f + rotationX));
        guiGraphics.pose().mulPose(Axis.YP.rotationDegrees(rotationY));

        // Возвращаем матрицу обратно в первоначальное положение
        guiGraphics.pose().translate(-pivotX, -pivotY, -pivotZ);

        Lighting.setupForEntityInInventory(Axis.XN.rotationDegrees(15f - rotationX));

        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();

        Minecraft.getInstance().getItemRenderer().renderStatic(
                gunStack,
                ItemDisplayContext.NONE,
                LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY,
                guiGraphics.pose(),
                bufferSource,
                Minecraft.getInstance().level,
                0
        );

        // Принудительно выгружаем пакет примитивов на экран
        bufferSource.endBatch();

        guiGraphics.pose().popPose();
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dragging with the left button turns the model 0.4 degrees per pixel, so a 50 px
        // horizontal drag adds 20 degrees to rotationY; drags within 80 px of the right edge, or
        // while a pop-up is open, are passed on instead.
        if (button == 0 && mouseX < this.width - 80 && activeSubMenuSlot == null) {
            rotationY += (float) dragX * 0.4f;
            rotationX -= (float) dragY * 0.4f;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}

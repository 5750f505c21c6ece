// Stand-in for Minecraft's client: the local player and level, GLFW input, one client tick and one
// frame per game tick. Nothing is drawn to pixels: a frame is a list of lines (text, items, bones,
// arm rotations), printed whenever it differs from the last frame printed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static final double REACH = 3.0;
    private static Minecraft instance;
    public final Options options;
    public final Font font = new Font();
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer player = new LocalPlayer(level);
    public Screen screen;
    public HitResult hitResult;
    private final Window window;
    private final MinecraftServer server;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private List<String> frame = new ArrayList<>();
    private List<String> lastFrame = List.of();
    private int rightClickDelay;
    private float fovModifier = 1.0F;
    private double mouseX;
    private double mouseY;
    private boolean mouseSeen;
    private int heldButton = -1;

    public Minecraft(Window window, Options options, MinecraftServer server) {
        instance = this;
        this.window = window;
        this.options = options;
        this.server = server;
        player.setPos(0, 64, 0);
        server.getPlayer().containerMenu.setRemote(player.getInventory());
        Connection.bind(PacketFlow.SERVERBOUND, server.getPlayer(), server::execute);
        Connection.bind(PacketFlow.CLIENTBOUND, player, this::execute);
        long handle = window.getWindow();
        GLFW.glfwSetKeyCallback(handle, (w, key, scanCode, action, mods) -> keyPress(key, scanCode, action, mods));
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> mouseButton(button, action));
        GLFW.glfwSetCursorPosCallback(handle, (w, x, y) -> cursorMoved(x, y));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            KeyMapping.releaseAll();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Adds a line to the frame being drawn. */
    public void draw(String line) {
        frame.add(line);
    }

    /** One game tick: input, the client tick, packets to the server, the server tick, packets back, one frame. */
    public void runTick() {
        // Minecraft runs the integrated server on its own thread. Here server.tick() runs inline
        // between the two packet flushes, so a client tick and the server's answer always fall in
        // the same call.
        GLFW.glfwPollEvents();
        tick();
        float yaw = player.getYRot();
        float pitch = player.getXRot();
        int selected = player.getInventory().selected;
        Connection.sendVanilla(PacketFlow.SERVERBOUND, p -> {
            p.setYRot(yaw);
            p.setXRot(pitch);
            p.getInventory().selected = selected;
        });
        Connection.flush(PacketFlow.SERVERBOUND);
        if (screen == null || !screen.isPauseScreen()) server.tick();
        Connection.flush(PacketFlow.CLIENTBOUND);
        render();
    }

    private void tick() {
        if (rightClickDelay > 0) rightClickDelay--;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen == null) {
            while (options.keyAttack.consumeClick()) startAttack();
            while (options.keyUse.consumeClick()) startUseItem();
            // Minecraft repeats use while the key is held only when the player is not already
            // using an item; this stub does not check that.
            if (options.keyUse.isDown() && rightClickDelay == 0) startUseItem();
        }
        fovModifier = NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(1.0F)).getNewFovModifier();
    }

    private void startAttack() {
        pick();
        if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0)).isCanceled()) return;
        // Where Minecraft would act on the target, this stub only prints the attack or use line.
        System.out.println("attack " + target());
    }

    private void startUseItem() {
        rightClickDelay = 4;
        pick();
        if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1)).isCanceled()) return;
        System.out.println("use " + player.getMainHandItem().getItem() + " on " + target());
    }

    private String target() {
        return hitResult instanceof EntityHitResult hit ? hit.getEntity().toString() : "air";
    }

    /** The nearest entity on the view ray within reach, else a miss. */
    private void pick() {
        // Only the server overworld's entities are tested along the 3-block ray. Minecraft's pick
        // also stops at blocks, which this stub ignores.
        Vec3 eye = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        Vec3 reach = Entity.viewVector(player.getXRot(), player.getYRot()).scale(REACH);
        Entity nearest = null;
        double nearestAt = 2;
        for (Entity entity : server.overworld().getEntities()) {
            double at = entity.isAlive() ? entity.clip(eye, eye.add(reach)) : -1;
            if (at >= 0 && at < nearestAt) {
                nearest = entity;
                nearestAt = at;
            }
        }
        hitResult = nearest != null ? new EntityHitResult(nearest) : new HitResult();
    }

    private void render() {
        frame = new ArrayList<>();
        pick();
        ViewportEvent.ComputeCameraAngles camera = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(player.getYRot(), player.getXRot()));
        draw(String.format("camera yaw %.2f pitch %.2f fov %.2f%s", camera.getYaw(), camera.getPitch(), fovModifier, options.thirdPerson ? " third person" : ""));
        PoseStack poseStack = new PoseStack();
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        ItemStack held = player.getMainHandItem();
        if (options.thirdPerson) {
            renderPlayer(held, poseStack, buffers);
        } else if (!NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled()) {
            itemRenderer.renderStatic(held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, buffers, level, 0);
        }
        GuiGraphics graphics = new GuiGraphics(this, buffers);
        for (ResourceLocation layer : List.of(VanillaGuiLayers.CAMERA_OVERLAYS, VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR)) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled()) continue;
            draw("layer " + layer);
            if (layer == VanillaGuiLayers.HOTBAR) renderHotbar(graphics);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics));
        }
        if (screen != null) {
            draw("screen \"" + screen.getTitle().getString() + "\"");
            screen.render(graphics, (int) (mouseX / window.getGuiScale()), (int) (mouseY / window.getGuiScale()), 0.0F);
        }
        if (!frame.equals(lastFrame)) {
            System.out.println("frame " + level.getGameTime() + ":");
            frame.forEach(line -> System.out.println("  " + line));
            lastFrame = frame;
        }
    }

    private void renderPlayer(ItemStack held, PoseStack poseStack, MultiBufferSource.BufferSource buffers) {
        PlayerRenderer renderer = (PlayerRenderer) entityRenderDispatcher.getRenderer(player);
        PlayerModel<AbstractClientPlayer> model = renderer.getModel();
        model.rightArm.setRotation(0, 0, 0);
        model.leftArm.setRotation(0, 0, 0);
        HumanoidModel.ArmPose pose = IClientItemExtensions.of(held).getArmPose(player, InteractionHand.MAIN_HAND, held);
        draw("arm pose " + (pose != null ? pose : held.isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM));
        if (NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, renderer)).isCanceled()) return;
        itemRenderer.renderStatic(held, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, buffers, level, 0);
        draw("arms " + model.rightArm + " " + model.leftArm);
    }

    private void renderHotbar(GuiGraphics graphics) {
        int x = window.getGuiScaledWidth() / 2 - 88;
        int y = window.getGuiScaledHeight() - 19;
        draw("hotbar slot " + (player.getInventory().selected + 1));
        for (int i = 0; i < 9; i++) graphics.renderItem(player.getInventory().items.get(i), x + i * 20, y);
    }

    private void keyPress(int key, int scanCode, int action, int mods) {
        if (screen != null && action != GLFW.GLFW_RELEASE && screen.keyPressed(key, scanCode, mods)) return;
        if (screen == null) {
            InputConstants.Key input = InputConstants.getKey(key, scanCode);
            KeyMapping.set(input, action != GLFW.GLFW_RELEASE);
            if (action == GLFW.GLFW_PRESS) {
                KeyMapping.click(input);
                // Minecraft selects hotbar slots through the hotbar key mappings, cycles F5
                // through three camera types, and opens the survival or creative inventory by game
                // mode. Here number keys, F5 and E are fixed, and F5 only flips a flag.
                if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) player.getInventory().selected = key - GLFW.GLFW_KEY_1;
                if (key == GLFW.GLFW_KEY_F5) options.thirdPerson = !options.thirdPerson;
                if (key == GLFW.GLFW_KEY_E) setScreen(new CreativeModeInventoryScreen());
            }
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action));
    }

    private void mouseButton(int button, int action) {
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action)).isCanceled()) return;
        heldButton = action == GLFW.GLFW_PRESS ? button : -1;
        if (screen != null) {
            // Screens here get presses only; Minecraft also passes button releases to
            // mouseReleased.
            if (action == GLFW.GLFW_PRESS) screen.mouseClicked(mouseX / window.getGuiScale(), mouseY / window.getGuiScale(), button);
            return;
        }
        InputConstants.Key input = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(input, action == GLFW.GLFW_PRESS);
        if (action == GLFW.GLFW_PRESS) KeyMapping.click(input);
    }

    private void cursorMoved(double x, double y) {
        double dx = mouseSeen ? x - mouseX : 0;
        double dy = mouseSeen ? y - mouseY : 0;
        mouseX = x;
        mouseY = y;
        mouseSeen = true;
        int scale = window.getGuiScale();
        // Minecraft scales cursor deltas by the mouse sensitivity before turning the player; here
        // the raw pixel deltas are passed on.
        if (screen == null) player.turn(dx, dy);
        else if (heldButton >= 0) screen.mouseDragged(x / scale, y / scale, heldButton, dx / scale, dy / scale);
    }
}

package com.prirotix.createcaliber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * The game as the launcher starts it, once per test run, on the Xvfb display. Input goes through
 * xdotool to the real window, console commands through the server's command handler, and every
 * output line is kept for the tests to read.
 */
public final class Game {
    private static final List<String> OUTPUT = new ArrayList<>();
    private static Minecraft minecraft;
    private static String window;
    /** The middle of the 854x480 window, where the pointer rests. */
    public static final int CENTER_X = 427;
    public static final int CENTER_Y = 240;

    private Game() {
    }

    public static synchronized Minecraft mc() {
        if (minecraft == null) {
            PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                private final ByteArrayOutputStream line = new ByteArrayOutputStream();

                @Override
                public void write(int b) {
                    console.write(b);
                    if (b != '\n') {
                        line.write(b);
                        return;
                    }
                    synchronized (OUTPUT) {
                        OUTPUT.add(line.toString(StandardCharsets.UTF_8));
                    }
                    line.reset();
                }
            }, true, StandardCharsets.UTF_8));
            minecraft = Main.launch();
            window = xdotool("search", "--name", "Minecraft").trim();
            xdotool("windowfocus", "--sync", window);
            pointer(CENTER_X, CENTER_Y);
        }
        return minecraft;
    }

    public static MinecraftServer server() {
        return mc().getSingleplayerServer();
    }

    public static ServerPlayer serverPlayer() {
        return server().getPlayer();
    }

    /** A fresh start: no screen, first person, empty inventories, slot 1, no mobs, facing +Z. */
    public static void reset() {
        Minecraft mc = mc();
        mc.setScreen(null);
        mc.options.thirdPerson = false;
        pointer(CENTER_X, CENTER_Y);
        for (int i = 0; i < 41; i++) {
            mc.player.getInventory().setItem(i, ItemStack.EMPTY);
            serverPlayer().getInventory().setItem(i, ItemStack.EMPTY);
        }
        mc.player.getInventory().selected = 0;
        server().overworld().getEntities().clear();
        command("/tp Player 0 64 0 0 0");
        tick(30);
    }

    public static void command(String line) {
        server().execute(() -> server().runCommand(line));
        tick(1);
    }

    public static void give(String item, int count) {
        command("/give Player createcaliber:" + item + " " + count);
        tick(1);
    }

    /** Gives a gun and rounds for it, then reloads with R until the reload is over. */
    public static void loadedGun(String gun, String ammo, int rounds) {
        give(gun, 1);
        give(ammo, rounds);
        key("r");
        tick(40);
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) mc().runTick();
    }

    /** Runs xdotool on the game's display, then lets the next tick read the events. */
    public static String xdotool(String... args) {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IllegalStateException("xdotool " + command + ": " + out);
            Thread.sleep(100);
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Presses and releases a key (an xdotool key name such as r, e or F5). */
    public static void key(String key) {
        xdotool("key", key);
        tick(1);
    }

    /** Moves the pointer to window pixels, with the button held or not. */
    public static void pointer(int x, int y) {
        xdotool("mousemove", "--window", window, String.valueOf(x), String.valueOf(y));
        tick(1);
    }

    /** Clicks a mouse button: 1 left, 3 right. */
    public static void click(int button) {
        xdotool("click", String.valueOf(button));
        tick(1);
    }

    public static void press(int button, boolean down) {
        xdotool(down ? "mousedown" : "mouseup", String.valueOf(button));
        tick(1);
    }

    public static void hold(String key, boolean down) {
        xdotool(down ? "keydown" : "keyup", key);
        tick(1);
    }

    public static int mark() {
        synchronized (OUTPUT) {
            return OUTPUT.size();
        }
    }

    public static List<String> since(int mark) {
        synchronized (OUTPUT) {
            return new ArrayList<>(OUTPUT.subList(mark, OUTPUT.size()));
        }
    }

    public static long count(int mark, String line) {
        return since(mark).stream().filter(l -> l.startsWith(line)).count();
    }

    /** The last frame printed, which is what the screen shows now. */
    public static List<String> frame() {
        synchronized (OUTPUT) {
            int start = OUTPUT.size() - 1;
            while (start >= 0 && !OUTPUT.get(start).startsWith("frame ")) start--;
            List<String> frame = new ArrayList<>();
            for (int i = start + 1; i < OUTPUT.size() && OUTPUT.get(i).startsWith("  "); i++) frame.add(OUTPUT.get(i).substring(2));
            return frame;
        }
    }

    public static boolean drawn(String prefix) {
        return frame().stream().anyMatch(l -> l.startsWith(prefix));
    }

    /** The client's and the server's copy of the held stack. */
    public static ItemStack held() {
        return mc().player.getMainHandItem();
    }

    public static ItemStack serverHeld() {
        return serverPlayer().getMainHandItem();
    }

    /** A data component of the server's held stack, as the server sees it. */
    public static <T> T server(Supplier<? extends DataComponentType<T>> component) {
        return serverHeld().get(component.get());
    }

    /** Sets a data component of the server's held stack, as a test's starting state. */
    public static <T> void setServer(Supplier<? extends DataComponentType<T>> component, T value) {
        serverHeld().set(component.get(), value);
        tick(1);
    }

    public static int inventoryCount(String item) {
        int count = 0;
        for (ItemStack stack : serverPlayer().getInventory().items) {
            if (stack.getItem().toString().equals("createcaliber:" + item)) count += stack.getCount();
        }
        return count;
    }
}

// Stand-in for Minecraft's client main, in the part the mod loader plays in it: loads the mod,
// registers its entries, posts the setup events, then starts the integrated server and the window
// and runs 20 ticks a second. With --data --output DIR it runs the data generators instead.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    private static boolean loaded;

    /**
     * Only --data and --output are read here, and other arguments are ignored. Minecraft runs its
     * data generators from a separate entry point.
     */
    public static void main(String[] args) throws InterruptedException {
        List<String> options = Arrays.asList(args);
        if (options.contains("--data")) {
            int output = options.indexOf("--output");
            runData(Path.of(output >= 0 ? options.get(output + 1) : "generated"));
            return;
        }
        Minecraft minecraft = launch();
        MinecraftServer server = minecraft.getSingleplayerServer();
        // Commands typed on standard input run on the server. Minecraft's client has no such
        // console; only the dedicated server reads one.
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line;
                    if (!command.isBlank()) server.execute(() -> server.runCommand(command));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, "Server console");
        console.setDaemon(true);
        console.start();
        // One tick runs every 50 ms with nothing drawn between ticks. Minecraft's client renders
        // frames as often as it can and catches up ticks from a timer.
        while (!minecraft.getWindow().shouldClose() && server.isRunning()) {
            long next = System.nanoTime() + 50_000_000L;
            minecraft.runTick();
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
        minecraft.getWindow().close();
        System.out.println("Stopping!");
    }

    /** Loads the mod, registers everything, posts the setup events and opens the game, ready for its first tick. */
    public static Minecraft launch() {
        load();
        ModLoader.postEvent(new FMLCommonSetupEvent());
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());
        Options options = new Options();
        ModLoader.postEvent(new RegisterKeyMappingsEvent(options));
        ModLoader.postEvent(new RegisterClientExtensionsEvent());
        ModLoader.postEvent(new EntityRenderersEvent.RegisterRenderers());
        MinecraftServer server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        Minecraft minecraft = new Minecraft(new Window("Minecraft* 1.21.1"), options, server);
        System.out.println("Game started: integrated server with " + server.getPlayer() + ", window open");
        return minecraft;
    }

    public static void runData(Path output) {
        load();
        DataGenerator generator = new DataGenerator(output);
        // The lookup provider is empty here, where NeoForge passes lookups over the game's
        // registries.
        ModLoader.postEvent(new GatherDataEvent(generator, CompletableFuture.completedFuture(new HolderLookup.Provider() {
        }), true));
        generator.run();
    }

    /** Constructs each @Mod class, registers the @EventBusSubscriber classes and runs registration, once a process. */
    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // The side is fixed to client here, where FML takes it from how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        List<Class<?>> classes = scanClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(mod.value(), modBus);
            ModLoader.MODS.add(container);
            try {
                // Only this constructor shape is tried. NeoForge also accepts mod constructors
                // taking any mix of the bus, the container and the Dist.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct mod " + mod.value(), e instanceof InvocationTargetException ? e.getCause() : e);
            }
            System.out.println("Loaded mod " + mod.value());
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            ModContainer owner = ModLoader.MODS.stream().filter(m -> m.getModId().equals(subscriber.modid())).findFirst().orElse(ModLoader.MODS.get(0));
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
                if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
                Class<? extends Event> eventType = method.getParameterTypes()[0].asSubclass(Event.class);
                addListener(subscriber.bus() == EventBusSubscriber.Bus.MOD ? owner.getEventBus() : NeoForge.EVENT_BUS, annotation, eventType, method);
            }
        }
        // Vanilla's entries that the mod names.
        Objects.requireNonNull(List.of(Items.AIR, Blocks.WATER, SoundEvents.ARROW_SHOOT, DataComponents.CUSTOM_DATA));
        // Only these nine registries get a RegisterEvent here, where NeoForge posts one for every
        // registry.
        List<Registry<?>> order = List.of(BuiltInRegistries.DATA_COMPONENT_TYPE, NeoForgeRegistries.FLUID_TYPES, BuiltInRegistries.FLUID,
                BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.SOUND_EVENT,
                BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
        for (Registry<?> registry : order) {
            ModLoader.postEvent(new RegisterEvent(registry.key()));
            System.out.println("registry " + registry.key().location() + ": " + registry.keySet().stream()
                    .filter(id -> ModLoader.MODS.stream().anyMatch(m -> m.getModId().equals(id.getNamespace())))
                    .map(Object::toString).collect(Collectors.joining(", ")));
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent annotation, Class<T> eventType, Method method) {
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException cause) throw cause;
                if (e.getCause() instanceof Error cause) throw cause;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Every class in the classpath's directories, loaded without being initialised. */
    private static List<Class<?>> scanClasses() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL root : Collections.list(loader.getResources(""))) {
                if (!"file".equals(root.getProtocol())) continue;
                Path base = Path.of(root.toURI());
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                        String name = base.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                        if (name.endsWith("-info")) continue;
                        try {
                            classes.add(Class.forName(name, false, loader));
                        } catch (ClassNotFoundException | LinkageError e) {
                            // Not loadable here, so it holds nothing to register.
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }
}

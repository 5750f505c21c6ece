/*
 * This is the mod entry point. The constructor attaches the deferred registries for components,
 * blocks, items, entities, fluids, creative tabs, sounds and particles to the mod event bus. It
 * also adds listeners for setup, data generation, packet registration and creative tab contents.
 * On the physical client it also wires up input handling and item render extensions. The nested
 * AttachmentSlot enum ties each weapon attachment kind to an item tag, a string data component, a
 * list of bone names and an empty-slot icon, and isAttachmentBone checks a name against every
 * slot's list.
 */
package com.prirotix.createcaliber;

import com.prirotix.createcaliber.client.ClientExtensionsHandler;
import com.prirotix.createcaliber.init.ModParticleTypes;
import com.prirotix.createcaliber.network.ModNetwork;
import com.prirotix.createcaliber.registry.ModBlocks;
import com.prirotix.createcaliber.registry.ModCreativeTabs;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModEntities;
import com.prirotix.createcaliber.registry.ModFluids;
import com.prirotix.createcaliber.registry.ModItems;
import com.prirotix.createcaliber.registry.ModRecipeProvider;
import com.prirotix.createcaliber.registry.ModSounds;
import com.prirotix.createcaliber.registry.ModTags;
import com.mojang.logging.LogUtils;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.slf4j.Logger;

@Mod("createcaliber")
public class CreateCaliber {
    public static final String MODID = "createcaliber";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Icons shown in an empty attachment slot.
     */
    private static final ResourceLocation EMPTY_SCOPE = ResourceLocation.fromNamespaceAndPath("createcaliber", "textures/gui/slot_scope.png");
    private static final ResourceLocation EMPTY_MAGAZINE = ResourceLocation.fromNamespaceAndPath("createcaliber", "textures/gui/slot_magazine.png");
    private static final ResourceLocation EMPTY_MUZZLE = ResourceLocation.fromNamespaceAndPath("createcaliber", "textures/gui/slot_muzzle.png");
    private static final ResourceLocation EMPTY_PRIKLAD = ResourceLocation.fromNamespaceAndPath("createcaliber", "textures/gui/slot_priklad.png");
    private static final ResourceLocation EMPTY_RUCHKA = ResourceLocation.fromNamespaceAndPath("createcaliber", "textures/gui/slot_ruchka.png");

    /**
     * The loader calls this with the mod's own event bus. Registries must be attached here, before
     * that bus fires its registration events, because a DeferredRegister only takes effect once it
     * is registered to the bus.
     */
    public CreateCaliber(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        // This puts this instance on the game bus so @SubscribeEvent methods such as
        // onServerStarting receive game events. commonSetup and gatherData are mod-bus listeners
        // and are added separately through addListener.
        NeoForge.EVENT_BUS.register(this);
        ModDataComponents.COMPONENTS.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModFluids.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModParticleTypes.REGISTRY.register(modEventBus);
        modEventBus.addListener(this::gatherData);
        modEventBus.addListener(ModNetwork::registerPackets);
        modEventBus.addListener(ModCreativeTabs::buildContents);
        // FMLEnvironment.dist is the physical side. The check stops client-only classes such as
        // the @OnlyIn(Dist.CLIENT) ClientInitializer from being loaded on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            ClientInitializer.ClientOnlyProxy.init(modEventBus);
            modEventBus.addListener(ClientExtensionsHandler::registerClientExtensions);
        }

    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * This adds only the recipe provider, and only when the data run includes server data. The
     * pack output and registry lookup are passed on so the provider can resolve entries and write
     * under the generator's output path.
     */
    private void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, lookupProvider));
    }

    /**
     * Each constant is one attachment kind. Code that needs every kind, such as isAttachmentBone,
     * iterates values(), so a new constant is picked up there automatically.
     */
    public static enum AttachmentSlot {
        SCOPE(ModTags.Items.ALL_SCOPES, ModDataComponents.SCOPE, new String[]{"collimator", "optic", "6xscope"}, CreateCaliber.EMPTY_SCOPE),
        MUZZLE(ModTags.Items.ALL_MUZZLES, ModDataComponents.MUZZLE, new String[]{"muffler", "silencer", "muzzle"}, CreateCaliber.EMPTY_MUZZLE),
        MAGAZINE(ModTags.Items.ALL_MAGAZINES, ModDataComponents.MAGAZINE, new String[]{"extended", "drum", "drum", "yvelmag", "barabanmag"}, CreateCaliber.EMPTY_MAGAZINE),
        RUCHKA(ModTags.Items.ALL_RUCHKAS, ModDataComponents.RUCHKA, new String[]{"ruchka"}, CreateCaliber.EMPTY_RUCHKA),
        PRIKLAD(ModTags.Items.ALL_PRIKLADS, ModDataComponents.PRIKLAD, new String[]{"priklad2"}, CreateCaliber.EMPTY_PRIKLAD);

        private final TagKey<Item> typeTag;
        /**
         * The holder is stored rather than the resolved type because enum constants are built when
         * the class loads, which may be before the component registry is filled. getComponent
         * resolves it on each call and fails if it is called before registration completes.
         */
        private final DeferredHolder<DataComponentType<?>, ? extends DataComponentType<String>> componentHolder;
        private final String[] boneNames;
        private final ResourceLocation emptyIcon;

        private AttachmentSlot(TagKey<Item> typeTag, DeferredHolder<DataComponentType<?>, ? extends DataComponentType<String>> comp, String[] boneNames, ResourceLocation emptyIcon) {
            this.typeTag = typeTag;
            this.componentHolder = comp;
            this.boneNames = boneNames;
            this.emptyIcon = emptyIcon;
        }

        public TagKey<Item> getTypeTag() {
            return this.typeTag;
        }

        public DataComponentType<String> getComponent() {
            return this.componentHolder.get();
        }

        /**
         * This returns the backing array itself, so a caller that writes into it changes that
         * slot's bone list everywhere, including the results of isAttachmentBone.
         */
        public String[] getBoneNames() {
            return this.boneNames;
        }

        public ResourceLocation getEmptyIcon() {
            return this.emptyIcon;
        }

        /**
         * This is a linear scan over every bone of every slot. For example, "silencer" matches
         * MUZZLE's list and returns true, while an unknown or null name falls through to false.
         * The comparison is case-sensitive, so "Silencer" returns false.
         */
        public static boolean isAttachmentBone(String name) {
            for(AttachmentSlot slot : values()) {
                for(String bone : slot.getBoneNames()) {
                    if (bone.equals(name)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}

/*
 * Registers the mod's two payloads and runs the server side of each gun action a client sends.
 * Each action runs on the main thread against the item in the player's main hand, which must be a
 * BaseGunItem. All gun state lives in that stack's data components: ammo, cooldown ticks, aiming,
 * shooting, reloading, fire mode and attachment ids. Handlers read and write those components,
 * then call broadcastChanges to sync the stack. A real shot and the OPEN_ATTACHMENTS action answer
 * with an S2CGunEffectPacket, which the client passes to ClientPacketHandler.
 */
package com.prirotix.createcaliber.network;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.client.ClientPacketHandler;
import com.prirotix.createcaliber.content.entity.BulletEntity;
import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {
    public static void registerPackets(RegisterPayloadHandlersEvent event) {
        // The version string takes part in channel negotiation, so client and server builds must
        // agree on it.
        PayloadRegistrar registrar = event.registrar("createcaliber").versioned("1.0.0");

        registrar.playToServer(C2SGunActionPacket.TYPE, C2SGunActionPacket.CODEC, ModNetwork::handleActionOnServer);
        // The flow check keeps the client-only handler off any other flow, and enqueueWork moves
        // it from the network thread onto the client main thread.
        registrar.playToClient(S2CGunEffectPacket.TYPE, S2CGunEffectPacket.CODEC, (payload, context) -> {
            if (context.flow().isClientbound()) {
                context.enqueueWork(() -> ClientPacketHandler.get().handle(payload, context));
            }
        });
    }

    /**
     * Defers all work to the server main thread, because stacks, inventory and world may only be
     * changed there. Packets from anything but a ServerPlayer, or sent while the main hand holds
     * no BaseGunItem, are dropped silently.
     */
    private static void handleActionOnServer(C2SGunActionPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ItemStack stack = player.getMainHandItem();
                if (!(stack.getItem() instanceof BaseGunItem gunItem)) return;

                switch (payload.action()) {

                    case FIRE -> {
                        // Если мы уже перезаряжаемся, игнорируем запрос
                        if (Boolean.TRUE.equals(stack.get(ModDataComponents.IS_RELOADING.get()))) return;
                        // RELOAD_TICKS also serves as the shot cooldown; an absent value reads as
                        // 0, which means ready.
                        int reloadTicks = stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);
                        stack.set(ModDataComponents.IS_SHOOTING.get(), true);
                        // 1. Читаем текущий патрон из компонента
                        int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);

                        // triggerFire runs on every request that passes the reload check, before
                        // the ammo and cooldown checks, so it is also called for dry clicks and
                        // for shots blocked by the cooldown.
                        gunItem.triggerFire(player, stack);

                        if (ammo > 0) {
                            // While the cooldown is positive the request ends here. No round is
                            // spent, no bullet spawns, and the broadcastChanges at the end is
                            // skipped.
                            if (reloadTicks > 0) return;
                            // 3. Настройка паузы между выстрелами
                            int newAmmo = ammo - 1;
                            // Example: 12 rounds with a fire delay of 3 leave 11 rounds and a
                            // 3-tick cooldown, which must run down before the next shot.
                            stack.set(ModDataComponents.AMMO.get(), newAmmo);

                            int fireDelay = gunItem.getFireDelayTicks(stack);
                            stack.set(ModDataComponents.RELOAD_TICKS.get(), fireDelay);

                            // 4. Создаем сам снаряд (Пулю)
                            BulletEntity bullet = new BulletEntity(player.level(), player, gunItem.getBulletDamage());
                            float velocity = gunItem.getBulletVelocity();
                            float inaccuracy = gunItem.getBulletInaccuracy();

                            // The bullet takes the shooter's pitch and yaw with no roll offset,
                            // the gun's velocity, and its inaccuracy as spread. It only exists in
                            // the world once addFreshEntity runs.
                            bullet.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, velocity, inaccuracy);
                            player.level().addFreshEntity(bullet);

                            String muzzleAttachment = stack.getOrDefault(ModDataComponents.MUZZLE.get(), "none");
                            // Any muzzle id containing "muffler", in any letter case, counts as a
                            // silencer; "none" or any other id plays the loud shot.
                            boolean isSilenced = !muzzleAttachment.equals("none") && muzzleAttachment.toLowerCase().contains("muffler");

                            if (isSilenced) {
                                // A null player argument makes the sound audible to every nearby
                                // player, the shooter included.
                                player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SPYGLASS_USE, SoundSource.PLAYERS, 1.2F, 1.8F);
                            } else {
                                SoundEvent normalSound = SoundEvents.GENERIC_EXPLODE.value();
                                // Pitch varies between 0.9 and 1.1, so repeated shots don't sound
                                // identical.
                                player.level().playSound(null, player.getX(), player.getY(), player.getZ(), normalSound, SoundSource.PLAYERS, 2.0F, 0.9F + player.getRandom().nextFloat() * 0.2F);
                            }
                            // Only the shooter receives recoil, and only for a shot that actually
                            // fired.
                            PacketDistributor.sendToPlayer(player, new S2CGunEffectPacket(S2CGunEffectPacket.Effect.RECOIL));

                        } else {
                            // Просто воспроизводим звук сухого щелчка, если патронов нет
                            if (reloadTicks <= 0) {
                                // An empty gun clicks at most once every 15 ticks, because the
                                // click starts the cooldown itself; empty triggers during that
                                // time do nothing.
                                stack.set(ModDataComponents.RELOAD_TICKS.get(), 15);

                                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                                        SoundEvents.UI_BUTTON_CLICK.value(),
                                        SoundSource.PLAYERS,
                                        0.8F, 1.5F); // Сухой щелчок
                            }
                        }

                        // Sends the changed stack components to the client; the early returns for
                        // reloading and cooldown skip this.
                        player.containerMenu.broadcastChanges();
                    }
                    case START_AIM -> {
                        // Включаем компонент прицеливания, если не перезаряжаемся
                        if (!Boolean.TRUE.equals(stack.get(ModDataComponents.IS_RELOADING.get()))) {
                            // Aiming can't start during a reload, while STOP_AIM below always
                            // clears it.
                            stack.set(ModDataComponents.IS_AIMING.get(), true);
                        }
                    }
                    case STOP_AIM -> {
                        stack.set(ModDataComponents.IS_AIMING.get(), false);
                    }
                    case RELOAD -> {
                        // Повторное нажатие во время перезарядки разбирает triggerReload самого оружия
                        // Сбрасываем прицеливание и выстрелы
                        stack.set(ModDataComponents.IS_AIMING.get(), false);
                        stack.set(ModDataComponents.IS_SHOOTING.get(), false);

                        // The aiming and shooting flags are cleared before triggerReload runs.
                        gunItem.triggerReload(player, stack);
                    }
                    case INSPECT -> gunItem.triggerInspect(player, stack);
                    // The server only sends this request back as an effect, so the client can open
                    // its screen.
                    case OPEN_ATTACHMENTS -> PacketDistributor.sendToPlayer(player, new S2CGunEffectPacket(S2CGunEffectPacket.Effect.OPEN_ATTACHMENTS_GUI));
                    case TOGGLE_ATTACHMENT -> {
                        // Обработка переключения режима стрельбы
                        if ("TOGGLE_FIRE_MODE".equals(payload.attachmentId())) {
                            if (gunItem.hasAutoMode(stack)) {
                                // An absent component counts as automatic, so the first toggle on
                                // a fresh stack sets it to false.
                                boolean currentMode = stack.getOrDefault(ModDataComponents.IS_AUTO_MODE.get(), true);
                                boolean newMode = !currentMode;

                                stack.set(ModDataComponents.IS_AUTO_MODE.get(), newMode);

                                // Сразу обновляем инвентарь игрока
                                player.containerMenu.broadcastChanges();
                            }
                            // Returns whether or not the gun supports automatic mode, so this id
                            // is never handled as an attachment.
                            return; // Выходим, дальше по коду не идем
                        }

                        // Дальше идет стандартная логика установки и снятия обвесов
                        CreateCaliber.AttachmentSlot slot = payload.slot();
                        // Each slot stores its attachment as an item id string in its own
                        // component, with "none" meaning empty.
                        String currentAttachment = stack.getOrDefault(slot.getComponent(), "none");
                        String targetId = payload.attachmentId();

                        // 1. ПЕРВЫМ ДЕЛОМ СНИМАЕМ СТАРЫЙ И ВОЗВРАЩАЕМ ЕГО ПРЕДМЕТ
                        if (!currentAttachment.equals("none")) {
                            // The stored id is turned back into its registry item so the physical
                            // attachment can be given back; if the inventory is full, the item
                            // drops at the player.
                            ResourceLocation itemKey = ResourceLocation.parse(currentAttachment);
                            Item attachedItem = BuiltInRegistries.ITEM.get(itemKey);
                            if (attachedItem != Items.AIR && attachedItem != null) {
                                ItemStack attachmentStack = new ItemStack(attachedItem);
                                if (!player.getInventory().add(attachmentStack)) player.drop(attachmentStack, false);
                            }

                            // Очищаем слот в ружье
                            stack.set(slot.getComponent(), "none");

                            // 2a. Если мы сняли магазин, патроны сверх 15 возвращаем игроку
                            if (slot == CreateCaliber.AttachmentSlot.MAGAZINE) {
                                // Removing a magazine caps ammo at 15. Example: 30 loaded rounds
                                // leave 15 in the gun and return 15 items of the gun's ammo type.
                                // With 15 or fewer rounds, nothing changes.
                                int currentAmmo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
                                if (currentAmmo > 15) {
                                    int extraAmmo = currentAmmo - 15;
                                    stack.set(ModDataComponents.AMMO.get(), 15); // Остается в дефолтном

                                    Item targetAmmo = gunItem.getAmmoItem();
                                    if (targetAmmo != null && targetAmmo != Items.AIR) {
                                        ItemStack returnedAmmo = new ItemStack(targetAmmo, extraAmmo);
                                        if (!player.getInventory().add(returnedAmmo)) {
                                            player.drop(returnedAmmo, false);
                                        }
                                    }
                                }
                            }
                        }

                        // 2. ЕСЛИ В КЛИЕНТЕ ВЫБРАЛИ ПРЕДМЕТ (А НЕ ПРОСТО СНЯЛИ)
                        if (!"none".equals(targetId)) {
                            // The old attachment has already been removed here, so a request
                            // naming an item the player doesn't have leaves the slot at "none".
                            int foundSlot = -1;
                            ItemStack foundItem = ItemStack.EMPTY;

                            // Сканируем инвентарь игрока
                            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                                ItemStack invStack = player.getInventory().getItem(i);
                                if (!invStack.isEmpty()) {
                                    // Matches the full registry id string and also requires the
                                    // gun to accept that item in the requested slot; the first
                                    // matching inventory slot wins.
                                    String invItemId = BuiltInRegistries.ITEM.getKey(invStack.getItem()).toString();

                                    // Ищем именно ТОТ предмет, который выбрал игрок
                                    if (invItemId.equals(targetId) && gunItem.canInstall(invStack, slot)) {
                                        foundSlot = i;
                                        foundItem = invStack;
                                        break; // Прекращаем поиск, когда нашли нужный обвес
                                    }
                                }
                            }

                            // 3. Если предмет найден - устанавливаем в "слот" ружья и удаляем у игрока
                            if (foundSlot != -1 && !foundItem.isEmpty()) {
                                stack.set(slot.getComponent(), targetId);
                                // Exactly one item is taken from the found slot, while the gun
                                // keeps only the id.
                                player.getInventory().removeItem(foundSlot, 1);
                            }
                        }
                        // Отправка изменений клиенту
                        player.containerMenu.broadcastChanges();
                    }
                }
            }
        });
    }
}

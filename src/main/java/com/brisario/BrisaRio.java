package com.brisario;

import com.mojang.logging.LogUtils;
import com.brisario.effect.ModEffects;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.InterModComms;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;

import org.slf4j.Logger;

/**
 * 2-phase entry point:
 * <ol>
 *   <li>{@link FMLCommonSetupEvent} — build the config-driven registry handlers.</li>
 *   <li>{@link InterModEnqueueEvent} — send the setter/reader callbacks to Morph via IMC.</li>
 * </ol>
 * <p>
 * The effect deferred register is attached to the mod bus immediately.
 */
@Mod(BrisaRio.MOD_ID)
public final class BrisaRio {

    public static final String MOD_ID = "morph_extended";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrisaRio(IEventBus modBus, ModContainer container) {
        ModEffects.EFFECTS.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::enqueueIMC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        VariantRegistry.rebuildFromConfig();
        LOGGER.info("[BrisaRio] Ready ({})", VariantRegistry.describe());
    }

    private void enqueueIMC(InterModEnqueueEvent event) {
        InterModComms.sendTo("morph", "variantNbtSetter", () -> VariantRegistry.SETTER);
        InterModComms.sendTo("morph", "variantNbtReader", () -> VariantRegistry.READER);
        LOGGER.info("[BrisaRio] Sent variantNbtSetter / variantNbtReader to Morph via IMC.");
    }
}

package com.brisario.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects
{
    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "morph_extended");

    /**
     * Harmful 'Morph Sickness' - while active, the Morph selection menus are kept closed
     * (see {@link com.brisario.effect.client.MorphMenuBlocker}).
     */
    public static final DeferredHolder<MobEffect, MorphSicknessEffect> MORPH_SICKNESS =
            EFFECTS.register("morph_sickness", () -> new MorphSicknessEffect(MobEffectCategory.HARMFUL, 0x4B2E83));

    /**
     * Beneficial 'Naturally Superior' - while the player has it and isn't morphed, hostile
     * mobs drop or are prevented from acquiring the player as a target.
     */
    public static final DeferredHolder<MobEffect, NaturallySuperiorEffect> NATURALLY_SUPERIOR =
            EFFECTS.register("naturally_superior", () -> new NaturallySuperiorEffect(MobEffectCategory.BENEFICIAL, 0xF6C244));

    /**
     * Harmful 'Hyperactive' - standing still for too long causes increasing magic damage
     * (see {@link HyperactiveEffect}) and a client-side edge overlay
     * (see {@link com.brisario.effect.client.HyperactiveOverlay}).
     */
    public static final DeferredHolder<MobEffect, HyperactiveEffect> HYPERACTIVE =
            EFFECTS.register("hyperactive", () -> new HyperactiveEffect(MobEffectCategory.HARMFUL, 0xE0451B));
}

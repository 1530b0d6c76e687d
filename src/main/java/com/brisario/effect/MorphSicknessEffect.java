/*
 * Defines a status effect that adds no behavior of its own beyond MobEffect's.
 */
package com.brisario.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MorphSicknessEffect extends MobEffect
{
    public MorphSicknessEffect(MobEffectCategory category, int color)
    {
        super(category, color);
    }
}

// Stand-in for Morph's per-player morph state, and the morph itself.
package me.ichun.mods.morph.common.morph;

import me.ichun.mods.morph.common.Morph;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class MorphInfo {
    private LivingEntity morph;

    public boolean isMorphed() {
        return morph != null;
    }

    /**
     * Morphs the player into {@code target}'s kind: every variant setter writes {@code target} into one
     * compound, a fresh entity of the same type is made, and every variant reader applies the compound to it.
     */
    public LivingEntity morphInto(LivingEntity target) {
        CompoundTag tag = new CompoundTag();
        Morph.imc("variantNbtSetter").forEach(setter -> setter.accept(target, tag));
        LivingEntity fresh = target.getType().create(target.level());
        Morph.imc("variantNbtReader").forEach(reader -> reader.accept(fresh, tag));
        morph = fresh;
        return fresh;
    }
}

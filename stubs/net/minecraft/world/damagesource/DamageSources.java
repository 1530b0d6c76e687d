// Stand-in for the game's damage source factory.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource magic() {
        return new DamageSource("magic");
    }
}

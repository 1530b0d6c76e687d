// Example session, not part of the mod: loads it as FML does into the stand-in game and plays its jobs once.
package example;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.brisario.effect.ModEffects;

import me.ichun.mods.morph.api.MorphApi;
import me.ichun.mods.morph.client.core.HudHandler;
import me.ichun.mods.morph.common.Morph;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public final class ExampleSession {
    /** Another mod's hostile mob, examplemod:glow_beetle, whose colour lives in DATA_VARIANT_ID. */
    static final class GlowBeetle extends Mob implements Enemy {
        static final EntityDataAccessor<Integer> DATA_VARIANT_ID = new EntityDataAccessor<>();
        static final EntityDataAccessor<Integer> DATA_ANGER_TIME = new EntityDataAccessor<>();
        static final EntityType<GlowBeetle> TYPE = BuiltInRegistries.ENTITY_TYPE.register(
                ResourceLocation.fromNamespaceAndPath("examplemod", "glow_beetle"), new EntityType<>(GlowBeetle::new));

        GlowBeetle(EntityType<GlowBeetle> type, Level level) {
            super(type, level);
        }

        @Override
        protected void defineSynchedData(SynchedEntityData data) {
            data.define(DATA_VARIANT_ID, 0);
            data.define(DATA_ANGER_TIME, 0);
        }
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        ModLoader.load(gameDir, Dist.CLIENT);

        Level server = new Level(false);
        Player player = new Player(server);
        GlowBeetle beetle = GlowBeetle.TYPE.create(server);
        beetle.setPos(4, 0, 0);
        server.addFreshEntity(player);
        server.addFreshEntity(beetle);

        beetle.setTarget(player);
        System.out.println("Naturally Superior: the beetle targets the player: " + (beetle.getTarget() == player));
        player.addEffect(new MobEffectInstance(ModEffects.NATURALLY_SUPERIOR, 6000));
        System.out.println("  effect given, target dropped: " + (beetle.getTarget() == null));
        beetle.setTarget(player);
        System.out.println("  setTarget(player) refused: " + (beetle.getTarget() == null));

        float before = player.getHealth();
        player.addEffect(new MobEffectInstance(ModEffects.HYPERACTIVE, 6000));
        for (int tick = 0; tick < 60; tick++) {
            server.tick();
        }
        float still = player.getHealth();
        for (int tick = 0; tick < 40; tick++) {
            player.setPos((tick + 1) * 0.5, 0, 0);
            server.tick();
        }
        System.out.printf("Hyperactive: health %.2f, after 3 s still %.2f, after 2 s moving %.2f%n",
                before, still, player.getHealth());

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new Level(true);
        minecraft.player = new LocalPlayer(minecraft.level);
        minecraft.level.addFreshEntity(minecraft.player);
        HudHandler hud = Morph.eventHandlerClient.hudHandler;
        hud.showSelector = true;
        hud.showTime = 40;
        minecraft.player.addEffect(new MobEffectInstance(ModEffects.MORPH_SICKNESS, 6000));
        minecraft.gui.render(new GuiGraphics(new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB)), DeltaTracker.ZERO);
        System.out.println("Morph Sickness: selector open after the GUI render: " + hud.showSelector
                + " (timer " + hud.showTime + ")");

        minecraft.player.addEffect(new MobEffectInstance(ModEffects.HYPERACTIVE, 6000));
        for (int tick = 0; tick < 21; tick++) {
            minecraft.tick();
        }
        BufferedImage frame = new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB);
        minecraft.gui.render(new GuiGraphics(frame), DeltaTracker.ZERO);
        Path png = gameDir.resolve("hyperactive-hud.png");
        ImageIO.write(frame, "png", png.toFile());
        System.out.printf("Hyperactive HUD after 20 still ticks: saved %s (edge pixel %08X, centre pixel %08X)%n",
                png, frame.getRGB(0, 90), frame.getRGB(160, 90));

        beetle.getEntityData().set(GlowBeetle.DATA_VARIANT_ID, 5);
        LivingEntity morph = MorphApi.getApiImpl().getMorphInfo(player).morphInto(beetle);
        System.out.println("Morph: the player morphs into a glow beetle of variant 5; the morph's variant is "
                + morph.getEntityData().get(GlowBeetle.DATA_VARIANT_ID));
        beetle.setTarget(player);
        System.out.println("Naturally Superior while morphed: the beetle targets the player: " + (beetle.getTarget() == player));
    }
}

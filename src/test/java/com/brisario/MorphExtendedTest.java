/*
 * Loads the mod once on the client dist into a fresh temporary game directory, then checks its
 * three effects, the variant setter and reader it hands to Morph over IMC, and the config
 * directives that decide which synced fields count as a variant. Before every test the config goes
 * back to the first-run template and common setup runs again. The mod bus, the registries and the
 * Minecraft singleton persist across tests. Server checks build players and mobs in a non-client
 * Level and tick it. Client checks render the HUD into a 320x180 ARGB image and read alpha along
 * its middle row.
 */
package com.brisario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brisario.effect.HyperactiveEffect;
import com.brisario.effect.ModEffects;

import me.ichun.mods.morph.api.MorphApi;
import me.ichun.mods.morph.client.core.HudHandler;
import me.ichun.mods.morph.common.Morph;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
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
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/** The mod as the stand-in loader loads it, on the client dist as in single player. */
class MorphExtendedTest {

    /**
     * A hostile mob whose six synced fields pair name styles with value types, one case for each
     * detection rule in detectionReadsNameTokensAndValueTypes. It is registered twice, under
     * testmod and under minecraft, so the same class serves as a modded mob and as a
     * minecraft-namespaced one.
     */
    static final class TestMob extends Mob implements Enemy {
        static final EntityDataAccessor<Integer> DATA_VARIANT_ID = new EntityDataAccessor<>();
        static final EntityDataAccessor<String> furPattern = new EntityDataAccessor<>();
        static final EntityDataAccessor<Boolean> DATA_SKIN_SHINY = new EntityDataAccessor<>();
        static final EntityDataAccessor<Boolean> DATA_HAS_TINT = new EntityDataAccessor<>();
        static final EntityDataAccessor<Float> DATA_COLOR_SCALE = new EntityDataAccessor<>();
        static final EntityDataAccessor<Integer> DATA_ANGER_TIME = new EntityDataAccessor<>();
        static final EntityType<TestMob> TYPE = BuiltInRegistries.ENTITY_TYPE.register(
                ResourceLocation.fromNamespaceAndPath("testmod", "test_mob"), new EntityType<>(TestMob::new));
        static final EntityType<TestMob> VANILLA_TYPE = BuiltInRegistries.ENTITY_TYPE.register(
                ResourceLocation.fromNamespaceAndPath("minecraft", "test_mob"), new EntityType<>(TestMob::new));

        TestMob(EntityType<TestMob> type, Level level) {
            super(type, level);
        }

        /**
         * Every accessor that mob() sets must be defined here, because SynchedEntityData.set
         * throws IllegalArgumentException for an undefined key. mob() moves each value off these
         * defaults, for example anger 0 to 9, so any value read back later can be told apart from
         * a default.
         */
        @Override
        protected void defineSynchedData(SynchedEntityData data) {
            data.define(DATA_VARIANT_ID, 0);
            data.define(furPattern, "plain");
            data.define(DATA_SKIN_SHINY, false);
            data.define(DATA_HAS_TINT, false);
            data.define(DATA_COLOR_SCALE, 1.0F);
            data.define(DATA_ANGER_TIME, 0);
        }
    }

    static final IEventBus MOD_BUS;

    static {
        try {
            // A static initializer cannot throw checked exceptions, so a failed load is rethrown
            // as ExceptionInInitializerError, which fails the class before any test runs.
            MOD_BUS = ModLoader.load(Files.createTempDirectory("morph_extended"), Dist.CLIENT);
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own empty server-side
     * level.
     */
    private final Level server = new Level(false);

    /** Writes the config (none: the first run's template) and runs common setup again. */
    private static void config(String... lines) throws Exception {
        // Deleting first is what lets a call with no lines fall back to the template. The test of
        // the first run reads that template back from Config.file().
        Files.deleteIfExists(Config.file());
        if (lines.length > 0) {
            Files.write(Config.file(), List.of(lines));
        }
        MOD_BUS.post(new FMLCommonSetupEvent());
    }

    @BeforeEach
    void defaultConfig() throws Exception {
        // Resetting before each test keeps one test's directives from changing the detection
        // another test sees.
        config();
    }

    private Player player() {
        Player player = new Player(server);
        // The player is added to the level so that tick(server, n) reaches it.
        server.addFreshEntity(player);
        return player;
    }

    private TestMob mob(EntityType<TestMob> type, int variant) {
        TestMob mob = type.create(server);
        // Each value is set away from its default: the given variant, "spots", true, true, 2.0 and
        // 9.
        mob.getEntityData().set(TestMob.DATA_VARIANT_ID, variant);
        mob.getEntityData().set(TestMob.furPattern, "spots");
        mob.getEntityData().set(TestMob.DATA_SKIN_SHINY, true);
        mob.getEntityData().set(TestMob.DATA_HAS_TINT, true);
        mob.getEntityData().set(TestMob.DATA_COLOR_SCALE, 2.0F);
        mob.getEntityData().set(TestMob.DATA_ANGER_TIME, 9);
        server.addFreshEntity(mob);
        return mob;
    }

    /** What the IMC setter stores for {@code mob}: the BrisaRio sub-compound. */
    private static CompoundTag stored(LivingEntity mob) {
        CompoundTag tag = new CompoundTag();
        // getCompound gives a new empty compound when the key is absent, so "nothing stored" shows
        // up as isEmpty() and not as null.
        VariantRegistry.SETTER.accept(mob, tag);
        return tag.getCompound(VariantRegistry.KEY);
    }

    private static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    // ---- one test a job

    @Test
    void loadRegistersTheEffectsAndLogsReady() throws Exception {
        assertEquals("morph_extended:morph_sickness", ModEffects.MORPH_SICKNESS.getId().toString());
        assertEquals("morph_extended:naturally_superior", ModEffects.NATURALLY_SUPERIOR.getId().toString());
        assertTrue(ModEffects.HYPERACTIVE.value() instanceof HyperactiveEffect);
        assertEquals("morph_extended:hyperactive", ModEffects.HYPERACTIVE.getId().toString());

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer around a second setup run. The finally block restores
        // it even if posting throws, so later tests still print.
        System.setErr(new PrintStream(log, true));
        try {
            MOD_BUS.post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(err);
        }
        // Under the template config the line must report autoDetect=true and explicit=0. The
        // captured log is passed as the failure message.
        assertTrue(log.toString().contains("[BrisaRio] Ready (autoDetect=true, explicit=0,"), log.toString());
    }

    @Test
    void configIsWrittenOnFirstRunThenReadWithItsDirectives() throws Exception {
        assertTrue(Files.readString(Config.file()).contains("#     !autodetect off"));
        // The lines cover a comment, three known directives, an unknown directive, an entry with
        // an empty field and a malformed id. The expected counts require exactly one explicit
        // entry, the last one.
        config("# comment", "!autodetect off", "!deny testmod:other", "!deny-field STATE",
                "!frobnicate", "testmod:no_field;", "Bad Id!;VARIANT", "testmod:test_mob;DATA_ANGER_TIME");
        assertEquals("autoDetect=false, explicit=1, denyEntities=1, denyFields=1", VariantRegistry.describe());
    }

    @Test
    void imcCallbacksReachMorph() {
        assertTrue(Morph.imc("variantNbtSetter").contains(VariantRegistry.SETTER));
        assertTrue(Morph.imc("variantNbtReader").contains(VariantRegistry.READER));
    }

    @Test
    void morphKeepsTheMobsVariant() {
        Player player = player();
        // In morphInto the setters write the mob into one compound, a fresh mob of the same type
        // is made, and the readers apply the compound to it. Reading 7 on the fresh mob, whose
        // default is 0, therefore shows the variant travelled through the setter and the reader.
        LivingEntity morph = MorphApi.getApiImpl().getMorphInfo(player).morphInto(mob(TestMob.TYPE, 7));
        assertEquals(7, morph.getEntityData().get(TestMob.DATA_VARIANT_ID));
        assertTrue(MorphApi.getApiImpl().getMorphInfo(player).isMorphed());
    }

    @Test
    void morphSicknessClosesMorphsMenus() {
        LocalPlayer player = clientPlayer();
        HudHandler hud = Morph.eventHandlerClient.hudHandler;
        hud.showSelector = hud.showRadial = true;
        hud.showTime = hud.radialTime = 30;
        render();
        // The first render runs without the effect and must leave the open menus as they are.
        assertTrue(hud.showSelector, "untouched without the effect");

        player.addEffect(new MobEffectInstance(ModEffects.MORPH_SICKNESS, 100));
        render();
        assertFalse(hud.showSelector || hud.showRadial);
        // Both timers started at 30, so a sum of 0 checks that both were cleared.
        assertEquals(0, hud.showTime + hud.radialTime);
    }

    @Test
    void naturallySuperiorDropsAndRefusesHostileTargets() {
        Player player = player();
        TestMob hostile = mob(TestMob.TYPE, 0);
        hostile.setTarget(player);
        assertSame(player, hostile.getTarget());

        player.addEffect(new MobEffectInstance(ModEffects.NATURALLY_SUPERIOR, 100));
        // Giving the effect drops a target that was already set, and the next assertion shows a
        // new target is refused too.
        assertNull(hostile.getTarget());
        hostile.setTarget(player);
        assertNull(hostile.getTarget());
    }

    @Test
    void hyperactiveDamageStartsAtTwentyStillTicksGrowsCapsAndResets() {
        Player player = player();
        player.addEffect(new MobEffectInstance(ModEffects.HYPERACTIVE, 10000));
        tick(server, 20);
        assertEquals(20.0F, player.getHealth(), "no pulse before 20 still ticks");
        tick(server, 11);
        // After 31 ticks the expected health is 17.75: a pulse of 1.0, then one of 1.25, since
        // growth of 0.5 a second adds 0.25 over ten ticks.
        assertEquals(20.0F - 1.0F - 1.25F, player.getHealth(), "1.0, then 0.5 more a second");

        player.setPos(5, 0, 0);
        float moved = player.getHealth();
        tick(server, 20);
        // Moving restarts the count, so the next 20 ticks are pulse-free again.
        assertEquals(moved, player.getHealth(), "moving resets the count");

        Player late = player();
        // The high health keeps the long drain from reaching zero before the cap is measured.
        late.setHealth(1000.0F);
        late.addEffect(new MobEffectInstance(ModEffects.HYPERACTIVE, 10000));
        tick(server, 231);
        float before = late.getHealth();
        tick(server, 10);
        // By tick 241 the growth would pass 6.0, so the drain over those ten ticks must sit at the
        // cap.
        assertEquals(6.0F, before - late.getHealth(), "capped at 6.0");

        LocalPlayer client = new LocalPlayer(new Level(true));
        for (int i = 0; i < 40; i++) {
            // The effect tick is called directly 40 times, twice the 20-tick threshold, on a
            // player in a client level; health must stay 20.
            ModEffects.HYPERACTIVE.value().applyEffectTick(client, 0);
        }
        assertEquals(20.0F, client.getHealth(), "nothing on the client side");
    }

    @Test
    void hyperactiveVignetteGrowsWhileStillAndClearsOnMoving() {
        LocalPlayer player = clientPlayer();
        player.addEffect(new MobEffectInstance(ModEffects.HYPERACTIVE, 40));
        tick(5);
        BufferedImage early = render();
        tick(15);
        BufferedImage full = render();
        assertTrue(alpha(full, 0) > alpha(early, 0) && alpha(early, 0) > 0);
        assertTrue(depth(full) > depth(early));
        // The middle column (160) must stay transparent while the edge darkens.
        assertEquals(0, alpha(full, full.getWidth() / 2), "the centre stays clear");

        player.setPos(1, 0, 0);
        tick(1);
        assertEquals(0, alpha(render(), 0), "moving clears it");
        // Client ticks so far: 1 in clientPlayer, then 5, 15, 1 and now 30, for 52 in all. That is
        // past the effect's 40 ticks, so the effect has run out.
        tick(30);
        assertEquals(0, alpha(render(), 0), "so does losing the effect");
    }

    // ---- the rules the jobs rest on

    @Test
    void detectionReadsNameTokensAndValueTypes() {
        CompoundTag stored = stored(mob(TestMob.TYPE, 3));
        assertTrue(stored.contains("DATA_VARIANT_ID"), "underscore tokens");
        assertTrue(stored.contains("furPattern"), "camelCase tokens");
        assertTrue(stored.contains("DATA_SKIN_SHINY"), "a Boolean under a strong name");
        assertFalse(stored.contains("DATA_HAS_TINT"), "a Boolean under a weak name");
        assertFalse(stored.contains("DATA_COLOR_SCALE"), "a Float");
        assertFalse(stored.contains("DATA_ANGER_TIME"), "no variant token");
        // The same fields under the minecraft namespace store nothing at all.
        assertTrue(stored(mob(TestMob.VANILLA_TYPE, 3)).isEmpty(), "minecraft: mobs");
    }

    @Test
    void directivesNarrowDetectionAndExplicitEntriesWin() throws Exception {
        // Each config() call replaces the whole file, so each directive is tested alone and not on
        // top of the previous one.
        config("!autodetect off");
        assertTrue(stored(mob(TestMob.TYPE, 3)).isEmpty());
        config("!deny testmod:test_mob");
        assertTrue(stored(mob(TestMob.TYPE, 3)).isEmpty());
        config("!deny-field DATA_VARIANT_ID");
        CompoundTag stored = stored(mob(TestMob.TYPE, 3));
        assertFalse(stored.contains("DATA_VARIANT_ID"));
        assertTrue(stored.contains("furPattern"));

        config("testmod:test_mob;DATA_ANGER_TIME");
        stored = stored(mob(TestMob.TYPE, 3));
        // With an explicit entry for the type, only the listed field is stored, and the field
        // autodetect would pick is left out.
        assertEquals(9, stored.getInt("DATA_ANGER_TIME"));
        assertFalse(stored.contains("DATA_VARIANT_ID"));
    }

    @Test
    void readerNeedsTheBrisaRioKey() {
        CompoundTag elsewhere = new CompoundTag();
        elsewhere.putInt("DATA_VARIANT_ID", 4);
        CompoundTag tag = new CompoundTag();
        // The variant sits under "Other" and not under VariantRegistry.KEY, so the reader must
        // leave the fresh mob's variant at 0.
        tag.put("Other", elsewhere);
        TestMob fresh = mob(TestMob.TYPE, 0);
        VariantRegistry.READER.accept(fresh, tag);
        assertEquals(0, fresh.getEntityData().get(TestMob.DATA_VARIANT_ID));
    }

    @Test
    void aMorphedPlayerKeepsBeingTargeted() {
        Player player = player();
        MorphApi.getApiImpl().getMorphInfo(player).morphInto(mob(TestMob.TYPE, 0));
        TestMob hostile = mob(TestMob.TYPE, 0);
        hostile.setTarget(player);
        player.addEffect(new MobEffectInstance(ModEffects.NATURALLY_SUPERIOR, 100));
        // Once the player is morphed, the effect neither drops an existing target nor refuses a
        // new one.
        assertSame(player, hostile.getTarget());
        hostile.setTarget(null);
        hostile.setTarget(player);
        assertSame(player, hostile.getTarget());
    }

    // ---- client helpers

    private static LocalPlayer clientPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        // A new client level and player are set on each call, so client tests do not share a
        // player.
        minecraft.level = new Level(true);
        minecraft.player = new LocalPlayer(minecraft.level);
        minecraft.level.addFreshEntity(minecraft.player);
        minecraft.tick();
        return minecraft.player;
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each client tick ticks the level's entities first, then posts ClientTickEvent.Post.
            Minecraft.getInstance().tick();
        }
    }

    private static BufferedImage render() {
        // A new TYPE_INT_ARGB image starts with every pixel at 0, so any non-zero alpha was drawn
        // by a HUD layer or by a RenderGuiEvent handler.
        BufferedImage frame = new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB);
        Minecraft.getInstance().gui.render(new GuiGraphics(frame), DeltaTracker.ZERO);
        return frame;
    }

    /** Alpha of the frame at column {@code x}, half way down. */
    private static int alpha(BufferedImage frame, int x) {
        // The unsigned shift yields alpha as 0 to 255. A signed shift would give a negative number
        // for alpha of 128 or more.
        return frame.getRGB(x, frame.getHeight() / 2) >>> 24;
    }

    /** How far the vignette reaches in from the left edge. */
    private static int depth(BufferedImage frame) {
        // The loop counts columns with alpha from the left edge until the first clear one. If the
        // whole row were drawn, getRGB would throw at x = 320, so callers rely on the centre being
        // clear.
        int x = 0;
        while (alpha(frame, x) > 0) {
            x++;
        }
        return x;
    }
}

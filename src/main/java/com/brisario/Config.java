package com.brisario;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Loads/creates the user config file that lists explicit variant-field overrides.
 * <p>
 * File: {@code config/brisario-mobs.txt}. One entry per line:
 * <pre>namespace:mob_id;FIELD_NAME[;FIELD_NAME2;...]</pre>
 * e.g.
 * <pre>somemod:some_mob;VARIANT</pre>
 * <p>
 * This is an <b>override</b>, not the only source: variant fields are detected
 * automatically at runtime, so most mobs need no entries here at all. Lines starting
 * with {@code #} and blank lines are ignored; lines starting with {@code !} are
 * directives. See the default file written on first run for the {@code !autodetect},
 * {@code !deny}, and {@code !deny-field} directives.
 */
public final class Config {

    private static final String FILE_NAME = "brisario-mobs.txt";

    private static final String TEMPLATE =
            """
            # Morph Variant Fix
            # -----------------
            # Modded mobs whose colour/variant lives in synced entity data are detected AUTOMATICALLY,
            # so most mobs need nothing here. Use this file only to override that behaviour.
            #
            # Force specific synced fields for a mob (overrides auto-detection):
            #     <entityId>;<FIELD_NAME>[;<FIELD_NAME2>;...]
            #   Find field names with:  javap -p -cp themod.jar some.pkg.SomeEntity | grep EntityDataAccessor
            #
            # Directives:
            #     !autodetect off            turn automatic detection off globally
            #     !deny <entityId>           never handle this mob
            #     !deny-field <FIELD_NAME>   ignore this accessor field name everywhere
            #
            # Examples:
            #     somemod:some_mob;VARIANT           # force the VARIANT field
            #     !deny somemod:noisy_mob            # stop handling this mob
            #     !deny-field STATE                  # never treat a field named STATE as a variant
            #
            # Add your overrides below this line:
            """;

    private Config() {
    }

    /** Parsed config contents. */
    public record Data(
            List<String> explicitEntries,
            boolean autoDetect,
            Set<String> denyEntities,
            Set<String> denyFields
    ) {
    }

    public static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    /** Reads (creating with a default template if needed) and parses the config. */
    public static Data loadOrCreate() {
        List<String> explicit = new ArrayList<>();
        boolean autoDetect = true;
        // Linked sets drop duplicate deny entries while keeping the order they have in the file.
        Set<String> denyEntities = new LinkedHashSet<>();
        Set<String> denyFields = new LinkedHashSet<>();

        Path path = file();
        try {
            if (Files.notExists(path)) {
                Files.writeString(path, TEMPLATE);
                BrisaRio.LOGGER.info("[BrisaRio] Created default config at {}", path);
                // The freshly written template holds only comments, so returning the defaults
                // matches what parsing it would give, without re-reading the file.
                return new Data(explicit, autoDetect, denyEntities, denyFields);
            }

            for (String line : Files.readAllLines(path)) {
                // Stripping first lets indented comments and directives be recognised.
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("!")) {
                    // Splits at most once, so the argument keeps any inner spaces. A bare "!"
                    // gives an empty directive name and ends up in the unknown-directive warning.
                    String[] kv = line.substring(1).trim().split("\\s+", 2);
                    String directive = kv[0].toLowerCase();
                    String arg = kv.length > 1 ? kv[1].trim() : "";
                    switch (directive) {
                        // Only "off", "false", "no" or "0" (case-insensitive except "0") turn
                        // detection off; any other value, including no argument, turns it on. When
                        // the directive appears more than once, the last occurrence wins.
                        case "autodetect" -> autoDetect = !(arg.equalsIgnoreCase("off")
                                || arg.equalsIgnoreCase("false") || arg.equalsIgnoreCase("no")
                                || arg.equals("0"));
                        case "deny" -> {
                            if (!arg.isEmpty()) {
                                denyEntities.add(arg);
                            }
                        }
                        case "deny-field", "denyfield" -> {
                            if (!arg.isEmpty()) {
                                denyFields.add(arg);
                            }
                        }
                        default -> BrisaRio.LOGGER.warn("[BrisaRio] Unknown directive: '{}'", line);
                    }
                    continue;
                }
                // Entries are kept verbatim here and are not split or checked.
                explicit.add(line);
            }
        } catch (IOException ex) {
            // The whole file is read before any parsing, so a read or write failure leaves every
            // value at its default, with detection on and no overrides.
            BrisaRio.LOGGER.error("[BrisaRio] Could not read config at {}", path, ex);
        }
        return new Data(explicit, autoDetect, denyEntities, denyFields);
    }
}

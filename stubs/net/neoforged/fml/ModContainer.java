// Stand-in for FML's per-mod container, handed to the mod's constructor by the loader.
package net.neoforged.fml;

/**
 * Empty here; FML's container also carries the mod's id and info.
 */
public final class ModContainer {
}

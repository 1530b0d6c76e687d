// Stand-in for the game's key of one synced entity value; a mob declares its keys as static fields.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
}

// Stand-in for FML's IMC enqueue event, posted on the mod bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/**
 * Empty here; FML's event also offers enqueueWork for main-thread tasks.
 */
public class InterModEnqueueEvent extends Event {
}

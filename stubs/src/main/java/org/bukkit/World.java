// Stand-in for the Bukkit API: a world that holds the items lying in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END, CUSTOM }

    public final List<Item> items = new ArrayList<>();
    private final String name;
    private final Environment environment;

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * Drops at the exact spot, without the random offset Bukkit adds, so logged locations stay
     * fixed.
     */
    public Item dropItemNaturally(Location location, ItemStack stack) {
        Item item = new Item(location.clone());
        items.add(item);
        Bukkit.server.log("drop " + item + ": " + stack + " at " + location);
        return item;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.server.log("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        Bukkit.server.log("particle " + particle + " at " + location);
    }

    @Override
    public String toString() {
        return name;
    }
}

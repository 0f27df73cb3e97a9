/*
 * Reads three per-dimension switches from the plugin config once, at construction, and answers
 * whether a player's head may drop in a given world environment. Each switch defaults to true when
 * its key is absent.
 */
package main;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

public class DimensionConfig {

    private final boolean overworldEnabled;
    private final boolean netherEnabled;
    private final boolean endEnabled;

    public DimensionConfig(FileConfiguration config) {
        overworldEnabled = config.getBoolean("head_drop_overworld", true);
        netherEnabled = config.getBoolean("head_drop_nether", true);
        endEnabled = config.getBoolean("head_drop_end", true);
    }

    public boolean isDropAllowed(World.Environment environment) {
        switch (environment) {
            case NORMAL:
                return overworldEnabled;
            case NETHER:
                return netherEnabled;
            case THE_END:
                return endEnabled;
            // Any other environment, such as a custom one, never allows a drop.
            default:
                return false;
        }
    }
}

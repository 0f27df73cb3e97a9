// Stand-in for the Bukkit API: the particle types that config.yml names.
package org.bukkit;

public enum Particle {
    FLAME, HEART, PORTAL
}

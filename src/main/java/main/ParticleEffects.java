/*
 * Runs a short particle fountain above each dropped head. startEffect schedules a repeating task
 * that spawns a few particles at each interval, plus a delayed task that cancels it after the
 * configured number of seconds. stopEffect cancels it early. Both paths first remove the head's
 * entry from the task map, so whichever runs second finds nothing and does not cancel the task
 * again.
 */
package main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class ParticleEffects {
    private final JavaPlugin plugin;
    private final boolean particlesEnabled;
    private final int particlesDuration;
    private final String particleType;
    /** Each head's repeating task is kept under that head, so one head's stop leaves the others. */
    private final Map<Item, BukkitTask> particlesTasks = new HashMap<>();

    public ParticleEffects(JavaPlugin plugin, boolean particlesEnabled, int particlesDuration) {
        this.plugin = plugin;
        this.particlesEnabled = particlesEnabled;
        this.particlesDuration = particlesDuration;
        // Read from the config here; an unknown name falls back to FLAME in getParticleType.
        this.particleType = plugin.getConfig().getString("particle_type", "FLAME");
    }

    public void startEffect(final Item droppedHead) {
        if (!particlesEnabled) {
            return;
        }

        final int particles = 4;
        final long interval = 5L;
        final double upwardSpeed = 0.05;
        final double spreadRadius = 0.1;
        // Converts seconds to ticks: the default of 5 seconds gives 100 ticks, which is about 20
        // runs at the 5-tick interval.
        final long durationInTicks = particlesDuration * 20L;

        final Particle particle = getParticleType();

        final BukkitTask particlesTask = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            @Override
            public void run() {
                // Each run starts half a block above the item.
                Location location = droppedHead.getLocation().clone().add(0, 0.5, 0);
                for (int i = 0; i < particles; i++) {
                    double offsetX = (Math.random() - 0.5) * spreadRadius;
                    double offsetZ = (Math.random() - 0.5) * spreadRadius;
                    // A count of zero makes the three offsets a motion vector, so each particle
                    // moves straight up. add changes location in place, so the random sideways
                    // shifts of up to 0.05 build on each other within one run.
                    location.getWorld().spawnParticle(particle, location.add(offsetX, 0, offsetZ), 0, 0, upwardSpeed, 0);
                }
            }
        }, 0L, interval);
        particlesTasks.put(droppedHead, particlesTask);

        // This cancels this head's own task.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (particlesTasks.remove(droppedHead) != null) {
                particlesTask.cancel();
            }
        }, durationInTicks);
    }

    public void stopEffect(Item droppedHead) {
        BukkitTask particlesTask = particlesTasks.remove(droppedHead);
        if (particlesTask != null) {
            particlesTask.cancel();
        }
    }

    private Particle getParticleType() {
        try {
            // Upper-cased so lower-case names in the config match the enum constants.
            return Particle.valueOf(particleType.toUpperCase());
        } catch (IllegalArgumentException e) {
            return Particle.FLAME; // Default particle type if the specified one is invalid
        }
    }
}

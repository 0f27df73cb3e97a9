/*
 * Handles the head command: only the single argument reload, in any case, rereads config.yml and
 * then calls the plug-in's loadConfig before confirming in green; anything else returns false,
 * which Bukkit answers with the command's usage.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * "/head reload" reads config.yml again and applies it. Any other arguments show the usage.
 */
public class ReloadCommand implements CommandExecutor {
    private final Main plugin;

    public ReloadCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }
        plugin.reloadConfig();
        plugin.loadConfig();
        sender.sendMessage(ChatColor.GREEN + "HeadDrop configuration reloaded");
        return true;
    }
}

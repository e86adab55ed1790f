// Stand-in of the Bukkit server API (not Bukkit itself): a command from plugin.yml and the executor that answers it.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; a false answer sends the usage line from plugin.yml, as in Bukkit. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null) {
            return false;
        }
        if (!executor.onCommand(sender, this, label, args) && getUsage() != null) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
        return true;
    }

    /** An executor that is also a TabCompleter answers tab completion, as in Bukkit. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        if (executor instanceof TabCompleter completer) {
            return completer.onTabComplete(sender, this, label, args);
        }
        return List.of();
    }
}

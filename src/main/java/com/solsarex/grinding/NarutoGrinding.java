/*
 * The plugin's main class. On enable it writes the default config, builds all sixteen managers,
 * registers the command executor and four event listeners, and starts chakra regeneration. It
 * starts NPC spawning only when the Citizens plugin is enabled, then loads the academy spawn. On
 * disable it stops regeneration, cleans up the NPC, team and trainer managers, and saves all
 * player data. It also turns config message keys into colored chat strings.
 */
package com.solsarex.grinding;

import com.solsarex.grinding.academy.AcademyManager;
import com.solsarex.grinding.animation.JutsuEffectManager;
import com.solsarex.grinding.command.NarutoCommand;
import com.solsarex.grinding.customization.CustomizationManager;
import com.solsarex.grinding.data.PlayerDataManager;
import com.solsarex.grinding.inventory.gui.GUIListener;
import com.solsarex.grinding.inventory.gui.GUIManager;
import com.solsarex.grinding.jutsu.JutsuManager;
import com.solsarex.grinding.listener.CombatListener;
import com.solsarex.grinding.listener.NPCListener;
import com.solsarex.grinding.listener.PlayerListener;
import com.solsarex.grinding.manager.ChakraManager;
import com.solsarex.grinding.manager.HotkeyManager;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.manager.LevelManager;
import com.solsarex.grinding.manager.OutfitManager;
import com.solsarex.grinding.npc.NPCManager;
import com.solsarex.grinding.quest.QuestManager;
import com.solsarex.grinding.reputation.ReputationManager;
import com.solsarex.grinding.team.TeamManager;
import com.solsarex.grinding.trainer.TrainerManager;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lombok generates a public getter for each manager field, so any code holding the plugin instance
 * can reach every manager through it.
 */
@Getter
public class NarutoGrinding extends JavaPlugin {

    // Managers
    private PlayerDataManager playerDataManager;
    private JutsuManager jutsuManager;
    private ChakraManager chakraManager;
    private LevelManager levelManager;
    private ItemManager itemManager;
    private OutfitManager outfitManager;
    private NPCManager npcManager;
    private JutsuEffectManager jutsuEffectManager;
    private TeamManager teamManager;
    private GUIManager guiManager;
    private AcademyManager academyManager;
    private HotkeyManager hotkeyManager;
    private QuestManager questManager;
    private CustomizationManager customizationManager;
    private TrainerManager trainerManager;
    private ReputationManager reputationManager;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when no config file exists yet, so existing edits are
        // kept. It runs before any manager is built, so constructors that read the config see the
        // file's values.
        saveDefaultConfig();

        // Initialize managers
        itemManager = new ItemManager();
        // All managers are constructed before the command and listeners are registered, so no
        // handler registered here can run while a manager field is still null. Most managers
        // receive the plugin itself; ItemManager and GUIManager take no arguments.
        playerDataManager = new PlayerDataManager(this);
        jutsuManager = new JutsuManager(this);
        levelManager = new LevelManager(this);
        chakraManager = new ChakraManager(this);
        outfitManager = new OutfitManager(this);
        npcManager = new NPCManager(this);
        jutsuEffectManager = new JutsuEffectManager(this);
        teamManager = new TeamManager(this);
        guiManager = new GUIManager();
        academyManager = new AcademyManager(this);
        hotkeyManager = new HotkeyManager(this);
        questManager = new QuestManager(this);
        customizationManager = new CustomizationManager(this);
        trainerManager = new TrainerManager(this);
        reputationManager = new ReputationManager(this);

        // Register command
        getCommand("naruto").setExecutor(new NarutoCommand(this));

        // Register listeners
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new CombatListener(this), this);
        // Unlike the other listeners, GUIListener receives only the GUIManager rather than the
        // whole plugin.
        getServer().getPluginManager().registerEvents(new GUIListener(guiManager), this);
        getServer().getPluginManager().registerEvents(new NPCListener(this), this);

        // Start scheduled tasks
        chakraManager.startRegeneration();

        // Check for Citizens
        if (getServer().getPluginManager().isPluginEnabled("Citizens")) {
            // Any exception from startSpawning is caught and logged here, so a failure in the NPC
            // system does not abort the academy setup below or the rest of enabling.
            try {
                npcManager.startSpawning();
                getLogger().info("Citizens detected! NPC system enabled.");
            } catch (Exception e) {
                getLogger().warning("Failed to start NPC spawning: " + e.getMessage());
            }
        } else {
            getLogger().warning("Citizens not found! NPC system disabled.");
        }

        // Setup academy
        academyManager.setupAcademy();

        getLogger().info("NarutoGrinding has been enabled!");
    }

    @Override
    public void onDisable() {
        // Each field is null-checked because onDisable can run after an enable that stopped
        // partway, leaving later managers unassigned.
        if (chakraManager != null) {
            chakraManager.stopRegeneration();
        }

        if (npcManager != null) {
            npcManager.cleanup();
        }

        if (teamManager != null) {
            teamManager.cleanup();
        }

        if (trainerManager != null) {
            trainerManager.cleanup();
        }

        // Player data is saved only after regeneration has stopped and the other managers have
        // cleaned up.
        if (playerDataManager != null) {
            playerDataManager.saveAll();
        }

        getLogger().info("NarutoGrinding has been disabled!");
    }

    /**
     * Prepends messages.prefix to messages.<key> and colorizes the result. A missing key never
     * yields null; it gives a red placeholder instead. For example, a missing key "no-chakra"
     * produces the prefix followed by "§cMessage not found: no-chakra".
     */
    public String getMessage(String key) {
        String prefix = getConfig().getString("messages.prefix", "&6[&cNaruto&6] &r");
        String message = getConfig().getString("messages." + key, "&cMessage not found: " + key);
        return colorize(prefix + message);
    }

    /**
     * Same lookup and fallback as getMessage but without the prefix.
     */
    public String getMessageRaw(String key) {
        return colorize(getConfig().getString("messages." + key, "&cMessage not found: " + key));
    }

    /**
     * Replaces every '&' with the section sign that Minecraft uses as its legacy color-code
     * marker, so "&6Hi" becomes "§6Hi".
     */
    public String colorize(String text) {
        return text.replace('&', '§');
    }
}

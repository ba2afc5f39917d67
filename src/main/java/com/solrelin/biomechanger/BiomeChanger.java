/*
 * Enables the plugin by storing itself in a static field and binding the setbiome, listbiomes and
 * biomechanger commands to their executors. Only the set-biome executor receives the plugin, which
 * it uses to schedule tasks and to log.
 */
package com.solrelin.biomechanger;

import com.solrelin.biomechanger.commands.BiomeChangerCommand;
import com.solrelin.biomechanger.commands.ListBiomesCommand;
import com.solrelin.biomechanger.commands.SetBiomeCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class BiomeChanger extends JavaPlugin {

    private static BiomeChanger instance;

    @Override
    public void onEnable() {
        instance = this;

        // Register commands
        getCommand("setbiome").setExecutor(new SetBiomeCommand(this));
        getCommand("listbiomes").setExecutor(new ListBiomesCommand());
        getCommand("biomechanger").setExecutor(new BiomeChangerCommand());

        getLogger().info("BiomeChanger enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("BiomeChanger disabled.");
    }

    /**
     * Returns null until onEnable has stored the instance.
     */
    public static BiomeChanger getInstance() {
        return instance;
    }
}

package com.solrelin.biomechanger.util;

import org.bukkit.block.Biome;

public class BiomeUtil {

    /**
     * The name shown to players: the constant's words split at underscores, each capitalised, so
     * MUTATED_BIRCH_FOREST gives "Mutated Birch Forest".
     */
    public static String formatBiomeName(Biome biome) {
        StringBuilder sb = new StringBuilder();
        for (String word : biome.name().split("_")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return sb.toString();
    }
}

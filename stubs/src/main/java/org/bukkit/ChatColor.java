// Stand-in for the Bukkit API (see stubs/pom.xml): the chat colours and formats the plug-in uses.
package org.bukkit;

public enum ChatColor {
    RED('c'), YELLOW('e'), GREEN('a'), WHITE('f'), AQUA('b'), GRAY('7'), GOLD('6'),
    LIGHT_PURPLE('d'), BLUE('9'), DARK_RED('4'), BOLD('l'), STRIKETHROUGH('m');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * The section sign followed by the format code, as a client reads it.
     */
    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}

// Stand-in of the Bukkit server API (not Bukkit itself): an empty placeholder that XSeries' classes name.
package org.bukkit;

public final class Color {
}

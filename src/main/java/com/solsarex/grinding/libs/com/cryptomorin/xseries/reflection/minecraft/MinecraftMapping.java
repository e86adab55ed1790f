package com.solsarex.grinding.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * Represents the type of mappings that are used in the server.
 **/
public enum MinecraftMapping {
  /**
   * One constant per naming scheme a server may run with.
   */
  MOJANG,

  OBFUSCATED,

  SPIGOT
}
